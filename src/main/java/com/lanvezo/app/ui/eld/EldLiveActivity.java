/*
 * Hosts a screen of two swipeable pages, a TV page and then a recommendations page, with a tab
 * strip bound to the pager. onCreate reads the start page from the "index" extra, registers the
 * activity with the application, builds the pager, and then recomputes the stored "net_tip" flag
 * from the "seven_day" time. The screen is kept awake only while the activity is resumed.
 */
package com.lanvezo.app.ui.eld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.EldLiveLazyPagerAdapter;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.eld.fragment.EldRecommendFragment;
import com.lanvezo.app.ui.eld.fragment.EldTeeveeFragment;
import com.lanvezo.app.ui.fragment.LazyFragment;

import app.util.AppConfig;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EldLiveActivity extends BaseActivity
{
	@BindView(R.id.vp)
	ViewPager viewPager;
	@BindView(R.id.tab)
	XTabLayout tab;
	@BindView(R.id.eldback)
	ImageView eldback;

	/**
	 * Page shown first: 0 is the TV page and 1 the recommendations page, in the order initPager
	 * adds them.
	 */
	private int startIndex = 0;

	private void initPager()
	{

		List<LazyFragment> fragmentList = new ArrayList<>();
		List<String> titles = new ArrayList<>();

		EldRecommendFragment tfViewsFragment = new EldRecommendFragment();
		fragmentList.add(new EldTeeveeFragment());
		titles.add("TV");

		fragmentList.add(tfViewsFragment);
		titles.add("推荐");

		EldLiveLazyPagerAdapter pagerAdapter = new EldLiveLazyPagerAdapter(getSupportFragmentManager(),
				fragmentList, titles);
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the page count, so both fragments stay alive once created.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		tab.setupWithViewPager(viewPager);
		// Runs after setAdapter, since before that the pager has no pages to select.
		viewPager.setCurrentItem(startIndex);

		eldback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

	}

	/**
	 * index picks the first page shown. context must be an Activity because it is cast for the
	 * transition.
	 */
	public static void start(Context context, int index)
	{
		if (!AppUtils.passesClickInterval())
		{
			return;
		}
		Intent intent = new Intent(context, EldLiveActivity.class);
		intent.putExtra("index", index);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eld_live);
		onVisibilityChanged(false);

		Intent intent = getIntent();
		// Falls back to the TV page when no extra was passed.
		startIndex = intent.getIntExtra("index", 0);

		BesApplication.getInstance().addToTertiaryActivities(this);

		initPager();

		try
		{
			// The network tip is shown again once seven days have passed since the stored time
			long last = AppConfig.store.getLong("seven_day", 0L);
			// A stored value of 0 means no time was recorded, and then the tip is turned on.
			// Otherwise the tip is on only once more than seven days have passed: a time stored 8
			// days ago gives true, and 2 days ago gives false.
			if (last > 0)
			{
				AppConfig.store.putBoolean("net_tip", false);
				// 7 * 24 * 3600 is 604800 and fits in an int, and multiplying by 1000L makes the
				// result a long, 604,800,000 ms.
				if (last + 7 * 24 * 3600 * 1000L < System.currentTimeMillis())
				{
					AppConfig.store.putBoolean("net_tip", true);
				}
			}
			else
			{
				AppConfig.store.putBoolean("net_tip", true);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Lets the screen sleep again once the activity is no longer in the foreground.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Puts the given activity's window into immersive mode with the navigation bar hidden.
	 */
	public static void hideSystemUi(BaseActivity activity)
	{
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}


}
