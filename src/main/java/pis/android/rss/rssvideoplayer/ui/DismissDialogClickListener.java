/*
 * Click listener that dismisses the channel fragment's dialog if one is set, reading the field at
 * click time.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

final class DismissDialogClickListener
	implements android.view.View.OnClickListener
{

	final ChannelFragment fragment;

	DismissDialogClickListener(ChannelFragment channelFragment)
	{
		fragment = channelFragment;
	}

	@Override
	public final void onClick(View view)
	{
		if (fragment.dialog != null)
		{
			fragment.dialog.dismiss();
		}
	}
}
