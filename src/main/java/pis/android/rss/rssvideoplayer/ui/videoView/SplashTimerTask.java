/*
 * Runs on the Timer's thread when the splash timeout elapses: it notifies the activity, then posts
 * a SplashNavigateRunnable to the main looper so the main screen is opened on the UI thread.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    final SplashScreenActivity activity;

    SplashTimerTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onSplashTimeout();
        new Handler( Looper.getMainLooper() ).post( new SplashNavigateRunnable( this ) );
    }
}
