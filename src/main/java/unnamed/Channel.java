/*
 * Holds a feed's id, name and link; id 0 marks a channel not yet stored, which deleteFeed then
 * matches by link and name.
 */
package unnamed;

public final class Channel {

  String name = null;

  String link = null;

  long id = 0;

  public Channel(long id, String name, String link) {
    this.id = id;
    this.name = name;
    this.link = link;
  }

  public Channel(String name, String link) {
    this(0, name, link);
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String channelTitle) {
    this.name = channelTitle;
  }

  public final String getLink() {
    if (this.link != null) {
      if (!this.link.startsWith("http://") && !this.link.startsWith("https://")) {
        this.link = "http://" + this.link;
      }
    }
    return this.link;
  }

  public final long getId() {
    return this.id;
  }
}
