/*
 * Second step of a footer update: collapses the footer, then waits the collapse time that
 * collapse() returns before posting UpdateCheckRunnable with the item count captured at release.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

final class DelayedUpdateRunnable implements Runnable {
    final ListUpdateRunnable parent;
    private final int itemCount;

    DelayedUpdateRunnable(ListUpdateRunnable parent, int itemCount) {
        this.parent = parent;
        this.itemCount = itemCount;
    }

    @Override
    public final void run() {
        int millisUntilFinished = parent.listView.footerView.collapse();
        parent.listView.postDelayed( new UpdateCheckRunnable( this, itemCount ), millisUntilFinished );
    }
}
