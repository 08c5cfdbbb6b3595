/*
 * Last step of a footer update: throws IllegalStateException when the adapter's count differs from
 * the count captured at release, for example 20 captured but 25 now.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

final class UpdateCheckRunnable implements Runnable {
    final DelayedUpdateRunnable parent;
    private final int itemCount;

    UpdateCheckRunnable(DelayedUpdateRunnable parent, int itemCount) {
        this.parent = parent;
        this.itemCount = itemCount;
    }

    @Override
    public final void run() {
        if (parent.parent.listView.getAdapter().getCount() != itemCount) {
            throw new IllegalStateException( "You should change the adapter data in updateUI" );
        }

        if (parent.parent.listView.footerListener != null) {
        }
    }
}
