/*
 * Fires 3000 ms after the action bar is shown, sends message 0 to hideHandler to toggle the bar
 * hidden, then cancels hideTimer.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import java.util.TimerTask;

final class ActionBarHideTask extends TimerTask {
    final HTML5WebView webView;

    ActionBarHideTask(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        webView.hideHandler.sendEmptyMessage( 0 );
        webView.hideTimer.cancel();
    }
}
