package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.github.fastshape.MyEditText;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.MainThreadHelper;
import app.util.TaskManager;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifynicknameActivity extends BaseActivity {
    /**
     * Holds the "nickname" intent extra read in `onCreate`, and is null when that extra is absent;
     * `updateNickname` uses its own parameter, not this field.
     */
    public String nickname = "";

    @BindView(R.id.edit_text)
    public MyEditText edit_text;

    private boolean isNicknameValid(String nickname) {
        return !matchesPattern("[^a-zA-Z0-9\u4e00-\u9fa5]", nickname);
    }

    /**
     * `mContext` must be an Activity, because it is cast to one to set the transition animation;
     * any other Context throws a ClassCastException after the activity has already been started.
     */
    public static void launch(Context mContext,String nickname){
        if (!AppUtils.passesClickInterval())return;
        Intent intent=new Intent(mContext,ModifynicknameActivity.class);
        intent.putExtra("nickname",nickname);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_in_enter,R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifynickname);
        nickname=getIntent().getStringExtra("nickname");
        // The filters run in array order: `NicknameFilter` first judges the whole would-be text,
        // then `LengthFilter` cuts what is left so the field never holds more than 24 chars.
        InputFilter[] filters = {new NicknameFilter(), new InputFilter.LengthFilter(24)};
        edit_text.setFilters(filters);

        // The flag switches the edit box between a dark and a light set of fill, hint and text
        // colours.
        if(BesApplication.getInstance().isFeatureDisabled()){
            edit_text.getViewHelper()
                    .setSolidColor(Color.parseColor("#1D1D1D")).complete();
            edit_text.setHintTextColor(Color.parseColor("#666666"));
            edit_text.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            edit_text.getViewHelper()
                    .setSolidColor(Color.parseColor("#EFEFEF")).complete();
            edit_text.setHintTextColor(Color.parseColor("#999999"));
            edit_text.setTextColor(Color.parseColor("#1D1D1D"));
        }

    }

    @OnClick({R.id.tv_preservation,R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_preservation:
                // Trimming comes before the checks, so surrounding spaces are neither counted nor
                // sent. Example: " a " becomes "a", length 1, which shows the minimum-length toast
                // instead of sending a request.
                String content = edit_text.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length()<2){
                        ToastUtil.showSmallToast("请最少输入2个字符");
                    }else {
                        updateNickname(content);
                    }
                } else {
                    ToastUtil.showSmallToast("内容不能为空");
                }
                break;
        }
    }

    // 内部类用于实现 InputFilter 接口
    public class NicknameFilter implements InputFilter {

        /**
         * Android offers `source` as the replacement for `dest[dstart, dend)`. Returning `source`
         * accepts it unchanged, and returning "" drops it. For a deletion `source` is empty, so
         * the "" returned is the deletion's own replacement and the deletion goes through.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return "";
            }

            // 拼接待校验的文本
            StringBuilder newText = new StringBuilder();
            // Builds the text as it would look after the edit. Example: with dest "ab" and the
            // caret at 2, typing "!" gives "ab!", which fails `isNicknameValid` and is rejected;
            // typing "c" gives "abc", which is accepted.
            newText.append(dest.subSequence(0, dstart))
                    .append(source)            // 正在输入内容
                    .append(dest.subSequence(dend, dest.length())); // 光标之后内容
            if (!isNicknameValid(newText.toString())) {  // 不含特殊键才允许输入

                // 如果新昵称无效，返回空字符串并所有字符都不接受
                return "";
            }
            // A second check on the same preview text, for ASCII and full-width punctuation. The
            // square brackets are escaped because the string is placed inside a regex character
            // class.
            String specialStr = "`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*()——+|{}【】‘；：”“’。，、？";
            Pattern p = Pattern.compile("[" + specialStr + "]");

            Matcher m = p.matcher(newText.toString());
            // The loop body returns on the first match, so this works as a single `find` test.
            while (m.find()) {
                // 含特殊字符则拒绝本次输入
                return "";
            }

            return source;
        }
    }

    /**
     * The regex may match anywhere in the string. Null or empty input counts as no match.
     */
    private boolean matchesPattern(String regex,String str) {
        if (TextUtils.isEmpty(str)){
            return false;
        }

        // Using `find()` rather than `matches()` is what lets one offending character anywhere in
        // the string count as a match.
        return Pattern.compile(regex).matcher(str).find();
    }

    private void updateNickname(String nickname){
        // The dialog shown here is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/updateUserInfo", params, new ApiCallback() {
            @Override
            public void onFail(String err) {
                dismissDialogs();
                ToastUtil.showSmallToast(err);
            }

            @Override
            public void onSuccess(String data) {
                // The MODIFY_NICKNAME task is marked complete only after the server has accepted
                // the change.
                TaskManager.completeTask("MODIFY_NICKNAME");
                dismissDialogs();
                ToastUtil.showSmallToast("上传成功");
                WebdialogBean bean=new WebdialogBean();
                bean.setUpdateuserinfokey("nickname");
                // `nickname` here is the method parameter, the trimmed text that was sent, not the
                // activity field.
                bean.setUpdateuserinfovalue(nickname);
                // Publishes the changed field as a key/value bean through `MainThreadHelper`, then
                // closes the screen.
                MainThreadHelper.getInstance().post(bean);
                finish();
            }
        });
    }
}
