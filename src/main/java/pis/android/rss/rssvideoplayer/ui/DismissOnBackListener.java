/*
 * Closes the progress dialog when Back is pressed; it returns false for every key, so no key event
 * is marked as consumed.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackListener implements DialogInterface.OnKeyListener {
	final ChannelSaveTask task;

	DismissOnBackListener(ChannelSaveTask task) {
		this.task = task;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return false;
		}
		return false;
	}
}
