/*
 * Drives the personal-center tab: it shows the signed-in user's nickname, avatar and VIP badge,
 * shows or hides optional rows from stored switch values, lists local watch history in a
 * horizontal strip, and routes row taps to other pages. initWidget builds the view once from
 * cached data. After that, onVisible refetches the profile over the network and reloads history
 * each time the tab is shown. onRefreshUserInfo paints the account area from the cache, from the
 * network reply, or from null for the logged-out state. It also keeps the userInfo field that the
 * study-zone tap reads. The history adapter reads records straight from the local database and
 * drops entries flagged as deleted.
 */
package com.lanvezo.app.pluginhome.operation.personcenter;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.BaseFragment;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.ShareBean;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.util.ImageUtils;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ListUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.TextViewUtils;
import bestv.commonlibs.util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.cache.db.BestvDao;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtilsHelper;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.user.UserMsgModel;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordHistory;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.operation.share.ShareUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeTabFragment extends BaseFragment {

    private static final String TAG = MeTabFragment.class.getSimpleName();
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.person_center_skin_status)
    TextView tvSkinStatus;//皮肤 名字
    @BindView(R.id.ll_person_center_liuliang_mail)
    View llLiuLiangMail;//流量商城
    @BindView(R.id.ll_person_center_choujiang)
    View llChoujiang;//超值福利

    @BindView(R.id.iv_me_vip)
    ImageView ivMeVip;//会员图标

    @BindView(R.id.rl_tv_box)
    RelativeLayout rlTvBox;//tv box
    @BindView(R.id.rl_tv_box_line)
    View rlTvBoxLine;//tv box 分割线
    @BindView(R.id.ll_person_center_login_action)
    LinearLayout llPersonCenterLoginAction;//登录状态

    @BindView(R.id.lishi_recy)
    RecyclerView lishiRecyclerView;//历史记录

    @BindView(R.id.rl_person_center_opg)
    View opgRootView;//OTV遥控领币
    @BindView(R.id.rl_xueersi)
    View rlXueersi;//百思学专区

    @BindView(R.id.lianhehuiyuanzhuanqu)
    View lianhehuiyuanzhuanquView;//联合会员专区

    /**
     * Profile last passed to onRefreshUserInfo. It is null while logged out, including when a
     * third-party first login is treated as logged out. The study-zone tap returns early when it
     * is null.
     */
    private UserMsgModel.DataBean userInfo;
    private LiShiAdapter mLiShiAdapter;
    private ScrollView scrollView;
    /**
     * Handle of the current profile request. It is cancelled before a new request starts and in
     * onDestroy, so a late reply does not repaint this fragment.
     */
    private Subscription userInfoSubscription;

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initWidget(View view) {
        // Assigned before the helpers run, because initLishiView builds its layout manager from
        // mContext; the click handlers and history cells also use it.
        mContext = (BaseActivity) getActivity();
        scrollView = view.findViewById(R.id.scroll_view_root);
        prepareView();
        initLishiView();
    }



    /**
     * 准备view
     */
    private void prepareView() {
        // No stored user id paints the logged-out state, which also calls UserInfo.setUserLogout.
        // With an id but no cached message, the account area stays as the layout draws it until
        // the network reply requested in onVisible arrives.
        if (StringTool.isEmpty(UserInfo.getUserId())) {
            //显示未登录样式  暂用默认头像失败样式
            onRefreshUserInfo(null);
        } else {
            //显示已登录样式 用缓存的用户信息刷新
            String data = UserInfo.getUserMsg();
            if (!TextUtils.isEmpty(data)) {
                // The cached JSON is the same string requestUserInfo saves on a code 0 reply, so
                // the tab can show the last known profile before the network answers.
                onRefreshUserInfo(ModelUtil.getModel(data, UserMsgModel.class).data);
            }
        }
        //皮肤
        String skin = InfoUtils.getString("skin");
        // Only the stored value "night" shows the dark label. An empty value, or any other value,
        // shows the light one, including the value changeSkin writes when leaving night.
        if (!TextUtils.isEmpty(skin) && "night".equals(skin)) {
            tvSkinStatus.setText("睿智黑");
        } else {
            tvSkinStatus.setText("卓越白");
        }
        // Unlike the string switches below, this flag defaults to true, so the remote-coin row is
        // shown until false is stored.
        boolean opgOnOff = InfoUtilsHelper.getBoolean("SP_OPG_OPEN_FLAG", true);
        if (opgOnOff) {
            opgRootView.setVisibility(View.VISIBLE);
        } else {
            opgRootView.setVisibility(View.GONE);
        }

        //TV box
        String tvBoxStatus = InfoUtils.getString("ott");
        // Each of the following rows is shown only when its stored switch equals "1"; a missing,
        // empty or other value hides it. The TV box row and its divider line are shown or hidden
        // together.
        if (!TextUtils.isEmpty(tvBoxStatus) && "1".equals(tvBoxStatus)) {
            rlTvBox.setVisibility(View.VISIBLE);
            rlTvBoxLine.setVisibility(View.VISIBLE);
        } else {
            rlTvBox.setVisibility(View.GONE);
            rlTvBoxLine.setVisibility(View.GONE);
        }

        //超值福利
        String choujiangStatus = InfoUtils.getString("luckydraw");
        if (!TextUtils.isEmpty(choujiangStatus) && "1".equals(choujiangStatus)) {
            llChoujiang.setVisibility(View.VISIBLE);
        } else {
            llChoujiang.setVisibility(View.GONE);
        }

        //流量商城
        String liuliangMail = InfoUtils.getString("recharge");
        if (!TextUtils.isEmpty(liuliangMail) && "1".equals(liuliangMail)) {
            llLiuLiangMail.setVisibility(View.VISIBLE);
        } else {
            llLiuLiangMail.setVisibility(View.GONE);
        }

        //联合会员专区
        String lianhehuiyuanzhuanquStatu = InfoUtils.getString("lianhehuiyuanzhuanqu");
        if (!TextUtils.isEmpty(lianhehuiyuanzhuanquStatu) && "1".equals(lianhehuiyuanzhuanquStatu)) {
            lianhehuiyuanzhuanquView.setVisibility(View.VISIBLE);
        } else {
            lianhehuiyuanzhuanquView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        LogUtil.e("zpp", "requestUserInfo");
        // Cancels any earlier request so only one reply can repaint the view, since onVisible
        // calls this every time the tab is shown.
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }
        // The call runs on the io scheduler and the reply is delivered on the main thread, which
        // onNext needs because it touches views.
        userInfoSubscription = ApiManager.retrofit.create(ApiUser.class)
                .getUserInfo(TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserMsgModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserMsgModel data) {
                        // Only two codes act. 20036 logs the user out and paints the logged-out
                        // state; 0 stores the whole reply as JSON and paints the returned profile.
                        // Any other code, and any error, leaves the display and the cache as they
                        // were.
                        switch (data.code) {
                            case 20036:
                                //token 失效 退出登录
                                //清除本地数据
                                UserInfo.setUserLogout();
                                onRefreshUserInfo(null);
                                break;
                            case 0:
                                // Saving the reply lets prepareView show this profile from cache
                                // the next time the view is built.
                                UserInfo.saveUserMsg(ApiManager.gson.toJson(data));
                                onRefreshUserInfo(data.data);
                                break;
                        }
                    }
                });
    }

    /**
     * 刷新个人中心信息
     */
    private void onRefreshUserInfo(UserMsgModel.DataBean info) {
        // Set first, so the null path also records the logged-out state for the study-zone tap.
        this.userInfo = info;
        if (info == null) {//未登录
            LogUtil.e("zpp", "onRefreshUserInfo = null");
            // Every paint of the logged-out state clears the stored login, including the one
            // prepareView does when no user id is stored.
            tvNickname.setText("点击登录");
            //清除本地数据
            UserInfo.setUserLogout();
            head.setImageResource(R.drawable.person_center_avater_default);
            ivMeVip.setVisibility(View.GONE);
            rlXueersi.setVisibility(View.GONE);
            return;
        } else {//已登录
            // A third-party account on its first login with no cellphone is treated as logged out.
            // The method calls itself with null, which clears the stored login and shows the login
            // prompt.
            if (!TextUtils.isEmpty(info.thd_first_login) && "1".equals(info.thd_first_login) && TextUtils.isEmpty(info.cellphone)) {//第三方首次登录 但是没有手机号的
                onRefreshUserInfo(null);
                return;
            }
        }
        // The study-zone row needs both the switch equal to "1" and a non-empty URL, because its
        // tap opens studyThinkUrl.
        if (!TextUtils.isEmpty(info.studyThinkSwitch) && "1".equals(info.studyThinkSwitch) && !TextUtils.isEmpty(info.studyThinkUrl)) {
            rlXueersi.setVisibility(View.VISIBLE);
        } else {
            rlXueersi.setVisibility(View.GONE);
        }
        ivMeVip.setVisibility(View.VISIBLE);
        // The badge is shown for every logged-in user; is_vip 1 picks the colored icon and any
        // other value the gray one.
        if (1 == info.is_vip) {// 是vip
            ivMeVip.setImageResource(R.drawable.vip_account_small_icon);
        } else {
            ivMeVip.setImageResource(R.drawable.vip_account_small_gray_icon);
        }
        String nickName = info.nickname;

        // With no nickname, the cellphone is masked: "13812345678" becomes "138xxxx5678". A number
        // of 3 to 6 characters throws at substring(7) after the prefix and "xxxx" are appended, so
        // "12345" gives "123xxxx". A number shorter than 3 characters, or null, throws before
        // anything is appended, so the builder stays empty and the finally block uses "AppTV".
        if (StringTool.isEmpty(nickName)) {
            //如果名字是空的 手机电话号码替换
            String mobileNumber = info.cellphone;
            StringBuilder stringBuilder = new StringBuilder();
            //第4位到第7位换成xxxx
            try {
                nickName = stringBuilder.append(mobileNumber.substring(0, 3)).append("xxxx").append(mobileNumber.substring(7)).toString();
            } catch (Exception e) {
                //号码过短时用已拼接的部分
                nickName = stringBuilder.toString();
            } finally {
                if (StringTool.isEmpty(nickName)) {
                    nickName = "AppTV";
                }
            }
        }
        tvNickname.setText(TextViewUtils.formateUserName(nickName));
        // Passes the default avatar drawable, the same one the logged-out state sets directly.
        ImageUtils.loadCircleImage(getContext(), info.avatar, head, R.drawable.person_center_avater_default);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the tab becomes visible, the profile is refetched and the history strip is
        // reloaded from the database. The null check covers the adapter not yet having been
        // created in initWidget.
        requestUserInfo();
        if (mLiShiAdapter != null) {
            mLiShiAdapter.refreshData();
        }
    }

    @OnClick({R.id.rl_person_center_share, R.id.rl_person_center_price, R.id.ll_person_center_liuliang_mail, R.id.rl_person_center_flow,
            R.id.ll_person_center_download, R.id.ll_person_center_fav, R.id.ll_person_center_history, R.id.rl_xueersi,
            R.id.ll_person_center_account, R.id.rl_person_center_set, R.id.iv_me_vip, R.id.ll_person_center_choujiang, R.id.rl_person_center_opg, R.id.voucher_list, R.id.rl_tv_box, R.id.person_center_skin_change, R.id.lianhehuiyuanzhuanqu,
            R.id.ll_person_center_login_action,
    })
    public void onClick(View view) {
        // Every tap id listed above arrives here. Most branches give JumpUtil an integer route
        // code and then run the page-transition animation. Several branches first check for a
        // stored user id; when it is empty they use route code 1008811 instead of their own
        // target, as the VIP, account, prize and TV box rows do.
        int i = view.getId();
        if (i == R.id.iv_me_vip) {
            if (StringTool.isEmpty(UserInfo.getUserId())) {
                JumpUtil.jumpByAttr(mContext, 1008811);
                PageUtil.doPageAnimStartActivity(mContext);
            } else {
                JumpUtil.jumpByAttr(mContext, 100881);
                PageUtil.doPageAnimStartActivity(mContext);
            }

        } else if (i == R.id.ll_person_center_login_action) {
            if (StringTool.isEmpty(UserInfo.getUserId())) {
                JumpUtil.jumpByAttr(mContext, 1008811);
                PageUtil.doPageAnimStartActivity(mContext);
            } else {
                JumpUtil.jumpByAttr(mContext, 100887);
                PageUtil.doPageAnimStartActivity(mContext);
            }

        } else if (i == R.id.ll_person_center_download) {
            JumpUtil.jumpByAttr(mContext, 1008812);
            PageUtil.doPageAnimStartActivity(mContext);

        } else if (i == R.id.rl_person_center_opg) {
            //OTV遥控领币
            if (!StringTool.isEmpty(UserInfo.getPhone())) {
                JumpUtil.jumpByAttr(mContext, 1008813);
                PageUtil.doPageAnimStartActivity(mContext);
            } else {
                ToastUtil.showToast("请登录或绑定手机号");
            }

        } else if (i == R.id.ll_person_center_fav) {
            JumpUtil.jumpByAttr(mContext, 100882);
            PageUtil.doPageAnimStartActivity(mContext);

        } else if (i == R.id.ll_person_center_history) {
            JumpUtil.jumpByAttr(mContext, 100883);
            PageUtil.doPageAnimStartActivity(mContext);

        } else if (i == R.id.rl_person_center_set) {
            JumpUtil.jumpByAttr(mContext, 100884);
            PageUtil.doPageAnimStartActivity(mContext);

        } else if (i == R.id.person_center_skin_change) {
            changeSkin();

        } else if (i == R.id.rl_person_center_flow) {
            JumpUtil.jumpByAttr(mContext, 100885);
            PageUtil.doPageAnimStartActivity(mContext);

        } else if (i == R.id.rl_person_center_share) {
            // The share content is fixed text and links; nothing in it depends on the current
            // user.
            ShareBean bean = new ShareBean();
            bean.title="AppTV分享";
            bean.title2="详细介绍";
            bean.back_name="AppTV";
            bean.img_url="http://app.portal.example/share.png";
            bean.target_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lanvezo.app&from=singlemessage";
            ShareUtil.share(getActivity(), bean);

        } else if (i == R.id.rl_xueersi) {
            // userInfo is null when logged out or before any profile has been painted; in both
            // cases onRefreshUserInfo has also hidden this row.
            if (userInfo == null) {
                return;
            }
            CommonJumpModel bean = new CommonJumpModel();
            bean.name = "百思学专区";
            bean.needCache = true;
            bean.attr = "6";
            bean.url = userInfo.studyThinkUrl;
            JumpUtil.jumpByAttr(getActivity(), bean);
            PageUtil.doPageAnimStartActivity(getActivity());
        } else if (i == R.id.rl_person_center_price) {
            JumpUtil.jumpByAttr(mContext, 100888);
            PageUtil.doPageAnimStartActivity(mContext);
        } else if (i == R.id.ll_person_center_account) {// 账户
            if (StringTool.isEmpty(UserInfo.getUserId())) {
                JumpUtil.jumpByAttr(mContext, 1008811);
                PageUtil.doPageAnimStartActivity(mContext);
            } else {
                JumpUtil.jumpByAttr(mContext, 100881);
                PageUtil.doPageAnimStartActivity(mContext);
            }
        } else if (i == R.id.ll_person_center_liuliang_mail) {// 流量商城
            // Web pages are opened by filling a CommonJumpModel with a title, cache flag, route
            // attr and URL, rather than by passing a bare route code.
            CommonJumpModel commonJumpModel = new CommonJumpModel();
            commonJumpModel.name = "流量商城";
            commonJumpModel.needCache = false;
            commonJumpModel.attr = "1008816";
            commonJumpModel.url = "http://charge.portal.example/Recharge.html";
            JumpUtil.jumpByAttr(getActivity(), commonJumpModel);
            PageUtil.doPageAnimStartActivity(mContext);
        } else if (i == R.id.ll_person_center_choujiang) {// 抽奖
            if (StringTool.isEmpty(UserInfo.getUserId())) {
                JumpUtil.jumpByAttr(mContext, 1008811);
                PageUtil.doPageAnimStartActivity(mContext);
            } else {
                //抽奖
                String chouJiangUrl;
                if ("debug".equals("release")) {
                    chouJiangUrl = "https://uat.welfare.example/wxzspfse/";
                } else {
                    chouJiangUrl = "https://m.welfare.example/wxzspfse/";
                }

                CommonJumpModel commonJumpModel = new CommonJumpModel();
                commonJumpModel.name = "福利社";
                commonJumpModel.needCache = false;
                commonJumpModel.url = chouJiangUrl;
                commonJumpModel.attr = "1008814";

                JumpUtil.jumpByAttr(mContext, commonJumpModel);
                PageUtil.doPageAnimStartActivity(mContext);
            }
        } else if (i == R.id.rl_tv_box) {
            if (StringTool.isEmpty(UserInfo.getUserId())) {
                JumpUtil.jumpByAttr(mContext, 1008811);
                PageUtil.doPageAnimStartActivity(mContext);
            } else {//TV box
                JumpUtil.jumpByAttr(mContext, 100886);
                PageUtil.doPageAnimStartActivity(mContext);
            }
        } else if (i == R.id.voucher_list) {
            //我的抵用券列表
            JumpUtil.jumpByAttr(getActivity(), 1008819);

        }else if (i == R.id.lianhehuiyuanzhuanqu) {
            //联合会员专区
            CommonJumpModel commonJumpModel = new CommonJumpModel();
            // Opened as a web page with attr "6", the same attr the study-zone row uses, but
            // without caching.
            commonJumpModel.name = "联合会员专区";
            commonJumpModel.needCache = false;
            commonJumpModel.attr = "6";

            if ("release".equals("debug")) {
                commonJumpModel.url = "http://app.portal.example/qa/test/flowpackage/UnionMemberPackage.html";
            } else if ("release".equals("beta")) {
                commonJumpModel.url = "https://app.portal.example/qa/beta/UnionMember/UnionMemberPackage.html";
            } else {//release
                commonJumpModel.url = "https://app.portal.example/act_internal/UnionMember/UnionMemberPackage.html";
            }

            JumpUtil.jumpByAttr(getActivity(), commonJumpModel);
            PageUtil.doPageAnimStartActivity(getActivity());
        }
    }


    /**
     * Switches between the two skins, updates the label, stores the new value and broadcasts the
     * change with the previous value as lastSkin. The "skin" extra is added only when switching to
     * night, so when switching back a receiver finds it absent.
     */
    private void changeSkin() {
        try {
            //皮肤
            String skin = InfoUtils.getString("skin");
            LogUtil.e("metab", "skin：：：" + skin);
            Intent intent = new Intent();
            intent.setAction("com.lanvezo.app.skinchange");
            intent.putExtra("lastSkin", skin);
            if (!TextUtils.isEmpty(skin) && "night".equals(skin)) {//夜晚模式 改为白天可见模式
                InfoUtils.putString("skin", "wihte");
                tvSkinStatus.setText("卓越白");
            } else {//白天可见模式 改为黑夜模式
                tvSkinStatus.setText("睿智黑");
                InfoUtils.putString("skin", "night");
                intent.putExtra("skin", "night");
            }
            // Sent after the new value is stored, so a receiver that reads the stored skin sees
            // the new one.
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling here stops a pending profile reply from reaching onNext and touching views of
        // a destroyed fragment.
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initLishiView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so the history items scroll sideways as a single strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lishiRecyclerView.setLayoutManager(layoutManager);
        mLiShiAdapter = new LiShiAdapter((lishiRecyclerView));
        lishiRecyclerView.setAdapter(mLiShiAdapter);
    }

    /**
     * Returns null for a null map, a missing key or an empty list. Otherwise it returns a new list
     * without the records whose delete flag is 1. For three records flagged 0, 1, 0, the result
     * holds the first and third, in their original order.
     */
    private List<RecordHistory> getUnDeletedHistory(Map<String, List> localHistoryMap) {
        if (localHistoryMap == null) {
            return null;
        }
        List<RecordHistory> localData = localHistoryMap.get("KEY_LOCAL_RECORD_HISTORY");
        if (localData != null && localData.size() >= 1) {
            List<RecordHistory> cleanData = new ArrayList<>();
            RecordHistory temp;
            for (int i = 0; i < localData.size(); i++) {
                temp = localData.get(i);
                if (temp.delete == 1) {
                    continue;
                }
                cleanData.add(temp);
            }
            return cleanData;
        }
        return null;
    }

    private class LiShiAdapter extends RecyclerView.Adapter<LiShiViewHolder> {
        /**
         * Starts empty so getItemCount returns zero before the first refreshData.
         */
        private List<RecordHistory> mDatas = new ArrayList<>();
        private RecyclerView mRecyclerView;

        public LiShiAdapter(RecyclerView mRecyclerView) {
            this.mRecyclerView = mRecyclerView;
        }

        public void refreshData() {
            // Reads all local histories on the calling thread. A null result clears the previous
            // list, so the count drops to zero.
            List<RecordHistory> data = getUnDeletedHistory(BestvDao.getInstance().getAllLocalHistories());
            mDatas.clear();
            if (!ListUtil.isEmpty(data)) {
                // The filtered list becomes the adapter's list as is; it is a new list built by
                // getUnDeletedHistory.
                mDatas = data;
            }

            // The whole strip is hidden when there is nothing to show, rather than leaving an
            // empty row.
            if (ListUtil.isEmpty(mDatas)) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public LiShiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.cell_metab_lishi, null);
            LiShiViewHolder viewHolder = new LiShiViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(LiShiViewHolder holder, int position) {
            holder.setData(position, mDatas);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    private class LiShiViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView textview;
        private final View dividerView;
        private final View dividerView2;

        public LiShiViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textview = (TextView) itemView.findViewById(R.id.text);
            dividerView = itemView.findViewById(R.id.divider);
            dividerView2 = itemView.findViewById(R.id.divider2);
        }

        public void setData(int position, final List<RecordHistory> mDatas) {
            // The last cell swaps to the second divider, so the final item ends differently from
            // the ones before it.
            if (position == mDatas.size() - 1) {
                dividerView.setVisibility(View.GONE);
                dividerView2.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                dividerView2.setVisibility(View.GONE);
            }

            RecordHistory data = mDatas.get(position);
            final RecordHistory recordHistory = data;
            textview.setText(recordHistory.name);
            String imgUrl = data.image;
            ImageUtils.loadImage(mContext, imgUrl, imageView, R.drawable.metab_cell_heng);

            // The listener is set again on every bind and captures this position's record, so a
            // recycled cell opens the item it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommonJumpModel dataBean = new CommonJumpModel();
                    Log.e("his", String.valueOf(recordHistory.screen_direction));
                    // screen_direction "1" routes with attr "29" and anything else with attr "1".
                    // The record's vid becomes the pid as a string, so vid 123 gives "123".
                    if (!TextUtils.isEmpty(recordHistory.screen_direction) && "1".equals(recordHistory.screen_direction)) {
                        dataBean.attr = "29";
                    } else {
                        dataBean.attr = "1";
                    }
                    dataBean.imgUrl = recordHistory.image;
                    dataBean.pid = String.valueOf(recordHistory.vid);
                    JumpUtil.jumpByAttr(mContext, dataBean);
                }
            });
        }
    }
}
