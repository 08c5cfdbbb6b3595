/*
 * Saves a channel in the background while a non-cancelable progress dialog is shown.
 * doInBackground fills in a missing name by fetching it from the feed link, then updates or
 * inserts the feed depending on isUpdate. onPostExecute closes the dialog and reports an error
 * when no name was obtained. onPreExecute runs first on the UI thread, so the dialog field is set
 * by the time onPostExecute dismisses it.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.Channel;

final class ChannelSaveTask extends AsyncTask {
	WeakReference fragmentRef;
	private ProgressDialog progressDialog;
	private boolean isUpdate;

	public ChannelSaveTask(ChannelFragment chFragment, boolean isUpdate)
	{
		fragmentRef = new WeakReference(chFragment);
		this.isUpdate = isUpdate;
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		Channel channel = ((Channel[])params)[0];
		String name = channel.getName();
		if (TextUtils.isEmpty(name))
		{
			// 名称为空时从链接获取标题
			name = ActivityNavigator.fetchString(channel.getLink());
			// If the name is still empty after fetching, null is returned, nothing is stored, and
			// onPostExecute shows the load error.
			if (TextUtils.isEmpty(name))
				return null;
			channel.setName(name);
		}
		if (isUpdate)
			ActivityNavigator.updateFeed(((ChannelFragment)fragmentRef.get()).getActivity(), channel);
		else
			ActivityNavigator.insertFeed(((ChannelFragment)fragmentRef.get()).getActivity(), channel);
		return name;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String name = (String)result;
		super.onPostExecute(name);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		if (TextUtils.isEmpty(name))
			ActivityNavigator.showLoadRssError(((ChannelFragment)fragmentRef.get()).getActivity());
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(((ChannelFragment)fragmentRef.get()).getActivity());
		progressDialog.setMessage(((ChannelFragment)fragmentRef.get()).getString(R.string.loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setOnKeyListener(new DismissOnBackListener(this));
	}

}
