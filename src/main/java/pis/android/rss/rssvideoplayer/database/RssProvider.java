/*
 * Maps each of two exact table URIs to a SQLite table and runs every query and change through one
 * lazily opened helper. A query registers its cursor for change notices on the request URI. Each
 * insert, update and delete then notifies that URI, so cursors and observers on a table hear of
 * each write. Any other URI is refused.
 */
package pis.android.rss.rssvideoplayer.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the channel and bookmark tables; every change is announced on the table's URI.
 */
public final class RssProvider extends ContentProvider {

  static final String AUTHORITY = "pis.android.rss.rssvideoplayer.provider";

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    helper = new DatabaseHelper(getContext());
    return true;
  }

  /**
   * Matches the whole URI, so a row URI is refused with IllegalArgumentException. An example is
   * the one insert returns, such as .../channels/7.
   */
  private static String table(Uri uri) {
    if (ChannelTable.CHANNELS_URI.equals(uri)) {
      return ChannelTable.TABLE;
    }
    if (BookmarkTable.BOOKMARKS_URI.equals(uri)) {
      return BookmarkTable.TABLE;
    }
    throw new IllegalArgumentException("Unknown URI " + uri);
  }

  private void notifyChange(Uri uri) {
    getContext().getContentResolver().notifyChange(uri, null);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long id = helper.getWritableDatabase().insert(table(uri), null, values);
    notifyChange(uri);
    // Appends the new row id to the table URI. SQLiteDatabase.insert returns -1 when the row could
    // not be written.
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    // Notifies even when no row changed, for example an update that matched 0 rows.
    notifyChange(uri);
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    notifyChange(uri);
    return count;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  private static final class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
      // Version 1 of rssvideoplayer.db. The onCreate below runs only when the database is first
      // created.
      super(context, "rssvideoplayer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL(ChannelTable.CREATE);
      db.execSQL(BookmarkTable.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }
}
