/*
 * Builds a fixed, hard-coded catalogue of personal-data categories and shows it as a list of
 * sections. launch opens the screen, onCreate sets the layout and calls initData, which fills the
 * shared beans list with five sections of InformationContentBean rows, each row holding a title, a
 * usage scene and a purpose text. The same beans list is handed to InformationlistAdapter and
 * later changed in place by the item-select callback, which flips one section's isbottomlin flag
 * and passes the list back through updateItems. Tapping the back view finishes the activity.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.InformationlistAdapter;
import com.lanvezo.app.model.InformationBean;
import com.lanvezo.app.model.InformationContentBean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationlistActivity extends BaseActivity {
    @BindView(R.id.rv)
    public RecyclerView rv;
    public InformationlistAdapter adapter;
    /**
     * Filled only by initData and read by the select callback, which takes the position it
     * receives as an index into this list.
     */
    public List<InformationBean> beans=new ArrayList<>();

    /**
     * The context must be an Activity: it is cast to one to apply the custom enter and exit
     * animation, so any other Context type throws ClassCastException after startActivity has
     * already been called.
     */
    public static void launch(Context context) {
        // When AppUtils.passesClickInterval() returns false, nothing is started and no animation
        // is applied.
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, InformationlistActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initData because initData calls methods on rv straight away.
        setContentView(R.layout.activity_informationlist);
        initData();
    }

    private void initData() {
        // Emptying the list first means a second call to initData rebuilds the five sections
        // instead of appending a second copy.
        beans.clear();
        List<InformationContentBean>list=new ArrayList<>();
        InformationBean bean=null;
        InformationContentBean informationContentBean=null;
        // Each pass of i selects one section through the switch, so the sections are added in case
        // order 0 to 4; the inner loops add 2, 2, 4, 4 and 4 rows, 16 rows in all.
        for (int i = 0; i < 5; i++) {
            switch (i){
                case 0:
                    // A fresh list per section is required: reusing the previous one would make
                    // sections share the same list and pile up each other's rows.
                    list=new ArrayList<>();
                    bean=new InformationBean();
                    bean.setName("基本信息");
                    // j selects which row's texts to fill in; each row gets its own
                    // InformationContentBean before it is added to the section's list.
                    for (int j = 0; j < 2; j++) {
                        informationContentBean=new InformationContentBean();
                        if(j==0){
                            informationContentBean.setTitle("手机号");
                            informationContentBean.setScene("手机号登录注册、创作者登录注册、修改资料与维护个人信息、参与站内活动及奖品发放、消费购买、联系客服");
                            informationContentBean.setObjective("用于在登录注册时验证身份；用于登录注册创作号时验证您的身份；修改资料与维护个人信息；用于参与活动是验证身份及活动奖品发放；用于完成用户在云帆内的消费购买；用于客服与用户取得联系");
                        }else if(j==1){
                            informationContentBean.setTitle("云帆账号ID");
                            informationContentBean.setScene("修改资料、观看视频、评论互动、预约直播、预约剧集更新等消息提醒、帮助与反馈、个性化内容及广告推荐");
                            informationContentBean.setObjective("作为云帆用户标识，用于统计视频播放数据，用于用户参与评论弹幕互动；用于用户预约直播、预约剧集消息提醒；用于在帮助与反馈中识别用户；用于用户画像分析、个性化内容及广告推荐");
                        }
                        list.add(informationContentBean);
                    }
                    // Every section starts with isbottomlin set to true; the select callback below
                    // is the only place in this file that changes it.
                    bean.setIsbottomlin(true);
                    bean.setList(list);
                    beans.add(bean);
                    break;
                case 1:
                    list=new ArrayList<>();
                    bean=new InformationBean();
                    bean.setName("云帆会员");
                    for (int j = 0; j < 2; j++) {
                        informationContentBean=new InformationContentBean();
                        if(j==0){
                            informationContentBean.setTitle("会员状态");
                            informationContentBean.setScene("开通/续费会员、个人中心及会员卡页状态展示、观看会员内容、享受会员互动权益、购买会员商品");
                            informationContentBean.setObjective("用于展示和标识会员身份；用于在个人中心和会员卡页展示会员状态；用于判断当前用户是否可享当前会员内容及权益");
                        }else if(j==1){
                            informationContentBean.setTitle("开通及续费记录");
                            informationContentBean.setScene("会员开通记录和自动续费管理");
                            informationContentBean.setObjective("用于查询会员开通记录和自动续费管理");
                        }
                        list.add(informationContentBean);
                    }
                    bean.setIsbottomlin(true);
                    bean.setList(list);
                    beans.add(bean);
                    break;
                case 2:
                    list=new ArrayList<>();
                    bean=new InformationBean();
                    bean.setName("订单与支付信息");
                    // From this section on the inner loop runs four times, one pass for each if
                    // branch on j.
                    for (int j = 0; j < 4; j++) {
                        informationContentBean=new InformationContentBean();
                        if(j==0){
                            informationContentBean.setTitle("会员开通记录");
                            informationContentBean.setScene("会员开通记录和自动续费管理");
                            informationContentBean.setObjective("用于查询会员开通记录和自动续费管理");
                        }else if(j==1){
                            informationContentBean.setTitle("金豆充值及购买记录");
                            informationContentBean.setScene("云帆平台支持金豆充值和消耗，金豆可用于付费购买单片及片包、购买直播、购买直播互动道具、购买荐彩方案");
                            informationContentBean.setObjective("用于查询用户金豆余额、充值和消耗记录；用于查询单片及片包、直播、直播互动道具、荐彩方案的购买资产和记录");
                        }else if(j==2){
                            informationContentBean.setTitle("商城订单信息");
                            informationContentBean.setScene("商城下单后订单基本信息（含订单商品、订单商户、订单状态）");
                            informationContentBean.setObjective("用于完成商城下单；用于用户及商户追踪订单信息及订单状态；用于客服为您解决订单相关问题");
                        }else if(j==3){
                            informationContentBean.setTitle("积分获取及消耗记录");
                            informationContentBean.setScene("云帆积分余额、获取及消耗记录，用户完成任务后可获得积分，并可通过消耗积分购买单片、购买片包、购买直播互动道具");
                            informationContentBean.setObjective("用于查询云帆积分余额、获取和消耗记录；用于用户完成任务后获得积分；用于用户消耗积分后购买单片、购买片包、购买直播互动道具");
                        }
                        list.add(informationContentBean);
                    }
                    bean.setIsbottomlin(true);
                    bean.setList(list);
                    beans.add(bean);
                    break;
                case 3:
                    list=new ArrayList<>();
                    bean=new InformationBean();
                    bean.setName("操作历史信息");
                    for (int j = 0; j < 4; j++) {
                        informationContentBean=new InformationContentBean();
                        if(j==0){
                            informationContentBean.setTitle("点赞、评论、互动记录");
                            informationContentBean.setScene("直播、看点、视频相关点赞、评论、互动，个性化推荐");
                            informationContentBean.setObjective("用于用户在云帆直播、看点、视频等场景与主播/创作者等互动；用于向用户推荐更加符合兴趣的内容或商品");
                        }else if(j==1){
                            informationContentBean.setTitle("观看历史");
                            informationContentBean.setScene("观看视频、播放时长、播放记录阅读历史、个性化推荐、故障报错、广告推送");
                            informationContentBean.setObjective("用于向用户提供视频展示和播放服务；用于用户查看观看历史和阅读记录；用于向用户推荐更加符合兴趣的内容或商品");
                        }else if(j==2){
                            informationContentBean.setTitle("订阅记录");
                            informationContentBean.setScene("订阅创作号个性化推荐");
                            informationContentBean.setObjective("用于用户查看订阅的内容；用于向用户推荐更加符合兴趣的内容或商品");
                        }else if(j==3){
                            informationContentBean.setTitle("收藏记录");
                            informationContentBean.setScene("用户收藏的云帆片单、专辑内容");
                            informationContentBean.setObjective("用于用户查看收藏的片单、专辑内容；用于向用户推荐更加符合兴趣的内容或商品");
                        }
                        list.add(informationContentBean);
                    }
                    bean.setIsbottomlin(true);
                    bean.setList(list);
                    beans.add(bean);
                    break;
                case 4:
                    list=new ArrayList<>();
                    bean=new InformationBean();
                    bean.setName("设备信息");
                    for (int j = 0; j < 4; j++) {
                        informationContentBean=new InformationContentBean();
                        if(j==0){
                            informationContentBean.setTitle("设备型号");
                            informationContentBean.setScene("观看视频、广告推送、个性化推荐、投屏");
                            informationContentBean.setObjective("用于向用户提供视频展示和播放服务；用户画像分析、个性化广告推荐；用于向用户推荐更加符合兴趣的内容或商品；为实现设备的互联互通而对本地网络设备进行检测");
                        }else if(j==1){
                            informationContentBean.setTitle("系统版本");
                            informationContentBean.setScene("观看视频、广告推送、个性化推荐、投屏");
                            informationContentBean.setObjective("用于向用户提供内容展示和播放服务；用于用户画像用于分析、个性化广告推荐；用于向用户推荐更加符合兴趣的内容或商品；为实现设备的互联互通而对本地网络设备进行检测");
                        }else if(j==2){
                            informationContentBean.setTitle("软件版本型号");
                            informationContentBean.setScene("观看内容、帮助与反馈");
                            informationContentBean.setObjective("用于向用户提供内容展示和播放服务；用于客服为用户解决相关问题");
                        }else if(j==3){
                            informationContentBean.setTitle("网络类型");
                            informationContentBean.setScene("帮助与反馈");
                            informationContentBean.setObjective("用于客服为用户解决相关问题");
                        }
                        list.add(informationContentBean);
                    }
                    bean.setIsbottomlin(true);
                    bean.setList(list);
                    beans.add(bean);
                    break;
            }
        }
        // A GridLayoutManager with a span count of 1 lays the sections out in a single column.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter is built on the same beans instance, not a copy, so the callback's edits are
        // made on the objects it was given.
        adapter = new InformationlistAdapter(beans);
        adapter.setOnSelectListener(new InformationlistAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(InformationBean informationbean, int position) {
                // Positions at or past the end are ignored entirely; a negative position passes
                // this check but matches no index in the loop, so only the updateItems call runs.
                if(position<beans.size()){
                    // Toggle the expanded state of the tapped section
                    for (int i = 0; i < beans.size(); i++) {
                        if(i==position){
                            // The new value is the negation of the flag on the bean passed to the
                            // callback, not the one read from beans.get(i); when the adapter
                            // passes the bean at that position the two agree. Example: tapping
                            // section 2 while its flag is true sets it to false, and a second tap
                            // sets it back to true.
                            beans.get(i).setIsbottomlin(!informationbean.isIsbottomlin());
                        }
                    }
                    // The whole list, with only the one flag changed, is passed back to the
                    // adapter after every tap that passes the range check.
                    adapter.updateItems(beans);
                }
            }
        });
        rv.setAdapter(adapter);
        // The first load also goes through updateItems, called after setAdapter, even though the
        // constructor already received the same list.
        adapter.updateItems(beans);
    }

    /**
     * Only the iv_back id is handled; any other view id reaching this method falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
