/*
 * Gift-sending panel: it loads a group's gifts into a four-column grid, lets the user pick one
 * gift and a count, shows the cost in coins or points, and can move on to a paged star picker
 * before handing the choice to a GiftSelectListener. setupGiftAndStarId stores the group ids and
 * listener, then loadGifts starts the gift request and two balance requests that all complete
 * asynchronously. selectGift and the two balance callbacks each update the balance display only
 * once both the selected gift and the matching balance are present, so the result does not depend
 * on which response arrives first. Every click goes through onClick, which adjusts giftCount,
 * checks giftCount, totalCost and selectedStar, and either sends at once or calls
 * getStarGroupData.
 */
package com.jalletia.movi.windows;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.GiftTwoAdapter;
import com.lanvezo.app.adapter.LwcjViewPagerAdapter;
import com.lanvezo.app.adapter.StarFullViewPagerAdapter;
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

public class GiftSendFullView extends RelativeLayout implements OnClickListener {
    /**
     * Sent unchanged as the "giftGroupId" request parameter by loadGifts.
     */
    private String giftGroupId;    //礼物组id
    /**
     * Decides the flow in onClick: when empty the next button sends immediately, otherwise it
     * loads the star list for this id.
     */
    private String starGroupId;    //明星组id
    /**
     * Holds the loaded gifts and is passed directly to GiftTwoAdapter, so the select flags set on
     * its items are what the grid draws.
     */
    private ArrayList<GiftBean> giftList = new ArrayList();
    private List<List<GiftBean>> giftPages = new ArrayList();
    /**
     * Backing list for starPages; getStarGroupData clears and refills it on each call.
     */
    private ArrayList<StarGroupBean> starList = new ArrayList();
    /**
     * Each page is a subList view over starList, so setting a select flag on a page item changes
     * the same bean held in starList.
     */
    private List<List<StarGroupBean>> starPages = new ArrayList();
    private View bgView;
    private RelativeLayout contentLayout;
    private RecyclerView giftRecycler;
    private ViewPager2 starViewPager;
    private CustomIndicator starIndicator;
    private LinearLayout starIndicatorContainer;
    private TextView consumeText;
    private TextView consumeStarText;
    private TextView numText;
    private LinearLayout selectGiftLayout;
    private LinearLayout starLayout;

    /**
     * Filled asynchronously by loadAccount and may still be null when selectGift runs.
     */
    private AccountBean account;
    /**
     * Filled asynchronously by getUserPointInfo; like account, it may arrive before or after the
     * first gift is selected.
     */
    private UserPointBean userPoint;
    private GiftSelectListener listener;
    private TextView nextButton;
    private ImageView starBackButton;

    /**
     * selectGift sets this to 1 and updateCostText keeps it within 1 to 999.
     */
    private int giftCount = 0;//选择礼物数量
    /**
     * Stays 0 when the price or points string fails to parse in selectGift, and the send checks in
     * onClick reject any value below 1.
     */
    private int totalCost = 0;//消耗总数（豆或积分）
    private GiftBean selectedGift;
    private ImageView coinIcon;
    private TextView coinText;
    private LinearLayout payLayout;
    private LinearLayout pointLayout;
    private StarFullViewPagerAdapter starPagerAdapter;
    /**
     * Kept in a field so getStarGroupData can unregister the previous callback before registering
     * a new one, which keeps repeated loads from stacking page callbacks.
     */
    private ViewPager2.OnPageChangeCallback starPageChangeCallback;
    /**
     * Null until the user taps a star, or until the direct-send path builds one; getStarGroupData
     * resets it on every load.
     */
    private StarGroupBean selectedStar;
    private ImageView minusTenButton;
    private ImageView minusButton;
    private ImageView plusButton;
    private ImageView plusTenButton;
    private LinearLayout giftIndicator;
    private LinearLayout closeLayout;
    private TextView giveButton;
    private LwcjViewPagerAdapter lwcjAdapter;
    private CustomIndicator indicator;
    private String extraId;

    /**
     * Every constructor calls initViews, so the layout is inflated however the view is created,
     * from code or from XML.
     */
    public GiftSendFullView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public GiftSendFullView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GiftSendFullView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public GiftSendFullView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates full_gift_layout with this view as the parent, caches the child views and makes
     * this object the click listener, so all button handling goes through the id switch in
     * onClick.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.full_gift_layout, this);

        // 全屏背景
        bgView = rootView.findViewById(R.id.view_bg);

        // 礼物选择
        giftRecycler = rootView.findViewById(R.id.gift_recycle);
        giftIndicator = rootView.findViewById(R.id.full_gift_indicator);

        // 明星选择
        starBackButton = rootView.findViewById(R.id.iv_star_back);
        starBackButton.setOnClickListener(this);
        starViewPager = rootView.findViewById(R.id.viewPager_star);
        starIndicatorContainer = rootView.findViewById(R.id.indicatorContainer_star);

        // 下一步按钮
        nextButton = rootView.findViewById(R.id.tv_full_gift_next);
        nextButton.setOnClickListener(this);

        // 内容布局
        contentLayout = rootView.findViewById(R.id.rl_gift_content);
        // contentLayout has no case in onClick, so a tap on it does nothing except being consumed
        // by the now clickable layout.
        contentLayout.setOnClickListener(this);

        // 关闭按钮
        closeLayout = rootView.findViewById(R.id.ll_full_gift_close);
        closeLayout.setOnClickListener(this);

        // 数量控制按钮
        minusTenButton = rootView.findViewById(R.id.iv_jianten);
        minusTenButton.setOnClickListener(this);
        minusButton = rootView.findViewById(R.id.iv_jian);
        minusButton.setOnClickListener(this);
        plusButton = rootView.findViewById(R.id.iv_jia);
        plusButton.setOnClickListener(this);
        plusTenButton = rootView.findViewById(R.id.iv_jiaten);
        plusTenButton.setOnClickListener(this);

        // 文本显示
        numText = rootView.findViewById(R.id.tv_num);
        consumeText = rootView.findViewById(R.id.tv_consume);
        consumeStarText = rootView.findViewById(R.id.tv_consume_star);

        // 布局
        selectGiftLayout = rootView.findViewById(R.id.ll_select_gift);
        starLayout = rootView.findViewById(R.id.lin_star);

        // 赠送按钮
        giveButton = rootView.findViewById(R.id.tv_give);
        giveButton.setOnClickListener(this);

        // 币/积分显示
        coinText = rootView.findViewById(R.id.tv_coin);
        coinIcon = rootView.findViewById(R.id.iv_coin_point);
        payLayout = rootView.findViewById(R.id.ll_full_gift_pay);
        pointLayout = rootView.findViewById(R.id.ll_full_gift_point);
    }


    /**
     * Hides the star step, clears the previous gifts, selection and count, and only then posts the
     * gift request, so earlier state is not shown while it loads. The two balance requests are
     * started first and complete independently of the gift list.
     */
    public void loadGifts() {
        loadAccount();
        getUserPointInfo();
        starLayout.setVisibility(GONE);
        starBackButton.setVisibility(GONE);
        // 清理之前的状态
        giftList.clear();
        giftIndicator.removeAllViews();
        giftCount = 0;
        totalCost = 0;
        selectedGift = null;
        giftPages.clear();

        Map<String, Object> params = new HashMap<>();
        params.put("giftGroupId", giftGroupId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/gift/getGiftByGroup", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Shown before the response is checked, so contentLayout becomes visible even
                    // when parsing yields no data or an empty list.
                    contentLayout.setVisibility(VISIBLE);
                    Entity data = GiftBean.parse(s);
                    if (data == null) return;
                    List<GiftBean> giftItems = (List<GiftBean>) data.dt;
                    // On a null result or an empty list the method returns without building a new
                    // adapter or showing the gift layout.
                    if (CollectionUtils.isEmpty(giftItems)) return;
                    // 添加数据
                    giftList.addAll(giftItems);
                    // The first gift is preselected so a count and cost are ready without any tap.
                    giftList.get(0).setSelect(true);

                    // 标记积分礼物
                    for (GiftBean gift : giftList) {
                        // A gift counts as a points gift only when price is empty and points is
                        // not; for example price "" with points "50" is a points gift, while price
                        // "10" with points "50" is priced in coins.
                        if (TextUtils.isEmpty(gift.getPrice()) && !TextUtils.isEmpty(gift.getPoints())) {
                            gift.setPoint(true);
                        } else {
                            gift.setPoint(false);
                        }
                    }
                    // Called after the points flags are set, because selectGift reads isPoint to
                    // choose the balance and the cost field.
                    selectGift(giftList.get(0));

                    GiftTwoAdapter adapter = new GiftTwoAdapter(giftList);
                    adapter.setMultiSelect(true);
                    adapter.setOnSelectListener(new GiftTwoAdapter.GiftSelectListener() {
                        @Override
                        public void onSelect(GiftBean gift, int position) {
                            try {
                                for (int i = 0; i < giftList.size(); i++) {
                                    giftList.get(i).setSelect(false);
                                }
                                gift.setSelect(true);
                                adapter.notifyDataSetChanged();
                                selectGift(gift);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Four items per row.
                    giftRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    giftRecycler.setAdapter(adapter);
                    giftRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Forces a full rebind whenever scrolling stops.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null)
                                adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });

                    selectGiftLayout.setVisibility(VISIBLE);
                    starLayout.setVisibility(GONE);
                    starBackButton.setVisibility(GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * Makes bean the current gift, shows the points balance or the coin balance to match it, then
     * resets the count to 1 and recomputes the cost. The balance is changed only when the matching
     * data has already loaded; otherwise the loadAccount or getUserPointInfo callback fills it in
     * later.
     */
    private void selectGift(GiftBean bean) {
        try {
            selectedGift = bean;
            if (bean != null) {
                if (bean.isPoint()) {
                    if (userPoint != null && userPoint.dt != null) {
                        if (coinText != null) {
                            coinText.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                        }
                        if (coinIcon != null) {
                            coinIcon.setImageResource(R.mipmap.myicon_jifen);
                        }
                        payLayout.setVisibility(GONE);
                        pointLayout.setVisibility(VISIBLE);
                    }
                } else {
                    if (account != null && account.dt != null) {
                        if (coinText != null) {
                            coinText.setText(AppUtils.formatNumberWan(account.dt.getAmount()));
                        }
                        if (coinIcon != null) {
                            coinIcon.setImageResource(R.mipmap.icon_jinbi);
                        }
                        payLayout.setVisibility(VISIBLE);
                        pointLayout.setVisibility(GONE);
                    }
                }
            }

            // Every new selection restarts at a count of 1, and totalCost is cleared before
            // parsing so a failed parse leaves 0 instead of the last gift's cost.
            giftCount = 1;
            totalCost = 0;
            numText.setText(giftCount + "个");

            // 计算消耗
            if (selectedGift != null) {
                if (selectedGift.isPoint()) {
                    // Example: points "50" with count 1 gives totalCost 50; a non-numeric string
                    // throws NumberFormatException, which the outer catch logs.
                    totalCost = Integer.parseInt(selectedGift.getPoints()) * giftCount;
                } else {
                    totalCost = Integer.parseInt(selectedGift.getPrice()) * giftCount;
                }
                // Both consumption labels receive identical text built from totalCost, with the
                // unit chosen by isPoint.
                consumeText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
                consumeStarText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids that are registered but have no case fall
        // through with no effect.
        switch (v.getId()) {
            case R.id.ll_full_gift_close:
                // Hides only the content and keeps the selection and count; loadGifts makes the
                // content visible again when its request succeeds.
                this.contentLayout.setVisibility(GONE);
                break;
            case R.id.iv_star_back:
                // Returns from the star step to the gift step and leaves selectedStar set.
                selectGiftLayout.setVisibility(VISIBLE);
                starLayout.setVisibility(GONE);
                starBackButton.setVisibility(GONE);
                break;
            case R.id.iv_jian:
                // The four count buttons change giftCount by 1 or 10 and rely on updateCostText to
                // clamp it, so 5 minus 10 becomes 1 rather than -5.
                giftCount--;
                updateCostText();
                break;
            case R.id.iv_jia:
                giftCount++;
                updateCostText();
                break;
            case R.id.iv_jianten:
                giftCount -= 10;
                updateCostText();
                break;
            case R.id.iv_jiaten:
                giftCount += 10;
                updateCostText();
                break;

            case R.id.tv_full_gift_next:
                // With no star group id the gift is sent straight away, otherwise the star list is
                // loaded and the give button finishes the send.
                if (TextUtils.isEmpty(starGroupId)) {
                    //若未传入明星组id，则直接赠送
                    if (totalCost < 1 || giftCount < 1 || selectedGift == null) {
                        ToastUtil.showSmallToast("请选择要赠送的礼物");
                        return;
                    }
                    // When no listener is set this branch does nothing and the panel stays open.
                    if (listener != null) {
                        // The recipient passed here is a StarGroupBean built on the spot with id
                        // "-1", not one taken from the star list.
                        selectedStar = new StarGroupBean();
                        selectedStar.setId("-1");
                        selectedStar.setName("主播");
                        contentLayout.setVisibility(GONE);
                        listener.onGiftSend(selectedGift, giftCount, selectedStar, totalCost);
                    }
                } else {
                    getStarGroupData();
                }
                break;
            case R.id.tv_give:
                // The same checks as the direct path, plus a required recipient, which only the
                // star adapter's select listener sets on this path.
                if (totalCost < 1 || giftCount < 1 || selectedGift == null) {
                    ToastUtil.showSmallToast("请选择要赠送的礼物");
                    return;
                }
                if (selectedStar == null) {
                    ToastUtil.showSmallToast("请选择您要送出的对象");
                    return;
                }
                // The panel is hidden before the listener check, so it closes even when no
                // listener is set.
                contentLayout.setVisibility(GONE);
                if (listener != null) {
                    listener.onGiftSend(selectedGift, giftCount, selectedStar, totalCost);
                }
                break;
        }
    }

    /**
     * Clamps giftCount to 1..999 and recomputes totalCost as unit price times count. Example: 995
     * plus 10 gives 1005, clamped to 999, so a price of "2" costs 1998. If parsing fails,
     * totalCost keeps its previous value while the count label already shows the new count.
     */
    private void updateCostText() {
        try {
            if (giftCount < 1) {
                giftCount = 1;
            }
            if (giftCount > 999) {
                giftCount = 999;
            }
            numText.setText(giftCount + "个");
            if (selectedGift != null) {
                if (selectedGift.isPoint()) {
                    totalCost = Integer.parseInt(selectedGift.getPoints()) * giftCount;
                } else {
                    totalCost = Integer.parseInt(selectedGift.getPrice()) * giftCount;
                }
                consumeText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
                consumeStarText.setText(selectedGift.isPoint() ? "消耗：" + totalCost + "积分" : "消耗：" + totalCost + "豆");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the selected gift, the count, the recipient and the cost computed in this view;
     * onClick calls it at most once per click.
     */
    public interface GiftSelectListener {
        void onGiftSend(GiftBean gift, int count, StarGroupBean starGroupBean, int cost);

    }

    /**
     * loadGifts sends whatever giftGroupId holds, so this should run before it; the button text
     * chosen here matches the branch onClick takes for the same starGroupId.
     */
    public void setupGiftAndStarId(String starGroupId, String giftGroupId, GiftSelectListener listerner) {
        this.giftGroupId = giftGroupId;
        this.starGroupId = starGroupId;
        this.listener = listerner;
        if (TextUtils.isEmpty(starGroupId)) {
            nextButton.setText("赠送");
        } else {
            nextButton.setText("下一步");
        }
    }


    /**
     * Requests the coin balance and stores it in account; if a coin-priced gift is already
     * selected, it also refreshes the balance display, which covers a response that arrives after
     * selectGift has run.
     */
    private void loadAccount() {
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/p/account", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    account = AccountBean.parse(json);
                    if (selectedGift != null && !selectedGift.isPoint() && account != null && account.dt != null) {
                        if (coinText != null) {
                            coinText.setText(AppUtils.formatNumberWan(account.dt.getAmount()));
                        }
                        if (coinIcon != null) {
                            coinIcon.setImageResource(R.mipmap.icon_jinbi);
                        }
                        payLayout.setVisibility(VISIBLE);
                        pointLayout.setVisibility(GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * Points counterpart of loadAccount: it stores userPoint and refreshes the display only when
     * the selected gift is a points gift.
     */
    private void getUserPointInfo() {
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/userPoint/getUserPointInfo", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                userPoint = UserPointBean.parse(json);
                if (selectedGift != null && selectedGift.isPoint() && userPoint != null && userPoint.dt != null) {
                    if (coinText != null) {
                        coinText.setText(AppUtils.formatNumberWan(userPoint.dt.getPoint()));
                    }
                    if (coinIcon != null) {
                        coinIcon.setImageResource(R.mipmap.myicon_jifen);
                    }
                    payLayout.setVisibility(GONE);
                    pointLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    /**
     * Clears the star list, indicator and selectedStar before the request, so a recipient from an
     * earlier load cannot be reused. On a non-empty response it splits the stars into pages of 12,
     * attaches the pager and indicator, and switches from the gift step to the star step; on an
     * empty response the gift step stays visible.
     */
    public void getStarGroupData() {
        // 重置明星选择状态
        starList.clear();
        starIndicatorContainer.removeAllViews();
        selectedStar = null;
        starPages.clear();

        Map<String, Object> params = new HashMap<>();
        params.put("groupId", starGroupId);

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/star/getAllStarListByGroupId", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Entity starGroupData = StarGroupBean.parse(s);
                    if (starGroupData != null && !CollectionUtils.isEmpty((List<StarGroupBean>) starGroupData.dt)) {
                        // 保存明星数据
                        starList.addAll((List<StarGroupBean>) starGroupData.dt);
                        // 分页 & 设置适配器
                        starPages = partitionStars(starList, 12);
                        starPagerAdapter = new StarFullViewPagerAdapter(getContext(), starPages);
                        // Removes the flag on every page before setting the tapped item, so
                        // exactly one star stays marked across pages; pagePos and itemPos are
                        // checked against the page sizes before indexing.
                        starPagerAdapter.setOnSelectListener((bean, pagePos, itemPos) -> {
                            try {
                                selectedStar = bean;
                                // 若之前在其他页有选中项，需要清除其选中状态
                                for (int p = 0; p < starPages.size(); p++) {
                                    List<StarGroupBean> page = starPages.get(p);
                                    for (int i = 0; i < page.size(); i++) {
                                        page.get(i).setSelect(false);
                                    }
                                }
                                // 选中当前页当前项
                                if (pagePos < starPages.size()) {
                                    List<StarGroupBean> currPage = starPages.get(pagePos);
                                    if (!CollectionUtils.isEmpty(currPage) && itemPos < currPage.size()) {
                                        currPage.get(itemPos).setSelect(true);
                                    }
                                }
                                starPagerAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        starViewPager.setAdapter(starPagerAdapter);
                        // Removes the callback from a previous load, because the same ViewPager2
                        // instance is reused.
                        if (starPageChangeCallback != null) {
                            starViewPager.unregisterOnPageChangeCallback(starPageChangeCallback);
                        }
                        starPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                // Reads starIndicator, which is assigned further down in the same
                                // success handler.
                                starIndicator.setIndicatorImage(position); // 更新指示器
                                starPagerAdapter.notifyDataSetChanged();  //刷新数据
                            }
                        };
                        starViewPager.registerOnPageChangeCallback(starPageChangeCallback);

                        // 分页指示器
                        int pageCount = ((!CollectionUtils.isEmpty(starList)) && starList.size() > 12) ? (int) Math.ceil(starList.size() / 12f) : 0;
                        if (pageCount > 1) {
                            starIndicatorContainer.setVisibility(VISIBLE);
                        } else {
                            starIndicatorContainer.setVisibility(GONE);
                        }
                        // The indicator is created and added even when pageCount is 0 and its
                        // container is hidden.
                        starIndicator = new CustomIndicator(getContext(), pageCount);
                        starIndicatorContainer.addView(starIndicator);

                        selectGiftLayout.setVisibility(GONE);
                        starLayout.setVisibility(VISIBLE);
                        starBackButton.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
            }
        });
    }


    /**
     * 将明星组按每页 pageSize 个分割
     */
    private List<List<StarGroupBean>> partitionStars(List<StarGroupBean> stars, int pageSize) {
        // Splits by ceiling division into consecutive subList views of the input. Example: 25
        // stars with pageSize 12 give ranges [0,12), [12,24) and [24,25); an empty list gives no
        // pages. pageSize must be positive.
        List<List<StarGroupBean>> pages = new ArrayList<>();
        int pageCount = (int) Math.ceil((double) stars.size() / pageSize);
        for (int i = 0; i < pageCount; i++) {
            int fromIndex = i * pageSize;
            int toIndex = Math.min(fromIndex + pageSize, stars.size());
            pages.add(stars.subList(fromIndex, toIndex));
        }
        return pages;
    }

    /**
     * 将礼物列表按每页 pageSize 个分割
     */
    private List<List<GiftBean>> partitionGifts(List<GiftBean> gifts, int pageSize) {
        // Same split as partitionStars, applied to gifts: 9 gifts with pageSize 4 give pages of 4,
        // 4 and 1.
        List<List<GiftBean>> pages = new ArrayList<>();
        int pageCount = (int) Math.ceil((double) gifts.size() / pageSize);
        for (int i = 0; i < pageCount; i++) {
            int fromIndex = i * pageSize;
            int toIndex = Math.min(fromIndex + pageSize, gifts.size());
            pages.add(gifts.subList(fromIndex, toIndex));
        }
        return pages;
    }


}
