/*
 * Loads point-of-interest and advertisement items for a title, shows them as an animated banner or
 * location bar, reports exposures and clicks, and turns clicks into page jumps or map navigation.
 * loadPoiInfo or loadPoiWithBanner fill the shared items list and copy the banner item's ids and
 * URLs into fields. showBanner, uploadAdData, handleClick and handleClickWithUrl later read those
 * fields, so a load must finish before clicks report meaningful ids. Height changes go through
 * expandLayout and collapseLayouts, which animate LayoutParams over 500 ms. Navigation joins the
 * start point from onLocationChanged with the destination parsed from a type "0" item, then opens
 * either a route intent or a web marker page.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.Universaljump;
import com.lanvezo.app.model.common.CommonuniversalJump;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.ui.BpShopActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.WebhalfActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.MzDisplay;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.ActivityStack;
import app.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for advertise navigation and POI handling
 */
public class AdvertiseNavigator implements LocationHelper.LocationCallback {
    /**
     * Package name passed to the package manager in isAmapInstalled; its presence decides whether
     * navigateTo opens a route intent or the web marker page.
     */
    public static final String amapPackage = "com.autonavi.minimap";
    /**
     * A value of 0.0 means unknown: loadLocation only navigates when all four are non-zero. The
     * start point comes from onLocationChanged and the destination from a type "0" item's
     * location.
     */
    public double startLon, startLat, destLon, destLat;
    /**
     * startName is sent as the start label in the route URL, destName comes from the POI item's
     * name, and routeUrl is rebuilt on every openRouteInAmap call.
     */
    public String startName = "我的位置", destName, routeUrl;
    /**
     * Set together with the fields below by the load methods from the chosen banner item. Until a
     * banner item is loaded they hold 0 or null, and the click and exposure reports carry those
     * values.
     */
    public int miaoZhenFlag;
    public String advertiseId, titleId, clickUrl, exposureUrl;
    /**
     * Replaced wholesale on each successful load. Index 0 drives openDramaDetail and the corner
     * mark, and the click handlers and loadLocation walk every entry.
     */
    public List<FoodVo> items = new ArrayList<>();
    /** The title's ads from the last POI load, for the click reports of the details pages. */
    public List<AdvertiseList> adList = new ArrayList<>();
    /**
     * expandLayout and the web-jump branches call this without a null check, so it must be set
     * before those paths run. Only onAdvertiseListLoaded is guarded.
     */
    public OnSelectListener listener;
    public static volatile AdvertiseNavigator instance;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onLayoutShown fires at the start of each expandLayout, onAdvertiseListLoaded receives the
     * first item's ad list, and onBeforeJump fires just before a web page is opened.
     */
    public interface OnSelectListener {
        void onLayoutShown();
        void onAdvertiseListLoaded(List<AdvertiseList> list);
        void onBeforeJump();
    }

    /**
     * 上传广告数据统计
     * @param type 0:曝光, 1:点击
     */
    public void uploadAdData(String type){
        // The ids come from the fields set by the last banner load, not from a parameter, so a
        // report made before any load sends nulls.
        Map<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        params.put("advertiseId", advertiseId);
        params.put("type", type);
        // Both callbacks are empty, so a failed upload is neither retried nor surfaced to the
        // caller.
        ApiRequest.postJsonFiltered(false,
                "https://data.example/advertise/collect/advertise/uploadAdvertisementData",
                params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
            }
            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * 上报广告事件
     */
    private void reportAdvertise(AdvertiseList advertiseList, Context context, VideoDetailsBean videoDetailsBeanCommonEntity, boolean isClick, CurrentMediasBean data) {
        // The whole report is wrapped so that any exception, such as a null data argument or a
        // non-numeric mode, drops the report without affecting the jump that follows in
        // handleAdvertiseClick.
        try {
            String advertiseId = advertiseList.getId();
            String getContentName = "";
            String getContentId = "";
            String getContentTitle = "";
            String advertisementType = "";
            String jumpType = "";

            // These stay empty strings when the bean or its dt is missing. Both the name and the
            // title are taken from contentTitle.
            if (videoDetailsBeanCommonEntity != null && videoDetailsBeanCommonEntity.dt != null) {
                getContentName = videoDetailsBeanCommonEntity.dt.contentTitle;
                getContentId = videoDetailsBeanCommonEntity.dt.contentId;
                getContentTitle = videoDetailsBeanCommonEntity.dt.contentTitle;
            }

            // Only ad types 10, 11 and 12 get a label. Any other type leaves advertisementType
            // empty.
            if (advertiseList.getType() == 10) {
                advertisementType = "视频播放前贴广告";
            } else if (advertiseList.getType() == 11) {
                advertisementType = "视频播放片中广告";
            } else if (advertiseList.getType() == 12) {
                advertisementType = "视频播放暂停广告";
            }

            // data is dereferenced without a check, so a null data argument lands in the catch and
            // no event is tracked.
            String getTitleId = data.getTitleId();
            String title = data.getMediaName();
            // The page name is always the video details activity's class name, whatever page the
            // caller passed to handleAdvertiseClick.
            String pageName = RevisionVideoDetailsActivity.class.getName();
            String jumpUrl = "";
            // Maps the jump code to a report label. jumpUrl is filled only for codes 9, 18, 26 and
            // 100 (from the H5 URL) and 27 (from the applet path). Unknown codes leave both
            // jumpType and jumpUrl empty.
            int advertiseListType = advertiseList.getJumpType();
            switch (advertiseListType) {
                case 1:
                    jumpType = "单片";
                    break;
                case 2:
                    jumpType = "剧集";
                    break;
                case 9:
                    jumpType = "H5";
                    if (!TextUtils.isEmpty(advertiseList.getH5Url())) {
                        jumpUrl = advertiseList.getH5Url();
                    }
                    break;
                case 11:
                    jumpType = "独立直播";
                    break;
                case 14:
                    jumpType = "少儿首页";
                    break;
                case 15:
                    jumpType = "教育首页";
                    break;
                case 16:
                    jumpType = "戏曲首页";
                    break;
                case 17:
                    jumpType = "金色学堂首页";
                    break;
                case 18:
                    jumpType = "B+商城";
                    if (!TextUtils.isEmpty(advertiseList.getH5Url())) {
                        jumpUrl = advertiseList.getH5Url();
                    }
                    break;
                case 19:
                // Codes 19 and 25 fall through to the same label.
                case 25:
                    jumpType = "直播间";
                    break;
                case 20:
                    jumpType = "沉浸式";
                    break;
                case 21:
                    jumpType = "专辑";
                    break;
                case 22:
                    jumpType = "IP详情页";
                    break;
                case 23:
                    jumpType = "我的订阅";
                    break;
                case 26:
                    jumpType = "H5";
                    if (!TextUtils.isEmpty(advertiseList.getH5Url())) {
                        jumpUrl = advertiseList.getH5Url();
                    }
                    break;
                case 27:
                    jumpType = "小程序";
                    if (!TextUtils.isEmpty(advertiseList.getAppletPath())) {
                        jumpUrl = advertiseList.getAppletPath();
                    }
                    break;
                case 28:
                    jumpType = "竖屏直播间";
                    break;
                case 100:
                    jumpType = "小程序";
                    if (!TextUtils.isEmpty(advertiseList.getH5Url())) {
                        jumpUrl = advertiseList.getH5Url();
                    }
                    break;
            }

            // cid stays 0 when no bean is given, which selects the default source "1004". For
            // example, mode "2" parses to 2 and gives "1003". A non-numeric mode throws and ends
            // in the catch.
            int cid = 0;
            if (videoDetailsBeanCommonEntity != null && videoDetailsBeanCommonEntity.dt != null) {
                cid = Integer.valueOf(videoDetailsBeanCommonEntity.dt.mode);
            }
            String source = "1004";
            switch (cid) {
                case 1:
                    source = "1001";
                    break;
                case 2:
                    source = "1003";
                    break;
                case 3:
                    source = "1002";
                    break;
            }

            // isClick is passed straight to the tracker, so the same method records both exposures
            // and clicks.
            EventTracker.trackAdClick(context, "0", "0", advertiseId, "小屏广告", getContentName, "单片播放广告", advertisementType, getContentId, getContentTitle, getTitleId, title, jumpType, source, pageName, jumpUrl, isClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a universal jump from the first item and performs it for advertise types
     */
    private void openDramaDetail(Context context, String pagePLay, String modelType, boolean isClikc) {
        // With no loaded items nothing happens. Otherwise only the first item is turned into a
        // jump.
        if (!CollectionUtils.isEmpty(items)) {
            try {
                FoodVo vo = items.get(0);
                CommonuniversalJump commonuniversalJump = new CommonuniversalJump();
                commonuniversalJump.setTitleId(vo.titleId);
                commonuniversalJump.setContentId(vo.contentId);
                commonuniversalJump.setJumpUrl(vo.jumpUrl);
                commonuniversalJump.setJumpId(vo.getJumpId());
                // parseInt throws NumberFormatException for a null or non-numeric jumpType, and
                // the catch below then skips the jump. Other exceptions propagate to the caller.
                commonuniversalJump.setJumpType(Integer.parseInt(vo.jumpType));
                commonuniversalJump.setIpId(vo.ipId);
                commonuniversalJump.setContentTopicId(vo.contentTopicId);
                commonuniversalJump.setAppletId(vo.appletId);
                commonuniversalJump.setAppletPath(vo.appletPath);
                commonuniversalJump.setForceLogin(vo.forceLogin);
                commonuniversalJump.setAdolescentLimit(vo.adolescentLimit == 1);
                commonuniversalJump.setIpVo(vo.ipVo);
                commonuniversalJump.setContentMode(vo.contentMode);
                commonuniversalJump.setStyleString(vo.styleString);
                commonuniversalJump.setTitle(vo.title);
                commonuniversalJump.setResource_type("剧集详情页广告");
                commonuniversalJump.setUploadads(true);
                commonuniversalJump.setId(vo.id);
                commonuniversalJump.setAd_module_name(vo.getTypeDesc()+"-"+vo.getSceneDesc());
                commonuniversalJump.setAd_type("剧集详情页广告");
                commonuniversalJump.setPagetitle("剧集详情页");
                commonuniversalJump.setUrl(pagePLay);
                commonuniversalJump.setModelType(modelType);
                commonuniversalJump.setDetails(true);
                commonuniversalJump.setJumpIdString(vo.getJumpIdString());
                commonuniversalJump.setDisplayType(vo.displayType);
                commonuniversalJump.setOnSelectListener(listener);
                // Load-time calls pass false, so the jump is flagged as an exposure. The click
                // handlers pass true.
                commonuniversalJump.setExpouse(!isClikc);

                // Only these six item types jump; location ("0") and "100" items do not. The jump
                // also needs the top activity to be a FragmentActivity for its fragment manager;
                // otherwise nothing happens.
                if ("1".equals(vo.type) || "2".equals(vo.type) || "3".equals(vo.type) || "4".equals(vo.type)|| "8".equals(vo.type)|| "9".equals(vo.type)) {
                    Activity a = ActivityStack.getTopActivity();
                    if (a instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) a;
                        commonuniversalJump.Jump(context, activity.getSupportFragmentManager());
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Show advertise banner with image
     */
    private void showBanner(Context context, LinearLayout fragmentLl, AppBarLayout collectionAlphaAppbar, int i) {
        try {
            // Width and height arrive as strings. A non-numeric value throws before
            // removeAllViews, so the container keeps its old content and no impression is tracked.
            float scaleValue = Float.parseFloat(items.get(i).width);
            float scaleValue1 = Float.parseFloat(items.get(i).height);
            // Aspect ratio as height over width. For example, width "750" and height "300" give
            // 0.4.
            float scale = scaleValue1 / scaleValue;
            int playA = AppConfig.playCountA;
            // Available width is playCountA minus the dp_20 dimension in pixels. For example, 1000
            // minus 40 gives 960.
            playA = playA - context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_20);
            Log.e("dsds", "sdsd" + playA + "--" + scaleValue + "---" + scaleValue1);
            // Outside mode one the app bar is expanded first so the banner is not scrolled out of
            // view.
            if (!AppConfig.isModeOne()) {
                collectionAlphaAppbar.setExpanded(true);
            }
            // Clearing first makes each call replace the banner. When loadPoiWithBanner meets
            // several banner items, the last one stays visible.
            fragmentLl.removeAllViews();
            ImageView imageView = new ImageView(context);
            loadImage(context, imageView, items.get(i).image);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // With the numbers above, 0.4 * 960 gives a banner height of 384 pixels.
            int finalHeight = (int) (scale * playA);
            linearParams.weight = playA;
            linearParams.height = finalHeight;
            imageView.setLayoutParams(linearParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            fragmentLl.addView(imageView);
            // Animates the container from 0 to finalHeight and notifies listener.onLayoutShown.
            expandLayout(fragmentLl, finalHeight, false);
            // Reads miaoZhenFlag, exposureUrl and advertiseId, so callers must set those fields
            // before calling showBanner, as both load methods do.
            MzDisplay.trackImpression(miaoZhenFlag, exposureUrl, fragmentLl, advertiseId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load POI info
     */
    public void loadPoiInfo(AppBarLayout collectionAlphaAppbar, String titleId, Context context, LinearLayout fragmentLl, TextView cornerMark) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        // exitMode 1, 2, 3 and 4 map to sceneType 0, 3, 1 and 4. Any other mode sends the request
        // without sceneType.
        if (BesApplication.getInstance().getExitMode() == 1) {
            params.put("sceneType", 0);
        } else if (BesApplication.getInstance().getExitMode() == 2) {
            params.put("sceneType", 3);
        } else if (BesApplication.getInstance().getExitMode() == 3) {
            params.put("sceneType", 1);
        }else if (BesApplication.getInstance().getExitMode() == 4) {
            params.put("sceneType", 4);
        }
        // The response arrives in the callback, which keeps the passed views and writes the shared
        // fields and list.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/poi/info/titleIdV2",
                params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // items is cleared before addAll. If parsing or a null dt throws, the list is
                    // left empty and the catch collapses the layout and hides the corner mark.
                    Entity<List<FoodVo>> entity = FoodVo.parse(data);
                    items.clear();
                    items.addAll(entity.dt);
                    if (items.size() > 0) {
                        AppUtils.applyCornerMarkMarginB(cornerMark, items.get(0).getCornerMarkVo(), 2.0F);
                        if (!CollectionUtils.isEmpty(items.get(0).titleAdvertiseList)) {
                            // adList is replaced only when the new list is non-empty, so an empty
                            // result keeps the previous title's ads.
                            adList = items.get(0).titleAdvertiseList;
                            if (null != listener) {
                                listener.onAdvertiseListLoaded(items.get(0).titleAdvertiseList);
                            }
                        }
                        // Runs the load-time exposure jump for the first item. A null top activity
                        // throws and is handled by the catch below.
                        openDramaDetail(context, ActivityStack.getTopActivity().getClass().getName(), "", false);
                        String type = items.get(0).type;
                        // Only the first item's type is read here. Every branch collapses
                        // fragmentLl, and banner types then re-expand it through showBanner.
                        if ("100".equals(type)) {
                            collapseLayouts(fragmentLl, null);
                        } else if ("1".equals(type)|| "2".equals(type) || "3".equals(type) || "4".equals(type)|| "8".equals(type)|| "9".equals(type)) {
                            collapseLayouts(fragmentLl, null);
                            // Nulls become empty strings. These assignments must come before
                            // showBanner because it reads exposureUrl and advertiseId.
                            AdvertiseNavigator.this.titleId = TextUtils.isEmpty(titleId) ? "" : titleId;
                            advertiseId = TextUtils.isEmpty(items.get(0).id) ? "" : items.get(0).id;
                            miaoZhenFlag = items.get(0).enableMiaoZhen;
                            clickUrl = TextUtils.isEmpty(items.get(0).clickUrl) ? "" : items.get(0).clickUrl;
                            exposureUrl = TextUtils.isEmpty(items.get(0).exposureUrl) ? "" : items.get(0).exposureUrl;
                            showBanner(context, fragmentLl, collectionAlphaAppbar, 0);
                        } else {
                            collapseLayouts(fragmentLl, null);
                        }
                    } else {
                        collapseLayouts(fragmentLl, null);
                    }
                } catch (Exception e) {
                    // Any failure while applying the result leaves the banner collapsed and the
                    // corner mark hidden.
                    e.printStackTrace();
                    collapseLayouts(fragmentLl, null);
                    if(cornerMark!=null)
                        cornerMark.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {
                // A failed request gets the same cleanup as a failed parse.
                try {
                    collapseLayouts(fragmentLl, null);
                    if (cornerMark != null) {
                        cornerMark.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Load POI info with location bar and banner
     */
    public void loadPoiWithBanner(AppBarLayout collectionAlphaAppbar, String titleId, Context context, LinearLayout bottom, TextView name, TextView tag, ImageView locationIcon, LinearLayout mProgramLayout, TextView cornerMark) {
        // Same request and sceneType mapping as loadPoiInfo, but the results fill two areas: the
        // bottom bar shows a location item and mProgramLayout shows a banner item.
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", titleId);
        if (BesApplication.getInstance().getExitMode() == 1) {
            params.put("sceneType", 0);
        } else if (BesApplication.getInstance().getExitMode() == 2) {
            params.put("sceneType", 3);
        } else if (BesApplication.getInstance().getExitMode() == 3) {
            params.put("sceneType", 1);
        }else if (BesApplication.getInstance().getExitMode() == 4) {
            params.put("sceneType", 4);
        }
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/poi/info/titleIdV2", params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Entity<List<FoodVo>> entity = FoodVo.parse(data);
                    items.clear();
                    items.addAll(entity.dt);
                    if (items.size() > 0) {
                        AppUtils.applyCornerMarkMarginB(cornerMark, items.get(0).getCornerMarkVo(), 2.0F);

                        if (!CollectionUtils.isEmpty(items.get(0).titleAdvertiseList)) {
                            adList = items.get(0).titleAdvertiseList;
                            if (null != listener) {
                                listener.onAdvertiseListLoaded(items.get(0).titleAdvertiseList);
                            }
                        }
                        openDramaDetail(context, ActivityStack.getTopActivity().getClass().getName(), "", false);
                        // Items are handled in order. "100" collapses both areas, "0" fills the
                        // location bar and banner types show a banner. With several banner items,
                        // the fields and the visible banner end up from the last one.
                        for (int i = 0; i < items.size(); i++) {
                            String type = items.get(i).type;
                            if ("100".equals(type)) {
                                collapseLayouts(mProgramLayout, bottom);
                            } else if ("0".equals(type)) {
                                String nameString = items.get(i).name;
                                String location = items.get(i).location;
                                String tagString = items.get(i).tag;
                                if (!TextUtils.isEmpty(nameString)) {
                                    // The bar is expanded and named only when the name is
                                    // non-empty, while tag and icon visibility are updated either
                                    // way.
                                    if (!AppConfig.isModeOne()) {
                                        collectionAlphaAppbar.setExpanded(true);
                                    }
                                    // Expands to dp_44, the same height collapseLayouts uses as
                                    // the bottom bar's starting height.
                                    expandLayout(bottom, context.getResources().getDimensionPixelSize(com.lanvezo.app.R.dimen.dp_44), true);
                                    name.setText(nameString);
                                }
                                if (!TextUtils.isEmpty(tagString)) {
                                    tag.setText(tagString);
                                    tag.setVisibility(View.VISIBLE);
                                } else {
                                    tag.setVisibility(View.GONE);
                                }
                                // The icon is shown only when a location exists, since
                                // loadLocation needs it to set a destination.
                                if (!TextUtils.isEmpty(location)) {
                                    locationIcon.setVisibility(View.VISIBLE);
                                } else {
                                    locationIcon.setVisibility(View.GONE);
                                }
                            } else if ("1".equals(type)|| "2".equals(type) || "3".equals(type) || "4".equals(type)|| "8".equals(type)|| "9".equals(type)) {
                                AdvertiseNavigator.this.titleId = TextUtils.isEmpty(titleId) ? "" : titleId;
                                advertiseId = TextUtils.isEmpty(items.get(i).id) ? "" : items.get(i).id;
                                miaoZhenFlag = items.get(i).enableMiaoZhen;
                                clickUrl = TextUtils.isEmpty(items.get(i).clickUrl) ? "" : items.get(i).clickUrl;
                                exposureUrl = TextUtils.isEmpty(items.get(i).exposureUrl) ? "" : items.get(i).exposureUrl;
                                showBanner(context, mProgramLayout, collectionAlphaAppbar, i);
                            }
                        }
                        // With exactly one item, the unused area is collapsed: a location item
                        // collapses the banner, and any other type collapses the bottom bar. With
                        // two or more items, neither area is collapsed here.
                        if (items.size() == 1) {
                            if ("0".equals(items.get(0).type)) {
                                collapseLayouts(mProgramLayout, null);
                            } else {
                                collapseLayouts(null, bottom);
                            }
                        }
                    } else {
                        // An empty result hides both areas.
                        collapseLayouts(mProgramLayout, bottom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    collapseLayouts(mProgramLayout, bottom);
                    if(cornerMark!=null)
                        cornerMark.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String message) {
                try {
                    collapseLayouts(mProgramLayout, bottom);
                    if (cornerMark != null) {
                        cornerMark.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // ========== Layout Animation Helpers ==========

    /**
     * Animate height from the given value to 0
     */
    public void animateHeight(LinearLayout linear, Integer height, boolean ishowBottom) {
        final LinearLayout layout = linear;
        if (layout != null) {
            ViewGroup.LayoutParams startValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            ViewGroup.LayoutParams endValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            // The "layoutParams" property makes ObjectAnimator call setLayoutParams each frame.
            // The evaluator edits the layout's own params object rather than the start and end
            // values, so each frame triggers a relayout at the new height.
            ObjectAnimator anim = ObjectAnimator.ofObject(layout, "layoutParams", new TypeEvaluator<ViewGroup.LayoutParams>() {
                public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
                    ViewGroup.LayoutParams v = layout.getLayoutParams();
                    // Linear interpolation. From 132 to 0 at fraction 0.25 gives 132 + 0.25 * (0 -
                    // 132) = 99.
                    v.height = (int) (startValue.height + fraction * (endValue.height - startValue.height));
                    return v;
                }
            }, startValue, endValue);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    /**
     * Collapse layouts (set height to 0)
     */
    public void collapseLayouts(LinearLayout topLayout, LinearLayout bottomLayout) {
        try {
            // Layouts already at height 0 are skipped, so collapsing twice does not animate again.
            // The top layout collapses from its measured height.
            if (topLayout != null && topLayout.getHeight() != 0) {
                int height = topLayout.getHeight();
                animateHeight(topLayout, height, false);
            }
            if (bottomLayout != null && bottomLayout.getHeight() != 0) {
                // The bottom bar collapses from the fixed dp_44 height rather than its measured
                // height, matching what loadPoiWithBanner expanded it to.
                int height = CastManager.getInstance().getContext().getResources().getDimensionPixelSize(com.lanvezo.app.R.dimen.dp_44);
                animateHeight(bottomLayout, height, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expand layout from 0 to specified height
     */
    public void expandLayout(LinearLayout linear, Integer height, boolean isShow) {
        final LinearLayout layout = linear;
        if (layout != null) {
            // Requires listener to be set. It is notified before the animation starts.
            listener.onLayoutShown();
            // Always starts from 0, so expanding a layout that is already visible first drops it
            // to zero height.
            ViewGroup.LayoutParams startValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            ViewGroup.LayoutParams endValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            ObjectAnimator anim = ObjectAnimator.ofObject(layout, "layoutParams", new TypeEvaluator<ViewGroup.LayoutParams>() {
                public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
                    ViewGroup.LayoutParams v = layout.getLayoutParams();
                    v.height = (int) (startValue.height + fraction * (endValue.height - startValue.height));
                    return v;
                }
            }, startValue, endValue);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    /**
     * Collapse relative layout
     */
    public void collapseRelativeLayout(RelativeLayout relativeLayout, Integer finalHeight, Integer initialHeight) {
        // The parameter order is (final, initial) here but (initial, final) in
        // expandRelativeLayout. Callers must pass heights in the matching order.
        final RelativeLayout layout = relativeLayout;
        if (layout != null) {
            ViewGroup.LayoutParams startValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, initialHeight);
            ViewGroup.LayoutParams endValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, finalHeight);
            ObjectAnimator anim = ObjectAnimator.ofObject(layout, "layoutParams", new TypeEvaluator<ViewGroup.LayoutParams>() {
                public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
                    ViewGroup.LayoutParams v = layout.getLayoutParams();
                    v.height = (int) (startValue.height + fraction * (endValue.height - startValue.height));
                    return v;
                }
            }, startValue, endValue);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    /**
     * Expand relative layout
     */
    public void expandRelativeLayout(RelativeLayout relativeLayout, Integer initialHeight, Integer finalHeight) {
        // Uses the same evaluator as collapseRelativeLayout and differs only in parameter order,
        // so either method can animate in either direction.
        final RelativeLayout layout = relativeLayout;
        if (layout != null) {
            ViewGroup.LayoutParams startValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, initialHeight);
            ViewGroup.LayoutParams endValue = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, finalHeight);
            ObjectAnimator anim = ObjectAnimator.ofObject(layout, "layoutParams", new TypeEvaluator<ViewGroup.LayoutParams>() {
                public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
                    ViewGroup.LayoutParams v = layout.getLayoutParams();
                    v.height = (int) (startValue.height + fraction * (endValue.height - startValue.height));
                    return v;
                }
            }, startValue, endValue);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim);
            animatorSet.setDuration(500);
            animatorSet.start();
        }
    }

    // ========== Navigation / Maps Helpers ==========

    /**
     * Refresh location
     */
    public void refreshLocation(Context mContext) {
        // Delegates fully to loadLocation, including its dialog check.
        loadLocation(mContext);
    }

    /**
     * Open navigation to destination
     */
    public void navigateTo(double sLon, double sLat, double dLon, double dLat, String name) {
        // Stored in fields because openRouteInAmap and openMarkerInMap read the coordinates from
        // fields rather than parameters.
        this.startLon = sLon;
        this.startLat = sLat;
        this.destLon = dLon;
        this.destLat = dLat;
        this.destName = name;

        // Check if AMap is installed
        if (isAmapInstalled()) {
            // The route intent uses both points, while the web marker page only needs the
            // destination.
            openRouteInAmap();
        } else {
            openMarkerInMap();
        }
    }

    /**
     * Read the destination from the POI items and navigate once both points are known
     */
    private void loadLocation(Context mContext) {
        try {
            // If the bottom dialog is shown, no location request is made and nothing else happens.
            if (AppUtils.showBottomDialogIfEnabled(mContext)) {
                return;
            }
            // Registers this object as the location callback. The start point is only set in
            // onLocationChanged, so the check below navigates only if startLon and startLat are
            // already non-zero when it runs.
            new LocationHelper(this);
            if (items.size() > 0) {
                // Each type "0" item with a location overwrites the destination, so the last one
                // wins.
                for (int i = 0; i < items.size(); i++) {
                    if (!TextUtils.isEmpty(items.get(i).type)) {
                        if ("0".equals(items.get(i).type)) {
                            String location = items.get(i).location;
                            destName = items.get(i).name;
                            if (!TextUtils.isEmpty(location)) {
                                // Splits at the first comma: "120.5,30.2" gives destLon 120.5 and
                                // destLat 30.2. A non-numeric part throws NumberFormatException,
                                // which is caught below.
                                destLon = Double.parseDouble(location.substring(0, location.indexOf(",")));
                                destLat = Double.parseDouble(location.substring(location.indexOf(",") + 1, location.length()));
                            }
                        }
                    }
                }
            }
            // Exact zero acts as "unset", so navigation waits until both points are known.
            if (startLon != 0.0 && startLat != 0.0 && destLon != 0.0 && destLat != 0.0) {
                navigateTo(startLon, startLat, destLon, destLat, destName);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(double lon, double lat) {
        // Only stores the start point. It does not trigger navigation, which happens on a later
        // refreshLocation call.
        startLon = lon;
        startLat = lat;
    }

    @Override
    public void onLocationUnavailable() {
    }

    /**
     * Check if AMap is installed
     */
    public boolean isAmapInstalled() {
        // Installation is detected by asking the package manager for the package. When it is not
        // found, navigateTo opens the web marker page instead.
        try {
            CastManager.getInstance().getContext().getPackageManager().getPackageInfo(amapPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Open marker in map
     */
    public void openMarkerInMap() {
        // Builds a marker URL with position=lon,lat and the URL-encoded destination name.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
        Uri mUri = Uri.parse("https://uri.amap.com/marker?position=" + destLon + "," + destLat + ",&name=" + Uri.encode(destName));
        Intent it = new Intent(Intent.ACTION_VIEW, mUri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CastManager.getInstance().getContext().startActivity(it);
    }

    /**
     * Open route in AMap app
     */
    public void openRouteInAmap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // slat and slon carry the start point, dlat and dlon the destination. Names and numbers
        // are concatenated as they are.
        routeUrl = "androidamap://route?sourceApplication=amap&slat=" + startLat + "&slon=" + startLon +
                "&sname=" + startName + "&dlat=" + destLat + "&dlon=" + destLon + "&dname=" + destName +
                "&dev=1&t=0";
        intent.setData(Uri.parse(routeUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CastManager.getInstance().getContext().startActivity(intent);
    }

    // ========== Click Handlers ==========

    /**
     * Handle click on an advertise of the player
     */
    public void handleAdvertiseClick(Context context, String pageName, AdvertiseList advertiseList, VideoDetailsBean videoDetailsBean, boolean isClick, CurrentMediasBean data) {
        // In mode one the ad is reported and then handed to Universaljump. Otherwise the jump code
        // is handled here and no report is made. isClick only affects the report.
        if (AppConfig.isModeOne()) {
            reportAdvertise(advertiseList, context, videoDetailsBean, isClick, data);
            Universaljump universaljump = new Universaljump();
            universaljump.setType(String.valueOf(advertiseList.getType()));
            universaljump.setJumpId(advertiseList.getJumpId());
            universaljump.setJumpType(advertiseList.getJumpType());
            universaljump.setMessageUrl(advertiseList.getH5Url());
            universaljump.setTitle(advertiseList.getTitle());
            universaljump.setAppletId(advertiseList.getAppletId());
            universaljump.setContentMode(advertiseList.getContentMode());
            universaljump.setContentTopicId(advertiseList.getContentTopicId());
            universaljump.setTitleId(advertiseList.getTitleId());
            universaljump.setStyleString(advertiseList.getStyleString());
            universaljump.setForceLogin(advertiseList.getForceLogin());
            universaljump.setDisplayType(String.valueOf(advertiseList.getDisplayType()));
            universaljump.setContentId(advertiseList.getContentId());
            universaljump.setAppletPath(advertiseList.getAppletPath());
            universaljump.setJumpIdString(advertiseList.getJumpIdString());
            universaljump.setResource_type("广告");
            Activity a = ActivityStack.getTopActivity();
            if (a instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) a;
                universaljump.advertisementjump(context, activity.getSupportFragmentManager(), pageName, "", listener);
            }
        } else {
            // The dialog check applies only outside mode one.
            if (AppUtils.showBottomDialogIfEnabled(context)) {
                return;
            }
            int jumpType = advertiseList.getJumpType();
            String title = TextUtils.isEmpty(advertiseList.getTitle()) ? "" : advertiseList.getTitle();
            // Codes 1 to 3 open the H5 URL: display type 0 opens the half-screen page and 1 the
            // full-screen page. Any other display type, or an empty URL, does nothing.
            if (jumpType == 1 || jumpType == 2 || jumpType == 3) {
                if (!TextUtils.isEmpty(advertiseList.getH5Url())) {
                    if (advertiseList.getDisplayType() == 0) {//半屏

                        listener.onBeforeJump();

                        WebhalfActivity.startWithContentTitle(context, advertiseList.getH5Url(), title, pageName);
                    } else if (advertiseList.getDisplayType() == 1) {//全屏

                        listener.onBeforeJump();

                        // A URL containing both marker substrings is opened with mode argument 1,
                        // and any other URL with 0.
                        if(advertiseList.getH5Url().contains("mall")&&advertiseList.getH5Url().contains("ibbtv")){//判断是否是商城
                            WebWActivity.startWithChasingClassName(context, advertiseList.getH5Url(), title, 1, false, false, pageName);
                        }else{
                            WebWActivity.startWithChasingClassName(context, advertiseList.getH5Url(), title, 0, false, false, pageName);
                        }
                    }
                }
            } else if (jumpType == 8) {
                // Code 8 always opens full screen with mode argument 1 and does not call
                // onBeforeJump.
                if (!TextUtils.isEmpty(advertiseList.getH5Url())) {
                    WebWActivity.startWithChasingClassName(context, advertiseList.getH5Url(), title, 1, false, false, pageName);
                }
            } else if (jumpType == 50) {
                // Code 50 needs an applet id. Without one the click is ignored.
                if (TextUtils.isEmpty(advertiseList.getAppletId())) {
                    return;
                }
                AppUtils.openMiniProgram(context, advertiseList.getAppletId(), advertiseList.getAppletPath());
            }
        }
    }

    /**
     * Handle click on the POI advertise
     */
    public void handleClick(Context context, String pageName) {
        // The click is tracked before the dialog check, so it counts even when the dialog blocks
        // the jump. The upload below happens only after the check passes.
        MzDisplay.trackClick(miaoZhenFlag, clickUrl, advertiseId);
        if (AppUtils.showBottomDialogIfEnabled(context)) {
            return;
        }
        uploadAdData("1");
        // 模式一：打开详情页
        if (AppConfig.isModeOne()) {
            openDramaDetail(context, pageName, "", true);
            return;
        }
        if (AppUtils.showBottomDialogIfEnabled(context)) {
            return;
        }
        // Every item is handled, so several clickable items can each start a page. A type "9" item
        // without appletId returns and skips any items after it.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).type)) {
                    String type = items.get(i).type;
                    if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                        if (!TextUtils.isEmpty(items.get(i).H5Url)) {
                            // Display type is a string here: "0" opens the half-screen page and
                            // "1" the full-screen page.
                            if ("0".equals(items.get(i).displayType)) {//半屏

                                listener.onBeforeJump();

                                WebhalfActivity.startWithContentTitle(context, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title, pageName);
                            } else if ("1".equals(items.get(i).displayType)) {//全屏

                                listener.onBeforeJump();

                                if(items.get(i).H5Url.contains("mall")&&items.get(i).H5Url.contains("ibbtv")){//判断是否是商城
                                    WebWActivity.startWithChasingClassName(context, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title,1, false, false, pageName);
                                }else{
                                    WebWActivity.startWithChasingClassName(context, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title,0, false, false, pageName);
                                }
                            }
                        }
                    } else if ("4".equals(type)) {
                        if (!TextUtils.isEmpty(items.get(i).H5Url)) {
                            // Type "4" opens the shop page with the item's H5 URL.
                            BpShopActivity.openShop(context, items.get(i).H5Url);
                        }
                    } else if ("8".equals(type)) {
                        if (!TextUtils.isEmpty(items.get(i).H5Url)) {
                            WebWActivity.startWithChasingClassName(context, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title,1, false, false, pageName);
                        }
                    } else if ("9".equals(type)) {
                        if (TextUtils.isEmpty(items.get(i).appletId)) {
                            return;
                        }
                        AppUtils.openMiniProgram(context, items.get(i).appletId, items.get(i).appletPath);
                    }
                }
            }
        }
    }

    /**
     * Handle click on the POI advertise with a model type
     */
    public void handleClickWithUrl(Context context, String modelType, String pageName) {
        // Unlike handleClick, the upload happens before the dialog check, so a click blocked by
        // the dialog is still uploaded. modelType is forwarded to both detail jumps and web pages.
        MzDisplay.trackClick(miaoZhenFlag, clickUrl, advertiseId);
        uploadAdData("1");
        if (AppConfig.isModeOne()) {
            openDramaDetail(context, pageName, modelType, true);
        } else {
            if (AppUtils.showBottomDialogIfEnabled(context)) {
                return;
            }
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (!TextUtils.isEmpty(items.get(i).type)) {
                        String type = items.get(i).type;
                        if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                            if (!TextUtils.isEmpty(items.get(i).H5Url)) {
                                if ("0".equals(items.get(i).displayType)) {//半屏

                                    listener.onBeforeJump();

                                    // Same routing as handleClick, with the model-type variants of
                                    // the page starters.
                                    WebhalfActivity.startWithModelType(context, items.get(i).H5Url, modelType, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title, pageName);
                                } else if ("1".equals(items.get(i).displayType)) {//全屏

                                    listener.onBeforeJump();

                                    if(items.get(i).H5Url.contains("mall")&&items.get(i).H5Url.contains("ibbtv")){//判断是否是商城
                                        WebWActivity.startWithModelTypeClassName(context, modelType, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title,1, false, false, pageName);
                                    }else{
                                        WebWActivity.startWithModelTypeClassName(context, modelType, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title, 0,false, false, pageName);
                                    }
                                }
                            }
                        } else if ("4".equals(type)) {
                            if (!TextUtils.isEmpty(items.get(i).H5Url)) {
                                BpShopActivity.openShop(context, items.get(i).H5Url);
                            }
                        } else if ("8".equals(type)) {
                            if (!TextUtils.isEmpty(items.get(i).H5Url)) {
                                WebWActivity.startWithModelTypeClassName(context, modelType, items.get(i).H5Url, TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title, 1, false, false, pageName);
                            }
                        } else if ("9".equals(type)) {
                            if (TextUtils.isEmpty(items.get(i).appletId)) {
                                return;
                            }
                            AppUtils.openMiniProgram(context, items.get(i).appletId, items.get(i).appletPath);
                        }
                    }
                }
            }
        }
    }

    // ========== Image Loading ==========

    /**
     * Load image with Glide
     */
    public void loadImage(Context mContext, ImageView iconIv, String path) {
        // An empty path or a null context shows the fallback drawable. The dark variant is chosen
        // when mode one and the disabled-feature flag are both on.
        if (TextUtils.isEmpty(path) || mContext == null) {
            iconIv.setImageResource(AppConfig.isModeOne() && BesApplication.getInstance().isFeatureDisabled() ? com.lanvezo.app.R.drawable.newblacktransversalb : com.lanvezo.app.R.drawable.transversalb);
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
        } else {
            path = "file:///" + path;
        }
        // A path ending in "gif" is loaded as an animated GIF without centerCrop, with the same
        // caching and fallback drawables.
        if (path.endsWith("gif")) {
            Glide.with(mContext).asGif().load(path)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(AppConfig.isModeOne() && BesApplication.getInstance().isFeatureDisabled() ?  com.lanvezo.app.R.drawable.newblacktransversalb: com.lanvezo.app.R.drawable.transversalb)
                            .placeholder(AppConfig.isModeOne() && BesApplication.getInstance().isFeatureDisabled() ? com.lanvezo.app.R.drawable.newblacktransversalb : com.lanvezo.app.R.drawable.transversalb))
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // An exposure is uploaded each time the image becomes ready, including
                            // loads from cache, using the current titleId and advertiseId fields.
                            // Returning false lets Glide still set the image.
                            uploadAdData("0");
                            return false;
                        }
                    }).into(iconIv);
        } else {
            // Static images are center-cropped, and all variants are cached on disk.
            Glide.with(mContext)
                    .load(path)
                    .apply(new RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(AppConfig.isModeOne() && BesApplication.getInstance().isFeatureDisabled() ?  com.lanvezo.app.R.drawable.newblacktransversalb: com.lanvezo.app.R.drawable.transversalb)
                            .placeholder(AppConfig.isModeOne() && BesApplication.getInstance().isFeatureDisabled() ? com.lanvezo.app.R.drawable.newblacktransversalb : com.lanvezo.app.R.drawable.transversalb))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Same exposure upload as the GIF branch, so any successful image load
                            // counts as one exposure.
                            uploadAdData("0");
                            return false;
                        }
                    })
                    .into(iconIv);
        }
    }

}
