/*
 * Click listener that asks its channel fragment to retry loading, through the static
 * ChannelFragment.retryLoad and the fragment given at construction.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

final class ChannelRetryClickListener
	implements android.view.View.OnClickListener
{

    final ChannelFragment fragment;

    ChannelRetryClickListener(ChannelFragment channelFragment)
    {
    	fragment = channelFragment;
    }

    @Override
    public final void onClick(View view)
    {
        ChannelFragment.retryLoad(fragment);
    }
}
