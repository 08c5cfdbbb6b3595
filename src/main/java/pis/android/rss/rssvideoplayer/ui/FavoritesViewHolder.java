/*
 * Caches one favorites row's layout, title text and delete button for reuse.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FavoritesViewHolder {
	LinearLayout entryLayout;
	TextView channelName;
	ImageButton deleteButton;
}
