/*
 * Pager adapter over a caller-supplied fragment list: page i is element i, the count is the list
 * size, and the list is stored as passed.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.support.v4.app.Fragment;

import java.util.List;

public final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	private List fragments;

	public TabPagerAdapter(android.support.v4.app.FragmentManager fm, List fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position)
	{
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int getCount()
	{
		return fragments.size();
	}
}
