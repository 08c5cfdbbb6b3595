/*
 * Caches a channel row's delete button and name view as its tag.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.widget.ImageButton;
import android.widget.TextView;

final class ChannelViewHolder
{

	ImageButton deleteButton;
	TextView nameView;

	ChannelViewHolder()
	{
	}
}
