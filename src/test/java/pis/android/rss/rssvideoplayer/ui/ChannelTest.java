/*
 * Tests the channel tab: adding a channel that is named from its served feed, renaming it from its
 * row, deleting it in delete mode, the validation toasts, the empty state with retry, and query
 * results that arrive after their fragment is gone. openTab switches to the tab and waits until
 * the adapter shows the single sample channel present at start. rows reads the channel table
 * directly through the content resolver, so assertions see what was actually stored and not what
 * the list shows. fillDialog types a link and a name into the add/edit dialog and presses OK.
 */
package pis.android.rss.rssvideoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.database.BookmarkTable;
import pis.android.rss.rssvideoplayer.database.ChannelTable;

import unnamed.ActivityNavigator;

public class ChannelTest extends AppTestBase {

	private ChannelFragment channels;

	/**
	 * The page is looked up only after switching to tab 1, and the wait is for one row because a
	 * fresh database holds only the sample channel.
	 */
	private ChannelFragment openTab() throws InterruptedException {
		RssVideoPlayerActivity activity = startApp();
		((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		channels = page(activity, 1);
		waitFor(() -> channels.adapter.getCount() == 1);
		return channels;
	}

	/** name, link by id; rows sorted by name. */
	private String rows() {
		Cursor cursor = app.getContentResolver().query(ChannelTable.CHANNELS_URI, null, null, null, "_id");
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			rows.append(cursor.getLong(0)).append(' ').append(cursor.getString(1)).append(' ').append(cursor.getString(2)).append(';');
		}
		cursor.close();
		return rows.toString();
	}

	private void fillDialog(String link, String name) {
		((EditText) channels.dialog.findViewById(R.id.link_input)).setText(link);
		((EditText) channels.dialog.findViewById(R.id.name_input)).setText(name);
		// OK validates the input before saving; when validation fails the dialog stays open.
		channels.dialog.findViewById(R.id.ok_button).performClick();
	}

	@Test
	public void channelIsAddedNamedFromItsFeedRenamedAndDeleted() throws Exception {
		openTab();
		assertEquals("Channel", channels.titleView.getText().toString());
		channels.getView().findViewById(R.id.action_right).performClick();
		// With an empty name, the app fetches the feed and stores its title "Served Feed" as the
		// name, as the row check below shows.
		fillDialog(base + "/channel.xml", "");
		assertFalse(channels.dialog.isShowing());
		waitFor(() -> channels.adapter.getCount() == 2);
		assertEquals("1 Sample RSS Video http://feeds.example/sample.xml;2 Served Feed " + base + "/channel.xml;", rows());

		// Id 2 is the channel just added. Clicking it reopens the dialog filled with that
		// channel's link.
		channels.listView.performItemClick(null, 2, 2);
		assertEquals(base + "/channel.xml", ((TextView) channels.dialog.findViewById(R.id.link_input)).getText().toString());
		fillDialog(base + "/channel.xml", "Renamed");
		// The database update is awaited first, and the adapter, which is refreshed afterwards,
		// gets its own wait.
		waitFor(() -> rows().contains("2 Renamed"));
		waitFor(() -> "Renamed".equals(channels.adapter.getChannel(1).getName()));

		View edit = channels.getView().findViewById(R.id.action_left);
		edit.performClick();
		assertTrue(channels.adapter.isDeleteMode());
		assertEquals("Done", ((TextView) edit).getText().toString());
		// The row is bound after delete mode is turned on, so the delete button's visibility
		// reflects that mode.
		View row = channels.adapter.getView(0, null, channels.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete_button).getVisibility());
		row.findViewById(R.id.delete_button).performClick();
		// The table is checked right away with no wait, so the delete has already reached the
		// database when the click returns.
		assertEquals("1 Sample RSS Video http://feeds.example/sample.xml;", rows());
	}

	@Test
	public void emptyLinkKeepsTheDialogAndATitlelessFeedSavesNothing() throws Exception {
		openTab();
		channels.getView().findViewById(R.id.action_right).performClick();
		// An empty link shows the toast and keeps the dialog open, whatever the name is.
		fillDialog("", "Name");
		assertEquals(app.getString(R.string.toast_link_rss_null), ShadowToast.getTextOfLatestToast());
		assertTrue(channels.dialog.isShowing());

		ShadowToast.reset();
		// The server answers 404, so no title can be read. The app shows the load error and stores
		// nothing.
		fillDialog(base + "/missing.xml", "");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.cannot_load_rss), ShadowToast.getTextOfLatestToast());
		// "1 Sample...;".split(";") yields one element because Java drops trailing empty strings,
		// so only the sample row remains.
		assertEquals(1, rows().split(";").length);
	}

	@Test
	public void lastChannelDeletedShowsTheEmptyStateAndRetryReloads() throws Exception {
		openTab();
		channels.getView().findViewById(R.id.action_left).performClick();
		// Deleting the only channel leaves the list empty.
		channels.adapter.getView(0, null, channels.listView).findViewById(R.id.delete_button).performClick();
		waitFor(() -> channels.emptyView.getVisibility() == View.VISIBLE);
		// Once the list is empty, delete mode is left and the left action goes back to "Edit".
		assertFalse(channels.adapter.isDeleteMode());
		assertEquals("Edit", ((TextView) channels.getView().findViewById(R.id.action_left)).getText().toString());

		// The row is inserted behind the fragment's back, so it only appears after the empty
		// view's retry reloads the table.
		unnamed.ActivityNavigator.insertFeed(app, new unnamed.Channel("Back again", "h/x"));
		channels.emptyView.performClick();
		waitFor(() -> channels.listView.getVisibility() == View.VISIBLE);
		assertEquals("Back again", channels.adapter.getChannel(0).getName());
	}

	@Test
	public void queriesEndingAfterTheirFragmentIsCollectedAreDropped() throws Exception {
		RssVideoPlayerActivity activity = startApp();
		((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		HomeQueryHandler home = ((HomeFragment) page(activity, 0)).channelQueryHandler;
		ChannelQueryHandler channel = ReflectionHelpers.getField(page(activity, 1), "queryHandler");
		FavoritesQueryHandler favorites = ReflectionHelpers.getField(page(activity, 2), "queryHandler");
		Cursor[] cursors = new Cursor[3];
		for (Object handler : new Object[] { home, channel, favorites }) {
			// Clearing each handler's weak reference acts as if its fragment had been garbage
			// collected.
			ReflectionHelpers.<WeakReference<?>>getField(handler, "fragmentRef").clear();
		}
		// Each handler receives an open cursor. With no fragment to hand it to, the handler must
		// close it, and the loop below checks this.
		home.onQueryComplete(0, null, cursors[0] = app.getContentResolver().query(ChannelTable.CHANNELS_URI, ActivityNavigator.feedProjection, null, null, null));
		channel.onQueryComplete(0, null, cursors[1] = app.getContentResolver().query(ChannelTable.CHANNELS_URI, ActivityNavigator.feedProjection, null, null, null));
		favorites.onQueryComplete(0, null, cursors[2] = app.getContentResolver().query(BookmarkTable.BOOKMARKS_URI, ActivityNavigator.entryProjection, null, null, null));
		for (Cursor cursor : cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
