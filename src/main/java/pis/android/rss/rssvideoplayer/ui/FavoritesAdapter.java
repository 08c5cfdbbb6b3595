/*
 * Backs the favorites list with FeedEntry rows, showing each title and, in edit mode, a delete
 * button. setItems replaces the data, and setEditable switches the delete buttons and redraws.
 * getView reuses rows through FavoritesViewHolder and binds FavoriteClickListener for row taps and
 * FavoriteDeleteClickListener for deletion.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pis.android.rss.rssvideoplayer.R;

import unnamed.FeedEntry;

public final class FavoritesAdapter extends BaseAdapter {

	Context context;
	OnChannelSelectedListener listener;
	private ArrayList items;
	private boolean editable;

	public FavoritesAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList();
		editable = false;
	}

	/**
	 * Shifts positions above zero down by one, so 0 and 1 map to index 0 and 4 maps to 3; only
	 * getItem and getItemId use it.
	 */
	private static int adjustPosition(int position) {
		if (position > 0) {
			position--;
		}
		return position;
	}

	// 设置频道列表数据
	public final void setItems(ArrayList entries)
	{
		// A null or empty list is ignored, so the previous items stay shown.
		if (entries != null && entries.size() > 0) {
			items.clear();
			items.addAll(entries);
			notifyDataSetChanged();
		}
	}

	// 设置列表监听器
	public final void setOnChannelSelectedListener(OnChannelSelectedListener onChannelSelectedListener)
	{
		listener = onChannelSelectedListener;
	}

	// 设置列表可编辑
	public final void setEditable(boolean editable)
	{
		// Refreshing makes every visible row rebind and pick up the new delete-button visibility.
		this.editable = editable;
		notifyDataSetChanged();
	}

	public final boolean isEditable()
	{
		return editable;
	}

	// 返回整个列表
	public final ArrayList getItems()
	{
		return items;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int index)
	{
		return items.get(adjustPosition(index));
	}

	@Override
	public final long getItemId(int index)
	{
		return adjustPosition(index);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		FavoritesViewHolder holder;
		if (convertView == null)
		{
			holder = new FavoritesViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.favorites_list_item, parent, false);
			holder.deleteButton = (ImageButton)convertView.findViewById(R.id.delete_button);
			holder.channelName = (TextView)convertView.findViewById(R.id.channel_name);
			holder.entryLayout = (LinearLayout)convertView.findViewById(R.id.entry_layout);
			convertView.setTag(holder);
		} else
		{
			holder = (FavoritesViewHolder)convertView.getTag();
		}
		FeedEntry feedEntry = (FeedEntry)items.get(position);
		holder.channelName.setText(feedEntry.getTitle());
		if (editable) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// Listeners are bound on every call, even with the button hidden, because a recycled row
		// must point at its current entry.
		holder.deleteButton.setOnClickListener(new FavoriteDeleteClickListener(this, feedEntry));
		holder.entryLayout.setOnClickListener(new FavoriteClickListener(this, feedEntry));
		return convertView;
	}
}
