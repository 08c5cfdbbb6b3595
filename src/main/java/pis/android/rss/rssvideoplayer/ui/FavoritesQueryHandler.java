package pis.android.rss.rssvideoplayer.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.FavoritesStore;
import unnamed.FeedEntry;

/**
 * Turns the favorites cursor into FeedEntry items, reusing entries already held in FavoritesStore
 * by URL.
 */
final class FavoritesQueryHandler extends AsyncQueryHandler
{

	/**
	 * Weak so a pending query does not hold the fragment; a null get() ends the query unread.
	 */
	private WeakReference fragmentRef;

	public FavoritesQueryHandler(ContentResolver cr,
			FavoritesFragment fragment)
	{
		super(cr);
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie,
			Cursor cursor)
	{
		super.onQueryComplete(token, cookie, cursor);
		// A query that ends after the fragment was collected only closes its cursor.
		if (fragmentRef.get() == null)
		{
			if (cursor != null)
			{
				cursor.close();
			}
			return;
		}
		if (cursor != null && cursor.getCount() > 0)
		{
			ArrayList favorites = new ArrayList();
			// move(-1) puts the cursor before the first row, so moveToNext visits every row from
			// the start.
			for (cursor.move(-1); cursor.moveToNext();)
			{
				String url = cursor.getString(ActivityNavigator.entryLinkColumn);
				FeedEntry feedEntry = FavoritesStore.getInstance().getEntry(url);
				// An entry is built and added to the store only on its first appearance, so each
				// URL keeps one shared object.
				if (feedEntry == null)
				{
					String name = cursor.getString(ActivityNavigator.entryNameColumn);
					String source = cursor.getString(ActivityNavigator.entryThumbnailColumn);
					String contentType = cursor.getString(ActivityNavigator.entryTypeColumn);
					feedEntry = new FeedEntry(name, url, contentType, source);
					FavoritesStore.getInstance().cacheEntry(feedEntry);
				}
				favorites.add(feedEntry);
			}

			// setItems is only called with a non-empty list, so the adapter keeps its old data
			// on an empty result.
			if (favorites.size() > 0 && ((FavoritesFragment) fragmentRef.get()).adapter != null)
			{
				((FavoritesFragment) fragmentRef.get()).adapter.setItems(favorites);
			}
			((FavoritesFragment) fragmentRef.get()).setEmptyState(false, R.string.noFavorites);
		} else
		{
			((FavoritesFragment) fragmentRef.get()).setEmptyState(true, R.string.noFavorites);
		}
		// Closed here in both branches, after all reads.
		if (cursor != null)
		{
			cursor.close();
		}
	}
}
