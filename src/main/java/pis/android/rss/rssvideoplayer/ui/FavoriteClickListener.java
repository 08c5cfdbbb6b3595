/*
 * Bound per favorites row, it passes that row's entry to the adapter's OnChannelSelectedListener
 * when tapped, and ignores taps while none is registered.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.FeedEntry;

final class FavoriteClickListener implements View.OnClickListener {
	final FavoritesAdapter adapter;
	private final FeedEntry feedEntry;

	FavoriteClickListener(FavoritesAdapter adapter, FeedEntry feedEntry) {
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
