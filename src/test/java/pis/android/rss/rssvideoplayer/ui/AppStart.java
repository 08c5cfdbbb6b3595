package pis.android.rss.rssvideoplayer.ui;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Channel;

/**
 * The start: Robolectric hosts the app as a device would, and this prints the first screen.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		RssVideoPlayerActivity activity = Robolectric.buildActivity(RssVideoPlayerActivity.class).setup().get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		StringBuilder screen = new StringBuilder("Tabs:");
		// The tab tags the activity is expected to register.
		for (String tag : new String[] { "Home", "Channel", "Favorites", "About" }) {
			screen.append(" [").append(Shadows.shadowOf(tabHost).getSpecByTag(tag).getTag()).append(']');
		}
		HomeFragment home = (HomeFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pis.android.rss.rssvideoplayer.R.id.viewpager + ":0");
		// The channel query runs on a background thread; its answer comes through the main looper.
		for (int i = 0; i < 500 && home.channelAdapter.getCount() == 0; i++) {
			// At most 500 waits of 10 ms, about 5 s; after that the screen prints whatever has
			// arrived.
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		screen.append("\nTitle: ").append(home.titleView.getText());
		// List positions start with the pull-to-refresh header, which the adapter skips.
		for (int position = 1; position <= home.channelAdapter.getCount(); position++) {
			Channel channel = home.channelAdapter.getChannel(position);
			screen.append("\n  ").append(channel.getName()).append("  ").append(channel.getLink());
		}
		System.out.println(screen);
	}
}
