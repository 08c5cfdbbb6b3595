/*
 * Web view client for the about page that loads every clicked link in the same web view.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebViewClient extends WebViewClient
{

	final AboutFragment aboutFragment;

	AboutWebViewClient(AboutFragment aboutFragment)
	{
		super();
		this.aboutFragment = aboutFragment;
	}

	@Override
	public final void onPageFinished(WebView webView, String url)
	{
		super.onPageFinished(webView, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		// A fresh chrome client is set on each link click, so the loaded page can show full screen
		// custom views through the about fragment's container.
		webView.setWebChromeClient(new CustomViewChromeClient(this));
        webView.loadUrl(url);
		return true;
	}

}
