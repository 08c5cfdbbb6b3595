/*
 * Runs once on the Timer's thread: it hands work to the activity's handler by sending empty
 * message 0, then cancels hideTimer so the timer stays one-shot.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import java.util.TimerTask;

final class Mp4ViewPlayerTimerTask extends TimerTask {
    final Mp4ViewPlayerActivity activity;

    Mp4ViewPlayerTimerTask(Mp4ViewPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage( 0 );
        activity.hideTimer.cancel();
    }
}
