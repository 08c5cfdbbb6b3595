package pis.android.rss.rssvideoplayer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Stack;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.Channel;
import unnamed.FeedEntry;
import unnamed.NavigationEntry;

/**
 * Home tab list that shows either the saved channels or the entries of one loaded feed;
 * showingChannels says which adapter is on the list view.
 */
public class HomeFragment
extends AbsFragment
implements android.widget.AdapterView.OnItemClickListener, OnChannelSelectedListener
{
	HomeQueryHandler channelQueryHandler;
	ChannelListAdapter channelAdapter;
	ChannelAdapter videoAdapter;
	boolean showingChannels;
	/**
	 * Holds NavigationEntry items, one pushed for each nested rss feed opened from the entry list,
	 * and popped by BackClickListener.
	 */
	Stack backStack;
	private View.OnClickListener openPlayerListener = new OpenPlayerClickListener(this);
	View.OnClickListener backListener = new BackClickListener(this);

	public HomeFragment()
	{
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// The channel list is queried again on each call to onResume(); an open feed view is left as it
		// is.
		if(showingChannels)
		{
			ActivityNavigator.loadFeeds(channelQueryHandler);
			return;
		} else
		{
			return;
		}
	}

	@Override
	public final void onDestroy()
	{
		// doNothing() is called on the class, not on videoAdapter, so the null check only controls
		// whether it runs.
		if(videoAdapter != null)
		{
			ChannelAdapter.doNothing();
		}
		super.onDestroy();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setTitle(getString(R.string.home_fragment_title));
		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Adapters and the query handler are built here, so they exist before onActivityCreated() attaches
		// channelAdapter to the list view.
		channelAdapter = new ChannelListAdapter(getActivity());
		videoAdapter = new ChannelAdapter(getActivity());
		channelQueryHandler = new HomeQueryHandler(getActivity().getContentResolver(), this);
		backStack = new Stack();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		listView.setAdapter(channelAdapter);
		listView.setOnItemClickListener(this);
		// The fragment starts in channel mode; HomeLoadTask sets this to false once a feed loads.
		showingChannels = true;
	}

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
        if (visible)
        {
        	System.out.println(getClass().getName() + " onViewVisibility= true ");
            // On becoming visible, the channel list is read again from the store, while a feed
            // view only redraws its current items.
            if (showingChannels)
            {
            	ActivityNavigator.loadFeeds(channelQueryHandler);
            } else
            if (videoAdapter != null)
            {
            	videoAdapter.notifyDataSetChanged();
            }
        }
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Clicks are handled only in channel mode; entry clicks come through onChannelSelected.
		if(showingChannels)
		{
			if(channelAdapter == null)
			{
				throw new RuntimeException("Adapter null khi click vao mChannel Adapter");
			} else
			{
				Channel ch = channelAdapter.getChannel(position);
				(new HomeLoadTask(this)).execute(new Channel[] { ch });
				return;
			}
		}
		
	}

	@Override
	public final void onChannelSelected(FeedEntry channel)
	{
		if(videoAdapter == null)
			throw new RuntimeException("Adapter null khi click vao mChannel Adapter");
		if(channel != null)
		{
			// Entries whose type contains "rss" open as a nested feed in this list; any other type
			// goes to ActivityNavigator.openSplashScreen.
			if(channel.getType().contains("rss"))
			{
				// The current title and a copy of the items are saved before loading, so Back can
				// restore this level.
				NavigationEntry entry = new NavigationEntry(titleView.getText().toString(), new ArrayList(videoAdapter.getItems()));
				backStack.push(entry);
				Channel nestedChannel = new Channel(channel.getTitle(), channel.getFilmUrl());
				(new HomeLoadTask(this)).execute(new Channel[] { nestedChannel });
			} else
			{
				ActivityNavigator.openSplashScreen(getActivity(), channel);
				return;
			}
		}
		
	}

}
