/*
 * Shows a notification centre with three unread counters for likes, comments and follows, passed
 * in by launch, and a list of the latest entry of each notice type loaded from the server. Tapping
 * a counter opens its list screen and marks that type read on the server. Tapping a list item
 * opens the screen for its type and, if it has unread updates, zeroes its count locally before
 * marking the type read. Tapping the title marks everything read, and on success clears all
 * counters and list counts. The notices list is shared with the adapter and changed in place
 * before each refreshList call.
 */
package com.lanvezo.app.ui.newsactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SystemnotificationAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LatestInternalBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.FeedbackHistoryActivity;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.ui2.MessageType;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeCenterActivity extends BaseActivity {


    @BindView(R.id.tv_parise_num)
    public TextView tv_parise_num;
    @BindView(R.id.tv_comment_num)
    public TextView tv_comment_num;
    @BindView(R.id.tv_focus_num)
    public TextView tv_focus_num;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.rv_msg)
    public RecyclerView rv_msg;
    /**
     * Filtered latest-entry list; the adapter holds this same list, so changes made here are drawn
     * by refreshList.
     */
    public List<LatestInternalBean> notices = new ArrayList<>();
    public SystemnotificationAdapter adapter;
    /**
     * Unread counts from the launch extras; each is set to 0 once its section is opened or
     * everything is marked read.
     */
    public int commentCount;
    public int followCount;
    public int likeCount;


    /**
     * 将单个设置为已读
     */
    private void markAsRead(LatestInternalBean item, int idx){



        // Zeroes the update count of the entry at idx and redraws, then asks the server to mark
        // the item's type read. An idx outside the list changes nothing locally, but the request
        // is still sent.
        if (!CollectionUtils.isEmpty(notices)) {

            for (int iii = 0; iii < notices.size(); iii++) {

                if (idx == iii) {
                    notices.get(iii).setUpdateCount(0);
                    adapter.refreshList(notices);
                    break;
                }
            }
        }

        markTypeRead(item.getMsgType());
    }






    private void setupRecyclerView() {
        rv_msg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemnotificationAdapter(notices);
        adapter.setOnSelectListener(new SystemnotificationAdapter.SystemNotificationSelectListener() {
            @Override
            public void onSelect(LatestInternalBean item, int idx) {
                openDetail(item,idx);
            }
        });
        rv_msg.setAdapter(adapter);
        adapter.setNewData(notices);
    }


    public static void launch(Context context, int likeUnreadNum,
                              int commentUnreadNum, int followUnreadNum) {
        // Returns without starting anything when AppUtils.passesClickInterval returns false. The
        // context must be an Activity, because it is cast to apply the enter and exit animations
        // and any other context throws ClassCastException.
        if (!AppUtils.passesClickInterval())
            return;
        Intent intent = new Intent(context, NoticeCenterActivity.class);
        intent.putExtra("likeUnreadNum", likeUnreadNum);
        intent.putExtra("commentUnreadNum", commentUnreadNum);
        intent.putExtra("followUnreadNum", followUnreadNum);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_in_enter,R.anim.activity_in_exit);
    }

    /**
     * 将指定类型消息设为已读，-1 为全部
     */
    private void markTypeRead( final int msgType) {
        // Only the -1 request does UI work on success: it clears all three counters and every list
        // count. Callers for a single type hide their badge themselves before the request, and
        // failures are ignored, so local state is not rolled back.
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", msgType);


        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/read",map,new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {
                if (msgType == -1) {
                    commentCount=0;
                    followCount=0;
                    likeCount=0;
                    tv_comment_num.setVisibility(View.GONE);
                    tv_parise_num.setVisibility(View.GONE);
                    tv_focus_num.setVisibility(View.GONE);
                    resetUpdateCounts();
                }
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    private void showEmptyView(int a) {

        if (ll_no != null) {
            EmptyStateHelper.applyEmptyLandSpotState(iv_no, tv_no, a);
            ll_no.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 跳转通知详情
     */
    private void openDetail(LatestInternalBean item, int position) {
        // Each handled type opens its own screen, passing the type where the screen takes one. The
        // entry is marked read only when updateCount is above 0, so entries already read send no
        // request. Types not listed here do nothing on tap.
        if (item.getMsgType() ==MessageType.VIDEO_UPDATE) {

            VideoDetilaUpdateActivity.launch(NoticeCenterActivity.this, item.getMsgType());
            if (item.getUpdateCount() > 0) {
                markAsRead(item, position);
            }
        }else if (item.getMsgType() == MessageType.SPOT_UPDATE) {
            SpotUpdateActivity.launch(NoticeCenterActivity.this, item.getMsgType());
            if (item.getUpdateCount() > 0) {
                markAsRead(item, position);
            }
        }
        else if (item.getMsgType() == MessageType.VIP_NOTICE) {

            VipnoticeActivity.launch(NoticeCenterActivity.this, item.getMsgType());
            if (item.getUpdateCount() > 0) {
                markAsRead(item, position);
            }
        }else if (item.getMsgType() ==MessageType.CUSTOM_MESSAGE || item.getMsgType() ==MessageType.SECONDARY_CUSTOM_MESSAGE) {

            CustomMessageActivity.start(NoticeCenterActivity.this, item.getMsgType());
            if (item.getUpdateCount() > 0) {
                markAsRead(item, position);
            }
        }


        else if(item.getMsgType()==MessageType.FEEDBACK){
            FeedbackHistoryActivity.launch(this);
            if (item.getUpdateCount() > 0) {
                markAsRead(item, position);
            }
        }

    }


    public void loadNotices() {


        // Sends an empty body; the reply holds the newest entry for each type.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/internalMessage/latestInternal/list", new HashMap<>(), new ApiCallback() {

            @Override
            public void onFail(String error) {
                showEmptyView(1);
            }


            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String result) {


                Entity enti = LatestInternalBean.parse(result);
                try {
                    // The list is cleared first, so repeated loads replace entries rather than
                    // duplicate them. Only types 1 to 5, 11 and 12 are kept, and others in the
                    // reply are dropped before the adapter sees the list.
                    if (enti != null && !CollectionUtils.isEmpty((Collection<?>) enti.dt)) {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        notices.clear();
                        List<LatestInternalBean> temList = new ArrayList<>();
                        temList.addAll((Collection<? extends LatestInternalBean>) enti.dt);

                        for (int i = 0; i < temList.size(); i++) {
                            int u = temList.get(i).getMsgType();
                            if (u == 1 || u == 2 || u == 3 || u == 4 || u == 5|| u == 11 || u == 12) {
                                notices.add(temList.get(i));
                            }
                        }
                        adapter.refreshList(notices);

                    } else {
                        showEmptyView(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyView(0);
                }
            }
        });

    }

    /**
     * Runs after the mark-all request succeeds; refreshList is called even when the list is empty.
     */
    public void resetUpdateCounts() {

        if (!CollectionUtils.isEmpty(notices)) {

            for (int i = 0; i < notices.size(); i++) {
                notices.get(i).setUpdateCount(0);
            }
        }
        adapter.refreshList(notices);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_center);
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.message_list_btn));

        // A missing extra counts as 0, which hides its badge.
        likeCount=getIntent().getIntExtra("likeUnreadNum",0);
        commentCount=getIntent().getIntExtra("commentUnreadNum",0);
        followCount=getIntent().getIntExtra("followUnreadNum",0);
        tv_parise_num.setVisibility(likeCount> 0 ? View.VISIBLE : View.GONE);
        tv_focus_num.setVisibility(followCount> 0 ? View.VISIBLE : View.GONE);
        tv_comment_num.setVisibility(commentCount> 0 ? View.VISIBLE : View.GONE);

        // Badges show the exact number up to 99 and 99+ above it: 7 shows 7, while 150 shows 99+.
        if (likeCount <= 99) {
            tv_parise_num.setText(likeCount + "");
        } else {
            tv_parise_num.setText("99+");
        }
        if (followCount<= 99) {
            tv_focus_num.setText(followCount+ "");
        } else {
            tv_focus_num.setText("99+");
        }
        if (commentCount <= 99) {
            tv_comment_num.setText(commentCount + "");
        } else {
            tv_comment_num.setText("99+");
        }
        setupRecyclerView();
        // Without a network the list is not requested and empty state 2 is shown; tapping the
        // empty view retries.
        if (NetworkUtils.isConnected()) {
            loadNotices();
        } else {
            showEmptyView(2);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_title,R.id.rl_parise,R.id.rl_comment,R.id.rl_focus,R.id.ll_no})
    public void onViewClick(View view) {

        switch (view.getId()) {

            case R.id.rl_back:
                finish();
                break;
            // Each counter opens its list screen. Only when its count is above 0 does it send
            // markTypeRead with that section's type (8 here, 6 for rl_parise, 10 for rl_focus) and
            // hide the badge at once, without waiting for the reply.
            case R.id.rl_comment:
                NoticeCommentActivity.start(this);
                if (commentCount> 0) {
                    markTypeRead(8);
                    commentCount=0;
                    tv_comment_num.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_parise:
                NoticePraiseActivity.launch(NoticeCenterActivity.this);
                if (likeCount> 0) {
                    markTypeRead(6);
                    likeCount=0;
                    tv_parise_num.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_focus:
                NoticeFocusActivity.launch(NoticeCenterActivity.this);
                if (followCount> 0) {
                    markTypeRead(10);
                    followCount=0;
                    tv_focus_num.setVisibility(View.GONE);
                }
                break;
            // Marks every type read with -1; counters and list counts are cleared only when the
            // server reports success.
            case R.id.tv_title:
                markTypeRead(-1);
                break;
            case R.id.ll_no:

                // Retry from the empty view; the view is hidden again only if the reload returns
                // entries.
                if (NetworkUtils.isConnected()) {
                    loadNotices();
                } else {

                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }

                break;
            default:
                break;
        }
    }
}
