/*
 * Tab content factory that gives each tab a bare view with zero minimum size, since the pager, not
 * the tab host, shows the pages.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class EmptyTabContentFactory
	implements TabHost.TabContentFactory
{

	private final Context context;
	final RssVideoPlayerActivity activity;

	public EmptyTabContentFactory(RssVideoPlayerActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final View createTabContent(String tag)
	{
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}

}
