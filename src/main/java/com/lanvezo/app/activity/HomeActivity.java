package com.lanvezo.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.fragments.home.HomeFragment;

/** The home tab of the legacy main tabs: the app name in the bar and the home page below. */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(View.generateViewId());
		setContentView(container);
		if (savedInstanceState == null) {
			final HomeFragment home = new HomeFragment();
			getSupportFragmentManager().beginTransaction()
					.add(container.getId(), home)
					.commit();
			// The home page loads on opening, once the fragment's view is there; a pull-down reloads it.
			container.post(new Runnable() {
				@Override
				public void run() {
					home.loadData(0);
				}
			});
		}
	}

	@Override
	protected void prepareTopbar() {
		setTopbarLogoWithItem(R.string.home);
		setTopbarRightLayout(true, true, false, false);
	}
}
