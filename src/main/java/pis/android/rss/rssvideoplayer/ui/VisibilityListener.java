/*
 * The activity calls this with true when the implementing fragment's page is selected.
 */
package pis.android.rss.rssvideoplayer.ui;

public interface VisibilityListener
{
	public abstract void onVisibilityChanged(boolean visible);
}
