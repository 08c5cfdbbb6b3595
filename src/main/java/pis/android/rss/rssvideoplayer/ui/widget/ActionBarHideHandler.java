/*
 * Handler that toggles the web view's action bar on every message; ActionBarHideTask sends it
 * message 0 so the toggle runs on this handler's thread.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.os.Handler;
import android.os.Message;

final class ActionBarHideHandler extends Handler {
    final HTML5WebView webView;

    ActionBarHideHandler(HTML5WebView view) {
        this.webView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        webView.toggleActionBar();
    }
}
