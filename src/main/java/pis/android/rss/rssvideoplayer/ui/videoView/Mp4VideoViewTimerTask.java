/*
 * Fires once on the Timer's thread: sends empty message 0 to the activity's handler, then cancels
 * hideTimer so no further tasks run on that timer.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import java.util.TimerTask;

final class Mp4VideoViewTimerTask extends TimerTask {
    final Mp4VideoViewActivity activity;

    Mp4VideoViewTimerTask(Mp4VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage( 0 );
        activity.hideTimer.cancel();
    }
}
