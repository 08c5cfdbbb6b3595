package pis.android.rss.rssvideoplayer.database;

import android.net.Uri;

/**
 * The saved channels: one row per RSS link with its display name.
 */
public final class ChannelTable {

  static final String TABLE = "channels";

  /**
   * As with bookmarks, only this exact URI is accepted by the provider.
   */
  public static final Uri CHANNELS_URI = Uri.parse("content://" + RssProvider.AUTHORITY + "/" + TABLE);

  static final String CREATE = "CREATE TABLE " + TABLE
      + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, namerss TEXT, linkrss TEXT)";
}
