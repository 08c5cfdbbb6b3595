/*
 * List adapter for saved feed channels: it holds a private copy of the channel list, inflates rows
 * with a view holder, and shows a per-row delete button only in delete mode. Row clicks are
 * resolved through getChannel, which shifts positions by one, while rows are bound straight from
 * the position.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import pis.android.rss.rssvideoplayer.R;

import unnamed.Channel;

public final class ChannelListAdapter
	extends BaseAdapter
{

	Context context;
	private ArrayList channels;
	private boolean deleteMode;

	public ChannelListAdapter(Context context)
	{
		this.context = context;
		channels = new ArrayList();
		deleteMode = false;
	}

	/**
	 * Shifts every positive position down by one and leaves zero and negatives as they are; for
	 * example 3 becomes 2, 1 becomes 0 and 0 stays 0.
	 */
	private static int adjustPosition(int position)
	{
		return position <= 0 ? position : position - 1;
	}

	@Override
	public final int getCount()
	{
		return channels.size();
	}

	public final Channel getChannel(int position)
	{
		// Reads the list at the adjusted position, so positions 0 and 1 both return the first
		// channel.
		return (Channel)channels.get(adjustPosition(position));
	}

	@Override
	public final Object getItem(int position)
	{
		return getChannel(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Item ids are adjusted positions, not the channels' stored ids.
		return adjustPosition(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ChannelViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ChannelViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.channels_list_item, parent, false);
			viewHolder.deleteButton = (ImageButton)convertView.findViewById(R.id.delete_button);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.channel_name);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ChannelViewHolder)convertView.getTag();
		}
		Channel channel = (Channel)channels.get(position);
		viewHolder.nameView.setText(channel.getName());
		if(deleteMode)
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
		else
			viewHolder.deleteButton.setVisibility(View.GONE);
		// A new listener is attached on each bind, so a recycled row always deletes the channel it
		// currently shows.
		viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, channel));
		return convertView;
	}


	public final void setChannels(ArrayList channels)
	{
		// Null or empty lists are ignored and the previous channels stay; only a non-empty list
		// replaces them, copied into this adapter's own list, and refreshes the view.
		if(channels != null && channels.size() > 0)
		{
			this.channels.clear();
			this.channels.addAll(channels);
			notifyDataSetChanged();
		}
	}

	/**
	 * Redraws every row so each delete button is shown or hidden for the new mode.
	 */
	public final void setDeleteMode(boolean deleteMode)
	{
		this.deleteMode = deleteMode;
		notifyDataSetChanged();
	}

	public final boolean isDeleteMode()
	{
		return deleteMode;
	}
}
