/*
 * Lets a signed-in user view and edit their profile: avatar, nickname, sex, birthday and phone,
 * with links to VIP, address, password and study-message screens. Each resume refills the views
 * from the UserInfo store, and edits stay only in the views until the save button posts nickname,
 * birthday and gender to "user/editInfo". Sex and birthday are picked through dialogs that write
 * display text into their TextViews, and saving maps that text back to request values. Leaving
 * compares the nickname, sex and birthday views with the stored values and asks for confirmation
 * when they differ.
 */
package bestv.plugin.personal.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.view.CustomTitleView;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import bestv.commonlibs.BaseActivity;
import bestv.plugin.personal.account.VipActivity;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import bestv.plugin.personal.view.dialog.SexDialog;
import bestv.plugin.personal.view.dialog.UserHintDialog;
import bestv.plugin.personal.view.dialog.avatardialog.AvatarSelecteDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.router.PageJump;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户个人资料界面
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.userinfo_head)
    ImageView mUserinfoHead;
    @BindView(R.id.userinfo_name)
    EditText mUserinfoName;
    @BindView(R.id.userinfo_name_rl)
    RelativeLayout mUserinfoNameRl;
    @BindView(R.id.userinfo_sex)
    TextView mUserinfoSex;
    @BindView(R.id.userinfo_vip_tag)
    ImageView mUserinfoVipTag;
    @BindView(R.id.userinfo_sex_rl)
    RelativeLayout mUserinfoSexRl;
    @BindView(R.id.userinfo_birthday)
    TextView mUserinfoBirthday;
    @BindView(R.id.userinfo_birthday_rl)
    RelativeLayout mUserinfoBirthdayRl;
    @BindView(R.id.userinfo_address_rl)
    RelativeLayout mUserinfoAddressRl;//地址管理

    @BindView(R.id.userinfo_phone)
    TextView mUserinfoPhone;
    @BindView(R.id.userinfo_phone_rl)
    RelativeLayout mUserinfoPhoneRl;


    /**
     * Request code passed to startActivityForResult for the password screen and matched in
     * onActivityResult, where RESULT_OK closes this screen too.
     */
    private final int REQUEST_CODE_ChangePwdActivity = 1;
    /**
     * Matched by the bind-phone branch of onActivityResult, which reads the "BINDED_MOBILE" extra.
     */
    private final int REQUEST_CODE_BindMobileActivity = 3;

    @BindView(R.id.userinfo_password_rl)
    RelativeLayout mUserinfoPasswordRl;//修改密码
    @BindView(R.id.userinfo_vip_rl)
    RelativeLayout mUserinfoVipRl;
    /**
     * Holds this activity for dialogs and intents built inside anonymous listeners, where a bare
     * this would mean the listener.
     */
    private UserInfoActivity mContext;
    /**
     * Built once in initPickers; its own OK and cancel buttons reach it through this field, which
     * is already set by the time they can be clicked.
     */
    private TimePickerView timePicker;
    @BindView(R.id.student_message_parent)
    View mStudentMessageParentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding has to come before any use of the @BindView fields below, or they are still
        // null.
        ButterKnife.bind(this);
        mContext = this;
        mTopBar.setTitle("个人资料");
        mTopBar.getRightButton().setVisibility(View.GONE);
        mTopBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mTopBar.setTopBarMar();
        mTopBar.setActivity(this);
        initPickers();
        // Evaluated only here, so the entrance does not change until the activity is recreated.
        if (StudentMessageUtil.showEntrance()) {
            mStudentMessageParentView.setVisibility(View.VISIBLE);
        } else {
            mStudentMessageParentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values picked or typed but not saved are replaced by the stored
        // ones when returning from another screen.
        initView();
    }

    private void initView() {
        ImageUtils.loadCircleImage(this, UserInfo.getAvater(), mUserinfoHead,
                R.drawable.person_center_avater_default);
        mUserinfoName.setText(UserInfo.getName());
        mUserinfoSex.setText(UserInfo.getSex());
        mUserinfoBirthday.setText(UserInfo.getBirthday());
        // Only ever shown here, never hidden, so the tag's default visibility comes from the
        // layout.
        if (UserInfo.getIsVip()) {
            mUserinfoVipTag.setVisibility(View.VISIBLE);
        }
        String phone = UserInfo.getPhone();
        if (TextUtils.isEmpty(phone)) {
            mUserinfoPhone.setText("点击绑定");
            mUserinfoPhone.setTextColor(UiUtil.getColor(R.color.sred));
        } else {
            mUserinfoPhone.setText(phone);
            // Disabling the view stops its click handler, so a number that is already bound cannot
            // open the bind screen again.
            mUserinfoPhone.setEnabled(false);
        }
    }

    /**
     * Sets up the birthday picker with year, month and day columns only, a range from 1 January
     * 1900 to the current moment, and a starting date taken from the stored birthday.
     */
    private void initPickers() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //初始化时间选择器
        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mUserinfoBirthday.setText(format.format(date));
            }
        })
                .setLayoutRes(R.layout.dialog_date_selecte, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView mOK = (TextView) v.findViewById(R.id.dlg_btn_ok);
                        TextView mCancel = (TextView) v.findViewById(R.id.dlg_btn_cancel);
                        //确定按钮
                        mOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData is what fires onTimeSelect, so OK must call it before
                                // dismissing; cancel only dismisses and leaves the birthday text
                                // unchanged.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        //取消按钮
                        mCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });

                    }
                })
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "", "", "")
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setBgColor(0xFF232325)
                .setDividerColor(UiUtil.getColor(R.color.pluginhome_itme_linecolor))
                .setTextColorOut(Color.GRAY)
                .setTextColorCenter(UiUtil.getColor(R.color.pluginhome_setting_textcolor))
                .isDialog(true).build();
        // An empty stored birthday, or one that fails to parse as yyyy-MM-dd, leaves the picker on
        // today instead; "1990-05-20" opens it on that date.
        if (StringTool.isEmpty(UserInfo.getBirthday())) {
            timePicker.setDate(Calendar.getInstance());
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date birthdayDate = format.parse(UserInfo.getBirthday());
                Calendar chooseDate = Calendar.getInstance();
                chooseDate.setTime(birthdayDate);
                timePicker.setDate(chooseDate);
            } catch (ParseException e) {
                //存在异常数据
                e.printStackTrace();
                timePicker.setDate(Calendar.getInstance());
            }

        }
    }

    @OnClick({R.id.userinfo_head, R.id.save_btn, R.id.userinfo_sex_rl, R.id.userinfo_birthday_rl,
            R.id.userinfo_password_rl, R.id.userinfo_vip_rl, R.id.userinfo_address_rl, R.id.userinfo_phone,
            R.id.student_message_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfo_head:
                // The dialog is given the avatar ImageView, so any new avatar it produces is shown
                // through that view rather than through this activity.
                AvatarSelecteDialog selecte = new AvatarSelecteDialog(mContext, mUserinfoHead);
                selecte.show();

                break;
            case R.id.save_btn:
                sendToEditUserInfo();
                break;
            case R.id.userinfo_sex_rl://性别

                final SexDialog dialog = new SexDialog(mContext);
                dialog.show();
                dialog.setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tags 0, 1 and 2 become the same three labels that sendToEditUserInfo
                        // maps back to gender codes; any other tag leaves the text unchanged, and
                        // the dialog closes either way.
                        switch (dialog.getSexTag()) {
                            case 0: {
                                mUserinfoSex.setText("保密");
                            }
                            break;
                            case 1: {
                                mUserinfoSex.setText("男");

                            }
                            break;
                            case 2: {
                                mUserinfoSex.setText("女");

                            }
                            break;
                        }

                        dialog.dismiss();

                    }
                });
                break;
            case R.id.userinfo_birthday_rl:
                timePicker.show();
                break;
            case R.id.userinfo_password_rl://修改密码
                //直接弹出dialog告诉用户未绑定手机
                String mobile = UserInfo.getPhone();
                // Without a bound phone only a hint dialog is shown; the password screen opens
                // only when a number exists.
                if (StringTool.isEmpty(mobile)) {
                    UserHintDialog dlgChangePwd = new UserHintDialog(UserInfoActivity.this, "不能修改密码",
                            "请先绑定手机");
                    dlgChangePwd.show();
                } else {
                    startActivityForResult(new Intent(UserInfoActivity.this, ChangePwdActivity.class),
                            REQUEST_CODE_ChangePwdActivity);
                    PageUtil.doPageAnimStartActivity(this);
                }
                break;
            case R.id.userinfo_vip_rl:
                Intent intentv = new Intent(mContext, VipActivity.class);
                CommonJumpModel commonJumpModelv = new CommonJumpModel();
                commonJumpModelv.page_tab_type = 0;
                // The VIP screen gets its options as a serialized CommonJumpModel under "json",
                // with tab type 0.
                intentv.putExtra("json", ModelUtil.getjson(commonJumpModelv));
                startActivity(intentv);
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.userinfo_address_rl:
                startActivity(new Intent(mContext, DeliverActivity.class));
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.userinfo_phone:
                //进入绑定手机界面
                BindPhoneActivity.showActivity(mContext,false);

                break;
            case R.id.student_message_rl:
                //跳转学习消息
                PageJump.jump2StudentMessageActivity(this,"{}");
                break;

        }
    }

    /**
     * 发送修改个人信息
     */
    private void sendToEditUserInfo() {
        // Nickname is trimmed first, so input made only of spaces counts as empty and no request
        // is sent.
        String nickname = mUserinfoName.getText().toString().trim();
        if (StringTool.isEmpty(nickname)) {
            ToastUtil.showToast("昵称不能为空");
            return;
        }
        // A TreeMap keeps the parameters sorted by key when they are turned into the JSON body.
        TreeMap params = new TreeMap<>();
        //昵称
        params.put("nickname", nickname);
        //生日
        params.put("birthday", mUserinfoBirthday.getText());
        params.put("token", TokenInfo.getToken());

        String sex = mUserinfoSex.getText().toString();
        // Maps display labels back to gender codes, "保密" to "0", "男" to "1" and "女" to "2"; any
        // other text falls back to "0".
        switch (sex) {
            case "保密":
                params.put("gender", "0");
                break;
            case "男":
                params.put("gender", "1");
                break;
            case "女":
                params.put("gender", "2");
                break;
            default:
                params.put("gender", "0");
                break;
        }

        RequestBody body = ApiManager.getJsonRequesrBody(params);

        // The request is subscribed on the IO scheduler and results are delivered on the main
        // thread, so the toasts and finish() in the callbacks touch the UI safely.
        ApiManager.retrofit.create(ApiUser.class).editUserInfo("user/editInfo", body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubsciber<CommonModel>() {
            @Override
            public void onResponse(CommonModel model) {
                ToastUtil.showToast("修改成功");
                finish();
            }

            @Override
            public void onErrorResponse(Throwable e, CommonModel bean) {
                // A null bean means no parsed server reply, so a generic network error is shown
                // instead of the server's error field.
                ToastUtil.showToast(bean == null ? "网络错误" : bean.error + "");
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Only nickname, sex and birthday are compared with the stored values, so with those three
     * unchanged the screen closes without a prompt.
     */
    private void back() {
        if (mUserinfoName.getText().toString().equals(UserInfo.getName()) && mUserinfoSex.getText().equals(
                UserInfo.getSex()) && mUserinfoBirthday.getText().equals(UserInfo.getBirthday()))
            finish();
        else {
            //show dialog
            final ConfirmDialog alertDialog = new ConfirmDialog(this);
            alertDialog.setContent("修改信息未保存,确定退出吗?");
            // Transparent window background lets the dialog's own layout show without the default
            // frame.
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            alertDialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }


    /**
     * Handles results from screens opened with startActivityForResult, keyed by the request codes
     * declared above.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ChangePwdActivity:
                //修改密码返回
                if (resultCode == RESULT_OK) {
                    //退出
                    Intent exit = new Intent();
                    exit.putExtra("IS_CHANGED_PWD", true);
                    setResult(RESULT_OK, exit);
                    finish();
                }
                break;
            case REQUEST_CODE_BindMobileActivity:
                //绑定手机返回
                if (resultCode == RESULT_OK) {
                    //视图变更
                    String mobile = null;
                    // A null data intent throws here and is swallowed, leaving mobile null, which
                    // then hides the phone view.
                    try {
                        mobile = data.getStringExtra("BINDED_MOBILE");
                    } catch (Exception e) {
                    }
                    //赋值
                    if (mobile != null) {
                        mUserinfoPhone.setText(mobile);
                        mUserinfoPhone.setVisibility(View.VISIBLE);
                    } else {
                        mUserinfoPhone.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return "userData_page";
    }
}
