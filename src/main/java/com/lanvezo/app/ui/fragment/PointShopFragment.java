/*
 * Shows a two-column grid of point-exchange products loaded page by page, with an advertisement
 * banner above it when the arguments carry no group id. initView reads the arguments, builds the
 * banner, grid and adapter, and then wires pull-to-refresh and load-more to fetchProductList. That
 * method shares the pageNum counter and the products list with those listeners and with the
 * adapter. Tapping exchange on an item asks for confirmation, after which purchaseProduct calls
 * the server; a bought group type 3 product opens an address form whose answer goes to
 * postLogistics, and other products show a virtual product dialog. Banner pages report exposures
 * and clicks through openSceneJump.
 */
package com.lanvezo.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ShopContentAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PointShopBean;
import com.lanvezo.app.model.PurchaseBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.ui.MyvipActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.BannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ToastUtil;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:积分商城
 */

public class PointShopFragment extends LazyFragment {

    /**
     * Empty-state container. showEmptyView makes it visible, and any page that returns items hides
     * it again.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv_content;
    /**
     * Card around the banner, visible only when groupId is empty.
     */
    @BindView(R.id.ad_card)
    public CardView ad_card;
    @BindView(R.id.ad_banner)
    public MZBannerView banner_advertisement;

    /**
     * Shows the products list that fetchProductList fills and refreshes with notifyDataSetChanged.
     */
    public ShopContentAdapter adapter;

    /**
     * One-based page number sent as "page". Load-more raises it before fetching, refresh and
     * onNetworkAvailable reset it to 1, and a failed fetch after page 1 steps it back.
     */
    public int pageNum = 1;
    public boolean refreshing;
    /**
     * A page-1 success replaces its contents, and later pages append to it.
     */
    public List<PointShopBean> products = new ArrayList<>();
    /**
     * Banner pages; an index here matches the banner position passed to the click and page-change
     * listeners.
     */
    public List<SceneBean> sceneList = new ArrayList<>();

    public BottomDialog bottomDialog;

    /**
     * Read from the arguments; when it is empty the banner is loaded and no group filter is sent
     * with the product request.
     */
    public String groupId; // 分组id
    /**
     * Used only in the click-tracking label.
     */
    public String groupName;


    /**
     * Requests up to 10 banner scenes and, on success, fills sceneList, reports the first scene,
     * sizes and configures the banner and starts it; on failure or an empty result the banner is
     * hidden instead.
     */
    private void loadAdvertisement() {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("page", 0);
        params.put("sceneType", 39);

        ApiRequest.postJsonFiltered(false, "https://service.example/cms/api/advertise/project/advertise/scene", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                try {
                    if (banner_advertisement != null)
                        banner_advertisement.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Clearing first keeps a repeated load from duplicating banner pages.
                    sceneList.clear();
                    Entity<List<SceneBean>> scene = SceneBean.parse(json);
                    if (scene != null && !ObjectUtils.isEmpty(scene.dt)) {
                        sceneList.addAll(scene.dt);
                        // The first scene is reported as an exposure at once and its count set to
                        // 1, so onPageSelected can report it at most once more.
                        openSceneJump(sceneList.get(0), false);
                        sceneList.get(0).setExpouseCount(1);
                        // Sizes the banner from the first scene's height and width together with a
                        // 20dp dimension.
                        AppUtils.setAspectRatioHeight(banner_advertisement, sceneList.get(0).getHeight(), sceneList.get(0).getWidth(),
                                getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
                        banner_advertisement.setVisibility(View.VISIBLE);
                        banner_advertisement.setIndicatorRes(R.drawable.matchselectunindicator,
                                R.drawable.matchselectindicator);
                        banner_advertisement.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int position) {
                                openSceneJump(sceneList.get(position), true);
                            }
                        });
                        // With a single scene the indicator and looping are both turned off.
                        if (sceneList.size() > 1) {
                            banner_advertisement.setIndicatorVisible(true);
                            banner_advertisement.setCanLoop(true);
                        } else {
                            banner_advertisement.setIndicatorVisible(false);
                            banner_advertisement.setCanLoop(false);
                        }
                        // Waits 4000 ms between automatic page changes.
                        banner_advertisement.setDelayedTime(4000);

                        banner_advertisement.setPages(sceneList, new MZHolderCreator<BannerHolder>() {

                            @Override
                            public BannerHolder createViewHolder() {
                                return new BannerHolder();
                            }
                        });
                        banner_advertisement.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset,
                                                       int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // 切换条目触发，上报广告
                                SceneBean sceneBean = sceneList.get(position);
                                // A scene is reported only while its count is below 2: selected
                                // first at count 0 it reports and becomes 1, then reports again
                                // and becomes 2, and after that selecting it reports nothing.
                                if (sceneBean.getExpouseCount() < 2) {
                                    openSceneJump(sceneList.get(position), false);
                                    sceneBean.setExpouseCount(sceneBean.getExpouseCount() + 1);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                        banner_advertisement.start();
                    } else {
                        banner_advertisement.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the scene's jump fields into a CommonuniversalJump, tags it with this screen's names
     * and calls Jump. click false marks the call as an exposure report and true as a click. It
     * returns without jumping when showBottomDialogIfEnabled returns true, and it catches only
     * NumberFormatException, so other exceptions reach the caller.
     */
    private void openSceneJump(SceneBean sceneBean, boolean click) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(getContext())) {
                return;
            }
            CommonuniversalJump jump = new CommonuniversalJump();
            jump.setTitleId(sceneBean.getTitleId());
            jump.setContentId(sceneBean.getContentId());
            jump.setJumpUrl(sceneBean.getJumpUrl());
            jump.setJumpId(sceneBean.getJumpId());
            jump.setJumpType(sceneBean.getJumpType());
            jump.setIpId(sceneBean.getIpId());
            jump.setContentTopicId(sceneBean.getContentTopicId());
            jump.setAppletId(sceneBean.getAppletId());
            jump.setAppletPath(sceneBean.getAppletPath());
            jump.setForceLogin(sceneBean.getForceLogin());
            // An adolescent limit of 1 becomes true; any other value becomes false.
            jump.setAdolescentLimit(sceneBean.getAdolescentLimit() == 1 ? true : false);
            jump.setIpVo(sceneBean.getIpVo());
            jump.setContentMode(sceneBean.getContentMode());
            jump.setStyleString(sceneBean.getStyleString());
            jump.setTitle(sceneBean.getTitle());
            jump.setResource_type("积分兑换");
            jump.setUploadads(true);
            jump.setId(sceneBean.getId());

            // The module name is built as "typeDesc-sceneDesc".
            jump.setAd_module_name(sceneBean.getTypeDesc() + "-" + sceneBean.getSceneDesc());
            jump.setAd_type("积分兑换" + "广告");
            // The class name of MyvipActivity is what is sent as the url.
            jump.setUrl(MyvipActivity.class.getName());
            jump.setPagetitle("积分兑换");
            jump.setTabtitle("积分兑换");
            jump.setJumpIdString(sceneBean.getJumpIdString());
            //是否是曝光
            jump.setExpouse(click ? false : true);
            jump.Jump(getContext(), getFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the current pageNum with a page size of 20 and adds groupId only when it is set.
     */
    private void fetchProductList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("limit", 20);

        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }

        ApiRequest.postJsonFiltered(false, "https://service.example/cms/userPoint/product/list", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                try {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    // Stepping back lets the next load-more request the same page again. For
                    // example, load-more raises pageNum to 3, the request fails, and pageNum
                    // returns to 2; page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    // State 1 marks a failed load, while state 0 marks an empty first page;
                    // EmptyStateHelper picks the picture and text for each.
                    showEmptyView(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Only a first-page result replaces the list.
                    if (pageNum == 1) {
                        products.clear();
                    }

                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    Entity<List<PointShopBean>> mThematicBanners = PointShopBean.parse(json);
                    if (!ObjectUtils.isEmpty(mThematicBanners.dt)) {
                        if (ll_no != null) {
                            ll_no.setVisibility(View.GONE);
                        }
                        products.addAll(mThematicBanners.dt);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page leaves the items already loaded and shows no empty
                        // view.
                        if (pageNum == 1)
                            showEmptyView(0);
                    }

                    // 当总条目数小于或等于已加载条目数时，禁止上拉加载
                    if (mThematicBanners.count <= products.size()) {
                        // For example, with a count of 45, two pages give 40 items and load-more
                        // stays on; page 3 adds 5 more, making 45, which turns it off.
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Views and the adapter are built first, and then the listeners that call fetchProductList
     * against them.
     */
    @Override
    public void initView() {
        initViews();
        initListeners();
    }

    /**
     * Reads the group arguments, loads the banner only for the ungrouped list, prepares the empty
     * view, and builds the grid, adapter and divider. It also registers the exchange-click
     * handler.
     */
    private void initViews() {
        // 设置分组id
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            groupName = bundle.getString("groupName");
        }

        if (TextUtils.isEmpty(groupId)) {
            loadAdvertisement();
        }
        ad_card.setVisibility(TextUtils.isEmpty(groupId) ? View.VISIBLE : View.GONE);

        if (ll_no != null) {
            // Makes the empty view transparent and has it fill its parent, using RelativeLayout
            // layout params.
            ll_no.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        bottomDialog = new BottomDialog(getContext());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_content.setLayoutManager(gridLayoutManager);

        adapter = new ShopContentAdapter(products);
        rv_content.setAdapter(adapter);
        adapter.setList(products);
        // Spacing between grid cells is 7dp converted to pixels.
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(SizeUtils.dp2px(7.0F));

        rv_content.addItemDecoration(itemDecoration);

        // A tap shows a confirmation with the product's points and name; only the confirm button
        // calls purchaseProduct. The tracking event is sent on every tap, whether or not the user
        // confirms.
        adapter.setOnSelectListener(new ShopContentAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(PointShopBean pointShopBean, int pos) {
                bottomDialog.showConfirmDialog(getContext(),
                        "是否消耗" + pointShopBean.getPoint() + "积分兑换" + pointShopBean.getProductName(),
                        "确认兑换",
                        "取消",
                        new BottomDialog.ActionDismissListener() {
                            @Override
                            public void onConfirm5() {
                                purchaseProduct(pointShopBean);
                            }

                            @Override
                            public void onCancel4() {
                            }
                        });

                // The label is built as "groupName-productName".
                EventTracker.trackBtnClick(getContext(), "兑换中心", "立即兑换",
                        "com.lanvezo.app.ui.fragment.PointShopFragment", groupName + "-" + pointShopBean.getProductName());
            }
        });
    }


    /**
     * Sends the order id and receiver details for a physical product; the value received as
     * postcode is sent under the "address" key. It toasts the server message on failure and a
     * success text otherwise.
     */
    private void postLogistics(String orderId, String userName, String phoneNumber, String postcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId); // 订单id
        params.put("name", userName); // 收货人姓名
        params.put("phone", phoneNumber); // 收货人电话
        params.put("address", postcode); // 收货地址

        ApiRequest.postJsonFiltered(true, "https://service.example/cms/api/pay/shopPoint/order/logistics", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast("" + msg);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtil.showSmallToast("兑换成功");
            }
        });
    }

    /**
     * Posts the product id with type POINT_PRODUCT. When the result is true, a group type 3
     * product opens the address form and the other types show the virtual product dialog. When it
     * is false, an empty lackAmount shows the server message and a non-empty one shows the
     * not-enough-points dialog. A null response or dt does nothing.
     */
    private void purchaseProduct(PointShopBean product) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", product.getId()); // productId, 积分商品id
        params.put("productType", "POINT_PRODUCT");

        ApiRequest.postJsonFiltered(true, "https://service.example/cms/api/pay/shopPoint/point/purchase", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
            }

            @Override
            public void onSuccess(String json) {
                // Final because the address callback later reads the order id from it.
                final PurchaseBean bean = PurchaseBean.parse(json);
                if (bean != null && bean.dt != null) {
                    if (bean.dt.isResult()) {
                        // 请求兑换成功
                        if (product.getGroupType() == 3) {
                            // 填写收货信息
                            bottomDialog.showAddressDialog(getContext(),
                                    product.getProductName(),
                                    product.getPicUrl(),
                                    null,
                                    new BottomDialog.AddressCallback() {
                                        @Override
                                        public void onResult(String userName, String phoneNumber, String postcode) {
                                            postLogistics(bean.dt.getOrderId(), userName, phoneNumber, postcode);
                                        }
                                    });
                        } else {
                            bottomDialog.showVirtualProductDialog(getContext(), product);
                        }
                    } else {
                        if (TextUtils.isEmpty(bean.dt.getLackAmount())) {
                            // 缺失积分反馈为空
                            ToastUtil.showSmallToast("" + bean.dt.getMessage());
                        } else {
                            // 积分不足
                            bottomDialog.showConfirmDialog(getContext(),
                                    "当前积分不足，请先获取积分再兑换",
                                    "完成任务得积分",
                                    "取消",
                                    new BottomDialog.ActionDismissListener() {
                                        @Override
                                        public void onConfirm5() {
                                            // Finishes whichever activity is currently on top.
                                            com.blankj.utilcode.util.ActivityUtils.getTopActivity().finish();
                                        }

                                        @Override
                                        public void onCancel4() {
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    /**
     * Refresh and load-more both check the network first; when offline they only stop the
     * animation and show a toast.
     */
    private void initListeners() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success path clear products before adding to them.
                pageNum = 1;
                refreshing = true;
                if (NetworkUtils.isConnected()) {
                    fetchProductList();
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    // pageNum is raised only when a request will actually be sent.
                    pageNum++;
                    fetchProductList();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    /**
     * Hands resultState to EmptyStateHelper to set the picture and text, then shows the container;
     * nothing happens while ll_no is unbound.
     */
    private void showEmptyView(int resultState) {
        try {
            if (ll_no != null) {
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, resultState);
                ll_no.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkAvailable() {
        super.onNetworkAvailable();
        // This reloads the list from the first page.
        pageNum = 1;
        // With pageNum at 1, a successful reload replaces the list instead of appending to it.
        fetchProductList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point_shop;
    }

}
