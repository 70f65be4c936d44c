/*
 * Shows one feedback entry handed over as JSON: its type, description, formatted creation time and
 * attached images. When the entry has been replied to, it also shows the reply text and reply
 * images. launch puts the serialized entry under the "json" extra and onCreate parses it back, so
 * nothing is fetched for the entry itself. Each comma-separated image string is split into a list
 * and shown in a four-column grid. The online button opens a web chat whose base address comes
 * from a downloaded config file, and asks the user to log in first when needed.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.FeedbackHistoryimgaeAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.FeedbackHistoryBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.AkFileDownloader;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.JsonUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈列表详情
 */
public class FeedbackHistoryDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_hfcontent)
    public TextView tv_hfcontent;
    @BindView(R.id.rv_hf)
    public RecyclerView rv_hf;
    @BindView(R.id.tv_lx)
    public TextView tv_lx;
    @BindView(R.id.tv_ms)
    public TextView tv_ms;
    @BindView(R.id.tv_fktime)
    public TextView tv_fktime;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_online)
    public TextView tv_online;
    /**
     * Stays null when the "json" extra is missing or empty, and every view then keeps its layout
     * defaults.
     */
    public FeedbackHistoryBean bean;
    public String jsonText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_history_details);

        jsonText = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(jsonText)) {
            bean = JsonUtils.fromJson(jsonText, FeedbackHistoryBean.class);
        }

        if (bean != null) {
            // Only replyStatus 1 shows the reply; any other value hides both reply views.
            if (bean.getReplyStatus() == 1) {
                tv_hfcontent.setVisibility(View.VISIBLE);
                rv_hf.setVisibility(View.VISIBLE);
                tv_hfcontent.setText("回复内容：" + bean.getReplyContent());
                // Any exception while building the reply grid hides the grid instead of crashing
                // the screen.
                try {
                    if (!TextUtils.isEmpty(bean.getReplyPicUrl())) {
                        // split drops trailing empty strings, so "a.jpg,b.jpg," gives two entries
                        // and "a.jpg" gives one; wrapping the result in an ArrayList gives the
                        // adapter a resizable list.
                        ArrayList<String> list = new ArrayList<>(Arrays.asList(bean.getReplyPicUrl().split(",")));
                        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
                        rv_hf.setLayoutManager(layoutManager2);
                        FeedbackHistoryimgaeAdapter adapter2 = new FeedbackHistoryimgaeAdapter(list);
                        rv_hf.setAdapter(adapter2);
                        adapter2.setList(list);
                    } else {
                        // A reply with text but no picture string shows the text and hides the
                        // grid.
                        rv_hf.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rv_hf.setVisibility(View.GONE);
                }
            } else {
                tv_hfcontent.setVisibility(View.GONE);
                rv_hf.setVisibility(View.GONE);
            }
            tv_lx.setText("问题类型：" + bean.getType());
            tv_ms.setText("问题描述：" + bean.getDescription());
            // createdDate passes through DateUtil.convertIsoDateTime before it is displayed.
            tv_fktime.setText("反馈时间：" + DateUtil.convertIsoDateTime(bean.getCreatedDate()));
            try {
                if (!TextUtils.isEmpty(bean.getUrlAddress())) {
                    // Unlike rv_hf, this grid is made visible here, and only when there is an
                    // image string.
                    rv.setVisibility(View.VISIBLE);
                    ArrayList<String> list2 = new ArrayList<>(Arrays.asList(bean.getUrlAddress().split(",")));
                    GridLayoutManager layoutManager3 = new GridLayoutManager(this, 4);
                    rv.setLayoutManager(layoutManager3);
                    FeedbackHistoryimgaeAdapter adapter3 = new FeedbackHistoryimgaeAdapter(list2);
                    rv.setAdapter(adapter3);
                    adapter3.setList(list2);
                } else {
                    rv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                rv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * json should be a serialized FeedbackHistoryBean. Nothing starts when the click-interval
     * check fails, and context must be an Activity for the transition cast below.
     */
    public static void launch(Context context, String json) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, FeedbackHistoryDetailsActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Downloads the config JSON and opens its aiCustomer URL with the distinct id appended. If the
     * key is missing, getString throws JSONException, it is caught, and a toast says the chat
     * cannot open.
     */
    private void openCustomerService() {
        AkFileDownloader akFileDownloader = new AkFileDownloader();
        akFileDownloader.setOnSelectListener(new AkFileDownloader.SelectListener() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw config text at error level under the tag "File".
                Log.e("File", result + "--");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String aiCustomer = jsonObject.getString("aiCustomer");
                    // The distinct id is appended with no separator, so "X" and "42" give "X42";
                    // aiCustomer must already end with whatever the id should follow.
                    String webUrlH5 = aiCustomer + BesApplication.getInstance().getDistinctId();
                    WebWActivity.startWithChasing(FeedbackHistoryDetailsActivity.this, webUrlH5, "", 1, false, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showSmallToast("在线客服暂时无法打开，请稍后再试");
                }
            }
        });
        // The download runs asynchronously, so the chat opens from onSuccess after this method has
        // returned.
        akFileDownloader.downloadAkConfig(this, "https://media.example/config/conf.json");
    }

    @OnClick({R.id.tv_online, R.id.iv_back, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online: {//在线客服
                // Logged-in users go straight to the chat; others get the login dialog, and the
                // chat opens only from its onSuccess.
                if (BesApplication.getInstance().isUserLogin()) {
                    openCustomerService();
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            openCustomerService();
                        }

                        // Dismissing the login dialog does nothing here, and the screen stays as
                        // it was.
                        @Override
                        public void onDisappear() {

                        }
                    });
                }
            }
            // This break comes after the tv_online case's block and ends that case.
            break;
            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
