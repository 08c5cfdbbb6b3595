package pis.android.rss.rssvideoplayer.ui;

import android.widget.ListAdapter;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric hosts the app as a device would, and this prints the first screen.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		RssVideoPlayerActivity activity = Robolectric.buildActivity(RssVideoPlayerActivity.class).setup().get();
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		StringBuilder screen = new StringBuilder("Tabs:");
		for (String tag : new String[] { "Home", "Channel", "Favorites", "About" }) {
			screen.append(" [").append(Shadows.shadowOf(tabHost).getSpecByTag(tag).getTag()).append(']');
		}
		HomeFragment home = (HomeFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pis.android.rss.rssvideoplayer.R.id.viewpager + ":0");
		screen.append("\nTitle: ").append(home.titleView.getText());
		ListAdapter rows = home.listView.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			if (row instanceof unnamed.Channel) {
				screen.append("\n  ").append(((unnamed.Channel) row).getName()).append("  ").append(((unnamed.Channel) row).getLink());
			}
		}
		System.out.println(screen);
	}
}
