/*
 * Checks start-up of the main activity and its About tab. The first test confirms that the sample
 * channel flag and channel exist at start, that the four tabs exist, and that the tab host and
 * pager follow each other both ways. It also confirms that the chosen tab is saved under "tab" and
 * restored into a new activity. The second test checks that the About page loads its bundled HTML
 * and loads followed links in the same WebView. It also checks that a full-screen custom view
 * replaces the WebView in its container and is removed again.
 */
package pis.android.rss.rssvideoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pis.android.rss.rssvideoplayer.R;

public class StartTest extends AppTestBase {

	@Test
	public void tabsAndPagerMoveTogetherAndTheTabIsRestored() throws Exception {
		// The flag is already true before the activity is built, so the sample channel is saved
		// outside the activity's start-up.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_SAVE_SAMEPLE_RSS", false));
		ActivityController<RssVideoPlayerActivity> controller = Robolectric.buildActivity(RssVideoPlayerActivity.class).setup();
		RssVideoPlayerActivity activity = controller.get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		for (String tab : new String[] { "Home", "Channel", "Favorites", "About" }) {
			assertEquals(tab, shadowOf(tabHost).getSpecByTag(tab).getTag());
		}
		HomeFragment home = page(activity, 0);
		waitFor(() -> home.channelAdapter.getCount() == 1);
		assertEquals("Sample RSS Video", home.channelAdapter.getChannel(0).getName());

		tabHost.setCurrentTab(2);
		// Changing the tab moves the pager.
		assertEquals(2, pager.getCurrentItem());
		// The reverse also holds: moving the pager changes the tab.
		pager.setCurrentItem(1);
		assertEquals(1, tabHost.getCurrentTab());
		ChannelFragment channels = page(activity, 1);
		waitFor(() -> channels.adapter.getCount() == 1);

		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// The tab is saved by its tag, not by its index.
		assertEquals("Channel", state.getString("tab"));
		// Restoring the bundle maps the tag "Channel" back to pager page 1.
		RssVideoPlayerActivity restored = Robolectric.buildActivity(RssVideoPlayerActivity.class).setup(state).get();
		assertEquals(1, ((ViewPager) restored.findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void aboutPageLoadsLinksInPlaceAndShowsFullScreenViewsInItsContainer() {
		RssVideoPlayerActivity activity = startApp();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		AboutFragment about = page(activity, 3);
		WebView webView = (WebView) about.contentLayout;
		assertEquals("file:///android_asset/about.html", shadowOf(webView).getLastLoadedUrl());

		AboutWebViewClient client = new AboutWebViewClient(about);
		// Returning true means the client handled the URL itself by loading it into the same
		// WebView.
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://h/next.html"));
		assertEquals("http://h/next.html", shadowOf(webView).getLastLoadedUrl());

		View video = new View(activity);
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		// The custom view goes into fullscreenContainer, and the WebView is hidden meanwhile.
		chrome.onShowCustomView(video, () -> { });
		assertEquals(video, about.fullscreenContainer.getChildAt(0));
		assertEquals(View.VISIBLE, about.fullscreenContainer.getVisibility());
		assertEquals(View.GONE, webView.getVisibility());

		// Hiding empties the container and shows the WebView again.
		chrome.onHideCustomView();
		assertEquals(0, about.fullscreenContainer.getChildCount());
		assertEquals(View.VISIBLE, webView.getVisibility());
		View again = new View(activity);
		// After a hide, a new view must be accepted; invoking the callback would fail the test as
		// a refusal.
		chrome.onShowCustomView(again, () -> fail("refused"));
		assertEquals(again, about.fullscreenContainer.getChildAt(0));
	}
}
