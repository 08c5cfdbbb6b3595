/*
 * Runs on the UI thread to set a loaded bitmap as the view's background, unless the view was
 * rebound to another URL meanwhile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class ImageDisplayTask implements Runnable {
  final ImageLoader loader;

  Bitmap bitmap;

  ImageRequest request;

  public ImageDisplayTask(ImageLoader loader, Bitmap bitmap, ImageRequest request) {
    this.loader = loader;
    this.bitmap = bitmap;
    this.request = request;
  }

  public final void run() {
    if (loader.isRequestStale(request)) {
      return;
    }
    // A null bitmap from a failed load shows the placeholder instead.
    if (bitmap != null) {
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      request.view.setBackgroundDrawable(drawable);
    } else {
      request.view.setBackgroundResource(loader.placeholderRes);
    }
  }
}
