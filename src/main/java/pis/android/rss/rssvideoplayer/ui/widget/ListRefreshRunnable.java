/*
 * Work step of a header refresh: it times its own work, sleeps for any remaining delay, then posts
 * RefreshCompleteRunnable to the list so the completion step runs on the UI thread.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

final class ListRefreshRunnable implements Runnable {
    final RefreshableListView listView;

    ListRefreshRunnable(RefreshableListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        if (listView.headerListener != null) {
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

        listView.post(new RefreshCompleteRunnable(this));
    }
}
