/*
 * WebView that builds its own surrounding layout: an outer FrameLayout holds an inflated screen
 * with a main content area, where this view adds itself, a full-screen container for HTML5 custom
 * views and an action bar that starts hidden. Callers place getOuterContainer() in their UI,
 * because the view already has a parent. CustomChromeClient swaps video views in and out through
 * the package-private customView, fullscreenContainer and customViewCallback fields.
 * toggleActionBar, ActionBarHideTask and ActionBarHideHandler together show the bar and hide it
 * again after three seconds.
 */
package pis.android.rss.rssvideoplayer.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import pis.android.rss.rssvideoplayer.R;

@SuppressWarnings("deprecation")
@SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
public class HTML5WebView extends WebView {
    static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
    // Must be an Activity: setupWebView and CustomChromeClient cast it.
    Context context;
    Timer hideTimer;
    // Non-null only while a full-screen custom view is shown; onKeyDown checks it before going
    // back in history.
    View customView;
    FrameLayout fullscreenContainer;
    WebChromeClient.CustomViewCallback customViewCallback;

    @SuppressLint("HandlerLeak")
    Handler hideHandler = new ActionBarHideHandler( this );

    private String lastUrl = "";
    private boolean actionBarVisible;
    private FrameLayout mainContent;
    private FrameLayout outerContainer;
    private RelativeLayout rootLayout;
    private RelativeLayout actionBar;
    private TextView titleView;
    private TextView leftActionView;
    private CustomChromeClient chromeClient;

    public HTML5WebView(Context context) {
        super( context );
        setupWebView( context );
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super( context, attrs );
        setupWebView( context );
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
        setupWebView( context );
    }

    // Every constructor calls this; a context that is not an Activity makes the cast throw
    // ClassCastException.
    private void setupWebView(Context context) {

        this.context = context;
        Activity a = (Activity) this.context;

        outerContainer = new FrameLayout( context );

        rootLayout = (RelativeLayout) LayoutInflater.from( a ).inflate( R.layout.web_screen, null );
        mainContent = (FrameLayout) rootLayout.findViewById( R.id.main_content );
        fullscreenContainer = (FrameLayout) rootLayout.findViewById( R.id.fullscreen_custom_content );

        outerContainer.addView( rootLayout, fullScreenParams );
        chromeClient = new CustomChromeClient( this );

        setWebChromeClient( chromeClient );
        setWebViewClient( new CustomWebViewClient( this ) );

        WebSettings webSettings = getSettings();
        webSettings.setBuiltInZoomControls( true );
        webSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.NARROW_COLUMNS );
        webSettings.setUseWideViewPort( true );
        webSettings.setLoadWithOverviewMode( true );
        webSettings.setSavePassword( true );
        webSettings.setSaveFormData( true );
        webSettings.setJavaScriptEnabled( true );

        // Enable geolocation
        webSettings.setGeolocationEnabled( true );
        webSettings.setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );

        webSettings.setDomStorageEnabled(true);

        actionBar = (RelativeLayout) rootLayout.findViewById( R.id.actionbar );
        titleView = (TextView) rootLayout.findViewById( R.id.ab_title );
        leftActionView = (TextView) rootLayout.findViewById( R.id.action_left );
        leftActionView.setVisibility( View.VISIBLE );
        leftActionView.setText( R.string.back_action );

        // The flag and the bar's visibility must start in step, because toggleActionBar flips the
        // flag before choosing what to do.
        actionBarVisible = false;
        actionBar.setVisibility( View.GONE );

        // Makes mainContent this view's parent.
        mainContent.addView( this );
    }

    public final void toggleActionBar() {
        // Showing starts a fresh one-shot Timer; after 3000 ms ActionBarHideTask messages
        // hideHandler, which calls this method again to hide the bar.
        actionBarVisible = !actionBarVisible;
        if (actionBarVisible) {
            actionBar.setVisibility( View.VISIBLE );
            hideTimer = new Timer();
            hideTimer.schedule( new ActionBarHideTask( this ), 3000 );
        } else {
            actionBar.setVisibility( View.GONE );
            // Cancelling stops a pending hide task from toggling the bar back on after a manual
            // hide.
            hideTimer.cancel();
        }
    }

    public final void setLeftAction(View.OnClickListener listener, String title) {
        leftActionView.setOnClickListener( listener );
        titleView.setText( title );
    }

    public final RelativeLayout getActionBar() {
        return actionBar;
    }

    public final FrameLayout getOuterContainer() {
        return outerContainer;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history only when no custom view is full screen and there is
        // history; otherwise default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && customView == null && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }
}
