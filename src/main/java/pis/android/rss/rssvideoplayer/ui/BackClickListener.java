/*
 * Back action for the home fragment's list: it pops one saved navigation level, or with nothing
 * left returns to the channel list and reloads the feeds.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.NavigationEntry;

final class BackClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View view)
	{
		// An empty stack means the list is one level below the channels, so the channel adapter
		// comes back, the title resets and the back action is removed.
		if (homeFragment.backStack.empty())
		{
			homeFragment.showingChannels = true;
			homeFragment.listView.setAdapter(homeFragment.channelAdapter);
			homeFragment.setTitle(homeFragment.getString(R.string.home_fragment_title));
			ActivityNavigator.loadFeeds(homeFragment.channelQueryHandler);
			homeFragment.setLeftAction(null, null);
		} else
		{
			homeFragment.showingChannels = false;
			// Each entry holds the title and item list saved by onChannelSelected before a nested
			// load, so popping restores the previous feed.
			NavigationEntry entry = (NavigationEntry)homeFragment.backStack.pop();
			homeFragment.videoAdapter.setItems(entry.getItems());
			homeFragment.listView.setAdapter(homeFragment.videoAdapter);
			homeFragment.setLeftAction(homeFragment.getString(R.string.back_action), homeFragment.backListener);
			homeFragment.setTitle(entry.getTitle());
		}
	}

	final HomeFragment homeFragment;

	BackClickListener(HomeFragment homeFragment)
	{
		super();
		this.homeFragment = homeFragment;
	}
}
