/*
 * Checks how an entry is played. SplashScreenActivity reads the entry from "entry_tag" and starts
 * a player exactly once, whether the ad fails or its timer runs out. playEntry picks the player by
 * entry type and platform SDK level. Each of the three players refuses an empty link with a toast
 * and finishes. Each player's title bar shows the clip name, toggles on touch and hides on its
 * timer, and the left action finishes the activity. Player intents carry "video_link" and
 * "video_name", as playerIntent builds them. Unlike the other UI tests, none of these fetch from
 * the local server.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private static FeedEntry entry(String link, String type) {
		return new FeedEntry("Clip", link, type, "");
	}

	/** The player that playEntry starts for the entry. */
	private static Intent played(FeedEntry entry) {
		// The call starts the activity from the application context, so the start is recorded on
		// the application's shadow.
		ActivityNavigator.playEntry(RuntimeEnvironment.getApplication(), entry);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent playerIntent(Class<?> player, String link) {
		return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("video_link", link).putExtra("video_name", "Clip");
	}

	@Test
	public void splashPlaysTheEntryInItsPlayerAfterTheAdFails() {
		// The splash gets only the entry and picks the player from its type.
		Intent splashIntent = new Intent().putExtra("entry_tag", entry("http://h/clip.mp4", "video/mp4"));
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).setup().get();
		// Idling runs the posted work that follows the ad error and starts the player.
		ShadowLooper.idleMainLooper();
		Intent player = shadowOf(splash).getNextStartedActivity();
		assertEquals(Mp4VideoViewActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("http://h/clip.mp4", player.getStringExtra("video_link"));
		assertEquals("Clip", player.getStringExtra("video_name"));
		// The splash finishes itself once it has handed over to the player.
		assertTrue(splash.isFinishing());

		// The timeout after the ad error opens nothing more.
		new SplashTimerTask(splash).run();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void splashTimeoutPlaysOnceAndALateAdIsNotShown() {
		Intent splashIntent = new Intent().putExtra("entry_tag", entry("http://h/page.html", "text/html"));
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, splashIntent).create().get();
		// Here the timeout comes first and marks adFinished.
		new SplashTimerTask(splash).run();
		assertTrue(splash.adFinished);
		// The listener is called after adFinished is already set; the two checks below show that
		// only one player starts.
		new SplashAdListener(splash).a();
		ShadowLooper.idleMainLooper();
		// A text/html entry plays in WebViewPlayerActivity.
		assertEquals(WebViewPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void playEntryRoutesByType() {
		// On the current SDK level, both HLS and MP4 entries go to the VideoView player.
		assertEquals(Mp4VideoViewActivity.class.getName(), played(entry("http://h/a.m3u8", "application/x-mpegurl")).getComponent().getClassName());
		assertEquals(Mp4VideoViewActivity.class.getName(), played(entry("http://h/a.mp4", "video/mp4")).getComponent().getClassName());
		assertEquals(WebViewPlayerActivity.class.getName(), played(entry("http://h/a.html", "text/html")).getComponent().getClassName());
		int sdk = Build.VERSION.SDK_INT;
		// Faking API level 10 (GINGERBREAD_MR1) sends HLS to Mp4ViewPlayerActivity instead. The
		// finally block restores the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.GINGERBREAD_MR1);
		try {
			assertEquals(Mp4ViewPlayerActivity.class.getName(), played(entry("http://h/a.m3u8", "application/x-mpegurl")).getComponent().getClassName());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void playersRefuseAnEmptyLink() {
		for (Class<? extends android.app.Activity> player : java.util.Arrays.asList(Mp4VideoViewActivity.class, Mp4ViewPlayerActivity.class, WebViewPlayerActivity.class)) {
			// Resetting means the toast checked below can only come from this player.
			ShadowToast.reset();
			// Only create() is run: the empty link is rejected in onCreate with the not_load_link
			// toast, and the player finishes itself.
			android.app.Activity activity = Robolectric.buildActivity(player, playerIntent(player, "")).create().get();
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_load_link), ShadowToast.getTextOfLatestToast());
			assertTrue(activity.isFinishing());
		}
	}

	private static void touch(android.app.Activity activity) {
		// A single ACTION_DOWN counts as one tap, which toggles the title bar.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void videoViewPlayerTitleBarTogglesAndHides() {
		Mp4VideoViewActivity player = Robolectric.buildActivity(Mp4VideoViewActivity.class, playerIntent(Mp4VideoViewActivity.class, "http://h/a.mp4")).setup().get();
		View bar = player.findViewById(R.id.actionbar);
		assertEquals("Clip", ((TextView) player.findViewById(R.id.ab_title)).getText().toString());
		assertEquals("http://h/a.mp4", shadowOf((android.widget.VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		touch(player);
		assertEquals(View.GONE, bar.getVisibility());
		touch(player);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The timer task is run directly instead of waiting. It posts the hide to the main looper,
		// hence the idle.
		new Mp4VideoViewTimerTask(player).run();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, bar.getVisibility());
		player.findViewById(R.id.action_left).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void vitamioPlayerTitleBarTogglesAndHides() {
		Mp4ViewPlayerActivity player = Robolectric.buildActivity(Mp4ViewPlayerActivity.class, playerIntent(Mp4ViewPlayerActivity.class, "http://h/a.m3u8")).setup().get();
		View bar = player.findViewById(R.id.actionbar);
		assertEquals("Clip", ((TextView) player.findViewById(R.id.ab_title)).getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar starts visible, the timer hides it, and the next tap shows it again.
		new Mp4ViewPlayerTimerTask(player).run();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, bar.getVisibility());
		touch(player);
		assertEquals(View.VISIBLE, bar.getVisibility());
		player.findViewById(R.id.action_left).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void webPlayerLoadsTheLinkUnderItsActionBar() {
		WebViewPlayerActivity player = Robolectric.buildActivity(WebViewPlayerActivity.class, playerIntent(WebViewPlayerActivity.class, "http://h/page.html")).setup().get();
		View bar = player.findViewById(R.id.actionbar);
		// The WebView is the first child of main_content.
		WebView webView = (WebView) ((android.view.ViewGroup) player.findViewById(R.id.main_content)).getChildAt(0);
		assertEquals("http://h/page.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("Clip", ((TextView) player.findViewById(R.id.ab_title)).getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The activity starts this player's hide timer itself, so the wait is in real time.
		waitHidden(bar);

		// Pretending the WebView has history makes Back go back a page and not finish the
		// activity.
		shadowOf(webView).setCanGoBack(true);
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(player.isFinishing());
		player.findViewById(R.id.action_left).performClick();
		assertTrue(player.isFinishing());
	}

	// The hide timer runs on its own thread and posts to the main looper.
	private static void waitHidden(View bar) {
		// Up to 500 rounds of 10 ms give about five seconds.
		for (int i = 0; i < 500 && bar.getVisibility() != View.GONE; i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Idling after each sleep delivers the hide that the timer thread posted.
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.GONE, bar.getVisibility());
	}
}
