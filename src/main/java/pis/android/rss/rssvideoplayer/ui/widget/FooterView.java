/*
 * Pull view for the bottom of the list; it lays its content out at its measured size from the
 * top-left corner.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.content.Context;
import android.view.View;

public final class FooterView extends PullRefreshView {
	public FooterView(Context context, RefreshableListView listView) {
		super(context, listView);
	}

	public final void setOffsetAndScrollToEnd(int offset) {
		super.setOffset(offset);
		// Scrolls to the last adapter row so the growing footer stays on screen; the adapter needs
		// at least one row.
		listView.setSelection(listView.getAdapter().getCount() - 1);
	}

	@Override
	public final void setOffset(int offset) {
		super.setOffset(offset);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final View contentView = getContentView();
		if (contentView != null) {
			contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
		}
	}

}
