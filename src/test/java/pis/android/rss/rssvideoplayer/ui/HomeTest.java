/*
 * Drives the home tab, which lists channels and, after a channel is tapped, that channel's entries
 * fetched from the local server. Tests cover entering a nested feed and backing out one level at a
 * time, playing an entry through the splash screen, the load-error toast for a malformed feed, and
 * toggling a bookmark with the star. They also cover pull-to-refresh on the list header and a
 * slightly moving tap that still counts as a click. openServedChannel adds a second channel named
 * "Served" and taps it. bookmarks counts the bookmark table directly.
 */
package pis.android.rss.rssvideoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;


import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.database.BookmarkTable;
import pis.android.rss.rssvideoplayer.ui.videoView.SplashScreenActivity;

import unnamed.ActivityNavigator;
import unnamed.Channel;
import unnamed.FeedEntry;

public class HomeTest extends AppTestBase {

	private RssVideoPlayerActivity activity;
	private HomeFragment home;

	/** Opens the served channel, listed second after the sample channel (rows are sorted by name). */
	private void openServedChannel(String file) throws InterruptedException {
		// "Served" sorts after "Sample RSS Video" ("Sa" before "Se"), so it is the second channel.
		ActivityNavigator.insertFeed(app, new Channel("Served", base + "/" + file));
		activity = startApp();
		home = page(activity, 0);
		waitFor(() -> home.channelAdapter.getCount() == 2);
		// The list has a header view at position 0, so position 2 is the second channel.
		home.listView.performItemClick(null, 2, 2);
	}

	private View leftAction() {
		return home.getView().findViewById(R.id.action_left);
	}

	@Test
	public void channelShowsItsEntriesAndNestedFeedsGoBackOneLevelAtATime() throws Exception {
		openServedChannel("channel.xml");
		waitFor(() -> !home.showingChannels);
		// The served channel.xml has four items.
		assertEquals(4, home.videoAdapter.getCount());
		assertEquals("Served", home.titleView.getText().toString());
		assertEquals(View.VISIBLE, leftAction().getVisibility());

		// Row 3 is the RSS-typed item. Opening it pushes the current channel onto backStack and
		// loads the nested feed.
		row(home.videoAdapter, home.listView, 3).findViewById(R.id.entry_layout).performClick();
		waitFor(() -> home.videoAdapter.getCount() == 1);
		assertEquals("Nested Feed", home.titleView.getText().toString());
		assertEquals(1, home.backStack.size());

		leftAction().performClick();
		assertEquals("Served", home.titleView.getText().toString());
		assertEquals(4, home.videoAdapter.getCount());
		assertFalse(home.showingChannels);

		// With the back stack empty, Back returns to the channel list and hides the left action.
		leftAction().performClick();
		assertTrue(home.showingChannels);
		// Because of the header, the list's adapter is a HeaderViewListAdapter, which must be
		// unwrapped before comparing.
		assertEquals(home.channelAdapter, ((android.widget.HeaderViewListAdapter) home.listView.getAdapter()).getWrappedAdapter());
		assertEquals("My channels", home.titleView.getText().toString());
		assertEquals(View.GONE, leftAction().getVisibility());
	}

	@Test
	public void playableEntryOpensTheSplashScreen() throws Exception {
		openServedChannel("channel.xml");
		waitFor(() -> !home.showingChannels);
		// Row 0 is the MP4 item, whose link is the server's /clip.mp4.
		row(home.videoAdapter, home.listView, 0).findViewById(R.id.entry_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashScreenActivity.class.getName(), intent.getComponent().getClassName());
		// The entry is passed under "entry_tag", the extra the splash screen reads.
		assertEquals(base + "/clip.mp4", ((FeedEntry) intent.getSerializableExtra("entry_tag")).getFilmUrl());
	}

	@Test
	public void malformedFeedShowsTheLoadError() throws Exception {
		openServedChannel("bad.xml");
		// bad.xml fails to parse, so the app shows the error and stays on the channel list.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.cannot_load_rss), ShadowToast.getTextOfLatestToast());
		assertTrue(home.showingChannels);
	}

	private int bookmarks() {
		Cursor cursor = app.getContentResolver().query(BookmarkTable.BOOKMARKS_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void starAddsAndRemovesTheBookmark() throws Exception {
		openServedChannel("channel.xml");
		waitFor(() -> !home.showingChannels);
		ImageView star = (ImageView) row(home.videoAdapter, home.listView, 0).findViewById(R.id.favorites_button);
		assertEquals(View.VISIBLE, star.getVisibility());
		// getCreatedFromResId shows which drawable resource the star was given: normal when not
		// bookmarked, press when bookmarked.
		assertEquals(R.drawable.ic_favorites_normal, shadowOf(star.getDrawable()).getCreatedFromResId());

		// The count is checked with no wait, so the bookmark is written before the click returns.
		star.performClick();
		assertEquals(1, bookmarks());
		// A freshly bound row is needed to see the star for the new bookmark state.
		star = (ImageView) row(home.videoAdapter, home.listView, 0).findViewById(R.id.favorites_button);
		assertEquals(R.drawable.ic_favorites_press, shadowOf(star.getDrawable()).getCreatedFromResId());

		star.performClick();
		assertEquals(0, bookmarks());
		star = (ImageView) row(home.videoAdapter, home.listView, 0).findViewById(R.id.favorites_button);
		assertEquals(R.drawable.ic_favorites_normal, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	private void touch(int action, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
		home.listView.dispatchTouchEvent(event);
		// Idling after each event runs any posted layout or animation steps before the next event
		// arrives.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pullingPastTheHeaderRefreshesAndCollapses() throws Exception {
		activity = startApp();
		home = page(activity, 0);
		waitFor(() -> home.channelAdapter.getCount() == 1);
		// Down at 10, then 30 to pass the touch slop, then 210. After this pull of 200 px the
		// header is asserted at 100 px high.
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_MOVE, 210);
		View header = home.listView.getChildAt(0);
		assertEquals(100, header.getHeight());
		// Releasing the pull starts a refresh, after which the header shrinks back to 0.
		touch(MotionEvent.ACTION_UP, 210);
		waitFor(() -> {
			// Idling with a time advances the looper clock by 100 ms each round, so delayed
			// collapse steps run.
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			return header.getHeight() == 0;
		});
	}

	@Test
	public void aTapThatMovesLessThanTheSlopStillOpensTheChannel() throws Exception {
		// The name "A served" sorts before "Sample RSS Video", so this channel is the first row,
		// the one touched at y = 30.
		ActivityNavigator.insertFeed(app, new Channel("A served", base + "/channel.xml"));
		activity = startApp();
		home = page(activity, 0);
		waitFor(() -> home.channelAdapter.getCount() == 2);
		touch(MotionEvent.ACTION_DOWN, 30);
		// A 1 px move stays under the touch slop, so the gesture is still a tap and not a pull.
		touch(MotionEvent.ACTION_MOVE, 31);
		touch(MotionEvent.ACTION_UP, 31);
		// Advancing the clock one second lets the delayed click handling run.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		waitFor(() -> !home.showingChannels);
		assertEquals("A served", home.titleView.getText().toString());
	}
}
