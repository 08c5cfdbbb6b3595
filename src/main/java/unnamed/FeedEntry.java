/*
 * Serializable record of one feed item, so it can travel between activities as an intent extra;
 * the getters turn null fields into "", while toString prints them raw.
 */
package unnamed;

import java.io.Serializable;

public final class FeedEntry implements Serializable {

  String title;
  
  String source;

  String bookmark;

  String filmUrl;

  String type;

  String thumbnailUrl;

  /**
   * Short form for parsed items: source becomes "" and bookmark the string "false".
   */
  public FeedEntry(String title, String filmUrl, String type, String thumbnailUrl) {
    this.title = title;
    this.source = "";
    this.bookmark = "false";
    this.filmUrl = filmUrl;
    this.type = type;
    this.thumbnailUrl = thumbnailUrl;
  }

  public FeedEntry(String title, String source, String bookmark, String filmUrl, String type, String thumbnailUrl) {
    this.title = title;
    this.source = source;
    this.bookmark = bookmark;
    this.filmUrl = filmUrl;
    this.type = type;
    this.thumbnailUrl = thumbnailUrl;
  }

  /**
   * Each getter returns "" in place of null, so callers such as playEntry can call contains on the
   * result without a null check.
   */
  public final String getTitle() {
      return (this.title == null ? "" : this.title);
  }

  public final String getBookmark() {
      return (this.bookmark == null ? "" : this.bookmark);
  }

  public final String getFilmUrl() {
      return (this.filmUrl == null ? "" : this.filmUrl);
  }

  public final String getThumbnailUrl() {
      return (this.thumbnailUrl == null ? "" : this.thumbnailUrl);
  }

  public final String getType() {
      return (this.type == null ? "" : this.type);
  }

  /**
   * Unlike the getters, prints null fields as "null" and includes source, which has no getter.
   */
  public final String toString() {
    return "Entry [" 
                  + "title=" + this.title 
                  + ", source=" + this.source 
                  + ", bookmark=" + this.bookmark 
                  + ", filmUrl=" + this.filmUrl 
                  + ", type=" + this.type 
                  + ", thumbnailUrl=" + this.thumbnailUrl 
                  + "]";
  }
}
