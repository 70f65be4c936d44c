/*
 * Lets a newly registered user set a nickname, prefilled with the formatted phone number from the
 * register screen. It closes at once when UserSession holds no token. The save button sends the
 * trimmed nickname through SaveNickNameTask, whose running flag blocks a second request, and
 * handleSaveResult closes the screen on code 0 or shows the error in a dialog.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.dialog.MessageDialog;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;

/*
 * 注册成功后，设置用户头像昵称
 * */

public class SetNickNameAndAvatarActivity extends BaseActivity {
	Context context;

	EditText nickNameEdit;

	private RelativeLayout saveButton;

	private String cellphone = null;

	TaskResult taskResult;

	boolean requesting = false;

	static void handleSaveResult(SetNickNameAndAvatarActivity activity, JsonNode node) {
		if (node != null) {
			String error;
			int code;
			try {
				// A reply without a code throws, which is caught and turned into code -1 with a
				// null error; asText with a default gives the fallback text when there is no error
				// field.
				code = node.findValue("code").asInt();
				error = node.findPath("error").asText("接口错误");
			} catch (Exception e) {
				e.printStackTrace();
				error = null;
				code = -1;
			}
			// Only code 0 counts as saved; the screen then finishes, and RegisterActivity closes
			// on its return.
			if (code == 0) {
				ToastUtil.show(activity.context, "保存成功");
				activity.finish();
			} else {
				new MessageDialog(activity.context, "保存信息失败", error).show();
			}
		}
	}

	static void save(SetNickNameAndAvatarActivity activity) {
		// requesting is set and cleared by SaveNickNameTask.setRunning, so a tap during a request
		// only shows a toast.
		if (activity.requesting) {
			ToastUtil.show(activity.context, "正在请求服务器，请稍后");
		} else {
			new SaveNickNameTask(activity).execute(new String[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setnicknameandavatar);
		// RESULT_OK is set for every exit, saved or not. RegisterActivity closes on any return from
		// this screen.
		this.setResult(RESULT_OK);

		this.context = this;

		Intent intent = this.getIntent();
		this.cellphone = intent.getStringExtra("cellphone");
		if (!StringUtil.isEmpty(this.cellphone)) {
			// An empty number is left as it is; otherwise it is formatted before it fills the
			// nickname field.
			this.cellphone = StringUtil.formatPhone(this.cellphone);
		}

		// An empty token finishes at once before the views are looked up, so the save button is
		// never wired.
		if (StringUtil.isEmpty(UserSession.getToken())) {
			ToastUtil.show(this.context, "用户token为空");
			this.finish();
		} else {

			this.nickNameEdit = (EditText) this.findViewById(R.id.nickname_edit);
			this.saveButton = (RelativeLayout) this.findViewById(R.id.save_btn);

			this.nickNameEdit.setText(this.cellphone);

			this.saveButton.setOnClickListener(new SaveNickNameClickListener(this));
		}
	}

	@Override
	protected void prepareTopbar() {
		this.setTopbarLeftbtn(this.getResources().getDrawable(R.drawable.topbar_back), "注册成功",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SetNickNameAndAvatarActivity.this.finish();
					}
				});
	}

	static final class SaveNickNameClickListener implements View.OnClickListener {
		private final SetNickNameAndAvatarActivity activity;

		SaveNickNameClickListener(SetNickNameAndAvatarActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A blank nickname only shows a toast and sends nothing.
			if (activity.nickNameEdit.getText().toString().trim().length() == 0) {
				ToastUtil.show(activity.context, "请输入昵称");
				return;
			}
			save(activity);
		}
	}

	static final class SaveNickNameTask extends LegacyApiTask {
		private final SetNickNameAndAvatarActivity activity;

		SaveNickNameTask(SetNickNameAndAvatarActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			return new PathRequest(activity, "/user/update_info", true)
					.param("nickname", activity.nickNameEdit.getText().toString().trim());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleSaveResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// Drives the requesting guard read by save().
			activity.requesting = running;
		}
	}
}
