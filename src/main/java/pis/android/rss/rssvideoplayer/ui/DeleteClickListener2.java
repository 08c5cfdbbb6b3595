package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

/**
 * Removes the bound entry from favorites; the list does not refresh itself here.
 */
final class DeleteClickListener2 implements View.OnClickListener {
	final FavoritesAdapter adapter;
	private final FeedEntry channel;

	DeleteClickListener2(FavoritesAdapter adapter, FeedEntry channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public final void onClick(View v) {
		ActivityNavigator.deleteEntry(adapter.context, channel);
	}
}
