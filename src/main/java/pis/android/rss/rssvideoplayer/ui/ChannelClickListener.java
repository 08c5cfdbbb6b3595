/*
 * Bound per row by ChannelAdapter, it reports a tap on that row's entry to the adapter's listener
 * and does nothing while no listener is set.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.FeedEntry;

final class ChannelClickListener implements View.OnClickListener {
	final ChannelAdapter adapter;
	private final FeedEntry feedEntry;

	ChannelClickListener(ChannelAdapter adapter, FeedEntry feedEntry) {
		this.adapter = adapter;
		this.feedEntry = feedEntry;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onChannelSelected(feedEntry);
		}
	}
}
