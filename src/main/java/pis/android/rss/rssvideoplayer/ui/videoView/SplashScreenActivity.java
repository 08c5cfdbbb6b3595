package pis.android.rss.rssvideoplayer.ui.videoView;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

import pis.android.rss.rssvideoplayer.R;

import unnamed.ActivityNavigator;
import unnamed.FeedEntry;

/**
 * Shows a progress indicator while an interstitial ad loads, then plays the entry passed as
 * "entry_tag": after the ad, on an ad error, or when the timeout fires first.
 */
public class SplashScreenActivity extends Activity {

    private static final long TIMEOUT_MILLIS = 5000;

    InterstitialAd interstitialAd;
    boolean adFinished;
    Timer timeoutTimer;
    private FeedEntry feedEntry;
    private boolean mainScreenOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        feedEntry = (FeedEntry) getIntent().getSerializableExtra("entry_tag");
        timeoutTimer = new Timer();
        // Armed before the ad starts loading, so a load that never answers still ends the splash
        // after 5 s.
        timeoutTimer.schedule(new SplashTimerTask(this), TIMEOUT_MILLIS);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new SplashAdListener(this));
        interstitialAd.loadAd();
    }

    final void dismissProgress() {
        findViewById(R.id.splash_progress).setVisibility(android.view.View.GONE);
    }

    // Called on the timer's thread: from now on a late ad is not shown.
    final void onSplashTimeout() {
        adFinished = true;
    }

    // Plays the entry once, whichever of the ad and the timeout comes first.
    final void openMainScreen() {
        if (!mainScreenOpened) {
            mainScreenOpened = true;
            // A timeout still pending is stopped once the entry is played.
            timeoutTimer.cancel();
            ActivityNavigator.playEntry(this, feedEntry);
            finish();
        }
    }
}
