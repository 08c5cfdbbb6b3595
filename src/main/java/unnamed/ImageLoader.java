/*
 * Loads thumbnails into ImageViews through a memory cache, a file cache and the network. display
 * records the URL each view wants, uses a cached bitmap at once, or else shows the placeholder and
 * submits an ImageLoadTask to a two-thread pool. That task runs loadBitmap and then posts an
 * ImageDisplayTask to the UI thread. Both tasks check isRequestStale, so a view reused for another
 * URL ends up with its latest image only.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pis.android.rss.rssvideoplayer.R;

public final class ImageLoader {
  private static ImageLoader instance;

  MemoryCache memoryCache = new MemoryCache();

  ThumbnailDir thumbnailDir;

  ExecutorService executor;

  /**
   * Weak keys let a discarded view drop out of the map; the wrapper lets the pool threads and the
   * UI thread share it.
   */
  private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());

  final int placeholderRes = R.drawable.ic_divider;

  private ImageLoader(Context context) {
    this.thumbnailDir = new ThumbnailDir(context);
    this.executor = Executors.newFixedThreadPool(2);
  }

  /**
   * Reads the bounds first, then decodes with the largest power-of-two sample size that keeps both
   * sides at roughly 70 pixels or more; a missing or unreadable file yields null.
   */
  private static Bitmap decodeSampled(File file) {
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options bounding = new BitmapFactory.Options();
      bounding.inJustDecodeBounds = true;
      InputStream boundsInput = new FileInputStream(file);
      BitmapFactory.decodeStream(boundsInput, null, bounding);
      boundsInput.close();

      int widthRatio = bounding.outWidth / 70;
      int heightRatio = bounding.outHeight / 70;
      int downsampleRatio = 1;

      // Example: a 300x200 image gives ratios 4 and 2; one doubling makes them 2 and 1, and the
      // next would take the height ratio to 0, so inSampleSize is 2, about 150x100.
      while ((widthRatio / 2) >= 1 && (heightRatio / 2) >= 1) {
        downsampleRatio *= 2;
        widthRatio /= 2;
        heightRatio /= 2;
      }

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = downsampleRatio;
      InputStream input = new FileInputStream(file);
      bitmap = BitmapFactory.decodeStream(input, null, options);
      input.close();

    } catch (IOException e) {
    }

    return bitmap;
  }

  /**
   * Decodes the cached file first; a null result, which includes a file not yet on disk, triggers
   * a download into that file and a second decode.
   */
  Bitmap loadBitmap(String url) {
    final File file = this.thumbnailDir.fileFor(url);

    Bitmap bitmap = decodeSampled(file);

    if (bitmap == null) {
      try {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        urlConnection.setInstanceFollowRedirects(true);


        final InputStream inputStream = urlConnection.getInputStream();

        final OutputStream output = new FileOutputStream(file);
        boolean copied = ActivityNavigator.copyStream(inputStream, output);
        output.close();
        inputStream.close();
        urlConnection.disconnect();
        // A broken download is removed, so a later load fetches it again.
        if (!copied) {
          file.delete();
        }

        bitmap = decodeSampled(file);
      } catch (Throwable ex) {
        ex.printStackTrace();
        // Running out of memory empties the memory cache before the null bitmap is returned.
        if (ex instanceof OutOfMemoryError) {
          this.memoryCache.clear();
        }
      }
    }

    return bitmap;
  }

  public static ImageLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ImageLoader(context);
    }
    return instance;
  }

  public final void display(String url, ImageView imageView) {
    // Recorded first, so an earlier request still running for this view becomes stale.
    viewUrls.put(imageView, url);
    Bitmap bitmap = memoryCache.get(url);
    if (bitmap != null) {
      imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    } else {
      ImageRequest request = new ImageRequest(this, url, imageView);
      executor.submit(new ImageLoadTask(this, request));
      imageView.setBackgroundResource(placeholderRes);
    }

  }

  // True when the view has since been bound to a different URL (or to none).
  final boolean isRequestStale(ImageRequest request) {
    final String url = (String) viewUrls.get(request.view);
    return (url == null || !url.equals(request.url));
  }
}
