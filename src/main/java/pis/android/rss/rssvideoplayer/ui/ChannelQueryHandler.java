/*
 * Receives the result of an asynchronous channel query, turns each cursor row into a Channel from
 * its id, name and link columns, and pushes the list into the fragment's adapter. It also sets the
 * fragment's empty state; when nothing is returned it also leaves delete mode and refreshes the
 * left action. The fragment is held weakly, and the cursor is closed before each return.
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

final class ChannelQueryHandler extends AsyncQueryHandler {
	private WeakReference fragmentRef;

	public ChannelQueryHandler(ContentResolver contentResolver, ChannelFragment chFragment) {
		super(contentResolver);
		fragmentRef = new WeakReference(chFragment);
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		// A query that ends after the fragment was collected only closes its cursor.
		if (fragmentRef.get() == null) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		// A null or row-less cursor takes the empty-state branch.
		if (cursor != null && cursor.getCount() > 0) {
			ArrayList list = new ArrayList();
			cursor.move(-1);
			// Rows are read with moveToNext until it returns false.
			do {
				if (!cursor.moveToNext()) {
					break;
				}
				long id = cursor.getLong(ActivityNavigator.feedIdColumn);
				String name = cursor.getString(ActivityNavigator.feedNameColumn);
				String link = cursor.getString(ActivityNavigator.feedLinkColumn);
				Channel channel = new Channel(id, name, link);
				list.add(channel);
			} while (true);
			if (list.size() > 0 && ((ChannelFragment) fragmentRef.get()).adapter != null) {
				((ChannelFragment) fragmentRef.get()).adapter.setChannels(list);
			}
			((ChannelFragment) fragmentRef.get()).setEmptyState(false, R.string.nocontent);
		} else {
			((ChannelFragment) fragmentRef.get()).setEmptyState(true, R.string.nocontent);
			((ChannelFragment) fragmentRef.get()).adapter.setDeleteMode(false);
			((ChannelFragment) fragmentRef.get()).updateLeftAction();
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
