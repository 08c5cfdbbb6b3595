/*
 * SplashTimerTask posts this to the main looper so that opening the main screen runs on the UI
 * thread, not the timer thread.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

final class SplashNavigateRunnable implements Runnable {
    final SplashTimerTask timerTask;

    SplashNavigateRunnable(SplashTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        timerTask.activity.openMainScreen();
    }

}
