/*
 * Opens the link in an HTML5WebView whose outer container is the content view. Its left action
 * carries the intent's name and a finish listener. An empty link shows an error and finishes.
 */
package pis.android.rss.rssvideoplayer.ui.videoView;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import pis.android.rss.rssvideoplayer.ui.widget.HTML5WebView;

import unnamed.ActivityNavigator;

/**
 * Opens "video_link" in an HTML5WebView; its action bar shows the name and a Back that closes.
 */
public class WebViewPlayerActivity extends Activity {

    private HTML5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("video_link");
        if (TextUtils.isEmpty(link)) {
            ActivityNavigator.showLinkError(this);
            finish();
            return;
        }
        webView = new HTML5WebView(this);
        setContentView(webView.getOuterContainer());
        webView.setLeftAction(new WebViewFinishListener(this), getIntent().getStringExtra("video_name"));
        webView.loadUrl(link);
        webView.toggleActionBar();
    }

    // Back walks the page history first.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view gets the key first. Only when it returns false does the activity's default
        // handling run, which for Back closes the activity.
        return webView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
