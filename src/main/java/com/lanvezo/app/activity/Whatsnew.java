/*
 * Pages through a fixed list of texts with one button, and leaves for the main tabs when the list
 * runs out. The page text and the button label are always set together by showPage, based on the
 * current index.
 */
package com.lanvezo.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What is new in this version, shown once after an install or update by the legacy start
 * screen: a few pages of text; the last page's button (or back) opens the main tabs.
 */
public class Whatsnew extends BaseActivity {

	/**
	 * These are the pages in the order they are shown, and the count sets where the last page is.
	 * An empty list would make the first showPage fail.
	 */
	private static final String[] PAGES = {
			"海量高清影视，随时随地畅享",
			"直播频道全新升级，回看更方便",
			"离线下载，没有网络也能看",
	};

	/**
	 * This is the index into PAGES. It starts at 0 and only the button moves it forward, never
	 * past the last entry.
	 */
	private int page = 0;
	private TextView pageText;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.rgb(0x1E, 0x1E, 0x28));
		pageText = new TextView(this);
		pageText.setTextColor(Color.WHITE);
		pageText.setTextSize(20);
		pageText.setGravity(Gravity.CENTER);
		int pad = (int) (24 * density);
		pageText.setPadding(pad, pad, pad, pad);
		root.addView(pageText);
		nextButton = new Button(this);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With three pages, taps on page 0 and page 1 move to pages 1 and 2. A tap on page
				// 2 opens the main tabs instead.
				if (page < PAGES.length - 1) {
					page++;
					showPage();
				} else {
					openMain();
				}
			}
		});
		root.addView(nextButton);
		setContentView(root);
		showPage();
	}

	/**
	 * The last page gets a different button label, so the user can see that the next tap leaves
	 * this screen.
	 */
	private void showPage() {
		pageText.setText(PAGES[page]);
		nextButton.setText(page < PAGES.length - 1 ? "下一页" : "立即体验");
	}

	/**
	 * finish takes this screen off the back stack, so going back from the main tabs does not
	 * return here.
	 */
	void openMain() {
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}

	/**
	 * Back skips any remaining pages and leaves the same way as the last button.
	 */
	@Override
	public void onBackPressed() {
		openMain();
	}
}
