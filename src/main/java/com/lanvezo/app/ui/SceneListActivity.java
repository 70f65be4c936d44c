/*
 * Shows a paged list of scenic spots loaded from a server, filtered by area, type and sort order
 * chosen in three panels inside ll_select. Each panel's click listener writes a shared field
 * (scenicArea, typeId or hotType), closes the panel, sets page to 1 and calls loadScenes, which
 * builds the request from those fields plus any stored coordinates. Distance sorts need location
 * permission: relocate fetches coordinates and reloads, while a denial or a failed fix falls back
 * to hotType "1" and the first sort entry. The refresh layout resets or advances page, and the
 * first response that carries types fills the type panel.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AreaRvAdapter;
import com.lanvezo.app.adapter.DistanceRvAdapter;
import com.lanvezo.app.adapter.SceneItemAdapter;
import com.lanvezo.app.adapter.SceneItemBean;
import com.lanvezo.app.adapter.TypeRvAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.PerformItemBean;
import com.lanvezo.app.model.SecenTypeBean;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.LocationHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListActivity extends BaseActivity {

    @BindView(R.id.rv_sort)
    public RecyclerView rv_sort;
    @BindView(R.id.rv_area)
    public RecyclerView rv_area;
    @BindView(R.id.rv_scene)
    public RecyclerView rv_scene;
    @BindView(R.id.rv_type)
    public RecyclerView rv_type;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_area)
    public ImageView iv_area;
    @BindView(R.id.iv_type)
    public ImageView iv_type;
    @BindView(R.id.iv_sort)
    public ImageView iv_sort;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.tv_type)
    public TextView tv_type;
    @BindView(R.id.tv_sort)
    public TextView tv_sort;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_select)
    public LinearLayout ll_select;
    /**
     * Captured at the end of onCreate; onResume compares against it so that page 1 is reloaded
     * only when the user has logged in while this screen was in the background.
     */
    public boolean initialLoginState;

    public TypeRvAdapter typeAdapter;
    public SceneItemAdapter sceneAdapter;

    /**
     * Zero means no location yet; relocate stores a fix only while latitude is 0, and loadScenes
     * sends a coordinate only when it is positive.
     */
    public double latitude;
    public double longitude;
    /**
     * Position i maps to hotType i + 1, so the first entry is "1", the fallback sort; entries
     * whose label contains "距离" require location.
     */
    public String[] sort = {"热度高", "热度低", "距离远", "距离近"};
    /**
     * Index 0 "全部" means no area filter and starts selected.
     */
    public String[] places = {"全部", "静安区", "浦东新区", "黄浦区", "长宁区", "徐汇区", "嘉定区", "青浦区",
            "杨浦区", "普陀区", "奉贤区", "崇明区", "闵行区", "宝山区", "金山区", "松江区", "虹口区"};
    /**
     * Sent as "0" until a type is picked; after that it holds the id of a type bean returned by
     * the server.
     */
    public String typeId = "0";
    public String hotType = "1";
    /**
     * Empty means the request carries no scenicArea key.
     */
    public String scenicArea = "";
    /**
     * 1-based page number; hasMore turns false once the loaded count reaches the server's
     * totalCount, which also disables load-more.
     */
    public int page = 1;
    public boolean hasMore = true;

    public String defaust = "热度高";

    public AreaRvAdapter areaAdapter;
    public DistanceRvAdapter distanceAdapter;
    /**
     * areaList and distanceList are built locally at setup, typeList is filled once from a
     * response, and sceneList accumulates the loaded pages.
     */
    public List<SecenTypeBean> areaList = new ArrayList<>();
    public List<SecenTypeBean> typeList = new ArrayList<>();
    public List<SecenTypeBean> distanceList = new ArrayList<>();
    public List<PerformItemBean> sceneList = new ArrayList<>();
    public String[] permissionsList = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Opens the screen only when online and either both permissions are already granted, all are
     * granted now, or they are permanently denied; a plain denial leaves the caller where it is.
     * The context is cast to Activity for the transition, so callers must pass an Activity.
     */
    public static void start(Context context) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!XXPermissions.isGranted(context, permission)) {
            XXPermissions.with(context)
                    .permission(permission)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (!all) {
                                return;
                            }
                            Intent intent = new Intent(context, SceneListActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // A permanent denial still opens the screen, and onCreate then loads
                            // once without coordinates because the permission check fails there.
                            if (never) {
                                Intent intent = new Intent(context, SceneListActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
                            }
                        }
                    });
        } else {
            Intent intent = new Intent(context, SceneListActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    /**
     * The area and sort lists are built here from local arrays; the type list stays empty until
     * loadScenes adds the server's types.
     */
    private void setupRecyclerViews() {
        // 初始化区域选择列表
        setupAreaSelection();

        // 初始化类型选择列表
        setupTypeSelection();

        // 初始化排序选择列表
        setupSortSelection();

        // 初始化场景列表
        setupSceneList();
    }

    private void setupAreaSelection() {
        // Each call adds another decoration to rv_area, so this setup must run only once.
        GridDividerItemDecoration divider = new GridDividerItemDecoration(SizeUtils.dp2px(17.0F), SizeUtils.dp2px(12.0F), 0);
        rv_area.setLayoutManager(new GridLayoutManager(this, 4));
        rv_area.addItemDecoration(divider);
        for (int i = 0; i < places.length; i++) {
            SecenTypeBean bean = new SecenTypeBean();
            bean.setTypeName(places[i]);
            bean.setSelect(i == 0);
            areaList.add(bean);
        }
        areaAdapter = new AreaRvAdapter(areaList, new AreaRvAdapter.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(SecenTypeBean area) {
                // Single selection: clear every flag, mark the clicked bean, then hand the list
                // back to the adapter to redraw.
                for (SecenTypeBean bean : areaList) {
                    bean.setSelect(false);
                }
                area.setSelect(true);
                // "全部" clears the filter and restores the placeholder title in black; any other
                // area becomes both the filter and the title in #FF0C55, e.g. picking "静安区" sends
                // scenicArea "静安区" and shows "静安区".
                scenicArea = area.getTypeName().equalsIgnoreCase("全部") ? "" : area.getTypeName();
                tv_area.setText(area.getTypeName().equalsIgnoreCase("全部") ? "地区" : area.getTypeName());
                tv_area.setTextColor(Color.parseColor(area.getTypeName().equalsIgnoreCase("全部") ? "#000000" : "#FF0C55"));
                iv_area.setImageDrawable(ContextCompat.getDrawable(SceneListActivity.this, area.getTypeName().equalsIgnoreCase("全部") ? R.mipmap.icon_unselcet_type : R.mipmap.icon_selcet_type));
                areaAdapter.setList(areaList);
                ll_select.setVisibility(View.GONE);
                // Page 1 makes loadScenes replace the current list instead of appending to it.
                page = 1;
                loadScenes();
            }
        });
        rv_area.setAdapter(areaAdapter);
        areaAdapter.setList(areaList);
    }

    private void setupTypeSelection() {
        // Three-column grid; typeList is empty at this point, so the grid starts empty until the
        // first successful response.
        GridDividerItemDecoration divider = new GridDividerItemDecoration(SizeUtils.dp2px(25.0F), SizeUtils.dp2px(12.0F), 0);
        rv_type.setLayoutManager(new GridLayoutManager(this, 3));
        rv_type.addItemDecoration(divider);
        typeAdapter = new TypeRvAdapter(this, typeList, new TypeRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SecenTypeBean typeBean) {
                for (SecenTypeBean bean : typeList) {
                    bean.setSelect(false);
                }
                typeBean.setSelect(true);
                typeAdapter.notifyDataSetChanged();
                // Same labelling rule as the area panel, with "类型" as the placeholder title.
                typeId = typeBean.getId();
                tv_type.setText(typeBean.getTypeName().equalsIgnoreCase("全部") ? "类型" : typeBean.getTypeName());
                tv_type.setTextColor(Color.parseColor(typeBean.getTypeName().equalsIgnoreCase("全部") ? "#000000" : "#FF0C55"));
                iv_type.setImageDrawable(ContextCompat.getDrawable(SceneListActivity.this, typeBean.getTypeName().equalsIgnoreCase("全部") ? R.mipmap.icon_unselcet_type : R.mipmap.icon_selcet_type));
                ll_select.setVisibility(View.GONE);
                page = 1;
                loadScenes();
            }
        });
        rv_type.setAdapter(typeAdapter);
    }

    private void setupSortSelection() {
        rv_sort.setLayoutManager(new LinearLayoutManager(this));
        for (int i = 0; i < sort.length; i++) {
            SecenTypeBean bean = new SecenTypeBean();
            bean.setTypeName(sort[i]);
            bean.setSelect(i == 0);
            distanceList.add(bean);
        }
        distanceAdapter = new DistanceRvAdapter(distanceList, new DistanceRvAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(SecenTypeBean bean) {
                for (SecenTypeBean bean1 : distanceList) {
                    bean1.setSelect(false);
                }
                bean.setSelect(true);
                distanceAdapter.setList(distanceList);
                ll_select.setVisibility(View.GONE);
                // Derived from the clicked entry's position, e.g. "距离近" at index 3 gives "4". It
                // is set before the permission check, and the permission and location callbacks
                // put it back to "1" when location cannot be used.
                hotType = distanceList.indexOf(bean) + 1 + "";
                // Distance sorts take one of three routes: no permission requests it (and a grant
                // leads to relocate), no stored fix calls relocate, which loads when a fix
                // arrives, and an existing fix loads at once.
                if (bean.getTypeName().contains("距离")) {
                    if (!XXPermissions.isGranted(SceneListActivity.this, permissionsList)) {
                        requestLocationPermission();
                    } else if (latitude == 0 || longitude == 0) {
                        relocate(false);
                    } else {
                        page = 1;
                        loadScenes();
                    }
                } else {
                    page = 1;
                    loadScenes();
                }
            }
        });
        rv_sort.setAdapter(distanceAdapter);

        distanceAdapter.setList(distanceList);
    }

    private void setupSceneList() {
        rv_scene.setLayoutManager(new LinearLayoutManager(this));
        // The item click listener is empty, so tapping a scene row does nothing here.
        sceneAdapter = new SceneItemAdapter(this, sceneList, new SceneItemAdapter.SceneItemClickListener() {
            @Override
            public void onItemClick(PerformItemBean bean, int i) {
            }
        });
        rv_scene.setAdapter(sceneAdapter);

    }

    private void setupRefresh() {
        refreshLayout.setRefreshHeader(new MyHeaderView(this, 4));
        refreshLayout.setRefreshFooter(new MyFooteView(this, 4));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 and re-enables load-more, which a previous
                // last page may have disabled.
                page = 1;
                hasMore = true;
                refreshLayout.setEnableLoadMore(true);
                if (NetworkUtils.isConnected()) {
                    loadScenes();
                } else {
                    refreshLayout.finishRefresh(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request; onFail decrements it again so the next
                // attempt asks for the same page. When offline or out of pages, the footer closes
                // after 1000 ms with the network toast.
                if (NetworkUtils.isConnected() && hasMore) {
                    page++;
                    loadScenes();
                } else {
                    refreshLayout.finishLoadMore(1000);
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    // 请求位置权限
    public void requestLocationPermission() {
        // Does nothing when both permissions are already granted.
        if (!XXPermissions.isGranted(SceneListActivity.this, permissionsList)) {
            XXPermissions.with(this)
                    .permission(permissionsList)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // A partial grant puts the sort back to "1" and returns without
                            // relocating or loading.
                            if (!all) {
                                hotType = "1";
                                return;
                            }
                            // relocate(false) loads page 1 once a fix arrives, or restores the
                            // first sort entry if none is available.
                            relocate(false);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // The sort selection goes back to the first entry, matching `hotType`
                            // "1": at once on a plain denial, or after the settings dialog is
                            // confirmed on a permanent one.
                            if (never) {
                                hotType = "1";
                                new OpenwriteDialog(SceneListActivity.this).showDialogWithCallback("请前往设置\n打开定位权限", new OpenwriteDialog.OpenwriteDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        resetSortSelection();
                                    }
                                });
                            } else {
                                hotType = "1";
                                resetSortSelection();
                            }
                        }
                    });

        }
    }

    /**
     * Restores only the highlight on the first sort entry; callers set hotType and trigger any
     * reload themselves.
     */
    private void resetSortSelection() {
        for (SecenTypeBean bean1 : distanceList) {
            bean1.setSelect(false);
        }
        // Relies on distanceList being non-empty, which holds after setupSortSelection has added
        // the four sort entries.
        distanceList.get(0).setSelect(true);
        distanceAdapter.setList(distanceList);
    }

    /**
     * init marks the startup call: on failure both paths load page 1 with hotType "1", but only a
     * sort-driven call also resets the sort highlight, since at startup it is still on the first
     * entry.
     */
    private void relocate(boolean init) {
        new LocationHelper(SceneListActivity.this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(double lng, double lat) {
                // Only the first fix is stored and loaded; once latitude holds a non-zero value,
                // later callbacks do nothing, so location updates do not keep reloading the list.
                if (latitude == 0 || latitude == 0) {
                    longitude = lng;
                    latitude = lat;
                    page = 1;
                    loadScenes();
                }
            }

            @Override
            public void onLocationUnavailable() {
                if (init) {
                    page = 1;
                    hotType = "1";
                    loadScenes();
                } else {
                    resetSortSelection();
                    page = 1;
                    hotType = "1";
                    loadScenes();
                }
            }
        });

    }

    /**
     * Tapping the dimmed ll_select itself closes it; each header opens it showing exactly one of
     * the three lists.
     */
    @OnClick({R.id.rl_back, R.id.rl_type, R.id.ll_select, R.id.rl_sort, R.id.ll_search, R.id.rl_area})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_search:
                AdultsearchActivity.launch(this, "景点", "");
                break;
            case R.id.ll_select:
                ll_select.setVisibility(View.GONE);
                break;
            case R.id.rl_area:
                ll_select.setVisibility(View.VISIBLE);
                rv_area.setVisibility(View.VISIBLE);
                rv_type.setVisibility(View.GONE);
                rv_sort.setVisibility(View.GONE);
                break;
            case R.id.rl_type:
                ll_select.setVisibility(View.VISIBLE);
                rv_area.setVisibility(View.GONE);
                rv_type.setVisibility(View.VISIBLE);
                rv_sort.setVisibility(View.GONE);
                break;
            case R.id.rl_sort:
                ll_select.setVisibility(View.VISIBLE);
                rv_area.setVisibility(View.GONE);
                rv_type.setVisibility(View.GONE);
                rv_sort.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        // The new LayoutParams type requires ll_no's parent to be a RelativeLayout, and the
        // empty-state view covers it fully.
        ll_no.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Adapters must exist before the first load, since the response callbacks fill typeAdapter
        // and sceneAdapter.
        setupRecyclerViews();
        // With permission the first load waits for relocate, which loads on a fix or on failure;
        // without it one load runs straight away without coordinates.
        if (XXPermissions.isGranted(SceneListActivity.this, permissionsList)) {
            relocate(true);
        } else {
            loadScenes();
        }
        setupRefresh();
        initialLoginState = BesApplication.getInstance().isUserLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当登录状态发生变化且变为登录状态
        if (BesApplication.getInstance().isUserLogin() != initialLoginState) {
            initialLoginState = BesApplication.getInstance().isUserLogin();
            if (BesApplication.getInstance().isUserLogin()) {
                // 用户刚登录，刷新列表数据
                page = 1;

                loadScenes();
            }
        }
    }

    /**
     * Builds the request from the shared filter fields, 20 items per page; page 1 also resets
     * hasMore and re-enables load-more before the request.
     */
    private void loadScenes() {
        if (page == 1) {
            hasMore = true;
            refreshLayout.setEnableLoadMore(true);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 20);
        map.put("typeId", typeId);
        map.put("sort", hotType);
        // Optional keys are left out: no scenicArea when empty, and lat or lng only when positive.
        if (!TextUtils.isEmpty(scenicArea))
            map.put("scenicArea", scenicArea);
        if (latitude > 0) {
            map.put("lat", latitude);
        }
        if (longitude > 0) {
            map.put("lng", longitude);
        }

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/hxy/scenic/list",
                map, new ApiCallback() {

                    @Override
                    public void onFail(String error) {
                        // Rolls back a failed load-more, e.g. a failure on page 3 sets page back
                        // to 2, so the next load-more asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        try {

                            // Any failure hides the list and shows empty-state variant 1, even
                            // when earlier pages were already on screen.
                            rv_scene.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(1000);
                            refreshLayout.finishLoadMore(1000);
                            if (ll_no != null) {

                                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                                ll_no.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String json) {
                        refreshLayout.finishRefresh(1000);
                        refreshLayout.finishLoadMore(1000);
                        Entity<SceneItemBean> entity = SceneItemBean.parse(json);
                        if (entity.dt != null) {
                            // Types are copied only when the response has them and typeList is
                            // still empty, so later pages and filter changes do not duplicate
                            // them; the first type becomes selected.
                            if (!ObjectUtils.isEmpty(entity.dt.getTypes()) && ObjectUtils.isEmpty(typeList)) {
                                typeList.addAll(entity.dt.getTypes());
                                typeList.get(0).setSelect(true);
                                typeAdapter.notifyDataSetChanged();
                                // More than 15 types (five rows of three) fixes the panel height
                                // at dp_180 so it scrolls instead of growing.
                                if (typeList.size() > 15) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_type.getLayoutParams();
                                    layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_180);
                                    rv_type.setLayoutParams(layoutParams);
                                }
                            }

                            // A page-1 response replaces the list, so the old items are cleared
                            // before the new ones are appended.
                            if (page == 1) {
                                sceneList.clear();
                                sceneAdapter.notifyDataSetChanged();
                            }

                            rv_scene.setVisibility(View.VISIBLE);
                            ll_no.setVisibility(View.GONE);
                            if (!ObjectUtils.isEmpty(entity.dt.getData())) {
                                sceneList.addAll(entity.dt.getData());
                                sceneAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows empty-state variant 0; an empty later
                                // page leaves the loaded items on screen.
                                if (page == 1) {

                                    if (ll_no != null) {

                                        rv_scene.setVisibility(View.GONE);
                                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                                        ll_no.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Compares the accumulated count with the server total, e.g.
                            // totalCount 45 with 20 per page reaches 45 after page 3 and disables
                            // load-more.
                            if (sceneList.size() >= entity.dt.getTotalCount()) {
                                hasMore = false;
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }
                });
    }

}
