/*
 * RefreshListener bound to a PullToRefreshListView and set as its header view's listener.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

final class RefreshBinding implements RefreshListener {
    final PullToRefreshListView listView;

    RefreshBinding(PullToRefreshListView listView) {
        this.listView = listView;
    }
}
