/*
 * Handler that toggles the player activity's controls on every message it receives; the message
 * itself is ignored, so the timer task's empty message 0 is enough.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.os.Handler;
import android.os.Message;

final class Mp4ViewPlayerHandler extends Handler {
    final Mp4ViewPlayerActivity activity;

    Mp4ViewPlayerHandler(Mp4ViewPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.toggleControls();
    }
}
