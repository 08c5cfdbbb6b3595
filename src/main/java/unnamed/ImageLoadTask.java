/*
 * Runs on the loader's thread pool: drops a request that is already stale, loads and caches the
 * bitmap, then hands it to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

final class ImageLoadTask implements Runnable {
  final ImageLoader loader;

  ImageRequest request;

  ImageLoadTask(ImageLoader loader, ImageRequest request) {
    this.loader = loader;
    this.request = request;
  }

  public final void run() {
    if (loader.isRequestStale(request)) return;
    Bitmap bitmap = loader.loadBitmap(request.url);
    loader.memoryCache.put(request.url, bitmap);

    if (!loader.isRequestStale(request)) {
      // The view's context is cast to Activity to reach runOnUiThread, so it must be one.
      ImageDisplayTask task = new ImageDisplayTask(loader, bitmap, request);
      ((Activity) request.view.getContext()).runOnUiThread(task);
    }
  }
}
