/*
 * Builds the live tab in code: a tab strip above a pager, with one fragment for each channel kind.
 * The titles and fragments are added in pairs, so each index names the same page in both lists.
 * The pager reports the selected page through onPositionSelected. The fragments use the callback
 * methods to switch the loading dialog and to report radio clicks, and both kinds of event update
 * currentPage.
 */
package com.lanvezo.app.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lanvezo.app.R;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.lanvezo.app.fragments.FragmentViewPagerAdapter;
import com.lanvezo.app.fragments.PagerSlidingTabStrip;
import com.lanvezo.app.fragments.ViewPagerCompat;
import com.lanvezo.app.fragments.zhibofragment.CctvFragment;
import com.lanvezo.app.fragments.zhibofragment.FragmentCallback;
import com.lanvezo.app.fragments.zhibofragment.GbFragment;
import com.lanvezo.app.fragments.zhibofragment.TyFragment;
import com.lanvezo.app.fragments.zhibofragment.ZbFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab of the legacy main tabs: TV channels, CCTV, sports and radio, one page each under
 * a tab strip.
 */
public class ZhiboActivity extends BaseActivity implements FragmentCallback,
		FragmentViewPagerAdapter.PositionListener {

	/**
	 * These two lists run in parallel: the title at index i labels the fragment at index i, and
	 * both are handed to the adapter.
	 */
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();
	/**
	 * This is the index of the page in front. It is set both by page selection and by radio
	 * clicks.
	 */
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(this);
		// The strip gets a fixed height of 40 dp, converted to pixels for this device.
		root.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				PagerSlidingTabStrip.dp2px(this, 40)));
		ViewPagerCompat viewPager = new ViewPagerCompat(this, null);
		viewPager.setId(android.view.View.generateViewId());
		// A height of 0 with a weight of 1 makes the pager fill all the space left under the
		// strip.
		root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		// The index passed to the first and last fragment (0 and 3) matches their place in these
		// lists.
		titles.add("电视");
		fragments.add(ZbFragment.newInstance("电视", 0));
		titles.add("央视");
		fragments.add(new CctvFragment("央视"));
		titles.add("体育");
		fragments.add(new TyFragment("体育"));
		titles.add("广播");
		fragments.add(GbFragment.newInstance("广播", 3));

		// The adapter gets this screen as its position listener, along with the pager.
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
				fragments, titles, this, viewPager);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// The strip is given the adapter as well as the pager, and it is refreshed so that its
		// tabs show the four titles.
		tabStrip.adapter = adapter;
		tabStrip.notifyDataSetChanged();
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLogoWithItem(R.string.zhibo);
		setTopbarRightLayout(true, false, false, false);
	}

	@Override
	public void onPositionSelected(int position) {
		currentPage = position;
	}

	/**
	 * The dialog is opened with true here, while LegacyApiTask opens it with false.
	 */
	@Override
	public void setLoading(boolean loading) {
		if (loading) {
			LoadingDialogUtil.show(this, true);
		} else {
			LoadingDialogUtil.dismiss();
		}
	}

	@Override
	public void onGbItemClick(int index, boolean play) {
		// The radio page plays the channel itself; the screen only keeps that page in front.
		currentPage = titles.size() - 1;
		// The broadcast goes out only when the click asks for playback, with GBFLAG set to 1.
		if (play) {
			sendBroadcast(new android.content.Intent("GbPlayerBroadcastAction").putExtra("GBFLAG", 1));
		}
	}
}
