/*
 * Chrome client that lets HTML5WebView show HTML5 video full screen and passes page state to the
 * hosting activity. onShowCustomView hides the web view and places the video view in
 * fullscreenContainer, storing the view and its callback in the web view's fields;
 * onHideCustomView undoes those steps. Progress and title go to the Activity the web view was
 * built with, and geolocation requests are answered through a non-cancelable OK/Cancel dialog.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pis.android.rss.rssvideoplayer.R;

final class CustomChromeClient extends WebChromeClient {
    final HTML5WebView webView;
    private Bitmap defaultPoster;
    private View loadingView;

    CustomChromeClient(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return defaultPoster;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated on first request, then reused for every later video.
        if (loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(webView.context);
            loadingView = inflater.inflate(R.layout.video_loading_progress, null);
        }
        return loadingView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Permission is granted only for the OK button; false asks WebView not to remember
                // the answer.
                callback.invoke( origin, which == DialogInterface.BUTTON_POSITIVE, false );
            }
        };
        new AlertDialog.Builder( webView.context )
                .setMessage( origin + " would like to use your location." )
                .setPositiveButton( android.R.string.ok, answer )
                .setNegativeButton( android.R.string.cancel, answer )
                .setCancelable( false )
                .show();
    }

    @Override
    public final void onHideCustomView() {
        // Nothing to undo when no custom view is showing.
        if (webView.customView == null) {
            return;
        }
        webView.customView.setVisibility( View.GONE );
        webView.fullscreenContainer.removeView( webView.customView );
        webView.customView = null;
        webView.fullscreenContainer.setVisibility( View.GONE );
        webView.customViewCallback.onCustomViewHidden();
        webView.setVisibility( View.VISIBLE );
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        Activity a = (Activity) webView.context;
        // WebView reports 0 to 100, while the window's progress feature uses 0 to 10000, so 50
        // becomes 5000.
        a.getWindow().setFeatureInt( Window.FEATURE_PROGRESS, newProgress * 100 );
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        ((Activity) webView.context).setTitle( title );
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        webView.setVisibility( View.GONE );
        // A custom view is already showing, so the new one is declined at once through its
        // callback.
        if (webView.customView != null) {
            callback.onCustomViewHidden();
        } else {
            webView.fullscreenContainer.addView( view );
            webView.customView = view;
            webView.customViewCallback = callback;
            webView.fullscreenContainer.setVisibility( View.VISIBLE );
        }
    }
}
