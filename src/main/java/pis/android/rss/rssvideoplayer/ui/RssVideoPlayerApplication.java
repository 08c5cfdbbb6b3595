/*
 * On first application start, inserts one sample feed channel through ActivityNavigator and
 * records a default shared preferences flag so that later starts skip the insert.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.ActivityNavigator;
import unnamed.Channel;

public class RssVideoPlayerApplication extends Application {
	public RssVideoPlayerApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (!prefs.getBoolean("PREF_SAVE_SAMEPLE_RSS", false)) {
			Channel ch = new Channel("Sample RSS Video", "http://feeds.example/sample.xml");
			ActivityNavigator.insertFeed(getApplicationContext(), ch);
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("PREF_SAVE_SAMEPLE_RSS", true);
			// commit writes the flag synchronously, and only after the insert call has returned.
			editor.commit();
		}
		
	}

}
