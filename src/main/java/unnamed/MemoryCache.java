/*
 * Each get, put and clear is synchronized on one map. get returns null for a URL never put, and
 * put replaces an earlier bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Decoded thumbnails by URL, shared by the loader's threads.
 */
final class MemoryCache {

  private Map bitmaps = Collections.synchronizedMap(new HashMap());

  public Bitmap get(String url) {
    return (Bitmap) bitmaps.get(url);
  }

  public void put(String url, Bitmap bitmap) {
    bitmaps.put(url, bitmap);
  }

  public void clear() {
    bitmaps.clear();
  }
}
