/*
 * Click listener that hands every click to toggleEditMode on the channel fragment given at
 * construction.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

/**
 * Switches the channel fragment's edit mode.
 */
final class EditModeClickListener
	implements android.view.View.OnClickListener
{

    final ChannelFragment fragment;

    EditModeClickListener(ChannelFragment channelFragment)
    {
    	fragment = channelFragment;
    }

    @Override
    public final void onClick(View view)
    {
    	fragment.toggleEditMode();
    }
}
