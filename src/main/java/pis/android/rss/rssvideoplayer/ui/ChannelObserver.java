/*
 * Watches channel data through a ContentObserver and asks ChannelFragment to reload on each
 * change, holding the fragment only weakly so the observer does not keep it alive.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class ChannelObserver extends ContentObserver {
	private WeakReference fragmentRef;

	public ChannelObserver(Handler handler, ChannelFragment chFragment) {
		super(handler);
		fragmentRef = new WeakReference(chFragment);
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		ChannelFragment.retryLoad((ChannelFragment) fragmentRef.get());
	}
}
