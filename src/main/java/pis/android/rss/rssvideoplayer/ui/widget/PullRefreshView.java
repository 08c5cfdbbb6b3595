package pis.android.rss.rssvideoplayer.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A list edge row whose height follows the pull; it scrolls back to a height with SmoothScrollTimer.
 */
public class PullRefreshView extends FrameLayout {

    private static final int SCROLL_DURATION = 300;

    final RefreshableListView listView;
    RefreshListener listener;
    /**
     * -1 means nothing is pending; collapse sets it to 0.
     */
    int pendingState = -1;
    Runnable pendingAction;
    int startOffset;
    int totalDistance;
    final Interpolator interpolator = new CubicEaseOutInterpolator();

    public PullRefreshView(Context context, RefreshableListView listView) {
        super( context );
        this.listView = listView;
        // Starts at height 0, so the row stays hidden until pulled.
        setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 0 ) );
    }

    public void setOffset(int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Negative offsets clamp to 0, so -15 gives 0.
        params.height = Math.max( offset, 0 );
        setLayoutParams( params );
    }

    // The list would measure a 0 height as "any"; the offset is the height, and 0 hides the row.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, MeasureSpec.makeMeasureSpec( getLayoutParams().height, MeasureSpec.EXACTLY ) );
    }

    public final View getContentView() {
        return getChildAt( 0 );
    }

    // The content row's own height is how far the user must pull.
    private int refreshHeight() {
        final View contentView = getContentView();
        // Uses the declared layout height, not a measured one.
        return contentView == null ? 0 : contentView.getLayoutParams().height;
    }

    public final boolean canRefresh() {
        // Refreshes only once pulled at least the content row's height, and never when there is no
        // content row.
        return getContentView() != null && getHeight() >= refreshHeight();
    }

    private int scrollTo(int offset) {
        startOffset = getHeight();
        // Measured from the current height: going from 180 to 60 scrolls 120, and going to 0
        // scrolls the whole height.
        totalDistance = startOffset - offset;
        new SmoothScrollTimer( this, SCROLL_DURATION ).startScroll();
        // Returns the duration so callers can time work that follows the scroll.
        return SCROLL_DURATION;
    }

    /**
     * Scrolls back to nothing; the list returns to IDLE when the scroll ends.
     */
    public final int collapse() {
        pendingState = 0;
        return scrollTo( 0 );
    }

    /**
     * Scrolls to the content row's height, then runs the action on a new thread.
     */
    public final void startRefresh(Runnable action) {
        pendingAction = action;
        scrollTo( refreshHeight() );
    }

    final void resetPendingState() {
        pendingState = -1;
    }

    final void clearPendingAction() {
        pendingAction = null;
    }
}
