/*
 * Inflates the about layout, points its WebView at the bundled about.html, and gives the WebView a
 * client built with this fragment. The full-screen container, its match-parent layout params, a
 * custom-view callback and the content view are kept in package-visible fields.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import pis.android.rss.rssvideoplayer.R;

/**
 * About tab: the app's about page in a WebView, with a container for a page's full screen view.
 */
public class AboutFragment extends Fragment
{
	FrameLayout fullscreenContainer;
	FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	WebChromeClient.CustomViewCallback customViewCallback;
	View contentLayout;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		fullscreenContainer = (FrameLayout) view.findViewById(R.id.fullscreen_container);
		contentLayout = view.findViewById(R.id.about_webview);
		WebView webView = (WebView) contentLayout;
		webView.setWebViewClient(new AboutWebViewClient(this));
		webView.loadUrl("file:///android_asset/about.html");
		return view;
	}
}
