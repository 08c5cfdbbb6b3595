/*
 * Base for the list tabs. onCreateView inflates the shared list layout and caches the list, title,
 * empty text and both action views, which every setter here uses. Subclasses call
 * super.onCreateView first, as ChannelFragment and FavoritesFragment do, before setting the title
 * and actions, because before that the views are null.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.ui.widget.PullToRefreshListView;

/**
 * A list page under an action bar (left action, title, right action), with an empty-state text
 * that replaces the list.
 */
public abstract class AbsFragment extends Fragment implements VisibilityListener
{
	PullToRefreshListView listView;
	TextView titleView;
	TextView emptyView;
	private TextView leftActionView;
	private TextView rightActionView;
	boolean searchMode;
	/**
	 * Set by subclasses; FavoritesFragment stores the search field's layout height here.
	 */
	int headerHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		titleView = (TextView) view.findViewById(R.id.ab_title);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		leftActionView = (TextView) view.findViewById(R.id.action_left);
		rightActionView = (TextView) view.findViewById(R.id.action_right);
		return view;
	}

	public final void setTitle(String title)
	{
		titleView.setText(title);
	}

	private static void setAction(TextView actionView, String text, View.OnClickListener listener)
	{
		// A null text hides the action.
		actionView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		actionView.setText(text);
		actionView.setOnClickListener(listener);
	}

	public final void setLeftAction(String text, View.OnClickListener listener)
	{
		setAction(leftActionView, text, listener);
	}

	final void setRightAction(String text, View.OnClickListener listener)
	{
		setAction(rightActionView, text, listener);
	}

	/**
	 * The empty text and the list swap visibility, so exactly one of them shows. The text is set
	 * even when it is hidden.
	 */
	public final void setEmptyState(boolean empty, int textId)
	{
		emptyView.setText(textId);
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/**
	 * Only records the flag. FavoritesFragment overrides it to also show or clear the search
	 * field.
	 */
	void setSearchMode(boolean searchMode)
	{
		this.searchMode = searchMode;
	}
}
