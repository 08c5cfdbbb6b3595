package pis.android.rss.rssvideoplayer.ui.widget;

/**
 * Runs on the UI thread once the refresh work is done, and folds the header away.
 */
final class RefreshCompleteRunnable implements Runnable {
    final ListRefreshRunnable parent;

    RefreshCompleteRunnable(ListRefreshRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Collapsing also queues the list's return to its idle state.
        parent.listView.headerView.collapse();
    }
}
