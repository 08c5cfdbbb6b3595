package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.FeedEntry;

/**
 * Passes a tapped entry to the adapter's listener, if one is set.
 */
final class ChannelClickListener implements View.OnClickListener {
	final ChannelAdapter adapter;
	private final FeedEntry channel;

	ChannelClickListener(ChannelAdapter adapter, FeedEntry channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onChannelSelected(channel);
		}
	}
}
