/*
 * Runs a favorites search with the whole field text after every edit; the before-change and
 * during-change callbacks do nothing, so the search happens once per change.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final FavoritesFragment fragment;

	SearchTextWatcher(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		FavoritesFragment.searchFavorites(fragment, s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
