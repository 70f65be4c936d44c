/*
 * Runs a four-page image guide with a dot indicator, with a privacy-agreement panel shown over it.
 * Acceptance is stored under agr_key as the decimal string of versionCode. onCreate builds the
 * pager, marks plugins as loaded, then shows or hides the panel by comparing the stored value with
 * versionCode. Accepting hides the panel, saves the value and calls startAppServices; refusing
 * clears the value and finishes. Tapping the last guide image moves to StartActivity only when
 * both jumpEnable and pluginLoadFinish are true.
 */
package com.lanvezo.app.host.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppConfig;
import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.cache.local.LocalInfoUtils;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GuideAndReloadPluginsActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.parent)
    LinearLayout indicatorParent;
    @BindView(R.id.agreement_detail)
    TextView agreementDetailView;
    @BindView(R.id.agreement_view)
    LinearLayout agreementView;

    private List<Integer> guideImageSourceList = new ArrayList<>();// 引导图资源列表
    private List<ImageView> guideImageViewList = new ArrayList<>();// 引导图ImageView列表
    private List<ImageView> indicatorList = new ArrayList<>();// 引导点小圆点列表
    /**
     * Starts true and is recomputed in initAgreementView from the stored agreement value.
     */
    private boolean needShowAgr = true;
    /**
     * Preference key under which the accepted versionCode, as a string, is saved by InfoUtil.
     */
    private String agr_key = "last_agr_ok";
    private int versionCode = 3740;
    /**
     * Both flags gate jumpToMainactivity: jumpEnable is set only by a tap on the last page, and
     * pluginLoadFinish only by initPlugins.
     */
    private boolean jumpEnable = false;
    private boolean pluginLoadFinish = false;
    private Subscription pluginSubscribe;

    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GuideAndReloadPluginsActivity.class));
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding must come first, because initGuide and initAgreementView dereference the
        // @BindView fields it assigns.
        ButterKnife.bind(this);
        initGuide();
        // Runs before any tap can reach jumpToMainactivity, so pluginLoadFinish is already true by
        // then.
        initPlugins();
        initAgreementView();
    }

    private void initAgreementView() {
        String agr_info = InfoUtil.getString(agr_key);
        // Example: a missing or empty value shows the panel, "3740" hides it, and any other stored
        // value shows it again.
        if (TextUtils.isEmpty(agr_info)) {
            needShowAgr = true;
        } else {
            if (agr_info.equals(versionCode + "")) {
                needShowAgr = false;
            } else {
                needShowAgr = true;
            }
        }
        if (needShowAgr) {
            agreementView.setVisibility(View.VISIBLE);
            // Top padding equal to the status bar height keeps the panel's content out from under
            // the status bar.
            agreementView.setPadding(0, UiUtil.getStatusBarHeight(this), 0, 0);

        } else {
            agreementView.setVisibility(View.GONE);
        }

        String text=UiUtil.getString(R.string.start_page_agr);
        String key = "《用户隐私政策》的全文";
        int color = R.color.sred;
        // The span covers the key phrase inside the resource text, from its first index for
        // key.length() characters.
        int start = text.indexOf(key);
        int length = key.length();

        // The link is underlined and drawn in the sred color resource; a tap opens the
        // privacy-policy page through JumpUtil.jumpByAttr with a CommonJumpModel.
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(com.lanvezo.app.pluginplayer.util.UiUtil.getColor(color));
            }

            @Override
            public void onClick(@NonNull View widget) {
                CommonJumpModel model = new CommonJumpModel();
                model.name = "《用户隐私政策》";
                model.attr = "100996";
                model.url = "http://qr28.cn/FgDl9w";
                JumpUtil.jumpByAttr(GuideAndReloadPluginsActivity.this, model);
            }
        };
        SpannableString sp = new SpannableString(text);
        sp.setSpan(linkSpan, start, start + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementDetailView.setText(sp);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan's
        // onClick.
        agreementDetailView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化引导页
     */
    private void initGuide() {
        // The image views are built one per entry in the source list, so the source list has to be
        // filled first.
        initGuideImageSourceList();
        initGuideImageViewList();
        initIndicator();

        // viewpager
        viewpager.setAdapter(new ViewPagerAdapter());
        // The first dot is highlighted here because onPageSelected does not fire for the initial
        // page.
        setIndicatorPostion(0);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 对应position position是从0开始
                setIndicatorPostion(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置对应页面指示器位置
     */
    private void setIndicatorPostion(int position) {
        // Only the dot whose index equals position gets dot_selected; a position outside 0..3
        // leaves every dot unselected.
        for (int i = 0; i < indicatorList.size(); i++) {
            ImageView imageView = indicatorList.get(i);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.dot_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_unselected);
            }
        }

    }


    /**
     * 初始化引导图资源列表
     */
    private void initGuideImageSourceList() {
        guideImageSourceList.clear();
        guideImageSourceList.add(R.mipmap.whatsnew1);
        guideImageSourceList.add(R.mipmap.whatsnew2);
        guideImageSourceList.add(R.mipmap.whatsnew3);
        guideImageSourceList.add(R.mipmap.whatsnew4);
    }

    /**
     * 初始化引导图ImageView列表
     */
    private void initGuideImageViewList() {
        guideImageViewList.clear();
        // The image is not set here; instantiateItem sets it when the page is created.
        for (Integer resourceId : guideImageSourceList) {

            // 创建guide page图片
            ImageView img = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            guideImageViewList.add(img);
        }

    }

    /**
     * 初始化底部指示器
     */
    private void initIndicator() {
        indicatorList.clear();

        // Four dots in page order, so the index of each dot matches the page position of its
        // image.
        indicatorList.add((ImageView) findViewById(R.id.page0));
        indicatorList.add((ImageView) findViewById(R.id.page1));
        indicatorList.add((ImageView) findViewById(R.id.page2));
        indicatorList.add((ImageView) findViewById(R.id.page3));

    }

    /**
     * ViewPage适配器类
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImageSourceList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Pages reuse the prebuilt ImageViews instead of creating new ones, and the same
            // object is returned as the page key checked by isViewFromObject.
            ImageView img = guideImageViewList.get(position);
            img.setImageResource(guideImageSourceList.get(position).intValue());
            collection.addView(img);
            // With four images, only position 3 gets the click listener, which is what enables the
            // jump.
            if (position + 1 == guideImageSourceList.size()) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpEnable = true;
                        jumpToMainactivity();
                    }
                });
            }

            return img;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object o) {
            // Removing the view from the container lets the same ImageView be added again when the
            // page is instantiated later.
            collection.removeView((View) o);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    @OnClick({R.id.cancle_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                // In this dialog the negative button accepts, doing the same as ok_btn, and the
                // positive button refuses and exits.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContent("不同意用户隐私保护将无法继续使用我们的产品和服务，并会退出APP");
                dialog.setNegativeButton("同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        agreementView.setVisibility(View.GONE);
                        InfoUtil.putString(agr_key, versionCode + "");
                        startAppServices();
                    }
                });
                dialog.setPositiveButton("不同意并退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clearing the value means initAgreementView shows the panel again on the
                        // next start.
                        InfoUtil.putString(agr_key, "");
                        finish();
                    }
                });
                dialog.show();
                break;
            case R.id.ok_btn:
                agreementView.setVisibility(View.GONE);
                InfoUtil.putString(agr_key, versionCode + "");
                startAppServices();
                break;
        }
    }

    /** The agreement is the app's privacy consent: its services come up now, and on later starts. */
    private void startAppServices() {
        // Both steps are skipped when isPrivacyAgreed already returns true.
        if (!BesApplication.getInstance().isPrivacyAgreed()) {
            AppConfig.store.putBoolean("ISYS", true);
            BesApplication.getInstance().initAppServices();
        }
    }

    private void jumpToMainactivity() {
        LogUtil.e("hxt", "jumpToMainactivity--jumpEnable:" + jumpEnable + "--pluginLoadFinish:" + pluginLoadFinish);
        // Because pluginLoadFinish is set in onCreate, in practice the jump happens on the first
        // tap of the last image.
        if (jumpEnable && pluginLoadFinish) {
            MainApplication.isGuide = true;
            // Records in local storage that the guide has been shown, for use on later starts.
            LocalInfoUtils.putString("guide_ver", "3740");
            LocalInfoUtils.putString("guide_need", "0");
            StartActivity.showActivity(this);
            // Finishing removes the guide from the back stack, so Back does not return to it.
            finish();
        }
    }

    private void initPlugins() {
        // Set synchronously, so jumpToMainactivity only waits for jumpEnable.
        pluginLoadFinish=true;
    }

}
