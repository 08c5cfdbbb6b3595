package pis.android.rss.rssvideoplayer.ui;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full screen view in the about fragment's container.
 */
final class CustomViewChromeClient extends WebChromeClient
{

	final AboutWebViewClient aboutClient;
	private View customView;

	CustomViewChromeClient(AboutWebViewClient aboutWebViewClient)
	{
		super();
		this.aboutClient = aboutWebViewClient;
	}

	@Override
	public final void onShowCustomView(View view,
			android.webkit.WebChromeClient.CustomViewCallback customViewCallback)
	{
		// While a custom view is already shown, a second request is refused at once by calling its
		// callback.
		if (customView != null)
		{
			customViewCallback.onCustomViewHidden();
		} else
		{
			aboutClient.aboutFragment.fullscreenContainer.addView(view, aboutClient.aboutFragment.fullscreenLayoutParams);
			customView = view;
			aboutClient.aboutFragment.customViewCallback = customViewCallback;
			// The normal layout is hidden and the full screen container shown on top.
			aboutClient.aboutFragment.contentLayout.setVisibility(View.GONE);
			aboutClient.aboutFragment.fullscreenContainer.setVisibility(View.VISIBLE);
			aboutClient.aboutFragment.fullscreenContainer.bringToFront();
		}
	}

	// Leaving full screen puts the normal layout back, so the page can enter it again.
	@Override
	public final void onHideCustomView()
	{
		if (customView != null)
		{
			aboutClient.aboutFragment.fullscreenContainer.removeView(customView);
			customView = null;
			aboutClient.aboutFragment.fullscreenContainer.setVisibility(View.GONE);
			aboutClient.aboutFragment.contentLayout.setVisibility(View.VISIBLE);
		}
	}

}
