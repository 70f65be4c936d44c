/*
 * Runs a recharge screen. It loads the account balance, a three-column grid of recharge packages
 * and an advertising banner, then lets the user pick a package, tick the agreement checkbox and
 * pay. A package tap or the first successful load writes tariffId, and the confirm flow passes it
 * to Mypay along with the chosen pay method, this class's name and pay type 4. Results come back
 * through the OnPayListener callbacks or through a WebdialogBean event filtered on that same class
 * name and type. A successful payment reloads both the balance and the package list. The banner's
 * sceneList drives both page clicks and capped exposure reports, which all go through jumpToScene.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ProductAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.AccountBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ProductBean;
import com.lanvezo.app.model.SceneBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.pay.Mypay;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.PublicBannerHolder;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.ToastUtil;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherActivity extends BaseActivity implements Mypay.OnPayListener {
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tv_tsone)
    public TextView tv_tsone;
    @BindView(R.id.tv_tstwo)
    public TextView tv_tstwo;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.rv_product)
    public RecyclerView rv_product;
    @BindView(R.id.banner_advertisement)
    public MZBannerView banner_advertisement;
    @BindView(R.id.rl_titlebg)
    public RelativeLayout rl_titlebg;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    public ProductAdapter productAdapter;

    public BottomDialog bottomDialog;
    public Mypay pay;
    public List<ProductBean> productList = new ArrayList<>();
    /**
     * Mirrors the checkbox. It is written by the checkbox listener and by the lin_checkbox toggle,
     * and confirm refuses to open the pay dialog until it is true.
     */
    public boolean agreed = false;
    /**
     * Stays empty until a package is loaded or tapped. The pay dialog callback refuses to place an
     * order while it is empty.
     */
    public String tariffId = "";
    /**
     * Shared by the banner pages, the click listener and the page-change listener, which all index
     * it by pager position. It is cleared at the start of each banner load.
     */
    public List<SceneBean> sceneList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        bottomDialog = new BottomDialog(this);
        pay = new Mypay();
        pay.setOnPayListener(this);
        // The grid and its adapter must exist before loadProducts' callback calls
        // productAdapter.updateList, so the list is set up before any request starts.
        initProductList();
        initScrollListener();
        loadAccountBalance();
        loadProducts();
        loadBanner();
        initTipText();
        // Also fires when lin_checkbox calls setChecked, which writes back the value agreed
        // already holds.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scrolling runs only while the screen is in the foreground and is paused
        // again in onPause.
        banner_advertisement.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner_advertisement.pause();
    }

    private void initScrollListener() {
        nesv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title background fades in over the first dp_77 of scroll. For example, where
                // dp_77 resolves to 231 px, a scrollY of 115 gives an alpha of about 0.5.
                int dimension_77 = getResources().getDimensionPixelSize(R.dimen.dp_77);
                // At or beyond the threshold the bar is fully opaque. Its colour depends on the
                // feature flag in both branches.
                if (scrollY >= dimension_77) {
                    if (rl_titlebg != null) {
                        rl_titlebg.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
                        rl_titlebg.setAlpha(1f);
                    }
                } else {
                    rl_titlebg.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
                    rl_titlebg.setAlpha(scrollY / (float) getResources().getDimensionPixelSize(R.dimen.dp_77));
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_record, R.id.lin_checkbox, R.id.tv_confirm, R.id.tv_agreement})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_record:
                RechargerecordActivity.start(this);
                break;
            case R.id.lin_checkbox:
                // Flips the flag and pushes it to the checkbox, so tapping the whole row behaves
                // like tapping the box.
                agreed = !agreed;
                checkbox.setChecked(agreed);
                break;
            case R.id.tv_confirm:
                // When AppUtils.showBottomDialogIfEnabled returns true, the purchase stops before
                // the agreement check.
                if (AppUtils.showBottomDialogIfEnabled(this)) return;
                if (!agreed) {
                    ToastUtil.showSmallToast("请阅读并同意金豆用户协议");
                    return;
                }
                // The dialog hands back the chosen pay method as a string. An empty string means
                // none was chosen.
                bottomDialog.showPayDialog(this, new BottomDialog.InputListener() {
                    @Override
                    public void onInput(String input) {
                        if (TextUtils.isEmpty(input)) {
                            ToastUtil.showSmallToast("请选择支付方式");
                            return;
                        }
                        if (TextUtils.isEmpty(tariffId)) {
                            ToastUtil.showSmallToast("请选择套餐");
                            return;
                        }
                        // The class name and type 4 must match what onWebDialogResult filters on,
                        // or success events from this order would be ignored.
                        pay.voucherPayorder(input, tariffId, VoucherActivity.class.getName(), 4);
                    }
                });
                break;
            case R.id.tv_agreement:
                WebActivity.startWebActivityWithLauncher(this, "https://app.example/privacy-policy/coinPolicy.html", "", true);
                break;
        }
    }

    @Subscribe
    public void onWebDialogResult(WebdialogBean bean) {
        // Drops events that carry no status or that belong to another screen's order.
        if (bean == null || TextUtils.isEmpty(bean.getWxpaystaus()) || !bean.getClassname().equals(VoucherActivity.class.getName()))
            return;
        if (bean.getPaytype() == 4) {
            if ("wxpaysuccess".equals(bean.getWxpaystaus())) {
                // On success, both reloads run, so the balance and a freshly reset package
                // selection are shown.
                loadAccountBalance();
                loadProducts();
            } else if ("wxpayfail".equals(bean.getWxpaystaus())) {
            }
        }
    }

    @Override
    public void payFail() {

    }

    @Override
    public void aliPaySuccess() {
        // Same refresh as the event-bus success path.
        loadAccountBalance();
        loadProducts();
    }

    private void loadAccountBalance() {
        // Parses the result as an AccountBean and shows its amount formatted by formatNumberWan
        // with a "豆" suffix. A failed or empty result leaves the previous text in place.
        ApiRequest.postJson(true, "https://api.example/cms/api/p/account", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = AccountBean.parse(result);
                if (entity != null && entity.dt != null) {
                    tv_num.setText(AppUtils.formatNumberWan(((AccountBean) entity.dt).getAmount()) + "豆");
                }
            }

            @Override
            public void onFail(String failStr) {

            }
        });
    }

    private void initProductList() {
        // Three columns with a 7 dp divider between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(SizeUtils.dp2px(7.0F));
        rv_product.addItemDecoration(decoration);
        rv_product.setLayoutManager(layoutManager);
        productAdapter = new ProductAdapter(productList);
        productAdapter.setOnSelectListener(new ProductAdapter.OnSelectListener() {
            @Override
            public void onItemClick(ProductBean bean, int position) {
                // Single selection: every item is cleared, the tapped position is marked, tariffId
                // follows it, and the whole list is redrawn. Positions past the list's end are
                // ignored.
                if (ObjectUtils.isEmpty((productList))) return;
                if (position >= productList.size()) return;
                for (ProductBean productBean : productList) {
                    productBean.setSelect(false);
                }
                productList.get(position).setSelect(true);
                tariffId = productList.get(position).getTariffId();
                productAdapter.updateList(productList);
            }
        });
        rv_product.setAdapter(productAdapter);
        productAdapter.updateList((productList));
    }

    private void loadProducts() {
        ApiRequest.postJson(false, "https://api.example/cms/api/p/recharge/product", new HashMap<>(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Entity entity = ProductBean.parse(result);
                // A failed or empty response keeps the current list and tariffId untouched.
                if (entity == null || ObjectUtils.isEmpty((Collection) entity.dt))
                    return;
                productList.clear();
                productList.addAll((Collection) entity.dt);
                for (ProductBean productBean : productList) {
                    productBean.setSelect(false);
                }
                // Defaults to the first package, so confirm works without a tap. After a payment
                // reload this also resets any earlier choice back to the first package.
                productList.get(0).setSelect(true);
                tariffId = productList.get(0).getTariffId();
                productAdapter.updateList(productList);
            }

            @Override
            public void onFail(String failStr) {

            }
        });
    }

    private void loadBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("sceneType", 11);
        ApiRequest.postJson(false, "https://api.example/cms/api/advertise/project/advertise/vip/scene", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Cleared before parsing, so a null or empty result hides the banner with an
                    // empty list.
                    sceneList.clear();
                    Entity entity = SceneBean.parse(result);
                    if (entity == null || ObjectUtils.isEmpty((Collection) entity.dt)) {
                        banner_advertisement.setVisibility(View.GONE);
                        return;
                    }
                    sceneList.addAll((Collection) entity.dt);
                    // The banner's height is derived from the first scene's width and height.
                    AppUtils.setAspectRatioHeight(banner_advertisement, sceneList.get(0).getHeight(), sceneList.get(0).getWidth(), getResources().getDimensionPixelSize(R.dimen.dp_30));
                    // The first page reports its exposure here and its count starts at 1, so
                    // onPageSelected will report it at most once more.
                    jumpToScene(sceneList.get(0), false);
                    sceneList.get(0).setExpouseCount(1);
                    banner_advertisement.setVisibility(View.VISIBLE);
                    banner_advertisement.setIndicatorRes(R.drawable.matchselectunindicator, R.drawable.matchselectindicator);
                    banner_advertisement.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int pos) {
                            // The page position indexes sceneList directly and is passed as a
                            // click, not an exposure.
                            jumpToScene(sceneList.get(pos), true);
                        }
                    });
                    // With a single scene the indicator is hidden and looping is off. With two or
                    // more, both are on.
                    if (sceneList.size() > 1) {
                        banner_advertisement.setIndicatorVisible(true);
                        banner_advertisement.setCanLoop(true);
                    } else {
                        banner_advertisement.setIndicatorVisible(false);
                        banner_advertisement.setCanLoop(false);
                    }
                    // Each page is shown for 4000 ms before auto-advancing.
                    banner_advertisement.setDelayedTime(4000);
                    banner_advertisement.setPages(sceneList, new MZHolderCreator<PublicBannerHolder>() {
                        @Override
                        public PublicBannerHolder createViewHolder() {
                            return new PublicBannerHolder();
                        }
                    });
                    banner_advertisement.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            SceneBean sceneBean = sceneList.get(i);
                            // Each banner page reports its exposure at most twice
                            if (sceneBean.getExpouseCount() < 2) {
                                jumpToScene(sceneList.get(i), false);
                                sceneBean.setExpouseCount(sceneBean.getExpouseCount() + 1);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    banner_advertisement.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String failStr) {
                // A failed request hides the banner entirely.
                banner_advertisement.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the scene's target fields into a CommonuniversalJump and tags it with this screen's
     * name, page title and ad labels. The click flag is inverted into setExpouse, so false marks
     * an exposure report and true marks a user click. It returns early when
     * AppUtils.showBottomDialogIfEnabled returns true. A NumberFormatException is caught and only
     * printed.
     */
    private void jumpToScene(SceneBean sceneBean, boolean click) {
        try {
            if (AppUtils.showBottomDialogIfEnabled(this)) return;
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
            // Only an adolescentLimit of exactly 1 maps to true. Every other value maps to false.
            jump.setAdolescentLimit(sceneBean.getAdolescentLimit() == 1);
            jump.setIpVo(sceneBean.getIpVo());
            jump.setContentMode(sceneBean.getContentMode());
            jump.setStyleString(sceneBean.getStyleString());
            jump.setTitle(sceneBean.getTitle());
            jump.setResource_type("充值广告");
            jump.setUploadads(true);
            jump.setId(sceneBean.getId());
            // Module name is built as typeDesc + "-" + sceneDesc.
            jump.setAd_module_name(sceneBean.getTypeDesc() + "-" + sceneBean.getSceneDesc());
            jump.setAd_type("充值广告");
            jump.setUrl(VoucherActivity.class.getName());
            jump.setPagetitle("充值中心");
            jump.setJumpIdString(sceneBean.getJumpIdString());
            jump.setExpouse(!click);
            jump.Jump(this, getSupportFragmentManager());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void initTipText() {
        String tsone = "1.充值成功后，到账可能有一定的延迟，请耐心等待，若长时间未到账，您可在我的-意见反馈中联系我们";
        SpannableStringBuilder spanString = new SpannableStringBuilder(tsone);
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Logged-in users go straight to feedback. Otherwise a login dialog is shown, and
                // feedback opens only on its onSuccess.
                if (BesApplication.getInstance().isUserLogin()) {
                    FeedbackActivity.openFeedbackPage(VoucherActivity.this);
                } else {
                    AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            FeedbackActivity.openFeedbackPage(VoucherActivity.this);
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link colour depends on the feature flag, and the underline is removed.
                ds.setColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#EABD96" : "#DA9151"));
                ds.setUnderlineText(false);
            }
        };
        // Offsets 36 to 43 cover "我的-意见反馈" in tsone. They are hard-coded, so any edit to the text
        // must move them too.
        spanString.setSpan(service, 36, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
        tv_tsone.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tsone.setText(spanString);
        // A transparent highlight stops a coloured box from flashing over the link when it is
        // tapped.
        tv_tsone.setHighlightColor(Color.parseColor("#00000000"));
    }

    /**
     * The context is cast to Activity for the transition animation, so passing a non-Activity
     * context throws ClassCastException after the activity has already been started.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, VoucherActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
}
