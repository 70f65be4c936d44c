/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday, avatar and bound mobile
 * number. onCreate checks the session, binds the views and starts a ThrdRefreshUserInfo thread,
 * which reports through MeDetailHandler with messages 10, 11 and 12. Message 11 stores the loaded
 * UserInfo in the static currentUser, fills the views, and only then attaches the click listeners.
 * Saving runs through SaveUserInfoTask, whose running state is mirrored into saving so that
 * requestSave never starts a second request; on success the edited view values are copied into
 * currentUser. The back key compares currentUser with the views and may ask to save first, and
 * finishWithResult and onActivityResult report outcomes to the caller as boolean Intent extras.
 */
package com.lanvezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.bean.UserInfo;
import com.lanvezo.app.dialog.ConfirmDialog2;
import com.lanvezo.app.dialog.LoadingDialogUtil;
import com.jalletia.movi.widget.RoundImageView;
import com.lanvezo.app.token.ThrdRefreshUserInfo;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.ConvertUtil;
import app.util.ImageLoader;
import com.lanvezo.app.util.Logger;
import com.lanvezo.app.util.StringUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.player.WeakActivityHandler;
import com.fasterxml.jackson.databind.JsonNode;
import com.lanvezo.player.BackClickListener;
import com.lanvezo.app.request.BaseRequest;
import com.lanvezo.app.request.PathRequest;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import com.lanvezo.app.dialog.SexDialog;

public class MeDetailActivity extends BaseActivity {
    private final String tag = "MeDetailActivity";
    /**
     * Static and set to the activity in onCreate; the static methods and the handler use it for
     * toasts and dialogs, and it keeps its value after the activity is gone.
     */
    static Context appContext = null;
    private RoundImageView avatarView = null;

    private RelativeLayout changePwdLayout = null;
    private RelativeLayout vipLayout = null;
    private RelativeLayout basketballLayout = null;
    private RelativeLayout saveButton = null;

    TextView birthdayView = null;
    int selectedIndex;
    TextView sexView = null;
    EditText nicknameView = null;
    private TextView mobileView = null;
    private ImageView mobileStatusView = null;
    private ImageView mobileBindView = null;
    /**
     * Becomes true after a successful save and never goes back to false; finishWithResult reports
     * it as IS_EDIT_USERINFO.
     */
    boolean profileChanged = false;
    // 保存请求进行中
    boolean saving = false;
    TaskResult saveResult = null;

    // 处理保存用户信息的服务器返回结果
    static void handleSaveResult(MeDetailActivity activity, JsonNode node) {
        if (node != null) {
            int code;
            try {
                // findValue searches the whole tree for the first "code" field. When there is none
                // it returns null, so asInt throws; the catch then turns that into code -1.
                code = node.findValue("code").asInt();
            } catch (Exception e) {
                e.printStackTrace();
                code = -1;
            }
            // Only code 0 counts as success. Any other code, or a null node, changes nothing and
            // shows no message.
            if (code == 0) {
                ToastUtil.show(appContext, "保存成功");
                // Copies the current view values rather than the server reply into currentUser, so
                // a later confirmExit sees no difference and exits without asking.
                currentUser.setBirthday(activity.birthdayView.getText().toString().trim());
                currentUser.setNickname(activity.nicknameView.getText().toString().trim());
                // The sex value comes from the view's tag, which message 11 or the sex dialog sets
                // to the numeric type, while the text holds its label.
                currentUser.setSex(ConvertUtil.toInt(activity.sexView.getTag()));
                currentUser.setSexDesc(activity.sexView.getText().toString());
                if (!activity.profileChanged) {
                    activity.profileChanged = true;
                }
            }
        }
    }

    /**
     * Reports a change only when currentUser is loaded and the trimmed nickname, the sex label or
     * the birthday text differs from it. For example, a nickname field holding "Tom " against a
     * stored "Tom" counts as unchanged. If nothing was ever loaded, it exits directly.
     */
    final void confirmExit() {
        boolean hasChanged = false;
        hasChanged = currentUser != null
                && (!currentUser.getNickname().equals(nicknameView.getText().toString().trim())
                || !currentUser.getSexDesc().equals(sexView.getText().toString())
                || !currentUser.getBirthday().equals(birthdayView.getText().toString()));

        if (hasChanged) {
            // In the dialog, confirm dismisses it and starts a save, and cancel dismisses it and
            // finishes without saving.
            final ConfirmDialog2 dialog = new ConfirmDialog2(appContext);
            dialog.show();
            dialog.setConfirmListener(new SaveOnExitClickListener(this, dialog));
            dialog.setCancelListener(new ExitWithoutSaveClickListener(this, dialog));
        } else {

            finishWithResult();
        }
    }

    /**
     * Both branches return RESULT_OK; only the IS_EDIT_USERINFO extra differs.
     */
    final void finishWithResult() {
        if (profileChanged) {
            Intent data = new Intent();
            data.putExtra("IS_EDIT_USERINFO", true);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra("IS_EDIT_USERINFO", false);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    // 发起保存用户信息请求，上一次请求未结束时只提示
    static void requestSave(MeDetailActivity activity) {
        if (activity.saving) {
            ToastUtil.show(appContext, "正在请求服务器，请稍后");
        } else {
            // The task gets no parameters, since buildRequest reads everything from the views.
            new SaveUserInfoTask(activity).execute(new String[0]);
        }
    }

    /**
     * Handles the progress messages of the user-info thread. A message is dropped when getOwner
     * returns null.
     */
    private static final class MeDetailHandler extends WeakActivityHandler<MeDetailActivity> {
        public MeDetailHandler(MeDetailActivity activity) {
            super(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            MeDetailActivity activity = getOwner();

            if (activity != null) {
                switch (msg.what) {

                    // 开始获取用户信息
                    case 10:
                        // The static flag stops a later onCreate from starting a second fetch
                        // while this one runs.
                        fetchingUserInfo = true;
                        ToastUtil.show(appContext, "开始获取用户信息");
                        LoadingDialogUtil.show(appContext, false);
                        break;
                    // 获取用户信息成功
                    case 11: {
                        fetchingUserInfo = false;
                        ToastUtil.show(appContext, "获取用户信息成功");
                        // Replaces the shared static user with the fetched one; confirmExit and
                        // save results compare against and update this object.
                        currentUser = (UserInfo) msg.obj;
                        // 加载用户头像
                        String avatar = currentUser.getAvatar();
                        if (!StringUtil.isEmpty(avatar)) {
                            ImageLoader.displayImage(avatar, activity.avatarView);
                        }
                        // 设置用户名,性别,生日和手机
                        activity.nicknameView.setText(currentUser.getNickname());
                        activity.sexView.setText(currentUser.getSexDesc());
                        // The tag keeps the numeric sex so that saving sends the number, not the
                        // label.
                        activity.sexView.setTag(Integer.valueOf(currentUser.getSex()));

                        String bday = currentUser.getBirthday();
                        activity.birthdayView.setText(bday);

                        String mobile = currentUser.getCellphone();
                        // 未绑定手机时显示绑定按钮，否则显示号码和验证图标
                        if (StringUtil.isEmpty(mobile)) {
                            activity.mobileStatusView.setVisibility(View.GONE);
                            activity.mobileView.setVisibility(View.GONE);
                            activity.mobileBindView.setVisibility(View.VISIBLE);
                        } else {
                            activity.mobileView.setText(mobile);
                            activity.mobileView.setVisibility(View.VISIBLE);
                            activity.mobileStatusView.setVisibility(View.VISIBLE);
                            activity.mobileBindView.setVisibility(View.GONE);
                        }

                        // 设置各项点击事件
                        activity.changePwdLayout.setOnClickListener(new ChangePwdClickListener(activity));
                        activity.vipLayout.setOnClickListener(new VipClickListener(activity));
                        activity.basketballLayout.setOnClickListener(new BasketballClickListener(activity));
                        activity.mobileBindView.setOnClickListener(new MobileBindClickListener(activity));
                        activity.birthdayView.setOnClickListener(new BirthdayClickListener(activity));
                        activity.sexView.setOnClickListener(new SexClickListener(activity));
                        activity.saveButton.setOnClickListener(new SaveClickListener(activity));
                        LoadingDialogUtil.dismiss();

                    }
                    break;
                    // 获取用户信息失败
                    case 12:
                        fetchingUserInfo = false;
                        Logger.log(String.valueOf(msg.obj));
                        ToastUtil.show(appContext, "获取用户信息失败");
                        LoadingDialogUtil.dismiss();
                        activity.finish();
                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * Built once per instance, so messages from the thread reach the activity that started it.
     */
    private final Handler handler = new MeDetailHandler(this);
    /**
     * Set only when onCreate actually starts a fetch; onDestroy uses it to decide whether to reset
     * the flag and stop the thread.
     */
    private ThrdRefreshUserInfo userInfoThread = null;
    /**
     * Static state outlives the activity; messages 11 and 12 and onDestroy reset this flag.
     */
    private static boolean fetchingUserInfo = false;
    /**
     * Static and shared across instances; it is null until message 11 arrives, and confirmExit
     * treats null as "nothing to compare".
     */
    static UserInfo currentUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medetail);
        appContext = this;

        // Without both a token and a user id the screen closes before any view is bound, so no
        // listener or fetch is ever set up.
        if (StringUtil.isEmpty(UserSession.getToken())
                || StringUtil.isEmpty(UserSession.getUserId())) {
            ToastUtil.show(appContext, "您的用户token失效或者未登录");
            finish();
            return;
        }


        avatarView = (RoundImageView) findViewById(R.id.avatar);

        changePwdLayout = (RelativeLayout) findViewById(R.id.changepwd_layout);
        vipLayout = (RelativeLayout) findViewById(R.id.vip_layout);
        basketballLayout = (RelativeLayout) findViewById(R.id.basketball_layout);
        saveButton = (RelativeLayout) findViewById(R.id.save_btn);
        birthdayView = (TextView) findViewById(R.id.birthday);
        sexView = (TextView) findViewById(R.id.sex);
        nicknameView = (EditText) findViewById(R.id.nickname);
        mobileView = (TextView) findViewById(R.id.mobile);
        mobileStatusView = (ImageView) findViewById(R.id.mobile_status);
        mobileBindView = (ImageView) findViewById(R.id.mobile_bind);


        // Starts a fetch only if none is already flagged as running; the session is checked again
        // as part of the same condition.
        if (!fetchingUserInfo
                && !StringUtil.isEmpty(UserSession.getUserId())
                && !StringUtil.isEmpty(UserSession.getToken())) {
            userInfoThread = new ThrdRefreshUserInfo(appContext, handler);

            userInfoThread.start();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {

            // Drops pending messages so that a late 11 or 12 is not handled after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (userInfoThread != null) {
            // The static flag is reset only by the instance that started a thread, so another
            // instance's flag is not cleared here.
            fetchingUserInfo = false;
            if (userInfoThread.isAlive()) {
                // A thread still running is both cancelled and interrupted.
                userInfoThread.cancel();
                userInfoThread.interrupt();
            }
        }

        super.onDestroy();
    }

    /**
     * 1. REQUEST CODE FROM CHANGE PWD PAGE
     */
    private final int changePwdRequestCode = 1;
    /**
     * 2. REQUEST CODE FROM VIP PAGE
     */
    private final int vipRequestCode = 2;
    /**
     * 3. REQUEST CODE FROM bind mobile page
     */
    private final int bindMobileRequestCode = 3;
    /**
     * These private final int fields have literal initializers, which makes them constant
     * variables, so onActivityResult can use them as case labels.
     */
    private final int basketballRequestCode = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch acts only on RESULT_OK. Basketball and password results are passed up to
        // the caller and finish this screen, VIP only logs, and mobile binding updates the views
        // in place.
        switch (requestCode) {
            // 4 basketball register
            case basketballRequestCode:
                if (resultCode == RESULT_OK) {
                    Logger.debug(tag, "REQUEST_CODE_BasketballUserActivity....");
                    Intent i = new Intent();
                    i.putExtra("IS_BASKETBALL_SUCCESS", true);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            // 1 修改密码有返回结果
            case changePwdRequestCode:
                if (resultCode == RESULT_OK) {
                    Intent i = new Intent();
                    i.putExtra("IS_CHANGED_PWD", true);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;

            // 2 VIP后有返回结果
            case vipRequestCode:
                if (resultCode == RESULT_OK) {
                    Logger.debug(tag, "REQUEST_CODE_VipActivity....");
                }
                break;

            // 3 绑定手机和验证后有返回结果
            case bindMobileRequestCode:
                if (resultCode == RESULT_OK) {
                    Logger.debug(tag, "REQUEST_CODE_BindMobileActivity....");

                    String newPhone = null;
                    // When the child returns no Intent, data is null; the exception is swallowed
                    // and newPhone stays null, which shows the bind button.
                    try {
                        newPhone = data.getStringExtra("BINDED_MOBILE");
                    } catch (Exception e) {
                    }

                    // 有返回手机号码时显示号码，否则显示绑定按钮
                    if (newPhone != null) {

                        mobileView.setText(newPhone);
                        mobileView.setVisibility(View.VISIBLE);
                        mobileStatusView.setVisibility(View.VISIBLE);
                        mobileBindView.setVisibility(View.GONE);

                        // Keeps the shared user in step with the new number, so a later message 11
                        // or exit sees it.
                        if (currentUser != null) {
                            currentUser.setCellphone(newPhone);
                        }
                    } else {
                        mobileStatusView.setVisibility(View.GONE);
                        mobileView.setVisibility(View.GONE);
                        mobileBindView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void prepareTopbar() {

        // The top bar shows a back button titled "个人资料" with the shared back listener.
        this.setTopbarLeftbtn(this.getResources().getDrawable(R.drawable.topbar_back), "个人资料", new BackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through confirmExit instead of closing directly; other keys go on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)//如果按了返回键
        {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Confirm button of the unsaved-changes dialog: it closes the dialog and requests a save
	 * through the same busy check as the save button.
	 */
	static final class SaveOnExitClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;
		private final ConfirmDialog2 dialog;

		SaveOnExitClickListener(MeDetailActivity activity, ConfirmDialog2 dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			requestSave(activity);
		}
	}

	/**
	 * Cancel button of the unsaved-changes dialog: it closes the dialog and leaves without saving,
	 * reporting whatever profileChanged already holds.
	 */
	static final class ExitWithoutSaveClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;
		private final ConfirmDialog2 dialog;

		ExitWithoutSaveClickListener(MeDetailActivity activity, ConfirmDialog2 dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			activity.finishWithResult();
		}
	}

	/**
	 * Opens the password page; a RESULT_OK there closes this screen with IS_CHANGED_PWD.
	 */
	static final class ChangePwdClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		ChangePwdClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, ChangePwdActivity.class), activity.changePwdRequestCode);
		}
	}

	/**
	 * Opens the VIP page; its result is only logged.
	 */
	static final class VipClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		VipClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, VipActivity.class), activity.vipRequestCode);
		}
	}

	/**
	 * Opens the basketball registration page; a RESULT_OK there closes this screen with
	 * IS_BASKETBALL_SUCCESS.
	 */
	static final class BasketballClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		BasketballClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, BasketballUserActivity.class), activity.basketballRequestCode);
		}
	}

	/**
	 * Opens the mobile binding page; the bound number comes back as the BINDED_MOBILE extra.
	 */
	static final class MobileBindClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		MobileBindClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivityForResult(new Intent(activity, BindMobileActivity.class), activity.bindMobileRequestCode);
		}
	}

	/**
	 * Opens a date picker preset from the birthday text and writes the picked date back as
	 * yyyy-MM-dd.
	 */
	static final class BirthdayClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		BirthdayClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// This is the fallback date of 1 January 1990, because DatePickerDialog months run
			// from 0.
			int year = 1990, month = 0, day = 1;
			String current = activity.birthdayView.getText().toString().trim();
			// For "2001-07-15" this gives year 2001, month 6 and day 15. Text without exactly
			// three dash-separated parts, or with non-numeric parts, keeps the fallback date.
			String[] parts = current.split("-");
			if (parts.length == 3) {
				try {
					year = Integer.parseInt(parts[0]);
					month = Integer.parseInt(parts[1]) - 1;
					day = Integer.parseInt(parts[2]);
				} catch (NumberFormatException e) {
					// keep the default date
				}
			}
			new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int y, int m, int d) {
					// Adds 1 back to the zero-based month and zero-pads the values. For example, y
					// 2001, m 6, d 5 becomes "2001-07-05", and Locale.US keeps the digits ASCII.
					activity.birthdayView.setText(String.format(java.util.Locale.US, "%04d-%02d-%02d", y, m + 1, d));
				}
			}, year, month, day).show();
		}
	}

	static final class SexClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		SexClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			new SexDialog(activity, new SexDialog.IgetSex() {
				@Override
				public void getSex(int type) {
					activity.sexView.setTag(Integer.valueOf(type));
					// Type 1 and type 2 get their own labels, and any other value gets the third
					// label; the tag keeps the raw type for saving.
					activity.sexView.setText(type == 1 ? "男" : type == 2 ? "女" : "保密");
				}
			}).show();
		}
	}

	static final class SaveClickListener implements View.OnClickListener {
		private final MeDetailActivity activity;

		SaveClickListener(MeDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A nickname that is empty after trimming blocks the save with a prompt.
			if (activity.nicknameView.getText().toString().trim().length() == 0) {
				ToastUtil.show(activity, "请输入昵称");
				return;
			}
			requestSave(activity);
		}
	}

	/**
	 * Sends the edited nickname, numeric sex and birthday, and passes the reply to
	 * handleSaveResult.
	 */
	static final class SaveUserInfoTask extends LegacyApiTask {
		private final MeDetailActivity activity;

		SaveUserInfoTask(MeDetailActivity activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		protected BaseRequest buildRequest() {
			return new PathRequest(activity, "/user/update_info", true)
					.param("nickname", activity.nicknameView.getText().toString().trim())
					.param("sex", String.valueOf(ConvertUtil.toInt(activity.sexView.getTag())))
					.param("birthday", activity.birthdayView.getText().toString().trim());
		}

		@Override
		protected void onResult(JsonNode root) {
			handleSaveResult(activity, root);
		}

		@Override
		protected void setRunning(boolean running) {
			// Mirrors the task state into saving, which requestSave checks before starting another
			// task.
			activity.saving = running;
		}
	}
}
