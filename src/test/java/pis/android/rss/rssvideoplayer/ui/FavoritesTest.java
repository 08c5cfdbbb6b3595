/*
 * Tests the favorites tab. Two bookmarks, an RSS feed and an MP4 clip, are inserted before the
 * activity starts. The tests then open the feed inside the tab and step back one level at a time,
 * play the clip, delete a bookmark in edit mode, and filter by search, leaving search with Back or
 * with a downward drag. tap clicks the entry area of a freshly bound row. leftAction is the header
 * button whose label switches between Edit, Done and Back.
 */
package pis.android.rss.rssvideoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.ui.videoView.SplashScreenActivity;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

public class FavoritesTest extends AppTestBase {

	private RssVideoPlayerActivity activity;
	private FavoritesFragment favorites;

	private void openTab() throws InterruptedException {
		// Both bookmarks are inserted before startApp, so the tab's first load already finds them.
		ActivityNavigator.insertEntry(app, new FeedEntry("Feed bookmark", base + "/channel.xml", "application/rss+xml", ""));
		ActivityNavigator.insertEntry(app, new FeedEntry("Video bookmark", base + "/clip.mp4", "video/mp4", ""));
		activity = startApp();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		favorites = page(activity, 2);
		waitFor(() -> favorites.adapter.getCount() == 2);
	}

	private void tap(int index) {
		row(favorites.adapter, favorites.listView, index).findViewById(R.id.entry_layout).performClick();
	}

	private TextView leftAction() {
		return (TextView) favorites.getView().findViewById(R.id.action_left);
	}

	@Test
	public void rssBookmarkOpensInTheTabAndBackReturnsLevelByLevel() throws Exception {
		openTab();
		assertEquals("Favorites", favorites.titleView.getText().toString());
		tap(0);
		// Opening the feed fetches it from the local server in the background, hence the wait.
		waitFor(() -> favorites.channelOpened);
		assertEquals("Feed bookmark", favorites.titleView.getText().toString());
		// The served channel.xml has four items, and its title is replaced by the bookmark's
		// title.
		assertEquals(4, favorites.adapter.getCount());
		assertEquals("Back", leftAction().getText().toString());

		// Item 3 is typed application/rss+xml, so tapping it opens the nested feed, which has one
		// item.
		tap(3);
		waitFor(() -> favorites.adapter.getCount() == 1);
		assertEquals("Nested Feed", favorites.titleView.getText().toString());

		leftAction().performClick();
		assertEquals("Feed bookmark", favorites.titleView.getText().toString());
		assertEquals(4, favorites.adapter.getCount());

		// The second Back leaves the feed view, and the bookmarks are reloaded asynchronously,
		// hence the wait.
		leftAction().performClick();
		assertFalse(favorites.channelOpened);
		assertEquals("Favorites", favorites.titleView.getText().toString());
		waitFor(() -> favorites.adapter.getCount() == 2);
		assertEquals("Edit", leftAction().getText().toString());
	}

	@Test
	public void playableBookmarkPlays() throws Exception {
		openTab();
		tap(1);
		// A playable bookmark goes through the splash screen, which later starts the actual
		// player.
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editModeDeletesABookmark() throws Exception {
		openTab();
		leftAction().performClick();
		assertTrue(favorites.adapter.isEditable());
		assertEquals("Done", leftAction().getText().toString());
		View delete = row(favorites.adapter, favorites.listView, 0).findViewById(R.id.delete_button);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// After the delete, the list is reloaded, leaving only the video bookmark.
		delete.performClick();
		waitFor(() -> favorites.adapter.getCount() == 1);
		assertEquals("Video bookmark", ((FeedEntry) favorites.adapter.getItems().get(0)).getTitle());
	}

	@Test
	public void searchFiltersAndBackOrADragDownLeavesIt() throws Exception {
		openTab();
		EditText search = (EditText) favorites.getView().findViewById(R.id.search_text);
		// The right action turns search mode on and shows the search field.
		favorites.getView().findViewById(R.id.action_right).performClick();
		assertTrue(favorites.searchMode);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setText("video");
		waitFor(() -> favorites.adapter.getCount() == 1);
		assertEquals("Video bookmark", ((FeedEntry) favorites.adapter.getItems().get(0)).getTitle());

		// While searching, Back leaves search mode and does not finish the activity.
		activity.onBackPressed();
		assertFalse(favorites.searchMode);
		assertEquals(View.GONE, search.getVisibility());
		waitFor(() -> favorites.adapter.getCount() == 2);
		assertFalse(activity.isFinishing());

		favorites.getView().findViewById(R.id.action_right).performClick();
		// The drag starts at y = 100. A move of exactly headerHeight keeps search open, and one
		// pixel further (101 + headerHeight) closes it.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100 + favorites.headerHeight, 0));
		assertTrue(favorites.searchMode);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 101 + favorites.headerHeight, 0));
		assertFalse(favorites.searchMode);
	}
}
