/*
 * Shows a full-screen gift picker: the viewer chooses a gift and a quantity, optionally chooses a
 * recipient from a paged list, and the choice is handed to a GiftDialogListener. Once the views
 * are bound, three separate requests start: the points balance, the coin account and the gift list
 * for giftGroupId. The first gift in the list becomes the selection, which sets selectedGift,
 * giftCount and totalCost. Both balance callbacks and refreshSelectedGift fill the same balance
 * widgets for the selected gift's currency, so the balance appears whether the account data or the
 * gift list arrives first. With a groupId, the next button opens the recipient page and the give
 * button there reports the gift; without one, the next button reports it at once to a placeholder
 * recipient.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftTwoAdapter;
import com.lanvezo.app.adapter.LwcjViewPagerAdapter;
import com.lanvezo.app.adapter.StarViewPagerAdapter;
import com.lanvezo.app.model.AccountBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.GiftBean;
import com.lanvezo.app.model.StarGroupBean;
import com.lanvezo.app.model.UserPointBean;
import com.lanvezo.app.util.CustomIndicator;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGiftTwoDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Callbacks that report what the user did; the dialog only gathers the choice. onGive receives
     * the selected gift, the clamped count, the recipient and the total cost in that gift's own
     * currency.
     */
    public interface GiftDialogListener {
        void onGive(GiftBean gift, int count, StarGroupBean star, int cost);

        /**
         * isPoint is the selected gift's currency flag, so the host can tell whether the user
         * asked to top up points or coins.
         */
        void onPay(boolean isPoint);

        void onClose();          // 点击顶部区域或对话框关闭时回调
    }

    /**
     * Public, so it can be assigned directly as well as through setOnSelectListener; while it is
     * null, clicks that would report to it do nothing.
     */
    public GiftDialogListener listener;

    /**
     * 设置礼物对话框监听器
     *
     * @param listener 监听器实例
     */
    public void setOnSelectListener(GiftDialogListener listener) {
        this.listener = listener;
    }

    public View rootView; // 对话框根视图
    public Context context; // 上下文对象

    public LinearLayout topLayout; // 顶部区域
    public ImageView starBackImage; // 选择对象页的返回按钮
    public LinearLayout starLayout;
    public ViewPager2 starViewPager; // 对象分页视图
    public LinearLayout indicatorContainer; // 指示器容器
    /**
     * starIndicator is rebuilt on each successful loadStars with that load's page count and is
     * moved by the pager's page-change callback.
     */
    public CustomIndicator giftIndicator, starIndicator;

    public LinearLayout bigLayout; // 礼物选择页
    public LinearLayout bigStarLayout; // 对象选择页
    public TextView nextText; // 下一步/赠送按钮
    public TextView giveText; // 送出按钮

    public RelativeLayout giftContentLayout;
    public View bgView;

    public RecyclerView giftRecycler; // 礼物列表
    public ImageView minusTenImage, minusImage, plusImage, plusTenImage; // 数量加减按钮
    public TextView numText, consumeText, starConsumeText; // 数量与消耗显示

    public TextView coinText, starCoinText; // 余额显示
    public ImageView coinImage, starCoinImage; // 余额图标
    public TextView payText, payStarText; // 充值/获取积分按钮文字

    /**
     * The same list object is handed to GiftTwoAdapter, and the selection flags set on its items
     * are what the adapter reads back.
     */
    public ArrayList<GiftBean> gifts = new ArrayList<>(); // 礼物列表
    public GiftBean selectedGift; // 当前选中的礼物
    public List<List<GiftBean>> giftPages = new ArrayList<>();
    public LwcjViewPagerAdapter lotteryPagerAdapter;
    public String groupId; // 主播组ID
    public String giftGroupId; // 礼物组ID

    public ArrayList<StarGroupBean> stars = new ArrayList<>(); // 可赠送对象列表
    public List<List<StarGroupBean>> starPages = new ArrayList<>(); // 对象分页列表
    /**
     * Set from a recipient click, or to a placeholder when there is no group; loadStars resets it
     * to null, so every reload needs a fresh pick.
     */
    public StarGroupBean selectedStar; // 当前选中的对象
    public StarViewPagerAdapter starPagerAdapter;
    /**
     * Kept so the next loadStars can unregister it before registering a new one; otherwise each
     * reload would add one more callback to the same pager.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Zero until a gift list arrives; after that it stays between 1 and 999, and each gift change
     * resets it to 1.
     */
    public int giftCount = 0; // 礼物数量
    /**
     * Unit price times giftCount, in points or beans; it stays 0 when no gift is selected or a
     * price cannot be parsed, and the give checks refuse a value below 1.
     */
    public int totalCost = 0; // 总消耗

    /**
     * Filled by the loadAccount and loadUserPoint callbacks and read again by refreshSelectedGift
     * whenever the selection changes.
     */
    public AccountBean account; // 账户信息
    public UserPointBean userPoint; // 用户积分信息

    public LinearLayout payLayout, payStarLayout;

    /**
     * The framework recreates the fragment through this constructor; the group ids then come back
     * from the arguments in onAttach.
     */
    public LiveGiftTwoDialogFragment() {
    }

    public LiveGiftTwoDialogFragment(String groupId, String giftGroupId) {
        this.groupId = groupId;
        this.giftGroupId = giftGroupId;
        // Kept in the arguments too, so a fragment the system recreates reads them back in onAttach.
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("giftGroupId", giftGroupId);
        setArguments(args);
    }

    /**
     * Fetches the coin account and shows its amount, the coin icon and the recharge label on both
     * the gift page and the recipient page, but only while a coin-priced gift is selected. The
     * parsed account is stored either way, so a coin gift chosen later is shown through
     * refreshSelectedGift. A failed request or a parse error leaves the widgets unchanged.
     */
    private void loadAccount() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.request(true, "https://api.example/cms/api/p/account", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    account = AccountBean.parse(json);
                    if (account != null && account.dt != null && selectedGift!=null && !selectedGift.isPoint()){
                        if (coinText!=null){
                            coinText.setText(AppUtils.formatNumberWan(account.dt.getAmount()));
                        }
                        if (starCoinText!=null){
                            starCoinText.setText(AppUtils.formatNumberWan(account.dt.getAmount()));
                        }
                        if (coinImage!=null){
                            coinImage.setImageResource(R.mipmap.icon_jinbi);
                        }
                        if (starCoinImage!=null){
                            starCoinImage.setImageResource(R.mipmap.icon_jinbi);
                        }
                        if (payText!=null){
                            payText.setText("充值");
                        }
                        if (payStarText!=null){
                            payStarText.setText("充值");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json) {

            }
        });
    }

    /**
     * Mirrors loadAccount for the points balance: the points icon and the get-points label are
     * shown only while a points gift is selected, and the parsed result is stored for later gift
     * changes.
     */
    private void loadUserPoint() {
        Map<String, Object> map = new HashMap<>();
        ApiRequest.request(false, "https://api.example/cms/userPoint/getUserPointInfo", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    userPoint = UserPointBean.parse(json);
                    if (userPoint != null && userPoint.dt != null && selectedGift!=null && selectedGift.isPoint()) {
                        if (coinText!=null){
                            coinText.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                        }
                        if (starCoinText!=null){
                            starCoinText.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                        }
                        if (coinImage!=null){
                            coinImage.setImageResource(R.mipmap.myicon_jifen);
                        }
                        if (starCoinImage!=null){
                            starCoinImage.setImageResource(R.mipmap.myicon_jifen);
                        }
                        if (payText!=null){
                            payText.setText("获取积分");
                        }
                        if (payStarText!=null){
                            payStarText.setText("获取积分");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String json) {

            }
        });
    }

    /**
     * 绑定视图、设置点击监听、配置窗口并加载数据
     */
    private void initViews() {
        // Runs from onActivityCreated, after onCreateView has set rootView. Every view is bound
        // before the requests start, because their callbacks write straight into these views.
        starLayout = rootView.findViewById(R.id.lin_star);
        giftRecycler = rootView.findViewById(R.id.gift_recycle);
        giftContentLayout = rootView.findViewById(R.id.rl_gift_content);
        starViewPager = rootView.findViewById(R.id.viewPager_star);
        indicatorContainer = rootView.findViewById(R.id.indicatorContainer_star);

        bigLayout = rootView.findViewById(R.id.lin_big);
        bigLayout.setOnClickListener(this);
        bigStarLayout = rootView.findViewById(R.id.fl_big_star);
        bigStarLayout.setOnClickListener(this);
        topLayout = rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);

        nextText = rootView.findViewById(R.id.tv_next);
        nextText.setOnClickListener(this);

        giveText = rootView.findViewById(R.id.tv_give);
        giveText.setOnClickListener(this);
        starBackImage = rootView.findViewById(R.id.iv_star_back);
        starBackImage.setOnClickListener(this);

        // 数量控制
        minusTenImage = rootView.findViewById(R.id.iv_jianten);
        minusTenImage.setOnClickListener(this);

        minusImage = rootView.findViewById(R.id.iv_jian);
        minusImage.setOnClickListener(this);

        numText = rootView.findViewById(R.id.tv_num);
        consumeText = rootView.findViewById(R.id.tv_consume);
        starConsumeText = rootView.findViewById(R.id.tv_consume_star);

        plusImage = rootView.findViewById(R.id.iv_jia);
        plusImage.setOnClickListener(this);

        plusTenImage = rootView.findViewById(R.id.iv_jiaten);
        plusTenImage.setOnClickListener(this);

        coinText = rootView.findViewById(R.id.tv_coin);
        starCoinText = rootView.findViewById(R.id.tv_coin_star);

        coinImage = rootView.findViewById(R.id.iv_coin);
        starCoinImage = rootView.findViewById(R.id.iv_coin_star);

        payLayout = rootView.findViewById(R.id.ll_pay);
        payLayout.setOnClickListener(this);

        payStarLayout = rootView.findViewById(R.id.ll_pay_star);
        payStarLayout.setOnClickListener(this);

        payText = rootView.findViewById(R.id.tv_pay);
        payStarText = rootView.findViewById(R.id.tv_pay_star);


        bgView = rootView.findViewById(R.id.view_bg);

        // 配置Dialog窗口属性
        getDialog().setContentView(rootView);
        // The window fills the screen in both directions, so the layout regions, including the
        // tappable top area, span the whole display.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The three requests run independently. Each balance callback checks the selected gift,
        // and each gift change checks the stored balances, so the order in which responses arrive
        // does not matter.
        loadUserPoint();
        loadAccount();
        loadGifts();

        // A null or empty groupId means there is no recipient group: the button reads "give" and
        // sends directly. Otherwise it reads "next step" and opens the recipient page.
        if (TextUtils.isEmpty(groupId)){
            nextText.setText("赠送");
        }else {
            nextText.setText("下一步");
        }

    }

    /**
     * Stores the gift, switches the balance display to its currency if that balance has already
     * loaded, resets the count to 1 and recomputes the cost. Example: price "20" gives totalCost
     * 20 and the text "消耗：20豆". A null gift leaves the count at 1, the cost at 0 and the consume
     * labels untouched.
     */
    private void refreshSelectedGift(GiftBean selectedGift) {
        try {
            this.selectedGift = selectedGift;

            if (selectedGift != null) {
                if (selectedGift.isPoint()) {
                    if (userPoint != null && userPoint.dt != null) {
                        if (coinText != null) {
                            coinText.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                        }
                        if (starCoinText != null) {
                            starCoinText.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                        }
                        if (coinImage != null) {
                            coinImage.setImageResource(R.mipmap.myicon_jifen);
                        }
                        if (starCoinImage != null) {
                            starCoinImage.setImageResource(R.mipmap.myicon_jifen);
                        }
                        if (payText != null) {
                            payText.setText("获取积分");
                        }
                        if (payStarText != null) {
                            payStarText.setText("获取积分");
                        }
                    }
                } else {
                    if (account != null && account.dt != null) {
                        if (coinText != null) {
                            coinText.setText(AppUtils.formatNumberWan(account.dt.getAmount()));
                        }
                        if (starCoinText != null) {
                            starCoinText.setText(AppUtils.formatNumberWan(account.dt.getAmount()));
                        }
                        if (coinImage != null) {
                            coinImage.setImageResource(R.mipmap.icon_jinbi);
                        }
                        if (starCoinImage != null) {
                            starCoinImage.setImageResource(R.mipmap.icon_jinbi);
                        }
                        if (payText != null) {
                            payText.setText("充值");
                        }
                        if (payStarText != null) {
                            payStarText.setText("充值");
                        }
                    }
                }
            }
            // The count and cost are reset before parsing, so a quantity chosen for one gift is
            // not carried over to the next.
            giftCount = 1;
            totalCost = 0;
            numText.setText(giftCount + "个");
            if (selectedGift != null) {
                if (selectedGift.isPoint()) {
                    // totalCost is the unit price times the count. For example, points "50" with a
                    // count of 3 gives 150. The product must fit in an int: at the 999 maximum,
                    // unit prices above 2,149,633 exceed Integer.MAX_VALUE. A non-numeric price is
                    // caught here and leaves totalCost at 0.
                    totalCost = Integer.parseInt(selectedGift.getPoints()) * giftCount;
                } else {
                    totalCost = Integer.parseInt(selectedGift.getPrice()) * giftCount;
                }
                // The gift page and the recipient page each show their own consume label, so both
                // receive the same text, with 积分 for points gifts and 豆 for coin gifts.
                consumeText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
                starConsumeText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    // 按每页pageSize个拆分列表
    private List<List<GiftBean>> paginateGifts(List<GiftBean> data, int pageSize) {
        try {
            List<List<GiftBean>> pages = new ArrayList<>();
            int totalPages = (int) Math.ceil((double) data.size() / pageSize);

            for (int i = 0; i < totalPages; i++) {
                int start = i * pageSize;
                int end = Math.min(start + pageSize, data.size());
                List<GiftBean> page = data.subList(start, end);
                pages.add(page);
            }
            return pages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    // 将数量限制在1到999之间并刷新消耗显示
    private void refreshGiftCount() {
        // Called by the quantity buttons after they change giftCount, so the clamp is the only
        // bounds check. Example: 995 plus ten gives 1005, clamped to 999; 3 minus ten gives -7,
        // clamped to 1.
        if (giftCount < 1) {
            giftCount = 1;
        }
        if (giftCount > 999) {
            giftCount = 999;
        }
        numText.setText(giftCount + "个");
        // With no gift selected only the count label changes; otherwise the cost is recomputed
        // from the unit price, just as in refreshSelectedGift.
        if (selectedGift != null) {
            if (selectedGift.isPoint()) {
                totalCost = Integer.parseInt(selectedGift.getPoints()) * giftCount;
            } else {
                totalCost = Integer.parseInt(selectedGift.getPrice()) * giftCount;
            }
            consumeText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
            starConsumeText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
        }
    }

    // 按每页pageSize个拆分列表
    private List<List<StarGroupBean>> paginateStars(List<StarGroupBean> data, int pageSize) {
        try {
            List<List<StarGroupBean>> pages = new ArrayList<>();
            // Example: 30 recipients with pageSize 12 give ceil(2.5) = 3 pages of 12, 12 and 6; an
            // empty list gives no pages. Each page is a subList view backed by data, so data must
            // not be structurally changed while the pages are in use. An exception is printed and
            // null is returned.
            int totalPages = (int) Math.ceil((double) data.size() / pageSize);

            for (int i = 0; i < totalPages; i++) {
                int start = i * pageSize;
                int end = Math.min(start + pageSize, data.size());
                List<StarGroupBean> page = data.subList(start, end);
                pages.add(page);
            }
            return pages;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 按礼物组加载礼物列表，默认选中第一个礼物
     */
    public void loadGifts() {
        // Resets every gift field before requesting, so an empty or failed response leaves no gift
        // selected, giftCount 0 and the page visibility as it was.
        gifts.clear();
        giftCount = 0;
        totalCost = 0;
        selectedGift = null;
        giftPages.clear();


        Map<String, Object> map = new HashMap<>();
        map.put("giftGroupId", giftGroupId); // 礼物组ID
        ApiRequest.request(false, "https://api.example/cms/api/gift/getGiftByGroup", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    final Entity<ArrayList<GiftBean>> entity = GiftBean.parse(json);
                    if (entity == null || CollectionUtils.isEmpty(entity.dt)) return;
                    gifts.addAll(entity.dt);
                    // The first gift is flagged as selected before the classification loop, and
                    // refreshSelectedGift runs after the loop because it relies on isPoint.
                    gifts.get(0).setSelect(true);
                    // 只有积分价格的礼物按积分礼物处理
                    for (GiftBean gift : gifts) {
                        // Example: price empty and points "10" makes a points gift; when both are
                        // present, the gift is a coin gift priced by getPrice.
                        if (TextUtils.isEmpty(gift.getPrice()) && !TextUtils.isEmpty(gift.getPoints())) {
                            gift.setPoint(true);
                        } else {
                            gift.setPoint(false);
                        }
                    }
                    refreshSelectedGift(gifts.get(0));

                    final GiftTwoAdapter giftAdapter = new GiftTwoAdapter(gifts);
                    // Each tap clears every flag, marks the tapped gift, rebinds the adapter and
                    // then runs refreshSelectedGift, which resets the quantity to 1.
                    giftAdapter.setOnSelectListener(new GiftTwoAdapter.GiftSelectListener() {
                        @Override
                        public void onSelect(GiftBean gift, int position) {
                            try {
                                for (int i = 0; i < gifts.size(); i++) {
                                    gifts.get(i).setSelect(false);
                                }
                                gift.setSelect(true);
                                giftAdapter.notifyDataSetChanged();
                                refreshSelectedGift(gift);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // More than four gifts need a second row in the four-column grid, so the
                    // content area gets the taller background, bgView appears and the height is
                    // fixed at dp_312. Four or fewer keep the layout's own size.
                    LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) giftContentLayout.getLayoutParams();
                    if (gifts.size() > 4) {
                        giftContentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.icon_star_high_bg));
                        bgView.setVisibility(View.VISIBLE);
                        contentParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_312);
                        giftContentLayout.setLayoutParams(contentParams);
                    }

                    GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
                    giftRecycler.setLayoutManager(manager);
                    giftRecycler.setAdapter(giftAdapter);
                    giftAdapter.setList(gifts);
                    // When scrolling stops, every visible item is rebound from the current gift
                    // flags.
                    giftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (giftAdapter != null) {
                                    giftAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                    // A successful load always lands on the gift page, even if the recipient page
                    // was showing.
                    bigLayout.setVisibility(View.VISIBLE);
                    bigStarLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String json) {
            }
        });
    }

    /**
     * 按主播组加载可赠送的对象，分页显示并切换到对象选择页
     */
    public void loadStars() {
        // Called from the next button when a groupId exists, so each tap reloads from the server.
        // The old indicator is removed and selectedStar cleared up front; an empty response leaves
        // the gift page showing with no recipient chosen.
        stars.clear();
        indicatorContainer.removeAllViews();
        selectedStar = null;
        starPages.clear();

        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId); // 主播组ID
        ApiRequest.request(false, "https://api.example/cms/star/getAllStarListByGroupId", map, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    final Entity<List<StarGroupBean>> entity = StarGroupBean.parse(json);
                    if (entity == null || CollectionUtils.isEmpty(entity.dt)) return;
                    stars.addAll(entity.dt);
                    // 每页12个
                    starPages = paginateStars(stars, 12);


                    starPagerAdapter = new StarViewPagerAdapter(getContext(), starPages);
                    starPagerAdapter.setOnSelectListener(new StarViewPagerAdapter.OnStarSelectListener() {
                        @Override
                        public void onStarClick(StarGroupBean item, int position, int pos) {
                            // position is the page index and pos the index within that page.
                            // Example: position 1 and pos 2 mark stars item 14, since every full
                            // page holds 12. Flags on all pages are cleared first, so only one
                            // recipient is marked across pages.
                            try {
                                selectedStar = item;

                                // 重置所有对象的选中状态
                                for (int i = 0; i < starPages.size(); i++) {
                                    List<StarGroupBean> starList = starPages.get(i);
                                    for (int j = 0; j < starList.size(); j++) {
                                        starList.get(j).setSelect(false);
                                    }
                                }

                                // 设置当前选中状态
                                if (position < starPages.size()) {
                                    List<StarGroupBean> starList = starPages.get(position);
                                    if (!CollectionUtils.isEmpty(starList) && pos < starList.size()) {
                                        starList.get(pos).setSelect(true);
                                    }
                                }

                                starPagerAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    starViewPager.setAdapter(starPagerAdapter);

                    // Unregistering first keeps a single page callback on the pager across
                    // repeated loads.
                    if (pageChangeCallback != null) {
                        starViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                    }
                    pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            // Uses the indicator built further down in the same success block; the
                            // indicator and the callback are both replaced on each reload.
                            starIndicator.setIndicatorImage(position); // 页面切换时更新指示器

                            starPagerAdapter.notifyDataSetChanged();
                        }
                    };
                    starViewPager.registerOnPageChangeCallback(pageChangeCallback);
                    // Example: 12 recipients give 0, since the ceiling is taken only above 12; 13
                    // give ceil(13/12) = 2; 30 give 3. A result of 0 or 1 hides the indicator
                    // container.
                    int pageCount = 0;
                    if (!CollectionUtils.isEmpty(stars) && stars.size() > 12) {
                        pageCount = (int) Math.ceil((float) stars.size() / 12);
                    }

                    // 多于一页时显示指示器
                    if (pageCount > 1) {
                        indicatorContainer.setVisibility(View.VISIBLE);
                    } else {
                        indicatorContainer.setVisibility(View.GONE);
                    }

                    starIndicator = new CustomIndicator(getContext(), pageCount);
                    indicatorContainer.addView(starIndicator);

                    // Switching pages happens only after the adapter and indicator are ready.
                    bigLayout.setVisibility(View.GONE);
                    bigStarLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String json) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here because both the dialog and rootView exist by this point.
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        // The context is stored for onCreateDialog. Arguments are read only when groupId is still
        // null, so values from the constructor win, and a recreated fragment gets them back from
        // the arguments.
        super.onAttach(context);
        this.context = context;
        if (groupId == null && getArguments() != null) {
            groupId = getArguments().getString("groupId");
            giftGroupId = getArguments().getString("giftGroupId");
        }
    }

    @Override
    public void onClick(View v) {
        // Quantity buttons step by 1 or 10 and leave clamping to refreshGiftCount; example: a
        // count of 1 minus ten becomes -9 and then 1.
        switch (v.getId()) {
            case R.id.iv_jian:
                giftCount--;
                refreshGiftCount();

                break;
            case R.id.iv_jia:
                giftCount++;
                refreshGiftCount();

                break;
            case R.id.iv_jianten:
                giftCount -= 10;
                refreshGiftCount();

                break;
            case R.id.iv_jiaten:
                giftCount += 10;
                refreshGiftCount();

                break;
            // Going back keeps the chosen recipient, gift and count; only the visible page
            // changes.
            case R.id.iv_star_back:
                bigLayout.setVisibility(View.VISIBLE);
                bigStarLayout.setVisibility(View.GONE);

                break;
            case R.id.lin_top:
                // The dialog is not dismissed here; only the listener is told.
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.tv_next:
                // With no group, a placeholder recipient with id "-1" and name "主播" is built on
                // every tap, and the gift is reported straight away after the same checks the give
                // button uses.
                if (!TextUtils.isEmpty(groupId)){
                    loadStars();
                }else {
                    // totalCost below 1 also catches a price of "0" or one that failed to parse,
                    // which leaves the cost at 0.
                    if (totalCost < 1 || giftCount < 1 || selectedGift == null) {
                        ToastUtil.showSmallToast("请选择要赠送的礼物");
                        return;
                    }
                    // 没有主播组时直接送给主播
                    if ( listener != null){
                        selectedStar = new StarGroupBean();
                        selectedStar.setId("-1");
                        selectedStar.setName("主播");
                        listener.onGive(selectedGift, giftCount,selectedStar, totalCost);
                    }
                }
                break;
            case R.id.tv_give:
                // The gift is checked before the recipient, so a user with neither chosen sees the
                // gift message first.
                if (totalCost < 1 || giftCount < 1 || selectedGift == null) {
                    ToastUtil.showSmallToast("请选择要赠送的礼物");
                    return;
                }
                if (selectedStar == null) {
                    ToastUtil.showSmallToast("请选择要送出的对象");
                    return;
                }
                if (listener != null && selectedGift != null && selectedStar != null) {
                    listener.onGive(selectedGift, giftCount, selectedStar, totalCost);
                }
                break;
            case R.id.ll_pay:
            // Both pay buttons share this handler and report the selected gift's currency; with no
            // gift selected, nothing is reported.
            case R.id.ll_pay_star:
                if (listener != null && selectedGift != null) {
                    listener.onPay(selectedGift.isPoint());
                }
                break;
        }
    }

    /**
     * 创建指定样式的对话框
     *
     * @return 对话框实例
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The context comes from onAttach, which runs before the dialog is created.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    /**
     * 根视图为空时加载布局，否则复用已有视图
     *
     * @param inflater LayoutInflater对象
     * @param container 父视图容器
     * @return 对话框的根视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again if the view is recreated. It is
        // inflated with a null parent, so the container's layout params are not applied. A kept
        // view is first taken out of the dialog it was in, as the new dialog must be its parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.dialog_liwuchoujiang_fragment, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 对话框关闭时通知监听器
     *
     * @param dialog 被关闭的对话框
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // If the host dismisses in response to the top-area onClose, the listener receives onClose
        // a second time here.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }
}
