/*
 * Logs every URL the page navigates to and returns false, so WebView loads each link itself rather
 * than passing it to another app.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CustomWebViewClient extends WebViewClient {
    final HTML5WebView webView;

    CustomWebViewClient(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i( "HTML5WebView", "shouldOverrideUrlLoading: " + url );
        return false;
    }
}
