/*
 * Background loader for a favorite feed entry: it shows a non-cancelable progress dialog, fetches
 * the list at the entry's film URL off the main thread, then on the main thread either fills the
 * favorites adapter and opens the entry, or shows a load error.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

final class FavoritesLoadTask extends AsyncTask
{
	private ProgressDialog progressDialog;
	/**
	 * Weak so a running task does not hold the fragment alive.
	 */
	private WeakReference fragmentRef;
	private FeedEntry channel;

	public FavoritesLoadTask(FavoritesFragment fragment)
	{
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// Stored in a field so onPostExecute can open the same entry; a null entry or empty film
		// URL skips the fetch and returns null, which ends as a load error.
		channel = ((FeedEntry[]) params)[0];
		if (channel != null && !TextUtils.isEmpty(channel.getFilmUrl()))
		{
			return ActivityNavigator.fetchList(channel.getFilmUrl());
		} else
		{
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		List entries = (List)result;
		super.onPostExecute(entries);
		// The dialog opened in onPreExecute is closed before either outcome is handled.
		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// Null and empty results both show the same load error; inside an open feed the level that
		// onChannelSelected pushed is dropped again.
		if (entries == null || entries.size() == 0)
		{
			ActivityNavigator.showLoadRssError(((FavoritesFragment) fragmentRef.get()).getActivity());
			if (((FavoritesFragment) fragmentRef.get()).channelOpened)
			{
				((FavoritesFragment) fragmentRef.get()).backStack.pop();
			}
		} else
		{
			((FavoritesFragment) fragmentRef.get()).adapter.setItems(new ArrayList(entries));
			// The adapter got a new list holding the fetched entries, so it does not share the
			// list returned by fetchList.
			FavoritesFragment.openChannel((FavoritesFragment) fragmentRef.get(), channel);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(((FavoritesFragment) fragmentRef.get()).getActivity());
		progressDialog.setMessage(((FavoritesFragment) fragmentRef.get()).getString(R.string.loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
