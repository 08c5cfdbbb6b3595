/*
 * Static helpers that connect the feed and bookmark screens to the network, the content provider
 * and the player activities. fetchString and fetchList request a URL that signUrl has extended
 * with an MD5-derived Auth parameter, then hand the response to RssReader. Channel rows are
 * queried through an AsyncQueryHandler with feedProjection and written by insertFeed, updateFeed
 * and deleteFeed. Bookmark rows are written by insertEntry and deleteEntry, which also update the
 * FavoritesStore cache. playEntry and openSplashScreen choose an activity for a FeedEntry and
 * start it.
 */
package unnamed;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.database.BookmarkTable;
import pis.android.rss.rssvideoplayer.database.ChannelTable;
import pis.android.rss.rssvideoplayer.ui.videoView.Mp4ViewPlayerActivity;
import pis.android.rss.rssvideoplayer.ui.videoView.Mp4VideoViewActivity;
import pis.android.rss.rssvideoplayer.ui.videoView.SplashScreenActivity;
import pis.android.rss.rssvideoplayer.ui.videoView.WebViewPlayerActivity;

public final class ActivityNavigator {

  /**
   * Columns requested by loadFeeds, in the order that the three feed index fields below assume.
   */
  public static String[] feedProjection = {
    "_id",
    "namerss",
    "linkrss"
  };

  /**
   * Cursor index of "_id" under feedProjection; reordering the array means changing these indexes
   * too.
   */
  public static int feedIdColumn = 0;

  public static int feedNameColumn = 1;

  public static int feedLinkColumn = 2;

  /**
   * Bookmark columns, in the order that the five entry index fields below assume; insertEntry
   * writes the same names.
   */
  public static String[] entryProjection = {
    "_id",
    "name",
    "thumbnail_link",
    "entry_link",
    "type"
  };

  public static int entryIdColumn = 0;

  public static int entryNameColumn = 1;

  public static int entryThumbnailColumn = 2;

  public static int entryLinkColumn = 3;

  public static int entryTypeColumn = 4;

  /**
   * Returns whatever RssReader.parseString makes of the body, or null when connecting, reading or
   * parsing throws, since each exception is only printed.
   */
  public static String fetchString(String url) {
    HttpURLConnection urlConnection = null;
    String body = null;

    try {
      urlConnection = (HttpURLConnection) new URL(signUrl(url)).openConnection();
      urlConnection.setConnectTimeout(10000);
      urlConnection.setReadTimeout(10000);
      urlConnection.setInstanceFollowRedirects(true);

      InputStream inputStream = urlConnection.getInputStream();
      if (inputStream != null) {
        RssReader rssReader = new RssReader();
        body = rssReader.parseString(inputStream);
        inputStream.close();
      }
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Runs on success and failure alike, so the connection is released even when parsing throws.
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
    return body;
  }

  /**
   * Sets the fullscreen flag and removes the title; requestWindowFeature must run before the
   * activity sets its content view, so this belongs early in onCreate.
   */
  public static void setFullScreen(Activity activity) {
    Window window = activity.getWindow();
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                            WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE); 
  }

  /**
   * Starts an asynchronous query of all channels sorted by name, with token and cookie 0; rows
   * arrive in the handler's onQueryComplete. A null handler makes this do nothing.
   */
  public static void loadFeeds(AsyncQueryHandler queryHandler) {
    if (queryHandler != null) {
      queryHandler.startQuery(0, 
                              0, 
                              ChannelTable.CHANNELS_URI, 
                              feedProjection, 
                              null, 
                              null,
                              "namerss");
    }
  }

  public static void showLoadRssError(Context context) {
    Toast.makeText(context, R.string.cannot_load_rss, Toast.LENGTH_LONG).show();
  }

  public static void insertFeed(Context context,
                                Channel channel) {
    ContentValues args = new ContentValues();

    args.put("namerss", channel.getName());
    args.put("linkrss", channel.getLink());

    context.getContentResolver().insert(ChannelTable.CHANNELS_URI,
                                        args);
  }

  /**
   * Picks a player from the entry's type, passes the film URL and title as extras and starts it in
   * a new task so a non-activity context works; a null entry starts nothing.
   */
  public static void playEntry(Context context, FeedEntry feedEntry) {
    if (feedEntry != null) {
      Intent sentIntent = new Intent();
      sentIntent.putExtra("video_link", feedEntry.getFilmUrl());
      sentIntent.putExtra("video_name", feedEntry.getTitle());
      sentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Tested before "mp4", so a type containing both takes this branch; getType returns "" for
      // null, which falls through to the web view player.
      if (feedEntry.getType().contains("x-mpegurl")) {
        // On API 11 and above, a type such as "audio/x-mpegurl" goes to Mp4VideoViewActivity;
        // below that, to Mp4ViewPlayerActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          sentIntent.setClass(context, Mp4VideoViewActivity.class);
        } else {
          sentIntent.setClass(context, Mp4ViewPlayerActivity.class);
        }
      } else if (feedEntry.getType().contains("mp4")) {
        sentIntent.setClass(context, Mp4VideoViewActivity.class);
      } else {
        sentIntent.setClass(context, WebViewPlayerActivity.class);
      }
      context.startActivity(sentIntent);
    }
  }

  /**
   * Copies in 1024-byte chunks until end of stream. It swallows every exception and returns false
   * then, so a failure can leave partial output. It closes neither stream.
   */
  public static boolean copyStream(InputStream input,
                                OutputStream output) {
    try {
      byte[] buffer = new byte[1024];
      int bytesRead = -1;
      while((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
        output.write(buffer, 0, bytesRead);
      }
    } catch (Exception ignore) {
      return false;
    }
    return true;
  }

  /**
   * Same request path as fetchString, but returns the raw list from RssReader.parseList, or null
   * on any I/O or parse exception.
   */
  public static List fetchList(String url) {
    HttpURLConnection urlConnection = null;
    List items = null;

    try {
      RssReader rssReader = new RssReader();
      urlConnection = (HttpURLConnection) new URL(signUrl(url)).openConnection();
      urlConnection.setConnectTimeout(10000);
      urlConnection.setReadTimeout(10000);
      urlConnection.setInstanceFollowRedirects(true);

      InputStream inputStream = urlConnection.getInputStream();
      if (inputStream != null) {
        items = rssReader.parseList(inputStream);
        inputStream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    } finally {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
    return items;
  }

  public static void showLinkError(Context context) {
    Toast.makeText(context, R.string.not_load_link, Toast.LENGTH_LONG).show();
  }

  public static void updateFeed(Context context, Channel channel) {
    ContentValues args = new ContentValues();

    args.put("namerss", channel.getName());
    args.put("linkrss", channel.getLink());

    context.getContentResolver().update(ChannelTable.CHANNELS_URI,
            args,
            "_id=" + channel.getId(),
            null);
  }

  /**
   * Passes the whole entry as a Serializable extra under "entry_tag"; unlike playEntry it sets no
   * new-task flag.
   */
  public static void openSplashScreen(Context context, FeedEntry feedEntry) {
    if (feedEntry != null) {
      Intent sentIntent = new Intent();
      sentIntent.putExtra("entry_tag", feedEntry);
      sentIntent.setClass(context, SplashScreenActivity.class);
      context.startActivity(sentIntent);
    }
  }

  // Appends an "Auth" query parameter holding the MD5 of the salted URL.
  private static String signUrl(String url) {
    // The hash covers the URL as the caller gave it, before any "?" or "&" is added below.
    String key = md5Hex("AUTH_SALT_PLACEHOLDER-" + url);

    if (!url.contains("?")) {
      url += "?";
    } else if (!url.endsWith("?") && !url.endsWith("&")) {
      url += "&";
    }

    List<NameValuePair> queryParams = new ArrayList<NameValuePair>(1);
    queryParams.add(new BasicNameValuePair("Auth", key));
    String queryString = URLEncodedUtils.format(queryParams, "utf-8");

    url += queryString;

    return url;
  }

  /**
   * Deletes by _id when the id is positive; a channel built with the two-argument constructor has
   * id 0, so it is matched by link and name instead.
   */
  public static void deleteFeed(Context context, Channel channel) {
    if (channel.getId() > 0) {
        context.getContentResolver().delete(ChannelTable.CHANNELS_URI,
                                            "_id=" + channel.getId(),
                                            null);
    } else {
        context.getContentResolver().delete(ChannelTable.CHANNELS_URI,
                                            "linkrss=? AND namerss=?",
                                            new String[] { channel.getLink(), channel.getName() });
    }
  }

  /**
   * Inserts the bookmark row, then adds the entry to the favorites cache, which keeps any entry
   * already cached under the same film URL.
   */
  public static void insertEntry(Context context, FeedEntry feedEntry) {
    ContentValues args = new ContentValues();

    args.put("entry_link", feedEntry.getFilmUrl());
    args.put("name", feedEntry.getTitle());
    args.put("thumbnail_link", feedEntry.getThumbnailUrl());
    args.put("type", feedEntry.getType());

    context.getContentResolver().insert(BookmarkTable.BOOKMARKS_URI,
                                        args);

    // update cache
    FavoritesStore.getInstance().cacheEntry(feedEntry);
  }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or null if MD5 is unavailable.
     */
    private static String md5Hex (String src) {
        StringBuffer hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance ("MD5");
            byte[] hashByte = md.digest (src.getBytes ());  
            hexString = new StringBuffer ();
            for (int i = 0;  i < hashByte.length;  i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0A gives 0x10A, "10a", then "0a".
                hexString.append (Integer.toHexString (0x0100 + (hashByte [i] & 0x00FF)).substring (1));
            }
              
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

  /**
   * Removes the entry from the cache, then deletes every bookmark row whose entry_link equals its
   * film URL.
   */
  public static void deleteEntry(Context context, FeedEntry feedEntry) {
    FavoritesStore.getInstance().removeEntry(feedEntry);
    context.getContentResolver().delete(BookmarkTable.BOOKMARKS_URI,
                                        "entry_link=?",
                                        new String[] { feedEntry.getFilmUrl() });
  }
}
