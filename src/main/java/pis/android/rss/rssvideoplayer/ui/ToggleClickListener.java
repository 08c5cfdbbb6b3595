/*
 * Click listener that flips the fragment's search mode, reading searchMode at click time and
 * passing its negation to setSearchMode.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

final class ToggleClickListener
	implements android.view.View.OnClickListener
{

	final AbsFragment fragment;

	ToggleClickListener(AbsFragment absFragment)
	{
		fragment = absFragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.setSearchMode(!fragment.searchMode);
	}
}
