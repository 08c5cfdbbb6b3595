/*
 * Gives every UI test a running app and a local HTTP server that serves the test resources under
 * /feeds. Before each test it clears the shared favorites store, starts the server on a free
 * loopback port and keeps its address in base. After each test it stops the server. The handler
 * swaps the server address into XML bodies and records each request's raw query in lastQuery, so
 * tests can check what the app sent. waitFor drains the main looper while background threads run,
 * and the helpers start the activity, find a pager page and bind a list row.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.Application;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import pis.android.rss.rssvideoplayer.R;

import unnamed.FavoritesStore;

/**
 * Serves src/test/resources/feeds on 127.0.0.1 (a feed's "{base}" becomes the server's address)
 * and waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected HttpServer server;
	protected String base;
	protected String lastQuery;
	protected Application app;

	@Before
	public void serve() throws IOException {
		// Clearing the singleton gives each test an empty favorites cache instead of one left over
		// from an earlier test.
		FavoritesStore.instance = null;
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system choose a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Kept in a field so tests can inspect the query the app added to a fetch, such as its
			// signature.
			lastQuery = exchange.getRequestURI().getRawQuery();
			InputStream in = AppTestBase.class.getResourceAsStream("/feeds" + path);
			if (in == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = in.readAllBytes();
				// Only XML gets the "{base}" token replaced, so binary files such as thumbnails
				// pass through byte for byte.
				if (path.endsWith(".xml")) {
					body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
				}
				boolean cut = "cut".equals(lastQuery);
				// With ?cut, a length of 0 selects chunked encoding, so the client cannot tell
				// from a length header that only half the body arrives.
				exchange.sendResponseHeaders(200, cut ? 0 : body.length);
				exchange.getResponseBody().write(body, 0, cut ? body.length / 2 : body.length);
				if (cut) {
					// "?cut" drops the connection halfway through the body.
					exchange.getResponseBody().flush();
					// Throwing out of the handler skips the close below and aborts the exchange
					// before the chunked body is ended, so the reader hits a broken stream.
					throw new IOException("cut");
				}
			}
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds, while background threads do their work. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of 10 ms sleeps give the condition about ten seconds before the test fails.
		for (int i = 0; i < 1000; i++) {
			// Posted main-thread work runs first, so callbacks from finished background tasks are
			// delivered before the condition is checked.
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	protected static RssVideoPlayerActivity startApp() {
		return Robolectric.buildActivity(RssVideoPlayerActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T page(RssVideoPlayerActivity activity, int position) {
		// The pager adapter tags each page's fragment "android:switcher:<pager id>:<position>".
		// The cast is unchecked to whatever type the caller assigns, and the result is null if
		// that page has not been created.
		return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/** The row view that the adapter binds for an item, with its listeners. */
	protected static View row(BaseAdapter adapter, ListView list, int index) {
		// A null convertView makes the adapter inflate and bind a fresh row, so the row reflects
		// the adapter's current state.
		return adapter.getView(index, null, list);
	}
}
