package pis.android.rss.rssvideoplayer.ui;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pager adapter over a fixed list; the page index is the index in that list.
 */
public final class TabPagerAdapter extends android.support.v4.app.r
{
	private List fragments;

	public TabPagerAdapter(android.support.v4.app.l fm, List fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final Fragment a(int position)
	{
		// Positions outside the list throw from List.get.
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int b()
	{
		return fragments.size();
	}
}
