/*
 * Handles the delete button of a favorites row by asking ActivityNavigator to remove that row's
 * entry through the adapter's context; the adapter's list is not changed here.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

final class FavoriteDeleteClickListener implements View.OnClickListener {
	final FavoritesAdapter adapter;
	private final FeedEntry feedEntry;

	FavoriteDeleteClickListener(FavoritesAdapter adapter, FeedEntry feedEntry) {
		this.adapter = adapter;
		this.feedEntry = feedEntry;
	}

	@Override
	public final void onClick(View v) {
		ActivityNavigator.deleteEntry(adapter.context, feedEntry);
	}
}
