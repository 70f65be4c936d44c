/*
 * Shows one help question and its answer, both taken from intent extras, together with two
 * feedback buttons and an online-support entry. The replied flag lets only the first feedback
 * click restyle the buttons, and any later click just shows a toast. The support entry needs a
 * logged-in user, so it asks for login first when required. It then downloads a config JSON, reads
 * its aiCustomer value, appends the user's distinct id and opens the result in a web activity.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_answer)
    public TextView tv_answer;
    @BindView(R.id.ll_yjj)
    public LinearLayout ll_yjj;
    @BindView(R.id.iv_yjj)
    public ImageView iv_yjj;
    @BindView(R.id.ll_wjj)
    public LinearLayout ll_wjj;
    @BindView(R.id.iv_wjj)
    public ImageView iv_wjj;
    @BindView(R.id.tv_yjj)
    public TextView tv_yjj;
    @BindView(R.id.tv_wjj)
    public TextView tv_wjj;
    @BindView(R.id.tv_online)
    public TextView tv_online;
    /**
     * Comes from the "str" extra and is shown in tv_name.
     */
    public String question;
    /**
     * Comes from the "stranswer" extra and is shown in tv_answer.
     */
    public String answer;
    /**
     * Becomes true on the first click of either feedback button and is never reset here, so each
     * screen instance accepts only one feedback choice.
     */
    public boolean replied = false;

    /**
     * The context must be an Activity because of the transition cast. Nothing is opened when
     * AppUtils.passesClickInterval returns false.
     */
    public static void start(Context context, String question, String answer) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ProblemDetailsActivity.class);
        intent.putExtra("str", question);
        intent.putExtra("stranswer", answer);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter,
                R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_details);
        question = getIntent().getStringExtra("str");
        answer = getIntent().getStringExtra("stranswer");
        tv_name.setText(question);
        tv_answer.setText(answer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged in onStart, so the page view is counted each time the screen becomes visible
        // again, not just when it is created.
        EventTracker.trackPageView(this, "问题详情");
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.ll_yjj, R.id.tv_online, R.id.ll_wjj})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The back and close buttons both just finish the screen.
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            // The chosen button gets the highlight background, its icon and white text. The other
            // button's background and text color depend on isFeatureDisabled: true gives the night
            // background and white text, and false gives the default background and color.
            case R.id.ll_yjj:
                if (replied) {
                    ToastUtil.showSmallToast("您已经反馈了哦");
                } else {
                    replied = true;
                    ll_yjj.setBackgroundResource(R.drawable.shape_helpfeedback);
                    iv_yjj.setImageDrawable(ContextCompat.getDrawable(ProblemDetailsActivity.this, R.mipmap.yjjbg_night));
                    ll_wjj.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()? R.drawable.shape_wjj_night : R.drawable.shape_wjj);
                    tv_yjj.setTextColor(ContextCompat.getColor(ProblemDetailsActivity.this, R.color.white));
                    tv_wjj.setTextColor(BesApplication.getInstance().isFeatureDisabled()? ContextCompat.getColor(ProblemDetailsActivity.this, R.color.white) :
                            ContextCompat.getColor(ProblemDetailsActivity.this, R.color.bestv_606060_FFFFFF));
                }
                break;
            // The same as the case above with the two buttons swapped.
            case R.id.ll_wjj:
                if (replied) {
                    ToastUtil.showSmallToast("您已经反馈了哦");
                } else {
                    replied = true;
                    ll_wjj.setBackgroundResource(R.drawable.shape_helpfeedback);
                    iv_wjj.setImageDrawable(ContextCompat.getDrawable(ProblemDetailsActivity.this, R.mipmap.wjjbg_night));
                    ll_yjj.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled()? R.drawable.shape_wjj_night : R.drawable.shape_wjj);
                    tv_wjj.setTextColor(ContextCompat.getColor(ProblemDetailsActivity.this, R.color.white));
                    tv_yjj.setTextColor(BesApplication.getInstance().isFeatureDisabled()? ContextCompat.getColor(ProblemDetailsActivity.this, R.color.white) :
                            ContextCompat.getColor(ProblemDetailsActivity.this, R.color.bestv_606060_FFFFFF));
                }
                break;
            case R.id.tv_online:
                // Logged-in users go straight to the config load. Everyone else gets the login
                // check, and the load runs only from its onSuccess callback, so closing the dialog
                // without logging in does nothing.
                if (BesApplication.getInstance().isUserLogin()) {
                    loadServiceConfig();
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            loadServiceConfig();
                        }

                        @Override
                        public void onDisappear() {

                        }
                    });
                }
                break;
        }
    }

    private void loadServiceConfig() {
        // A new downloader is made on each click, and only a success callback is registered on it.
        AkFileDownloader downloader = new AkFileDownloader();
        downloader.setOnSelectListener(new AkFileDownloader.SelectListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("File", result + "--");
                try {
                    JSONObject obj = new JSONObject(result);
                    // The distinct id is appended directly to the aiCustomer string. If that key
                    // is missing, or the result is not valid JSON, a JSONException is thrown and
                    // the catch shows a toast instead of opening the page.
                    String url = obj.getString("aiCustomer") + BesApplication.getInstance().getDistinctId();
                    WebWActivity.startWithChasing(ProblemDetailsActivity.this, url,
                            "", 1, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showSmallToast("在线客服暂时无法打开，请稍后再试");
                }
            }
        });
        // The config is downloaded again on every support click rather than cached here.
        downloader.downloadAkConfig(this, "https://videoclips.example/config/conf.json");
    }
}
