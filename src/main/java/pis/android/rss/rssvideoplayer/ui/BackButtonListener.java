/*
 * Drives the left button of the favorites screen: inside an opened channel it steps back one
 * navigation level, and otherwise it toggles edit mode.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.view.View;

import pis.android.rss.rssvideoplayer.R;

import unnamed.NavigationEntry;

final class BackButtonListener implements View.OnClickListener {
	final FavoritesFragment fragment;

	BackButtonListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.channelOpened) {
			if (!fragment.backStack.empty()) {
				NavigationEntry navigationEntry = (NavigationEntry)fragment.backStack.pop();
				fragment.adapter.setItems(navigationEntry.getItems());
				fragment.setTitle(navigationEntry.getTitle());
			} else {
				FavoritesFragment.closeChannel(fragment);
				FavoritesFragment.reloadFavorites(fragment);
				fragment.setTitle(fragment.getString(R.string.favorites_title));
			}
			fragment.updateLeftAction();
		} else {
			fragment.toggleEditMode();
		}
	}
}
