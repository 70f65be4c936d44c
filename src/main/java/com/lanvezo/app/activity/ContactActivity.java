/*
 * Lists two community entries. Each opens a fixed address in WebPageActivity under the same title
 * through the shared openPage helper, and a top-bar button finishes the page. onResume and onPause
 * report page start and end to the analytics library under the same tag.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.lanvezo.app.R;
import com.umeng.analytics.MobclickAgent;
import android.content.Intent;
import android.view.View;

public class ContactActivity extends BaseActivity {

	/**
	 * The same tag goes to onPageStart and onPageEnd, so both calls name one page.
	 */
	private final String tag = "ContactActivity";
	
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		context = this;
		
		findViewById(R.id.contact_v1).setOnClickListener(new ContactV1ClickListener(this));
		
		findViewById(R.id.contact_v2).setOnClickListener(new ContactV2ClickListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Page end is reported on every pause and matched by a page start on every resume.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}

	@Override
	protected void prepareTopbar()
	{
		Resources resources = this.getResources();
		
		setTopbarLeftbtn(resources.getDrawable(R.drawable.topbar_back), "互动社区",
				new ContactBackClickListener(this));
	}

	/** Community address of the first entry. */
	static final String CONTACT_V1_URL = "https://bbs.videoapp.example/forum";
	/** Community address of the second entry. */
	static final String CONTACT_V2_URL = "https://bbs.videoapp.example/group";

	/**
	 * Passes the title and address as the EXTRA_TITLE and EXTRA_URL extras, the same keys the
	 * other pages in this package give WebPageActivity. Both entries call it and differ only in
	 * the address.
	 */
	static void openPage(ContactActivity activity, String title, String url) {
		Intent intent = new Intent(activity, WebPageActivity.class);
		intent.putExtra("EXTRA_TITLE", title);
		intent.putExtra("EXTRA_URL", url);
		activity.startActivity(intent);
	}

	static final class ContactV1ClickListener implements View.OnClickListener {
		private final ContactActivity activity;

		ContactV1ClickListener(ContactActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The first entry opens the forum address.
			openPage(activity, "互动社区", CONTACT_V1_URL);
		}
	}

	static final class ContactV2ClickListener implements View.OnClickListener {
		private final ContactActivity activity;

		ContactV2ClickListener(ContactActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The second entry uses the same title as the first but opens the group address.
			openPage(activity, "互动社区", CONTACT_V2_URL);
		}
	}

	static final class ContactBackClickListener implements View.OnClickListener {
		private final ContactActivity activity;

		ContactBackClickListener(ContactActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
}
