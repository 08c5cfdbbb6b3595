/*
 * Reloads the favorites screen whenever observed data changes, keeping only a weak reference to
 * FavoritesFragment; a cleared reference passes null to reloadFavorites.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.database.ContentObserver;
import android.os.Handler;

import java.lang.ref.WeakReference;

final class FavoritesObserver extends ContentObserver {
	private WeakReference fragmentRef;

	public FavoritesObserver(Handler handler, FavoritesFragment favFragment) {
		super(handler);
		fragmentRef = new WeakReference(favFragment);
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		FavoritesFragment.reloadFavorites((FavoritesFragment) fragmentRef.get());
	}
}
