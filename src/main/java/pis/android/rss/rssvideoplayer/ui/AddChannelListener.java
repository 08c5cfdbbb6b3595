/*
 * Handles the confirm click of the channel dialog: it requires a non-empty feed link, closes the
 * dialog, builds a Channel and passes it to a ChannelSaveTask that stores it off the UI thread.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import pis.android.rss.rssvideoplayer.R;

import unnamed.Channel;

final class AddChannelListener implements View.OnClickListener {
	final ChannelFragment fragment;
	private final EditText linkInput;
	private final EditText nameInput;
	private final boolean isEditing;
	private final Channel channel;

	AddChannelListener(ChannelFragment fragment, EditText linkInput, EditText nameInput, boolean isEditing, Channel channel) {
		this.fragment = fragment;
		this.linkInput = linkInput;
		this.nameInput = nameInput;
		this.isEditing = isEditing;
		this.channel = channel;
	}

	@Override
	public final void onClick(View v) {
		String rss = linkInput.getText().toString();
		// An empty link shows a toast and returns before the dialog is dismissed, so the user can
		// correct it and press again.
		if (TextUtils.isEmpty(rss)) {
			Toast.makeText(fragment.getActivity(), R.string.toast_link_rss_null, Toast.LENGTH_LONG).show();
			return;
		}

		if (fragment.dialog != null) {
			fragment.dialog.dismiss();
		}

		String name = nameInput.getText().toString();
		Channel newChannel;

		// Editing reuses the existing channel id so the saved row is updated instead of a new one
		// being added.
		if (isEditing) {
			newChannel = new Channel(channel.getId(), name, rss);
		} else {
			newChannel = new Channel(name, rss);
		}

		// 保存至数据库
		new ChannelSaveTask(fragment, isEditing).execute(new Channel[]{newChannel});
	}
}
