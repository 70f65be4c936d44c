/*
 * Shows a game's screenshots full screen in a gallery with a page indicator, opened at the index
 * passed in the launching intent. initViews reads the path list and start position, sizes the
 * indicator and gallery to the list, and selects an offset position. onItemSelected then folds
 * each gallery position back into list range for the indicator, and a tap on an image closes the
 * activity. Each lifecycle and listener method also reports to MobileDispatcher around its own
 * work.
 */
package com.fenvelio.knowall.appstore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.adapter.ImageAdapter;
import com.fenvelio.knowall.appstore.custom.IndicatorDrawable;
import com.fenvelio.knowall.appstore.custom.MyGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GameDetailBigPictureActivity
 * @Description: 游戏详情大图展示类
 */
public class GameDetailBigPictureActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private GestureDetector mGestureDetector;
	/**
	 * Paths read from the "imageLists" extra; the list must be non-null and non-empty, because
	 * gallery positions are reduced modulo its size.
	 */
	public ArrayList<String> mScreenShots;

	private MyGallery pictureGallery;

	private ImageView mIndicatorDrawable;

	/**
	 * Starts as the offset position computed in initViews and afterwards holds the selected
	 * position reduced to the range 0 to size-1.
	 */
	private int mIndex;

	private void initViews() {
		Intent getSelectedIndex = getIntent();
		mScreenShots = (ArrayList<String>) getSelectedIndex.getSerializableExtra("imageLists");
		int i = getSelectedIndex.getIntExtra("pos", 0);
		// Offsets the start by size*10000 so the selection sits far from position 0; with 5 shots
		// and pos 2 this gives 50002, and 50002 % 5 gives back 2 in onItemSelected.
		mIndex = i + mScreenShots.size() * 10000;
		mIndicatorDrawable = (ImageView) findViewById(R.id.indicator);
		IndicatorDrawable id = new IndicatorDrawable(
				getApplicationContext(), mScreenShots.size(), true);
		mIndicatorDrawable.setImageDrawable(id);
		pictureGallery = (MyGallery) findViewById(R.id.iv_show);
		pictureGallery.setMaxSize(mScreenShots.size());
		mIndicatorDrawable.setImageLevel(mIndex);
		ImageAdapter adapter = new ImageAdapter(this, mScreenShots);
		pictureGallery.setAdapter(adapter);
		pictureGallery.setSelection(mIndex);
		pictureGallery.setOnItemSelectedListener(this);
		pictureGallery.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_detail_big_picture);
		initViews();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> args = new ArrayList<>();
		args.add(parent);
		args.add(view);
		args.add(Integer.valueOf(position));
		args.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(args, "com/fenvelio/knowall/appstore/ui/activity/GameDetailBigPictureActivity",
				"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// A tap on any image closes the viewer and returns to the caller.
		finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		List<Object> args = new ArrayList<>();
		args.add(parent);
		args.add(view);
		args.add(Integer.valueOf(position));
		args.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(args, "com/fenvelio/knowall/appstore/ui/activity/GameDetailBigPictureActivity",
				"onItemSelected", "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// Reduces the gallery position to a list index, e.g. 50003 with 5 shots gives 3, which
		// drives the indicator level and is also kept in mIndex.
		mIndicatorDrawable.setImageLevel(position % mScreenShots.size());
		mIndex = position % mScreenShots.size();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		List<Object> args = new ArrayList<>();
		args.add(parent);
		MobileDispatcher.monitorListener(args, "com/fenvelio/knowall/appstore/ui/activity/GameDetailBigPictureActivity",
				"onNothingSelected", "onNothingSelected(Landroid/widget/AdapterView;)V");
	}

	@Override
	public void onStart() {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onStart();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
	}

	@Override
	public void onStop() {
		MobileDispatcher.enterActivityLifeCycleMethod(this);
		super.onStop();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
	}

}
