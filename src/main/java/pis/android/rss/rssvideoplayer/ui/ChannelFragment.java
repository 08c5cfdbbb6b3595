/*
 * Channel tab over the channel table. The adapter, query handler and content observer are made in
 * onCreate, before the view exists, so onCreateView can label the left action from the adapter's
 * delete mode. The observer listens on the channel URI and its descendants until onDestroy. Loads
 * go through ActivityNavigator.loadFeeds with the query handler on resume, whenever the tab
 * becomes visible, and in retryLoad.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import pis.android.rss.rssvideoplayer.R;
import pis.android.rss.rssvideoplayer.database.ChannelTable;

import unnamed.ActivityNavigator;
import unnamed.Channel;

/**
 * Channel tab: lists the saved channels; Add opens the channel dialog, a tapped row opens it for
 * editing, and edit mode shows the delete buttons.
 */
public class ChannelFragment extends AbsFragment
implements AdapterView.OnItemClickListener, View.OnClickListener
{
	ChannelListAdapter adapter;
	/**
	 * Holds only the most recently shown dialog; each showDialog replaces it.
	 */
	Dialog dialog;
	private ChannelQueryHandler queryHandler;
	private ChannelObserver observer;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adapter = new ChannelListAdapter(getActivity());
		queryHandler = new ChannelQueryHandler(getActivity().getContentResolver(), this);
		observer = new ChannelObserver(new Handler(), this);
		getActivity().getContentResolver().registerContentObserver(ChannelTable.CHANNELS_URI, true, observer);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setTitle(getString(R.string.channel_title));
		setRightAction(getString(R.string.add_action), this);
		emptyView.setOnClickListener(new ChannelRetryClickListener(this));
		updateLeftAction();
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The list exists only after onCreateView, so the adapter is attached here.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		ActivityNavigator.loadFeeds(queryHandler);
	}

	@Override
	public final void onDestroy()
	{
		getActivity().getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
		if (visible)
		{
			ActivityNavigator.loadFeeds(queryHandler);
		}
	}

	// Add: an empty dialog.
	@Override
	public final void onClick(View view)
	{
		showDialog(null);
	}

	// A tapped row opens the dialog to edit that channel.
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// position is the list position, which counts the pull-to-refresh header first. getChannel
		// takes it as is, so the first channel is at 1.
		showDialog(adapter.getChannel(position));
	}

	private void showDialog(Channel channel)
	{
		dialog = new Dialog(getActivity());
		dialog.setTitle(channel == null ? R.string.add_channel : R.string.edit_channel);
		dialog.setContentView(R.layout.dialog_channel);
		EditText linkInput = (EditText) dialog.findViewById(R.id.link_input);
		EditText nameInput = (EditText) dialog.findViewById(R.id.name_input);
		if (channel != null)
		{
			linkInput.setText(channel.getLink());
			nameInput.setText(channel.getName());
		}
		// The flag is true when editing, and the edited channel is passed too, so the listener
		// gets both inputs and the original.
		dialog.findViewById(R.id.ok_button).setOnClickListener(new AddChannelListener(this, linkInput, nameInput, channel != null, channel));
		dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissDialogClickListener(this));
		dialog.show();
	}

	final void toggleEditMode()
	{
		adapter.setDeleteMode(!adapter.isDeleteMode());
		updateLeftAction();
	}

	final void updateLeftAction()
	{
		// A new listener is made on each call. The label reads Done in delete mode and Edit
		// otherwise.
		setLeftAction(getString(adapter.isDeleteMode() ? R.string.done_action : R.string.edit_action), new EditModeClickListener(this));
	}

	static void retryLoad(ChannelFragment fragment)
	{
		// Reloads through the fragment's private query handler, the same load that onResume runs.
		ActivityNavigator.loadFeeds(fragment.queryHandler);
	}
}
