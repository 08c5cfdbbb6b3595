/*
 * Click listener that finishes WebViewPlayerActivity when its bound view is tapped, closing the
 * web player screen.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.view.View;

final class WebViewFinishListener implements View.OnClickListener {
    final WebViewPlayerActivity activity;

    WebViewFinishListener(WebViewPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
