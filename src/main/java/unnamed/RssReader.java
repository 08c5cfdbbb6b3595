/*
 * Both methods walk the pull parser's events from the current one to END_DOCUMENT. parseString
 * stops at the first title or item tag. parseList keeps an inItem flag and per-item fields, fills
 * them from tags inside an item, and turns each closing item tag into one FeedEntry.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an RSS 2.0 document: the channel's title, or one FeedEntry per item.
 */
public final class RssReader {

  private static XmlPullParser newParser(InputStream inputStream) throws XmlPullParserException {
    XmlPullParser parser = Xml.newPullParser();
    // A null encoding lets the parser take the encoding from the document.
    parser.setInput(inputStream, null);
    return parser;
  }

  /**
   * Returns the first title outside any item, or null when the feed has none.
   */
  public String parseString(InputStream inputStream) throws XmlPullParserException, IOException {
    XmlPullParser parser = newParser(inputStream);
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event == XmlPullParser.START_TAG) {
        // An item reached first ends the search, so a channel title placed after the first item
        // yields null.
        if ("item".equals(parser.getName())) {
          return null;
        }
        if ("title".equals(parser.getName())) {
          return parser.nextText();
        }
      }
    }
    return null;
  }

  /**
   * The film URL is the enclosure's url, else the item's link; the source is the channel title.
   * Every entry is bookmarkable ("true").
   */
  public List parseList(InputStream inputStream) throws XmlPullParserException, IOException {
    XmlPullParser parser = newParser(inputStream);
    List entries = new ArrayList();
    String source = null;
    String title = null;
    String link = null;
    String filmUrl = null;
    String type = null;
    String thumbnailUrl = null;
    boolean inItem = false;
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      String tag = parser.getName();
      if (event == XmlPullParser.START_TAG) {
        if ("item".equals(tag)) {
          inItem = true;
          // Resets per item, so a field missing from this item is null rather than the previous
          // item's value.
          title = link = filmUrl = type = thumbnailUrl = null;
        } else if ("title".equals(tag)) {
          if (inItem) {
            title = parser.nextText();
          } else if (source == null) {
            source = parser.nextText();
          }
        } else if (inItem && "link".equals(tag)) {
          link = parser.nextText();
        } else if (inItem && "enclosure".equals(tag)) {
          filmUrl = parser.getAttributeValue(null, "url");
          type = parser.getAttributeValue(null, "type");
        } else if (inItem && "thumbnail".equals(tag)) {
          thumbnailUrl = parser.getAttributeValue(null, "url");
        }
      } else if (event == XmlPullParser.END_TAG && "item".equals(tag)) {
        inItem = false;
        // Example: enclosure url a.mp4 and link page.html give a.mp4. Without an enclosure they
        // give page.html and a null type.
        entries.add(new FeedEntry(title, source, "true", filmUrl != null ? filmUrl : link, type, thumbnailUrl));
      }
    }
    return entries;
  }
}
