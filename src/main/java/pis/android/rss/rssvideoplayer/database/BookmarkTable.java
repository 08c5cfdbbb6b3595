/*
 * Names the bookmarks table, its content URI under the provider's authority, and the SQL that
 * creates it with name, thumbnail, entry link and type columns.
 */
package pis.android.rss.rssvideoplayer.database;

import android.net.Uri;

/**
 * The favorites: one row per bookmarked feed entry.
 */
public final class BookmarkTable {

  static final String TABLE = "bookmarks";

  public static final Uri BOOKMARKS_URI = Uri.parse("content://" + RssProvider.AUTHORITY + "/" + TABLE);

  static final String CREATE = "CREATE TABLE " + TABLE
      + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, thumbnail_link TEXT, entry_link TEXT, type TEXT)";
}
