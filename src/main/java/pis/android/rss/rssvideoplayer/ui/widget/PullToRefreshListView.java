/*
 * RefreshableListView with the pull_to_refresh layout inflated into its header, a fixed header
 * background colour and a RefreshBinding installed as header listener.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends RefreshableListView {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateHeaderLayout();
		headerView.setBackgroundColor(0xffe0e0e0);
		setHeaderListener(new RefreshBinding(this));
	}

}
