/*
 * Click listener that finishes the Mp4ViewPlayerActivity, closing the player screen when the bound
 * view is tapped.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.view.View;

final class Mp4ViewFinishListener implements View.OnClickListener {
    final Mp4ViewPlayerActivity activity;

    Mp4ViewFinishListener(Mp4ViewPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
