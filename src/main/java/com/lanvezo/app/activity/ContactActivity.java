package com.lanvezo.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.lanvezo.app.R;
import com.umeng.analytics.MobclickAgent;

public class ContactActivity extends BaseActivity {

	private final String tag = "ContactActivity";
	
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		context = this;
		
		// Both ids must exist in activity_contact, or these calls fail on a null view.
		findViewById(R.id.contact_v1).setOnClickListener(new ContactV1ClickListener(this));
		
		findViewById(R.id.contact_v2).setOnClickListener(new ContactV2ClickListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// onPageStart and onPageEnd must use the same tag for the page visit to be paired.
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
}
