package pis.android.rss.rssvideoplayer.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Stack;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.database.BookmarkTable;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;
import unnamed.NavigationEntry;

/**
 * Favorites tab: lists the bookmarks, filtered while searching; an rss bookmark opens its feed in
 * this list (channelOpened), any other plays.
 */
public class FavoritesFragment extends AbsFragment implements OnChannelSelectedListener
{
	FavoritesAdapter adapter;
	/**
	 * Holds NavigationEntry items, one pushed for each nested rss feed opened from an open feed,
	 * and popped by BackButtonListener.
	 */
	Stack backStack;
	/**
	 * True while a feed's entries replace the bookmarks; reloads are skipped then and the left
	 * action reads Back.
	 */
	boolean channelOpened;
	private FavoritesQueryHandler queryHandler;
	private FavoritesObserver observer;
	private EditText searchText;
	/**
	 * The same listener is set whatever the left action's label is.
	 */
	private View.OnClickListener backButtonListener = new BackButtonListener(this);

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adapter = new FavoritesAdapter(getActivity());
		adapter.setOnChannelSelectedListener(this);
		backStack = new Stack();
		queryHandler = new FavoritesQueryHandler(getActivity().getContentResolver(), this);
		observer = new FavoritesObserver(new Handler(), this);
		// Removed in onDestroy; true also reports changes to URIs below BOOKMARKS_URI.
		getActivity().getContentResolver().registerContentObserver(BookmarkTable.BOOKMARKS_URI, true, observer);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setTitle(getString(R.string.favorites_title));
		setRightAction(getString(R.string.search_action), new ToggleClickListener(this));
		searchText = (EditText) view.findViewById(R.id.search_text);
		searchText.addTextChangedListener(new SearchTextWatcher(this));
		// The declared height from the layout params, which is negative for wrap_content (-2) or
		// match_parent (-1).
		headerHeight = searchText.getLayoutParams().height;
		updateLeftAction();
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		listView.setAdapter(adapter);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		reloadFavorites(this);
	}

	@Override
	public final void onDestroy()
	{
		getActivity().getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
		// queryHandler is set in onCreate; until then a visibility change does nothing.
		if (visible && queryHandler != null)
		{
			reloadFavorites(this);
		}
	}

	@Override
	public final void onChannelSelected(FeedEntry feedEntry)
	{
		// Any type containing "rss" counts as a feed, for example "application/rss+xml".
		if (feedEntry.getType().contains("rss"))
		{
			// Inside an open feed the current level is saved so Back can restore it.
			if (channelOpened)
			{
				// A copy of the items, so later changes to the adapter leave the saved level
				// intact; the bookmark level itself is never pushed.
				backStack.push(new NavigationEntry(titleView.getText().toString(), new ArrayList(adapter.getItems())));
			}
			new FavoritesLoadTask(this).execute(new FeedEntry[] { feedEntry });
		} else
		{
			ActivityNavigator.openSplashScreen(getActivity(), feedEntry);
		}
	}

	// Shows or hides the search field; leaving search clears it, which lists every bookmark again.
	@Override
	final void setSearchMode(boolean searchMode)
	{
		super.setSearchMode(searchMode);
		searchText.setVisibility(searchMode ? View.VISIBLE : View.GONE);
		if (!searchMode)
		{
			searchText.setText("");
		}
	}

	final void toggleEditMode()
	{
		adapter.setEditable(!adapter.isEditable());
		updateLeftAction();
	}

	final void updateLeftAction()
	{
		// Back takes precedence over Edit and Done while a feed is open.
		int textId = channelOpened ? R.string.back_action : (adapter.isEditable() ? R.string.done_action : R.string.edit_action);
		setLeftAction(getString(textId), backButtonListener);
	}

	static void openChannel(FavoritesFragment fragment, FeedEntry feedEntry)
	{
		fragment.channelOpened = true;
		fragment.setTitle(feedEntry.getTitle());
		fragment.updateLeftAction();
	}

	// Leaves the open feed.
	static void closeChannel(FavoritesFragment fragment)
	{
		// Only the flag is reset; the title and left action stay as they are.
		fragment.channelOpened = false;
	}

	// Lists the bookmarks again, unless a feed is open in their place.
	static void reloadFavorites(FavoritesFragment fragment)
	{
		if (!fragment.channelOpened)
		{
			// An empty filter matches every name, as the pattern becomes "%%".
			searchFavorites(fragment, "");
		}
	}

	// Lists the bookmarks whose name contains the text.
	static void searchFavorites(FavoritesFragment fragment, String text)
	{
		// The text is bound as an argument, "ab" giving "%ab%"; % and _ typed into it still act as
		// LIKE wildcards. Rows come sorted by name.
		fragment.queryHandler.startQuery(0, null, BookmarkTable.BOOKMARKS_URI, ActivityNavigator.entryProjection,
				"name LIKE ?", new String[] { "%" + text + "%" }, "name");
	}
}
