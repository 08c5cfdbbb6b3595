/*
 * Toggles a feed entry's favorite state from a channel row: the favorite looked up when the row
 * was bound decides between delete and insert. The adapter is then refreshed, so getView looks the
 * state up again and redraws the icon.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

final class FavoriteToggleListener implements View.OnClickListener {
	final ChannelAdapter adapter;
	private final FeedEntry existingFavorite;
	private final FeedEntry feedEntry;

	FavoriteToggleListener(ChannelAdapter adapter, FeedEntry existingFavorite, FeedEntry feedEntry) {
		this.adapter = adapter;
		this.existingFavorite = existingFavorite;
		this.feedEntry = feedEntry;
	}

	@Override
	public final void onClick(View v) {
		if (existingFavorite != null) {
			ActivityNavigator.deleteEntry(adapter.context, feedEntry);
		} else {
			ActivityNavigator.insertEntry(adapter.context, feedEntry);
		}
		adapter.notifyDataSetChanged();
	}
}
