/*
 * ListView that turns an overscroll drag into a pull-to-refresh at the top (headerView) and, when
 * footerEnabled, a pull at the bottom (footerView). dispatchTouchEvent drives a small state
 * machine. On touch down it checks whether the list sits at its top or bottom edge; a move of at
 * least touchSlop away from that edge starts a pull that stretches the header or footer. Lifting
 * the finger either starts a refresh through that view's startRefresh or collapses it. In
 * REFRESHING every touch passes straight to ListView, and the scroll timer leaves that state
 * through setState.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import pis.android.rss.rssvideoplayer.R;

public class RefreshableListView extends ListView {

    /**
     * No pointer is tracked, so ACTION_MOVE is ignored until the next down.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * REFRESH_TOP and REFRESH_BOTTOM mean the touch is at an edge and a pull may start; PULL_TOP
     * and PULL_BOT mean a pull is under way; REFRESHING means touches are not intercepted.
     */
    private static final int IDLE = 0;
    private static final int REFRESH_TOP = 1;
    private static final int PULL_TOP = 2;
    private static final int REFRESHING = 3;
    private static final int REFRESH_BOTTOM = 4;
    private static final int PULL_BOT = 5;

    /**
     * Both are created in init; headerView is added there as a non-selectable header row.
     */
    protected PullRefreshView headerView;
    protected FooterView footerView;
    HeaderListener headerListener;
    FooterListener footerListener;

    private int state;
    /**
     * Y of the tracked pointer from which the next pull distance is measured.
     */
    private float lastY;
    private int touchSlop;
    /**
     * While false, isAtBottom always returns false, so no bottom pull can begin.
     */
    private boolean footerEnabled = false;
    /**
     * Id of the pointer whose movement drives the pull; it is kept across multi-touch changes.
     */
    private int activePointerId;

    public RefreshableListView(Context context, AttributeSet attrs) {
        super( context, attrs );
        init();
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        init();
    }

    private void init() {
        final Context context = getContext();
        headerView = new PullRefreshView( context, this );
        addHeaderView( headerView, null, false );
        footerView = new FooterView( getContext(), this );
        state = IDLE;
        // Platform touch slop in pixels: the least movement that counts as a drag.
        touchSlop = ViewConfiguration.get( context ).getScaledTouchSlop();
    }

    /**
     * Has a side effect: a true result also sets state to REFRESH_BOTTOM.
     */
    private boolean isAtBottom() {
        boolean atBottom = false;
        if (getChildCount() == 0 || !footerEnabled) {
            // no items or footer disabled, we consider we are not at bottom
            return atBottom;
        }
        // check if we just hit the bottom of list

        final int lastVisiblePosition = getLastVisiblePosition();
        // Adapter rows minus header rows: the last item's position, compared against the last
        // visible position.
        final int lastItemPosition = getAdapter().getCount() - getHeaderViewsCount();
        if (lastVisiblePosition == lastItemPosition) {
            final View lastVisibleChild = getChildAt( getChildCount() - 1 );
            // The last child's bottom must meet the list's bottom edge in list coordinates (height
            // = bottom - top), so a partly visible last row does not count. Example: 1 header and
            // 10 items give a count of 11 and lastItemPosition 10.
            atBottom = (lastVisibleChild.getBottom() == getBottom() - getTop());
        }
        if (atBottom) {
            state = REFRESH_BOTTOM;
        }
        return atBottom;
    }

    private boolean isAtTop() {
        boolean atTop = false;
        // Reports true but leaves state unchanged, so no pull starts from this path.
        if (getChildCount() == 0) {
            // no items, we consider we are at top
            return true;
        }
        final int firstVisiblePosition = getFirstVisiblePosition();

        final View firstVisibleChild = getChildAt( 0 );
        // True only when position 0, the header row, is shown flush with the list's top; only then
        // does state become REFRESH_TOP.
        atTop = firstVisibleChild.getTop() == 0 && firstVisiblePosition == 0;
        if (atTop) {
            state = REFRESH_TOP;
        }
        return atTop;
    }

    public final void inflateHeaderLayout() {
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        // Inflated with headerView as parent so it gets matching LayoutParams, then attached by
        // hand.
        View layout = inflater.inflate( R.layout.pull_to_refresh, headerView, false );
        headerView.addView( layout );
    }

    /**
     * Package-private so the pull views' scroll timer can move the list out of REFRESHING when an
     * animation ends.
     */
    final void setState(int state) {
        this.state = state;
    }

    public final void setHeaderListener(RefreshListener listener) {
        // Stored on the header view, not in headerListener.
        headerView.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // while refreshing, touches are handled by the list as usual
        if (state == REFRESHING) {
            return super.dispatchTouchEvent(ev);
        }

        final int action = ev.getAction();

        // Masking drops the pointer-index bits so multi-touch down and up events match the POINTER
        // cases.
        switch (action & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:
            activePointerId = MotionEventCompat.getPointerId(ev, 0);
            lastY = ev.getY();
            // Both checks run; when both succeed, as with a short list and the footer enabled, the
            // bottom check runs last and its state wins.
            isAtTop();
            isAtBottom();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            activePointerId = INVALID_POINTER;

            // On release, a header pulled far enough starts a refresh with ListRefreshRunnable as
            // its work and the state becomes REFRESHING; otherwise the header springs back.
            if (state == PULL_TOP) {
                if (headerView.canRefresh()) {
                    if (headerListener != null) {
                    }
                    headerView.startRefresh( new ListRefreshRunnable(this) );
                    state = REFRESHING;
                } else {
                    headerView.collapse();
                }
            } else if (state == PULL_BOT) {
                if (footerView.canRefresh()) {
                    if (footerListener != null) {
                    }
                    // Captured now so UpdateCheckRunnable can later compare it with the adapter's
                    // count and throw if they differ.
                    int itemCount = getAdapter().getCount();
                    footerView.startRefresh( new ListUpdateRunnable(this, itemCount) );
                    state = REFRESHING;
                } else {
                    footerView.collapse();
                }
            }
            break;
        }

        case MotionEvent.ACTION_MOVE: {

            // Moves are ignored while no pointer is tracked, for example between ACTION_UP or
            // ACTION_CANCEL and the next down.
            if (activePointerId != INVALID_POINTER) {
                // A touch that began mid-list can still start a pull once scrolling brings the
                // list to an edge.
                if (state == IDLE) {
                    isAtTop();
                    isAtBottom();
                }
                float currentY;
                if (state == REFRESH_TOP) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    currentY = MotionEventCompat.getY(ev, pointerIndex);
                    int offset = (int) (currentY - lastY);
                    // A pull starts only when the finger has moved down at least touchSlop since
                    // lastY, which stays put until then.
                    if (offset > 0 && !(Math.abs(offset) < touchSlop)) {
                        lastY = currentY;
                        state = PULL_TOP;

                        // cancel ListView fling
                        ev.setAction( MotionEvent.ACTION_CANCEL );
                        super.dispatchTouchEvent( ev );
                    } else {
                        // A move the wrong way, or a move shorter than touchSlop, drops back to
                        // IDLE; the edge check repeats on the next move.
                        state = IDLE;
                    }

                } else if (state == REFRESH_BOTTOM) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    currentY = MotionEventCompat.getY(ev, pointerIndex);
                    int offset = (int) (currentY - lastY);
                    // Mirror of the top case: the finger must move up, giving a negative offset,
                    // by at least touchSlop.
                    if (offset < 0 && !(Math.abs(offset) < touchSlop)) {
                        lastY = currentY;
                        state = PULL_BOT;
                        ev.setAction( MotionEvent.ACTION_CANCEL );
                        super.dispatchTouchEvent( ev );
                    } else {
                        state = IDLE;
                    }
                }

                // the pull distance is damped to 5/9 of the finger movement
                if (state == PULL_TOP) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    currentY = MotionEventCompat.getY(ev, pointerIndex);
                    int offset = (int) (currentY - lastY);
                    lastY = currentY;
                    // Example: a 90 px downward move adds 90 * 5 / 9 = 50 px to the header's
                    // height; returning true keeps ListView from scrolling.
                    headerView.setOffset( headerView.getHeight() + offset * 5 / 9 );
                    return true;
                } else if (state == PULL_BOT) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    currentY = MotionEventCompat.getY(ev, pointerIndex);
                    int offset = (int) (currentY - lastY);
                    lastY = currentY;
                    // Upward moves give a negative offset, so subtracting grows the footer; for
                    // example, an offset of -18 adds 10 px.
                    footerView.setOffsetAndScrollToEnd( footerView.getHeight() - offset * 5 / 9 );
                    return true;
                }
            }

            break;
        }

        case MotionEvent.ACTION_POINTER_DOWN: {
            final int index = MotionEventCompat.getActionIndex(ev);
            // The new finger takes over the pull, and lastY is reset to its Y so the offset does
            // not jump.
            lastY = MotionEventCompat.getY(ev, index);
            activePointerId = MotionEventCompat.getPointerId(ev, index);
            break;
        }

        case MotionEvent.ACTION_POINTER_UP: {
            final int pointerIndex = MotionEventCompat.getActionIndex(ev);
            final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
            if (pointerId == activePointerId) {
                // When the tracked finger lifts, tracking moves to the other pointer (index 1 if
                // index 0 lifted, else 0) and lastY resets to avoid a jump.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                lastY = MotionEventCompat.getY(ev, newPointerIndex);
                activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            }
            break;
        }
        }
        // Every other path, including moves that start no pull, gets normal ListView handling.
        return super.dispatchTouchEvent( ev );
    }

}
