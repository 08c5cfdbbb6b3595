/*
 * Pairs a thumbnail URL with the view it was requested for; the loader checks both against its
 * view map.
 */
package unnamed;

import android.widget.ImageView;

final class ImageRequest {
  final ImageLoader loader;

  public String url;

  public ImageView view;

  public ImageRequest(ImageLoader loader, String url, ImageView view) {
    this.loader = loader;
    this.url = url;
    this.view = view;
  }
}
