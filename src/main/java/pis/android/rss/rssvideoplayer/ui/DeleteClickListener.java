/*
 * Delete button listener for one channel row: a click asks ActivityNavigator to delete the bound
 * channel, using the adapter's context.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import unnamed.ActivityNavigator;
import unnamed.Channel;

final class DeleteClickListener
	implements android.view.View.OnClickListener
{

	final ChannelListAdapter adapter;
	/**
	 * Channel fixed when the row was bound.
	 */
	private final Channel channel;

	DeleteClickListener(ChannelListAdapter channelListAdapter, Channel channel)
	{
		super();
		adapter = channelListAdapter;
		this.channel = channel;
	}

	@Override
	public final void onClick(View view)
	{
		System.out.println("Tester: da bam delete");
		ActivityNavigator.deleteFeed(adapter.context, channel);
	}
}
