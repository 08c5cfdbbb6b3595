/*
 * Loads one channel's feed for the home fragment: a non-cancelable progress dialog shows while
 * ActivityNavigator.fetchList reads the channel link in the background, and the result either
 * switches the fragment's list to the video adapter or shows an error. onChannelSelected pushes a
 * back stack entry before starting a nested load, and this task pops it again when that load
 * fails.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.Channel;

final class HomeLoadTask extends AsyncTask
{
	private ProgressDialog progressDialog;
	private WeakReference fragmentRef;
	private Channel channel;

	public HomeLoadTask(HomeFragment fragment)
	{
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// Kept in a field so onPostExecute can use its name as the title; a null channel or empty
		// link skips the fetch and ends as an error.
		channel = ((Channel[]) params)[0];
		if (channel != null && !TextUtils.isEmpty(channel.getLink()))
		{
			return ActivityNavigator.fetchList(channel.getLink());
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
		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// On a null or empty result the fragment stays in its current mode and an error is shown;
		// a nested load also drops the level that onChannelSelected pushed for it.
		if (entries == null || entries.size() == 0)
		{
			ActivityNavigator.showLoadRssError(((HomeFragment) fragmentRef.get()).getActivity());
			if (!((HomeFragment) fragmentRef.get()).showingChannels)
			{
				((HomeFragment) fragmentRef.get()).backStack.pop();
			}
		} else
		{
			HomeFragment homeFragment = (HomeFragment) fragmentRef.get();
			// Cleared first, so a later failed load pops the back stack and onResume stops
			// reloading the channel list.
			homeFragment.showingChannels = false;
			homeFragment.videoAdapter.setItems(entries);
			homeFragment.videoAdapter.setOnChannelSelectedListener(homeFragment);
			homeFragment.listView.setAdapter(homeFragment.videoAdapter);
			homeFragment.setTitle(channel.getName());
			// The back action is set at every level; BackClickListener decides from the stack
			// whether back returns to the channels.
			homeFragment.setLeftAction(homeFragment.getString(R.string.back_action), homeFragment.backListener);
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(((HomeFragment) fragmentRef.get()).getActivity());
		progressDialog.setMessage(((HomeFragment) fragmentRef.get()).getString(R.string.loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
