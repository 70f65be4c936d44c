/*
 * Shows a single-choice list of report reasons for a video or a comment and posts the chosen
 * reason to a report endpoint. One of the two static launchers starts the screen and passes the
 * video and optional comment details as intent extras. onCreate copies those extras into fields,
 * and setupReportList builds one of two fixed reason lists into a one-column RecyclerView. Each
 * tap on an item updates the selection flags on reportBeans, and refreshConfirmButton then
 * recomputes hasSelection and selectedReportName. The confirm click reads those two fields before
 * submitReport sends the request, which closes the screen on success.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ReportAdapter;
import com.lanvezo.app.model.ReportBean;
import com.lanvezo.app.util.BottomDialog;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频举报
 */
public class VideoReportActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_confirm)
    public TextView tv_confirm;
    /**
     * These three are read from the intent in onCreate and sent unchanged as request parameters by
     * submitReport.
     */
    public int videoType;
    public String titleId;
    public String videoName;
    /**
     * Backing list handed to ReportAdapter; setupReportList rebuilds it, and both the item click
     * listener and refreshConfirmButton scan its selection flags.
     */
    public List<ReportBean> reportBeans = new ArrayList<>();
    public ReportAdapter reportAdapter;
    public String reportType = "";
    /**
     * Created at the end of onCreate and used only when ll_other is clicked.
     */
    public BottomDialog bottomDialog;

    public static int reportTypeOne = 1;
    public static int reportTypeTwo = 2;
    public static int reportTypeThree = 3;
    public static int reportTypeFour = 4;
    public static int reportTypeFive = 5;
    public static int reportTypeSix = 6;


    /**
     * Starts nothing when AppUtils.passesClickInterval returns false. context must be an Activity
     * because it is cast to call overridePendingTransition. No isPgc extra is put, so onCreate
     * reads false and the twelve-item video list is shown.
     */
    public static void launchVideoReport(Context context, int videoType, String titleId, String videoName) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, VideoReportActivity.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("titleId", titleId);
        intent.putExtra("videoName", videoName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.activity_in_enter,
                R.anim.activity_in_exit
        );

    }
    /**
     * These are filled only from launchCommentReport extras; after launchVideoReport the strings
     * stay null and isPgc stays false.
     */
    public String commentId;
    public String reportComment;
    public boolean isPgc;
    /**
     * Same start-up as launchVideoReport with three more extras. When isPgc is true, the nine-item
     * list is shown and commentId and reportComment are added to the request.
     */
    public static void launchCommentReport(Context context, int videoType, String titleId, String videoName, String commentId, String reportComment, boolean isPgc) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, VideoReportActivity.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("titleId", titleId);
        intent.putExtra("videoName", videoName);
        intent.putExtra("commentId", commentId);
        intent.putExtra("reportComment", reportComment);
        intent.putExtra("isPgc", isPgc);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.activity_in_enter,
                R.anim.activity_in_exit
        );

    }
    /**
     * Clears reportBeans before refilling it, so calling this again does not duplicate entries.
     * The loop-and-switch just appends the cases in index order. The method must run after the
     * views are available because it configures rv.
     */
    private void setupReportList() {
        reportBeans.clear();
        if (isPgc) {
            // Nine reasons in index order. setTop is called only on items 0, 6 and 8, the first
            // item of each of three groups, and setIsbottomlin(true) is set only on items 5 and 7.
            // No item gets a description.
            for (int i=0;i<9;i++) {
                switch (i) {
                    case 0:
                        ReportBean otherBean2=new ReportBean();
                        otherBean2.setTop("内容违规");
                        otherBean2.setName("色情低俗");
                        otherBean2.setIsbottomlin(false);
                        reportBeans.add(otherBean2);
                        break;
                    case 1:
                        ReportBean otherBean3=new ReportBean();
                        otherBean3.setName("时政不实信息");
                        otherBean3.setIsbottomlin(false);
                        reportBeans.add(otherBean3);
                        break;
                    case 2:
                        ReportBean otherBean4=new ReportBean();
                        otherBean4.setName("违法犯罪");
                        otherBean4.setIsbottomlin(false);
                        reportBeans.add(otherBean4);
                        break;
                    case 3:
                        ReportBean otherBean5=new ReportBean();
                        otherBean5.setName("涉嫌欺诈、养老欺诈相关");
                        otherBean5.setIsbottomlin(false);
                        reportBeans.add(otherBean5);
                        break;
                    case 4:
                        ReportBean otherBean6=new ReportBean();
                        otherBean6.setName("造谣传谣");
                        otherBean6.setIsbottomlin(false);
                        reportBeans.add(otherBean6);
                        break;
                    case 5:
                        ReportBean otherBean7=new ReportBean();
                        otherBean7.setName("垃圾广告");
                        otherBean7.setIsbottomlin(true);
                        reportBeans.add(otherBean7);
                        break;
                    case 6:
                        ReportBean otherBean8=new ReportBean();
                        otherBean8.setTop("侵犯权益");
                        otherBean8.setName("谩骂、人身攻击、网暴他人");
                        otherBean8.setIsbottomlin(false);
                        reportBeans.add(otherBean8);
                        break;
                    case 7:
                        ReportBean otherBean9=new ReportBean();
                        otherBean9.setName("骚扰");
                        otherBean9.setIsbottomlin(true);
                        reportBeans.add(otherBean9);
                        break;
                    case 8:
                        ReportBean otherBean10=new ReportBean();
                        otherBean10.setTop("其他");
                        otherBean10.setName("疑似/唆使自残自杀");
                        otherBean10.setIsbottomlin(false);
                        reportBeans.add(otherBean10);
                        break;
                }
            }
        } else {
            // Twelve reasons in index order. Each one has a description and setIsbottomlin(true),
            // and none has a setTop value.
            for (int i = 0; i < 12; i++) {
                switch (i) {
                    case 0:
                        ReportBean bean = new ReportBean();
                        bean.setName("色情低俗");
                        bean.setDes("作品中可能含有展示或隐晦表达淫秽色情、诱惑诱导性交友、渲染低级趣味的内容。");
                        bean.setIsbottomlin(true);
                        reportBeans.add(bean);
                        break;
                    case 1:
                        ReportBean bean1 = new ReportBean();
                        bean1.setName("违法犯罪");
                        bean1.setDes("作品中可能含有管制枪械、刀具、毒品，等违禁品，或涉嫌诈骗、赌博、侵害野生动植物的相关内容。");
                        bean1.setIsbottomlin(true);
                        reportBeans.add(bean1);
                        break;
                    case 2:
                        ReportBean bean2 = new ReportBean();
                        bean2.setName("政治敏感");
                        bean2.setDes("作品中可能含有非权威媒体发布有关政治的争议，有关国防、外交政策等方面的重大分歧等相关内容。");
                        bean2.setIsbottomlin(true);
                        reportBeans.add(bean2);
                        break;
                    case 3:
                        ReportBean bean3 = new ReportBean();
                        bean3.setName("违规营销");
                        bean3.setDes("作品中可能含有虚假营销、夸张宣传、售卖假冒商品等有关售卖及违规广告的内容。");
                        bean3.setIsbottomlin(true);
                        reportBeans.add(bean3);
                        break;
                    case 4:
                        ReportBean bean4 = new ReportBean();
                        bean4.setName("不实信息");
                        bean4.setDes("作品中可能含有虚假信息，包括但不限于对社会新闻事件或专业领域知识的不实阐释、错误解读。");
                        bean4.setIsbottomlin(true);
                        reportBeans.add(bean4);
                        break;
                    case 5:
                        ReportBean bean5 = new ReportBean();
                        bean5.setName("危害人身安全");
                        bean5.setDes("作品中可能含有宣扬展示自杀/自残场景、教唆他人自杀或其他容易造成人身伤害危险行为。");
                        bean5.setIsbottomlin(true);
                        reportBeans.add(bean5);
                        break;
                    case 6:
                        ReportBean bean6 = new ReportBean();
                        bean6.setName("未成年相关");
                        bean6.setDes("作品中可能含有未成年抽烟、喝酒等不文明行为，侵害未成年身心健康以及未成年低俗相关内容。");
                        bean6.setIsbottomlin(true);
                        reportBeans.add(bean6);
                        break;
                    case 7:
                        ReportBean bean7 = new ReportBean();
                        bean7.setName("AI生产内容问题");
                        bean7.setDes("作品应用AI生成类工具，未添加AI标识、传播违规信息，或不实信息。（若该内容侵犯了您的权益，可通过“侵犯权益\"举报理由发起投诉。）");
                        bean7.setIsbottomlin(true);
                        reportBeans.add(bean7);
                        break;
                    case 8:
                        ReportBean bean8 = new ReportBean();
                        bean8.setName("侵犯权益");
                        bean8.setDes("搬运抄袭，或侵犯肖像、隐私、名誉、商标、专利权");
                        bean8.setIsbottomlin(true);
                        reportBeans.add(bean8);
                        break;
                    case 9:
                        ReportBean bean9 = new ReportBean();
                        bean9.setName("反馈不规范表达问题");
                        bean9.setDes("作品中可能使用表情、英文缩写、谐音、变体字等形式替代规范表述，影响内容理解。如“直播间（写作\u5575\u5575间）“\"金钱（写作金q）\"等。");
                        bean9.setIsbottomlin(true);
                        reportBeans.add(bean9);
                        break;
                    case 10:
                        ReportBean bean10 = new ReportBean();
                        bean10.setName("生活服务类信息违规");
                        bean10.setDes("作品中可能含有涉低俗、封建迷信、不良导向、违规营销等问题的商品、商家、服务。");
                        bean10.setIsbottomlin(true);
                        reportBeans.add(bean10);
                        break;
                    case 11:
                        ReportBean bean11 = new ReportBean();
                        bean11.setName("以上没有我想举报的类型");
                        bean11.setDes("作品中可能含有血腥、恐怖、暴力等内容，或者其他未提及的违规类型。");
                        bean11.setIsbottomlin(true);
                        reportBeans.add(bean11);
                        break;
                }
            }
        }
        // A span count of 1 makes this grid a single-column list.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        reportAdapter = new ReportAdapter(reportBeans);
        // The same reportBeans instance is given to the adapter and changed here in place, so the
        // flags the adapter sees and the flags refreshConfirmButton reads are one set.
        reportAdapter.setOnSelectListener(new ReportAdapter.ReportSelectListener() {
            @Override
            public void onItemClick(ReportBean bean, int pos) {
                if (!CollectionUtils.isEmpty(reportBeans)) {
                    // Position pos gets the inverse of the tapped bean's flag, and every other
                    // item is cleared, so at most one item is ever selected. For example, with
                    // nothing selected, tapping position 2 makes item 2 true and all others false.
                    // If that bean's flag then reads true, a second tap on position 2 sets it
                    // false and leaves nothing selected.
                    for (int i = 0; i < reportBeans.size(); i++) {
                        if (i == pos) {
                            reportBeans.get(i).setSelect(!bean.isSelect());
                        } else {
                            reportBeans.get(i).setSelect(false);
                        }
                    }
                    reportAdapter.replaceItems(reportBeans);
                    // The confirm button state and selectedReportName must be recomputed after
                    // every change to the flags; otherwise the confirm click would use a stale
                    // choice.
                    refreshConfirmButton();
                }
            }
        });
        rv.setAdapter(reportAdapter);
        // The list is pushed again through replaceItems after setAdapter, as the click handler
        // does after each change.
        reportAdapter.replaceItems(reportBeans);
    }

    /**
     * Both values are written only by refreshConfirmButton, and onViewClick checks them before
     * submitting.
     */
    public boolean hasSelection = false;
    public String selectedReportName = "";

    /**
     * Resets both fields, then stops at the first selected item. Because the click handler keeps
     * at most one item selected, that item is the only one. With no selection, or an empty list,
     * hasSelection stays false and the name stays empty.
     */
    private void refreshConfirmButton() {
        hasSelection = false;
        selectedReportName = "";
        if (!CollectionUtils.isEmpty(reportBeans)) {
            for (int i = 0; i < reportBeans.size(); i++) {
                if (reportBeans.get(i).isSelect()) {
                    selectedReportName = reportBeans.get(i).getName();
                    hasSelection = true;
                    break;
                }
            }
        }
        if (hasSelection) {
            tv_confirm.setBackgroundResource(R.drawable.shap_reportbtnbg);
            // Fully opaque white text while a reason is chosen.
            tv_confirm.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tv_confirm.setBackgroundResource(R.drawable.shap_reportbtnhsbg);
            // Alpha 0x80 in the ARGB string gives half-opaque white text for the inactive state.
            tv_confirm.setTextColor(Color.parseColor("#80FFFFFF"));
        }

    }

    /**
     * Works in a fixed order: extras, then list, then button state, then title, then the dialog.
     * The list and button steps use rv and tv_confirm, so they follow setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_report);
        // Missing extras fall back to 0 for videoType, false for isPgc and null for the strings.
        videoType = getIntent().getIntExtra("videoType", 0);
        titleId = getIntent().getStringExtra("titleId");
        videoName = getIntent().getStringExtra("videoName");
        commentId = getIntent().getStringExtra("commentId");
        reportComment = getIntent().getStringExtra("reportComment");
        isPgc = getIntent().getBooleanExtra("isPgc",false);
        setupReportList();
        refreshConfirmButton();
        // isPgc selects the comment-report title; otherwise the video-report title is shown.
        if (isPgc) {
            tv_title.setText("评论举报");
        } else {
            tv_title.setText("视频举报");
        }
        bottomDialog = new BottomDialog(this);
    }


    /**
     * One handler serves all three clickable views and branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_other, R.id.tv_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_other:
                bottomDialog.showReportDialog(this);
                break;
            case R.id.tv_confirm:
                // Nothing happens on confirm until a reason with a non-empty name is selected.
                if (hasSelection && !TextUtils.isEmpty(selectedReportName)) {
                    submitReport();
                }
                break;

        }
    }

    /**
     * Builds the request body from the fields set in onCreate and the current selection.
     */
    private void submitReport() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("videoType", videoType);
        mapParams.put("titleId", titleId);
        // The reportType key carries the selected reason's display name, not a numeric code.
        mapParams.put("reportType", selectedReportName);
        mapParams.put("videoName", videoName);
        // The comment fields are included only for comment reports; video reports send just the
        // four keys above.
        if (isPgc) {
            mapParams.put("commentId", commentId);
            mapParams.put("reportComment", reportComment);
        }
        // On success the screen closes with a thank-you toast; on failure it stays open so the user can retry.
        ApiRequest.postJsonFiltered(false, "https://api.videoapp.example/cms/api/r/report/video", mapParams, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showSmallToast("感谢您的举报！我们会在核实后处理");
                // onSuccess ignores the response body and only shows the toast and closes the
                // screen.
                VideoReportActivity.this.finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast("举报提交失败，请稍后重试");
            }
        });
    }
}
