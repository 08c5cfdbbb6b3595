/*
 * Countdown timer that animates a PullRefreshView's offset from startOffset toward startOffset -
 * totalDistance, ticking about every 15 ms and shaping progress with the view's interpolator. On
 * finish it applies any pending list state, sets the final offset, then starts any pending action.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

final class SmoothScrollTimer extends CountDownTimer {
    final PullRefreshView owner;
    private float step;
    private long startTime;

    public SmoothScrollTimer(PullRefreshView view, long duration) {
        super(duration, 15);
        this.owner = view;
        // Elapsed milliseconds times step gives progress; for example, with 300 ms, 150 ms elapsed
        // gives 0.5.
        step = 1.0f / duration;
    }

    public final void startScroll() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        start();
    }

    @Override
    public final void onFinish() {
        if (owner.pendingState != -1) {
            owner.listView.setState(owner.pendingState);
            owner.resetPendingState();
        }
        owner.setOffset(owner.startOffset - owner.totalDistance);

        if (owner.pendingAction != null) {
            // The action runs on a new thread, not the UI thread, and is cleared so it runs only
            // once.
            new Thread(owner.pendingAction).start();
            owner.clearPendingAction();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int timePast = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        float rate = timePast * step;
        float ir = owner.interpolator.getInterpolation(rate);
        owner.setOffset((int) (owner.startOffset - ir * owner.totalDistance));
    }
}
