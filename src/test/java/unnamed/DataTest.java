package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParserException;

import pis.android.rss.rssvideoplayer.database.ChannelTable;
import pis.android.rss.rssvideoplayer.ui.AppTestBase;

public class DataTest extends AppTestBase {

	private static InputStream feed(String name) {
		return DataTest.class.getResourceAsStream("/feeds/" + name);
	}

	@Test
	public void readerTakesItemsAndTheChannelTitle() throws Exception {
		List entries = new RssReader().parseList(feed("channel.xml"));
		assertEquals(4, entries.size());
		assertEquals("Entry [title=Clip MP4, source=Served Feed, bookmark=true, filmUrl={base}/clip.mp4, type=video/mp4,"
				+ " thumbnailUrl={base}/thumb.png]", entries.get(0).toString());
		FeedEntry page = (FeedEntry) entries.get(2);
		assertEquals("{base}/page.html", page.getFilmUrl());
		assertEquals("", page.getType());
		assertEquals("application/rss+xml", ((FeedEntry) entries.get(3)).getType());
		assertEquals("Served Feed", new RssReader().parseString(feed("channel.xml")));
		assertNull(new RssReader().parseString(new java.io.ByteArrayInputStream("<rss><channel><item><title>x</title></item></channel></rss>".getBytes())));
	}

	@Test
	public void readerRejectsMalformedFeeds() throws Exception {
		try {
			new RssReader().parseList(feed("bad.xml"));
			fail();
		} catch (XmlPullParserException expected) {
		}
		try {
			new RssReader().parseString(feed("bad.xml"));
			fail();
		} catch (XmlPullParserException expected) {
		}
	}

	@Test
	public void fetchesAreSignedWithTheMd5OfTheSaltedUrlAndFailuresGiveNull() throws Exception {
		String url = base + "/channel.xml";
		assertEquals("Served Feed", ActivityNavigator.fetchString(url));
		byte[] digest = MessageDigest.getInstance("MD5").digest(("AUTH_SALT_PLACEHOLDER-" + url).getBytes());
		assertEquals("Auth=" + String.format("%032x", new BigInteger(1, digest)), lastQuery);
		assertEquals(4, ActivityNavigator.fetchList(url).size());
		assertEquals(4, ActivityNavigator.fetchList(url + "?page=1").size());
		assertTrue(lastQuery, lastQuery.startsWith("page=1&Auth="));
		assertNull(ActivityNavigator.fetchList(base + "/missing.xml"));
		assertNull(ActivityNavigator.fetchList(base + "/bad.xml"));
		assertNull(ActivityNavigator.fetchString(base + "/bad.xml"));
	}

	private String channels() {
		Cursor cursor = app.getContentResolver().query(ChannelTable.CHANNELS_URI, ActivityNavigator.feedProjection, null, null, "_id");
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			rows.append(cursor.getString(ActivityNavigator.feedNameColumn)).append(';');
		}
		cursor.close();
		return rows.toString();
	}

	@Test
	public void deleteFeedGoesByIdElseByLinkAndName() {
		ActivityNavigator.insertFeed(app, new Channel("A", "http://h/a"));
		ActivityNavigator.insertFeed(app, new Channel("B", "http://h/a"));
		ActivityNavigator.insertFeed(app, new Channel("C", "http://h/c"));
		ActivityNavigator.deleteFeed(app, new Channel(4, "ignored", "ignored"));
		assertEquals("Sample RSS Video;A;B;", channels());
		ActivityNavigator.deleteFeed(app, new Channel("B", "h/a"));
		assertEquals("Sample RSS Video;A;", channels());
		ActivityNavigator.updateFeed(app, new Channel(2, "A2", "h/a2"));
		assertEquals("Sample RSS Video;A2;", channels());
	}

	@Test
	public void linksGetAnHttpSchemeOnce() {
		assertEquals("http://h/feed", new Channel("n", "h/feed").getLink());
		assertEquals("http://h/feed", new Channel("n", "http://h/feed").getLink());
		assertEquals("https://h/feed", new Channel("n", "https://h/feed").getLink());
		assertNull(new Channel("n", null).getLink());
	}

	@Test
	public void favoritesCacheKeepsTheFirstEntryForAUrl() {
		FavoritesStore store = FavoritesStore.getInstance();
		FeedEntry first = new FeedEntry("first", "http://h/v", "video/mp4", "");
		store.cacheEntry(first);
		store.cacheEntry(new FeedEntry("second", "http://h/v", "video/mp4", ""));
		assertSame(first, store.getEntry("http://h/v"));
		store.removeEntry(first);
		assertNull(store.getEntry("http://h/v"));
	}

	@Test
	public void thumbnailsAreDownsampledCachedAndBoundToTheLatestUrl() throws Exception {
		ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = ImageLoader.getInstance(activity);
		String url = base + "/thumb.png";
		ImageView view = new ImageView(activity);
		loader.display(url, view);
		assertEquals(pis.android.rss.rssvideoplayer.R.drawable.ic_divider, shadowOf(view.getBackground()).getCreatedFromResId());
		waitFor(() -> ((BitmapDrawable) view.getBackground()).getBitmap().getHeight() == 75);
		assertEquals(125, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
		assertTrue(loader.thumbnailDir.fileFor(url).exists());

		ImageView second = new ImageView(activity);
		loader.display(url, second);
		assertEquals(75, ((BitmapDrawable) second.getBackground()).getBitmap().getHeight());

		ImageRequest request = new ImageRequest(loader, url, second);
		assertFalse(loader.isRequestStale(request));
		loader.display(base + "/other.png", second);
		assertTrue(loader.isRequestStale(request));

		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			loader.loadBitmap(url);
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);

		String cut = base + "/thumb.png?cut";
		assertNull(loader.loadBitmap(cut));
		assertFalse(loader.thumbnailDir.fileFor(cut).exists());
	}

	public static class Child extends ProtoBase {
		public String name;

		Child(String name) {
			this.name = name;
		}
	}

	public static class Sample extends ProtoBase {
		public static String shared = "static";
		public String skipped_ = "underscore";
		public String missing;
		public int count = 3;
		public String quote = "say \"hi\"\n";
		public String longText = "b".repeat(205);
		public String linkUrl = "http://h/" + "a".repeat(200);
		public Child child = new Child("c");
		public Child[] children = { new Child("d"), new Child("e") };
		public int[] numbers = { 1, 2 };
		public String[] empty = {};
	}

	@Test
	public void protoPrinterNestsEscapesAndCuts() {
		String text = new Sample().toString();
		assertTrue(text, text.startsWith("Sample <\n"));
		assertTrue(text, text.endsWith(">\n"));
		assertTrue(text, text.contains("\n  count: 3\n"));
		assertTrue(text, text.contains("\n  quote: \"say \\u0022hi\\u0022\\u000a\"\n"));
		assertTrue(text, text.contains("\n  long_text: \"" + "b".repeat(200) + "[...]\"\n"));
		assertTrue(text, text.contains("\n  link_url: \"http://h/" + "a".repeat(200) + "\"\n"));
		assertTrue(text, text.contains("\n  child <\n    name: \"c\"\n  >\n"));
		assertTrue(text, text.contains("\n  children <\n    name: \"d\"\n  >\n  children <\n    name: \"e\"\n  >\n"));
		assertTrue(text, text.contains("\n  numbers: 1\n  numbers: 2\n"));
		assertFalse(text, text.contains("static") || text.contains("underscore") || text.contains("missing") || text.contains("empty")
				|| text.contains("position"));
		assertEquals("null", ProtoPrinter.toProtoString(null));
	}
}
