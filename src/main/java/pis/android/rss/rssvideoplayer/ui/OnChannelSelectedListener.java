/*
 * Callback the adapters use to report which feed entry was tapped.
 */
package pis.android.rss.rssvideoplayer.ui;

import unnamed.FeedEntry;

public interface OnChannelSelectedListener {

    void onChannelSelected(FeedEntry feedEntry);
}
