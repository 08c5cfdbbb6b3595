/*
 * Main screen that puts four fragments, home, channels, favorites and about in that order, in a
 * ViewPager, with a TabHost row kept in step with it: selecting a page sets the matching tab and
 * selecting a tab sets the matching page, so tab index and page index must stay equal. On the
 * favorites page in search mode, the back key and a long downward drag end search instead of their
 * usual effect. The current tab's tag is saved and restored when the activity is recreated.
 */
package pis.android.rss.rssvideoplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import pis.android.rss.rssvideoplayer.R;

public class RssVideoPlayerActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener
{

	private Context context;
	private ViewPager viewPager;
	/**
	 * Y coordinate of the last ACTION_DOWN, kept across events so each move in search mode is
	 * measured from it.
	 */
	private int touchStartY;

	private TabHost tabHost;
	private TabPagerAdapter pagerAdapter;


	public RssVideoPlayerActivity()
	{
	}

	/**
	 * Returns the favorites fragment only while the pager is on page 2, its index in the list
	 * built in onCreate; on any other page, or without an adapter, it returns null, so search
	 * handling applies only there.
	 */
	private FavoritesFragment getFavoritesFragment()
	{
		int position = viewPager.getCurrentItem();
		FavoritesFragment fragment = null;
		if (pagerAdapter != null && position == 2)
		{
			fragment = (FavoritesFragment) pagerAdapter.getItem(position);
		}
		return fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	/**
	 * Runs when the pager settles on a page: the tab row moves to the same index, and a fragment
	 * implementing VisibilityListener is told it is visible, which for the home fragment reloads
	 * channels or refreshes its feed.
	 */
	@Override
	public final void onPageSelected(int position)
	{
		if (tabHost != null)
		{
			// If the tab actually changes, onTabChanged moves the pager to this same page.
			tabHost.setCurrentTab(position);
		}
		if (position >= 0)
		{
			// getItem returns the fragment from the list built in onCreate, not one looked up in
			// the fragment manager.
			Fragment fragment = pagerAdapter.getItem(position);
			if (fragment != null && fragment instanceof VisibilityListener)
			{
				((VisibilityListener) fragment).onVisibilityChanged(true);
			}
		}
	}

	/**
	 * Watches touches before normal dispatch; every event is still passed to super, so a drag that
	 * ends search also reaches the views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent)
	{
		FavoritesFragment favoritesFragment = getFavoritesFragment();
		if (favoritesFragment != null && favoritesFragment.searchMode)
		{
			// A drag down further than the header height leaves search mode. Example: down at y=100
			// with headerHeight 80 ends search when a move reaches y=181.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
			{
				touchStartY = (int) motionEvent.getY();
			} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
					&& ((int) motionEvent.getY() - touchStartY) > favoritesFragment.headerHeight)
			{
				favoritesFragment.setSearchMode(false);
			}
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	/**
	 * In search mode on the favorites page, back only leaves search mode; on any other page it
	 * behaves as usual.
	 */
	@Override
	public void onBackPressed()
	{
		FavoritesFragment favoritesFragment = getFavoritesFragment();
		if (favoritesFragment != null && favoritesFragment.searchMode)
		{
			favoritesFragment.setSearchMode(false);
		} else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rss_video_player);
		context = this;
		
		//Lấy tất cả các Fragment và đưa vào List
        List fragments = new Vector();
        // Page order here fixes the indexes, home 0, channels 1, favorites 2, about 3, and
        // getFavoritesFragment relies on index 2.
        fragments.add(android.support.v4.app.Fragment.instantiate(this, HomeFragment.class.getName()));		
        fragments.add(android.support.v4.app.Fragment.instantiate(this, ChannelFragment.class.getName()));
        fragments.add(android.support.v4.app.Fragment.instantiate(this, FavoritesFragment.class.getName()));
        fragments.add(android.support.v4.app.Fragment.instantiate(this, AboutFragment.class.getName()));
        
        //Đưa List này vào Adapter sau đó đưa Adapter vào ViewPager
        pagerAdapter = new TabPagerAdapter(super.getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) super.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Once registered, every page change reaches onPageSelected.
        viewPager.setOnPageChangeListener(this);
        
        //Tạo Pager Tab
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before adding tabs to a TabHost found by id.
        tabHost.setup();
        Intent intent;
        Resources res = context.getResources();
        String tabName;
        Drawable tabImage;
        TabHost.TabSpec tabSpec;
        View tabView;
        
        //Home Tab
        intent = new Intent().setClass(this, HomeFragment.class);
        tabName = getString(R.string.home_title);
        tabImage = res.getDrawable(R.drawable.ic_home);
        tabView = createTabView(context, tabName, tabImage);
        // The tab name doubles as its tag, which onSaveInstanceState stores and onCreate restores;
        // the content is an empty view, so what is seen comes from the pager.
        tabSpec = tabHost.newTabSpec(tabName).setIndicator(tabView).setContent(new EmptyTabContentFactory(this, context));
        tabHost.addTab(tabSpec);
        
        //Channel Tab
        intent = new Intent().setClass(this, ChannelFragment.class);
        tabName = getString(R.string.channel_title);
        tabImage = res.getDrawable(R.drawable.ic_channel);
        tabView = createTabView(context, tabName, tabImage);
        tabSpec = tabHost.newTabSpec(tabName).setIndicator(tabView).setContent(new EmptyTabContentFactory(this, context));
        tabHost.addTab(tabSpec);
        
        //Favorites Tab
        intent = new Intent().setClass(this, FavoritesFragment.class);
        tabName = getString(R.string.favorites_title);
        tabImage = res.getDrawable(R.drawable.ic_favorites);
        tabView = createTabView(context, tabName, tabImage);
        tabSpec = tabHost.newTabSpec(tabName).setIndicator(tabView).setContent(new EmptyTabContentFactory(this, context));
        tabHost.addTab(tabSpec);
        
        //About Tab
        intent = new Intent().setClass(this, AboutFragment.class);
        tabName = getString(R.string.about_title);
        tabImage = res.getDrawable(R.drawable.ic_about);
        tabView = createTabView(context, tabName, tabImage);
        tabSpec = tabHost.newTabSpec(tabName).setIndicator(tabView).setContent(new EmptyTabContentFactory(this, context));
        tabHost.addTab(tabSpec);
        
        // Registered after all tabs are added, so adding them does not call onTabChanged.
        tabHost.setOnTabChangedListener(this);
        if (savedInstanceState != null)
        {
            // When the restored tab differs from the first, onTabChanged moves the pager to it.
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

    /**
     * Inflates one tab indicator without a parent and fills its icon and label.
     */
    private static View createTabView(Context ctx, String name, Drawable image)
    {
        View view = LayoutInflater.from(ctx).inflate(R.layout.tab_widget_layout, null, false);
        ((ImageView)view.findViewById(R.id.tabs_icon)).setImageDrawable(image);
        ((TextView)view.findViewById(R.id.tabs_textview)).setText(name);
        return view;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saves the current tab's tag, its localized name, for onCreate to restore.
        outState.putString("tab", tabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }


	@Override
	public void onStart()
	{
		super.onStart();
        com.google.analytics.tracking.android.p.a(this).a(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
        com.google.analytics.tracking.android.p.a(this).a();
	}

	/**
	 * The tab index is used directly as the pager position, so tabs and pages must be listed in
	 * the same order.
	 */
	@Override
	public void onTabChanged(String tagId)
	{
		if (tabHost != null && viewPager != null)
		{
			int currentTab = tabHost.getCurrentTab();
			viewPager.setCurrentItem(currentTab);
		}
	}

}
