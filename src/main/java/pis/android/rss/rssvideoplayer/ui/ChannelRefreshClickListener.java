package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

/**
 * Despite the name, this switches the channel fragment's edit mode.
 */
final class ChannelRefreshClickListener
	implements android.view.View.OnClickListener
{

    final ChannelFragment fragment;

    ChannelRefreshClickListener(ChannelFragment channelFragment)
    {
    	fragment = channelFragment;
    }

    @Override
    public final void onClick(View view)
    {
    	fragment.toggleEditMode();
    }
}
