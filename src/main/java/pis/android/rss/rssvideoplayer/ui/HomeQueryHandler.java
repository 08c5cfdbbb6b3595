/*
 * Receives the asynchronous feed query for the home fragment, turns each cursor row into a Channel
 * from its id, name and link columns, hands the list to the channel adapter and sets the empty
 * state. Every path closes the cursor.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.Channel;

final class HomeQueryHandler extends AsyncQueryHandler
{

	/**
	 * Weak reference; a null get() ends the query unread.
	 */
	private WeakReference fragmentRef;

	public HomeQueryHandler(ContentResolver cr, HomeFragment fragment)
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
		// A null cursor and a cursor with zero rows both show the nocontent empty state.
		if (cursor != null && cursor.getCount() > 0)
		{
			ArrayList channelList = new ArrayList();
			// Moving to -1 places the cursor before the first row, so moveToNext visits every row
			// starting with the first.
			for (cursor.move(-1); cursor.moveToNext();)
			{
				long id = cursor.getLong(ActivityNavigator.feedIdColumn);
				String name = cursor.getString(ActivityNavigator.feedNameColumn);
				String url = cursor.getString(ActivityNavigator.feedLinkColumn);
				Channel channel = new Channel(id, name, url);
				channelList.add(channel);
			}

			// The adapter field is checked because the list is only passed on when an adapter is
			// set.
			if (channelList.size() > 0 && ((HomeFragment) fragmentRef.get()).channelAdapter != null)
			{
				((HomeFragment) fragmentRef.get()).channelAdapter.setChannels(channelList);
			}
			((HomeFragment) fragmentRef.get()).setEmptyState(false, R.string.nocontent);
		} else
		{
			((HomeFragment) fragmentRef.get()).setEmptyState(true, R.string.nocontent);
		}
		if (cursor != null)
		{
			cursor.close();
		}
	}
}
