/*
 * Feeds a ListView with FeedEntry rows: setItems replaces the backing list, and getView inflates
 * or reuses a row through EntryViewHolder, loads the thumbnail and title, and wires two click
 * handlers. Row taps go to ChannelClickListener, which forwards the entry to the registered
 * OnChannelSelectedListener. The star button goes to FavoriteToggleListener, which adds the entry
 * to favorites or removes it.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pis.android.rss.rssvideoplayer.R;

import unnamed.FavoritesStore;
import unnamed.FeedEntry;
import unnamed.ImageLoader;

public final class ChannelAdapter extends BaseAdapter {

	OnChannelSelectedListener listener;
	Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public ChannelAdapter(Activity activity)
	{
		this.context = activity;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
	}

    /**
     * Maps a list position to an item index by subtracting one from any position above zero, so 0
     * and 1 both give 0 and 3 gives 2; getItem and getItemId use it, while getView indexes items
     * directly.
     */
    private static int adjustPosition(int position) {
        if (position > 0) {
            position--;
        }
        return position;
    }

	public static void doNothing() {}

    public final  ArrayList getItems()
    {
        return items;
    }

    // 设置数据列表
    public final void setItems(List list)
    {
        if (list.size() > 0) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    // 设置频道列表监听器
    public final void setOnChannelSelectedListener(OnChannelSelectedListener onChannelSelectedListener)
    {
        listener = onChannelSelectedListener;
    }

	@Override
    // 返回数据列表长度
	public final int getCount() {
		return items.size();
	}

	@Override
    // 返回数据列表中index位置的数据
	public final Object getItem(int index) {
		return items.get(adjustPosition(index));
	}

	@Override
    // 返回index位置的id
	public final long getItemId(int index) {
		return adjustPosition(index);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		EntryViewHolder holder;
		// A new row is inflated and its child views are cached in its tag once; recycled rows
		// reuse the cached holder and skip the findViewById lookups.
		if (convertView == null) {
			holder = new EntryViewHolder();
			convertView = inflater.inflate(R.layout.entry_list_item, parent, false);
			holder.entryLayout = (LinearLayout)convertView.findViewById(R.id.entry_layout);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
			holder.entryName = (TextView)convertView.findViewById(R.id.entry_name);
			holder.favoritesButton = (ImageView)convertView.findViewById(R.id.favorites_button);
			convertView.setTag(holder);
		} else {
			holder = (EntryViewHolder)convertView.getTag();
		}
		FeedEntry feedEntry = (FeedEntry)items.get(position);
		ImageLoader imageLoader = ImageLoader.getInstance(context);
		imageLoader.display(feedEntry.getThumbnailUrl(), holder.thumbnail);
		holder.entryName.setText(feedEntry.getTitle());
		// Only entries whose bookmark flag is the string "true" show the favorites button; its
		// icon is pressed when FavoritesStore already holds an entry with the same film URL.
		if (feedEntry.getBookmark().equals("true")) {
			holder.favoritesButton.setVisibility(View.VISIBLE);
			FavoritesStore favoritesStore = FavoritesStore.getInstance();
			FeedEntry favorite = favoritesStore.getEntry(feedEntry.getFilmUrl());
			if (favorite != null) {
				holder.favoritesButton.setImageResource(R.drawable.ic_favorites_press);
			} else {
				holder.favoritesButton.setImageResource(R.drawable.ic_favorites_normal);
			}
			holder.favoritesButton.setOnClickListener(new FavoriteToggleListener(this, favorite, feedEntry));
		} else {
			holder.favoritesButton.setVisibility(View.GONE);
		}
		holder.entryLayout.setOnClickListener(new ChannelClickListener(this, feedEntry));
		return convertView;
	}

}
