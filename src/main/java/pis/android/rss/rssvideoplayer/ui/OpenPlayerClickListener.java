/*
 * Click listener that starts WebViewPlayerActivity from the home fragment with a plain intent
 * carrying no extras.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.Intent;
import android.view.View;

import pis.android.rss.rssvideoplayer.ui.videoView.WebViewPlayerActivity;

final class OpenPlayerClickListener implements View.OnClickListener
{

	OpenPlayerClickListener(HomeFragment homeFragment)
	{
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(homeFragment.getActivity(), WebViewPlayerActivity.class);
		homeFragment.startActivity(intent);
	}

	/**
	 * Owning fragment, used for its activity context and to start the player.
	 */
	final HomeFragment homeFragment;
	
}
