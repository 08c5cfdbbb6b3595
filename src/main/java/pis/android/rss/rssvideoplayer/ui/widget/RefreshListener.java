package pis.android.rss.rssvideoplayer.ui.widget;

/**
 * Marks a party to a pull refresh; the list only checks whether one is set.
 */
public interface RefreshListener {
}
