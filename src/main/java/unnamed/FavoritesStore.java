/*
 * Lazily created process-wide map from film URL to FeedEntry, filled by insertEntry and emptied by
 * deleteEntry.
 */
package unnamed;

import java.util.HashMap;

public final class FavoritesStore {

  public static FavoritesStore instance = null;

  private HashMap entries = null;
  
  private FavoritesStore() {
    entries = new HashMap();
  }

  public static FavoritesStore getInstance() {
    if (null == instance) {
      instance = new FavoritesStore();
    }
    return instance;
  }

  /**
   * Returns null for a URL that was never cached or has since been removed.
   */
  public final FeedEntry getEntry(String url) {
    if (entries == null) {
        return null;
    }
    return (FeedEntry)entries.get(url);
  }

  /**
   * An entry already cached under the same film URL is kept, not replaced.
   */
  public final void cacheEntry(FeedEntry feedEntry) {
    if (entries != null && entries.get(feedEntry.getFilmUrl()) == null) {
      entries.put(feedEntry.getFilmUrl(), feedEntry);
    }
  }

  public final void removeEntry(FeedEntry feedEntry) {
    if (entries != null) {
      entries.remove(feedEntry.getFilmUrl());
    }
  }
}
