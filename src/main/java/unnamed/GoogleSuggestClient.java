/*
 * Suggestion provider backed by Google's toolbar suggestion endpoint, which replies in XML.
 * buildUrl adds the language and the query. parseResults walks the reply with a pull parser and
 * turns the data attribute of each suggestion element into a MediaItem until five are collected. A
 * single pull parser is created lazily and shared by all instances.
 */
package unnamed;

import android.app.Application;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import videodownloader.video.downloader.R;

final class GoogleSuggestClient extends SuggestionProvider {
  private static XmlPullParser parser;
  private final String titlePrefix;

  GoogleSuggestClient(Application application) {
    super(application, "ISO-8859-1");
    this.titlePrefix = application.getString(R.string.fr);
  }

  @Override
  protected final String buildUrl(String query, String language) {
    // The oe=latin1 parameter pairs with the ISO-8859-1 charset given to the base class and to the
    // parser.
    return "https://suggestqueries.google.com/complete/search?output=toolbar&oe=latin1&hl=" +
        language + "&q=" + query;
  }

  @Override
  protected final void parseResults(InputStream response, List<MediaItem> results)
      throws IOException, XmlPullParserException {
    InputStream is = new BufferedInputStream(response);
    XmlPullParser parser = createParser();
    // setInput resets the shared parser, so no state from an earlier parse carries over.
    parser.setInput(is, "ISO-8859-1");
    int eventType = parser.getEventType();
    int count = 0;
    while (eventType != XmlPullParser.END_DOCUMENT) {
      if (eventType == XmlPullParser.START_TAG && "suggestion".equals(parser.getName())) {
        String token = parser.getAttributeValue(null, "data");
        results.add(new MediaItem(titlePrefix + " \"" + token + "\"", token));
        count++;
        // Returning at five leaves the rest of the stream unread.
        if (count >= 5) {
          return;
        }
      }
      eventType = parser.next();
    }
  }

  private synchronized static XmlPullParser createParser() throws XmlPullParserException {
    // Synchronized on the class so only one parser is ever built; every later call returns that
    // same instance.
    if (parser == null) {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      factory.setNamespaceAware(true);
      parser = factory.newPullParser();
    }
    return parser;
  }
}
