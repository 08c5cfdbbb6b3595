/*
 * Work step of a footer update: it keeps the adapter's item count taken at release, times its
 * work, sleeps for any remaining delay, then posts DelayedUpdateRunnable so the collapse and count
 * check run on the UI thread.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

final class ListUpdateRunnable implements Runnable {
    final RefreshableListView listView;
    private final int itemCount;

    ListUpdateRunnable(RefreshableListView listView, int itemCount) {
        this.listView = listView;
        this.itemCount = itemCount;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        if (listView.footerListener != null) {
        }
        long passTime = System.currentTimeMillis() - startTime;
        long delay = 0L - passTime;
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        listView.post( new DelayedUpdateRunnable(this, itemCount) );
    }
}
