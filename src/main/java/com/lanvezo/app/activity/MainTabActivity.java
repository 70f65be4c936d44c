/*
 * Hosts the five main screens as child activities of an ActivityGroup inside a TabHost, switched
 * by five buttons. A button click is reported to MobileDispatcher, mapped to a tab number from 1
 * to 5 and passed to selectTab. selectTab keeps currentTab, the selected button and the TabHost's
 * 0-based index in step. The activity registers with MainApplication on create and unregisters on
 * destroy, sets the foreground flag on resume and pause, and publishes the tab content's bottom
 * margin. Back exits the app; other keys go to the current child.
 */
package com.lanvezo.app.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.util.AppNavigator;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainTabActivity extends ActivityGroup implements View.OnClickListener {
	private TabHost tabHost;
	private Button tabButton1, tabButton2, tabButton3, tabButton4, tabButton5;
	/**
	 * 1-based tab number, with 0 meaning none selected yet.
	 */
	private int currentTab;

	private RelativeLayout.LayoutParams contentLayoutParams;

	private void selectTab(int n) {
		// A tap on the tab already shown returns early. Otherwise every button is cleared and only
		// the new one is set, e.g. selectTab(3) selects tab_button3 and TabHost index 2.
		if (this.currentTab == n)
			return;
		this.currentTab = n;
		tabButton1.setSelected(false);
		tabButton2.setSelected(false);
		tabButton3.setSelected(false);
		tabButton4.setSelected(false);
		tabButton5.setSelected(false);
		switch (n) {
		case 1:
			tabButton1.setSelected(true);
			break;
		case 2:
			tabButton2.setSelected(true);
			break;
		case 3:
			tabButton3.setSelected(true);
			break;
		case 4:
			tabButton4.setSelected(true);
			break;
		case 5:
			tabButton5.setSelected(true);
			break;
		default:
			break;
		}
		tabHost.setCurrentTab(n - 1);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Each click is reported to MobileDispatcher, with the clicked view, before the tab
		// changes.
		MobileDispatcher.monitorListener(list, "com/lanvezo/app/activity/MainTabActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.tab_button1:
			selectTab(1);
			break;
		case R.id.tab_button2:
			selectTab(2);
			break;
		case R.id.tab_button3:
			selectTab(3);
			break;
		case R.id.tab_button4:
			selectTab(4);
			break;
		case R.id.tab_button5:
			selectTab(5);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features have to be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFormat(PixelFormat.RGBA_8888);

		// Registered before super.onCreate; onDestroy detaches the same instance.
		MainApplication.attachActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Intent-based tab content needs the group's local activity manager. Tabs are added in
		// button order, so button n maps to index n-1.
		tabHost.setup(getLocalActivityManager());

		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1")
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2")
				.setContent(new Intent(this, ZhiboActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3")
				.setContent(new Intent(this, HuodongActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("4").setIndicator("4")
				.setContent(new Intent(this, NaviActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("5").setIndicator("5")
				.setContent(new Intent(this, MeActivity.class)));

		tabButton1 = (Button) findViewById(R.id.tab_button1);
		tabButton2 = (Button) findViewById(R.id.tab_button2);
		tabButton3 = (Button) findViewById(R.id.tab_button3);
		tabButton4 = (Button) findViewById(R.id.tab_button4);
		tabButton5 = (Button) findViewById(R.id.tab_button5);

		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);
		tabButton4.setOnClickListener(this);
		tabButton5.setOnClickListener(this);

		// Resetting to 0 keeps selectTab(1) from being skipped by its equality check.
		currentTab = 0;
		selectTab(1);

		// The cast requires the tab content's parent to be a RelativeLayout. Its bottom margin is
		// stored in MainApplication.tabBottomMargin for use elsewhere.
		contentLayoutParams = (RelativeLayout.LayoutParams) tabHost.getTabContentView()
				.getLayoutParams();
		MainApplication.tabBottomMargin = contentLayoutParams.bottomMargin;
	}
	
	@Override
	public void onDestroy() {
		MainApplication.getInstance().detachActivity((Context) this);
		super.onDestroy();
	}
	
	@Override
    public void onPause() {
        // Tracks whether the tab screen is in the foreground; onResume sets it back to true.
        MainApplication.setInForeground(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        MainApplication.setInForeground(true);
        super.onResume();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back exits the app. Every other key goes to the child activity of the current tab, and
		// its answer is returned as the result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppNavigator.exit(this);
			ret = true;
		} else {
			ret = getCurrentActivity().onKeyDown(keyCode, event);
		}
		return ret;
	}

}
