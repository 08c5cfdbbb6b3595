package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.FeedEntry;

/**
 * Sends a tapped favorite to the adapter's listener, if one is set.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final FavoritesAdapter adapter;
	private final FeedEntry channel;

	FavoriteClickListener(FavoritesAdapter adapter, FeedEntry channel) {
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
