/*
 * Caches the child views of one entry row so recycled rows skip lookups.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class EntryViewHolder {
	LinearLayout entryLayout;
	ImageView thumbnail;
	TextView entryName;
	ImageView favoritesButton;
}
