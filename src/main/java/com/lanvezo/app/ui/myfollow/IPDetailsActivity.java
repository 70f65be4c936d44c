/*
 * Shows a creator's home page: a header with avatar, name, intro, verification and counts, and
 * three switchable lists of videos, albums and notes that page in from the server as the user
 * scrolls. onCreate builds the three RecyclerViews first and then requests the header. The header
 * response decides which tabs are visible and selects the first one available, which loads page 0
 * of that list. Each list keeps its own page number and has-more flag, but all three share one
 * loading flag. Follow, blacklist and share actions call the server and patch the header in place.
 * Events handled in onEvent and posted through MainThreadHelper keep praise, collect and follow
 * state in step with other screens.
 */
package com.lanvezo.app.ui.myfollow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.AlbumActivityAdapter;
import com.lanvezo.app.adapter.IpContentAdapter;
import com.lanvezo.app.adapter.IpalbumAdapter;
import com.lanvezo.app.adapter.IplableAdapter;
import com.lanvezo.app.adapter.NoteContentAdapter;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.IpAlbumBean;
import com.lanvezo.app.model.bean.ShareData;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.followbean.IpTopBean;
import com.lanvezo.app.model.ygbean.SubscribeBean;
import com.lanvezo.app.model.ygbean.YgshareBean;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.VideoReportActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.lanvezo.app.util.SpacesItemDecoration;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalletia.movi.model.CurrentMediasBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ShareInfoCallback;
import app.util.TaskManager;
import app.util.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to app bar offsets, to clicks on video items (the SpotBean onItemClick and
 * onPraiseChanged) and to clicks on album items (the IpAlbumBean onItemClick). The adapters and
 * lists below are wired together in setupVideoAndAlbumLists before any request is sent, so the
 * network callbacks can assume the adapters exist.
 */
public class IPDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, IpContentAdapter.OnContentSelectListener, IpalbumAdapter.OnAlbumSelectListener {
    @BindView(R.id.anim_loading)
    public SimpleDraweeView anim_loading;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    /**
     * Adapter for the two-column video grid in rv_content; it is fed from videoList and told where
     * newly appended items begin.
     */
    public IpContentAdapter   ipContentAdapter;
    /**
     * Adapter for the two-column note grid in rv_node, fed from noteList.
     */
    public NoteContentAdapter noteAdapter;
    @BindView(R.id.iv_back_no)
    public ImageView                  iv_back_no;
    @BindView(R.id.iv_no)
    public ImageView                  iv_no;
    @BindView(R.id.iv_photo)
    public ImageView                  iv_photo;
    @BindView(R.id.iv_smallno)
    public ImageView                  iv_smallno;
    @BindView(R.id.iv_sub)
    public ImageView                  iv_sub;

    @BindView(R.id.iv_verify)
    public ImageView iv_verify;
    @BindView(R.id.lin_sub)
    public LinearLayout lin_sub;
    @BindView(R.id.ll_album)
    public LinearLayout ll_album;


    @BindView(R.id.ll_btn)
    public LinearLayout ll_btn;
    @BindView(R.id.ll_intro)
    public LinearLayout ll_intro;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.ll_node)
    public LinearLayout ll_node;
    @BindView(R.id.ll_smallno)
    public LinearLayout ll_smallno;
    @BindView(R.id.ll_verify)
    public LinearLayout ll_verify;
    @BindView(R.id.ll_video)
    public LinearLayout ll_video;
    /**
     * Created in onCreate and reused for both the share sheet and the storage permission prompt.
     */
    public BottomDialog bottomDialog;

    /**
     * Header data from the ipHomePage request. It stays null until that request succeeds.
     * updatePraiseCount, updateFansCount, the report action and the video failure path all read
     * ipTop.dt from it.
     */
    public IpTopBean ipTop;

    public       IplableAdapter                    labelAdapter;
    /**
     * Cleared on every header load.
     */
    public List<String>                            labelNames = new ArrayList<>();
    /**
     * Creator id read from the launch intent and sent as "ipId" with every request made here.
     */
    public       String                            ipId       = "";
    /**
     * Last response of fetchShareInfo; buildShareBean reads its title for tracking.
     */
    public       ShareData                         shareData;
    @BindView(R.id.rl_ip_content)
    public RelativeLayout rl_ip_content;
    @BindView(R.id.rv_album)
    public RecyclerView   rv_album;
    @BindView(R.id.rv_content)
    public RecyclerView   rv_content;
    @BindView(R.id.rv_label)
    public RecyclerView   rv_label;
    @BindView(R.id.rv_node)
    public RecyclerView   rv_node;


    /**
     * Adapter for the vertical album list in rv_album, fed from albumList.
     */
    public AlbumActivityAdapter albumAdapter;

    public int totalCount;//视频总数

    @BindView(R.id.tv_album)
    public TextView tv_album;

    @BindView(R.id.tv_fans)
    public TextView tv_fans;
    @BindView(R.id.tv_intro)
    public TextView tv_intro;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_node)
    public TextView tv_node;
    @BindView(R.id.tv_remove)
    public TextView tv_remove;
    @BindView(R.id.tv_smallno)
    public TextView tv_smallno;
    @BindView(R.id.tv_sub)
    public TextView tv_sub;
    @BindView(R.id.tv_verify)
    public TextView tv_verify;
    @BindView(R.id.tv_video)
    public TextView tv_video;
    @BindView(R.id.tv_works)
    public TextView tv_works;
    @BindView(R.id.tv_zan)
    public TextView tv_zan;

    /**
     * Plain video items in server order. Item positions sent to the player and indexOf lookups in
     * onEvent refer to this list.
     */
    public List<SpotBean> videoList    = new ArrayList<>();
    /**
     * Same videos as videoList with ad marker items added by insertEvvitraAds. It is cleared
     * together with videoList on page 0 and is handed to the player only when an ad SDK id is
     * available.
     */
    public List<SpotBean> videoAdList  = new ArrayList<>();
    /**
     * Note items in server order, matched by getId in onEvent.
     */
    public List<SpotBean> noteList     = new ArrayList<>();
    public Map<String, Boolean>                    flags      = new HashMap<>();
    public List<IpAlbumBean>                       albumList = new ArrayList<>();
    public State                                   state = State.IDLE;
    public int                                                tabIndex;//标签类型 1.视频，2.专辑 3.短文
    public boolean                                            blacklisted = false;//是否已经拉黑
    /**
     * Starts true and is replaced by the header's isFollow value. The follow button calls
     * unfollowIp while it is true and followIp while it is false.
     */
    public boolean                                                followed    = true;
    /**
     * Requested before a share poster is generated in showShareDialog.
     */
    public final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Zero-based page indexes sent as "page". selectTab resets them to 0 and the bottom-of-list
     * listeners increment them before each further request.
     */
    public int      albumPage    = 0;
    public int      notePage     = 0;
    public int      videoPage    = 0;
    /**
     * Cleared when a page comes back empty or the loaded count reaches the server's count.
     * selectTab sets them back to true.
     */
    public boolean hasMoreAlbums = true;
    public boolean hasMoreNotes = true;
    public boolean hasMoreVideos = true;
    public boolean loading = false;

    @SuppressLint("ResourceType")
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {


    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. For color 0x80FF0000 and alpha
     * 0.5: baseAlpha 128 becomes 64, giving argb(64, 255, 0, 0). The cast to int truncates, so 0.5
     * of an alpha of 255 gives 127.
     */
    public int withAlpha(int color, float alpha) {

        int baseRed   = Color.red(color);

        int baseGreen = Color.green(color);

        int baseBlue  = Color.blue(color);

        int baseAlpha = Color.alpha(color);

        int alphaInt = (int) (baseAlpha * alpha);

        return Color.argb(alphaInt, baseRed, baseGreen, baseBlue);

    }

    public enum State {
        /**
         * 完全展开状态
         */
        EXPANDED,
        /**
         * 折叠状态
         */
        COLLAPSED,
        IDLE
    }

    /**
     * The context must be an Activity, because it is cast to one to set the enter and exit
     * animations. When AppUtils.isClickAllowed reports false, nothing is started.
     */
    public static void launch(Context context, String ipId) {
        if(!AppUtils.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(context, IPDetailsActivity.class);
        // The "ipId" key is read back in onCreate.
        intent.putExtra("ipId", ipId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onBackPressed() {
        // The "refreshVip" event carries this creator's id to subscribers before the screen
        // finishes. The back button in the header and the back button on the empty state both end
        // up here.
        WebdialogBean event = new WebdialogBean();
        event.setIpId(ipId);
        event.setStatus("refreshVip");
        MainThreadHelper.getInstance().post(event);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_p_details);
        // ipId becomes null if the activity was started without this extra, replacing the empty
        // default.
        ipId = getIntent().getStringExtra("ipId");
        bottomDialog = new BottomDialog(this);
        // The lists and adapters must exist before loadIpHome, whose success callback calls
        // selectTab and starts loading a list.
        setupVideoAndAlbumLists();

        // Offline, no request is made and the full-page empty state with type 2 is shown. Its
        // retry goes through the ll_no click.
        if (NetworkUtils.isConnected()) {
            loadIpHome();
        } else {
            showNoContentView(2);
        }
        // The loading animation is set up here. The load methods only toggle its visibility.
        ImageLoader.loadFrescoResource(anim_loading, R.drawable.refresh_adult);
        TaskManager.completeTask("WATCH_CREATED_CONTENT");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page view is recorded under the page name joined with the creator id by "-".
        EventTracker.trackPageView(this, "创作者主页" + "-" + ipId);
        EventTracker.trackPageViewSource(IPDetailsActivity.class.getName(), "创作者主页" + "-" + ipId);
    }

    //--------------------------------------------------------

    /**
     * 设置视频和专辑列表
     */
    private void setupVideoAndAlbumLists() {
        // 设置视频列表
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the grid does not rebalance its columns on its own. The scroll
        // listener below calls invalidateSpanAssignments whenever the scroll state changes so the
        // two columns are laid out again.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int horizontalPadding = SizeUtils.dp2px(8.0F);
        // The 8dp side padding plus the 4dp item decoration set the outer margins and gaps of the
        // grid.
        rv_content.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        SpacesItemDecoration decoration = new SpacesItemDecoration(SizeUtils.dp2px(4.0F));
        rv_content.addItemDecoration(decoration);
        rv_content.setLayoutManager(gridLayoutManager);
        ((DefaultItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_content.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_content.getItemAnimator().setChangeDuration(0);
        rv_content.setHasFixedSize(true);
        ipContentAdapter = new IpContentAdapter(videoList);
        ipContentAdapter.setOnSelectListener(this);
        rv_content.setAdapter(ipContentAdapter);

        ipContentAdapter.setList(videoList);
        // When the grid reaches its end and neither the last video page has been seen nor any
        // request is in flight, the page index moves forward and the next page is requested.
        rv_content.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                super.onStateChanged(recyclerView, newState);
                gridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // For example, with a count of 30 and a page size of 12, pages 0, 1 and 2 bring
                // 12, 24 and then 30 items, and after the third page hasMoreVideos is false, so
                // further scrolling sends nothing.
                if (hasMoreVideos && !loading) {
                    videoPage++;
                    loadVideos();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrolledNotToBottom() {
                super.onScrolledNotToBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });

        // 设置专辑列表
        rv_album.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        albumAdapter = new AlbumActivityAdapter(albumList);
        // An album row click is tracked and then opens the album player for this creator with the
        // album's content id, the same as the activity's own IpAlbumBean onItemClick.
        albumAdapter.setOnSelectListener(new AlbumActivityAdapter.OnAlbumActivitySelectListener() {
            @Override
            public void onItemClick(IpAlbumBean ipAlbumBean, int position) {
                EventTracker.trackBtnClick(IPDetailsActivity.this, "专辑播放页", "专辑", "", ipAlbumBean.getContentId() + "-" + ipAlbumBean.getTitle());
                AlbumTiktokSpotActivity.launchWithJump(IPDetailsActivity.this, ipId, "", ipAlbumBean.getContentId(), false);
            }
        });
        rv_album.setAdapter(albumAdapter);
        albumAdapter.setList(albumList);
        rv_album.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                super.onStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Albums page in steps of 10 under the same guard: the flag must allow more pages
                // and no request of any list may be running.
                if (hasMoreAlbums && !loading) {
                    albumPage++;
                    loadAlbums();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrolledNotToBottom() {
                super.onScrolledNotToBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
        setupNoteList();
    }

    private void setupNoteList() {
        // The note grid gets the same two-column setup as the video grid: padding, spacing, no
        // change animation and span reassignment on scroll state changes.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int horizontalPadding = SizeUtils.dp2px(8.0F);
        rv_node.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        SpacesItemDecoration decoration = new SpacesItemDecoration(SizeUtils.dp2px(4.0F));
        rv_node.addItemDecoration(decoration);
        rv_node.setLayoutManager(gridLayoutManager);
        ((DefaultItemAnimator) rv_node.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv_node.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_node.getItemAnimator().setChangeDuration(0);
        rv_node.setHasFixedSize(true);
        noteAdapter = new NoteContentAdapter(noteList);
        noteAdapter.setOnSelectListener(new NoteContentAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(SpotBean spotBean, int position) {
                // The referring page is stored in CastManager before the note detail screen opens,
                // so that screen can read where it was opened from.
                CastManager.getInstance().setNoteReferPage("IP详情页");
                PgcNoteDetailActivity.start(IPDetailsActivity.this, spotBean.getId());
            }

            @Override
            public void onPraiseChanged(boolean isPraise,String titleId) {
                // A praise toggled in the note grid only adjusts the header's total praise count.
                // Unlike the video grid's callback, no event is posted.
                updatePraiseCount(isPraise);
            }
        });
        rv_node.setAdapter(noteAdapter);
        noteAdapter.setList(noteList);
        rv_node.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                super.onStateChanged(recyclerView, newState);
                gridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Like the video and album lists, the next page is only requested when no request
                // is in flight.
                if (hasMoreNotes && !loading) {
                    notePage++;
                    loadNotes();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrolledNotToBottom() {
                super.onScrolledNotToBottom();
                Log.e("是否滑动到底部", "不是是");
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.lin_sub, R.id.tv_remove, R.id.ll_video, R.id.ll_album, R.id.ll_node,R.id.iv_back_no,R.id.ll_no,R.id.ll_smallno,R.id.rl_share})
    public void onViewClick(View v) {
        // ButterKnife routes every id listed in @OnClick here. Network checks return early with a
        // toast, so the offline retry taps do nothing else.
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_share:
                // Share details are fetched fresh on every tap; the sheet opens only when the
                // response has a dt object.
                fetchShareInfo(new ShareInfoCallback() {
                    @Override
                    public void onSuccess(ShareData shareData) {
                        // The parameter hides the field of the same name. The object passed in is
                        // shareData.dt, so the URL and poster edits below are also visible through
                        // the field.
                        shareData = appendShareParams(shareData);
                        shareData.setIp(true);
                        // An empty button list is set before the sheet is shown.
                        shareData.setFunctionBtns(new ArrayList<>());
                        showShare(shareData);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.iv_back_no:
                onBackPressed();
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Retrying from the full-page empty state reloads the header, which picks a tab
                // and loads its list. albumList is cleared and an album request is sent as well.
                loadIpHome();
                albumList.clear();
                loadAlbums();
                break;
            case R.id.ll_smallno:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Retrying from the small empty state always reloads the first video page,
                // whichever tab is selected.
                videoPage = 0;
                loadVideos();
                break;
            case R.id.tv_remove:
                updateBlacklist(false);
                break;
            case R.id.ll_video:
                // Tapping the tab that is already selected returns without reloading.
                if (tabIndex == 1) return;
                selectTab(1);
                break;

            case R.id.ll_album:
                if (tabIndex == 2) return;
                selectTab(2);
                break;
            case R.id.ll_node:
                if (tabIndex == 3) return;
                selectTab(3);
                break;
            case R.id.lin_sub:
                // Clicks that AppUtils.isClickAllowed rejects are dropped. A logged-in user
                // toggles right away, using the current followed value.
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                if (BesApplication.getInstance().isUserLogin()) {
                    if (followed) {
                        unfollowIp();
                    } else {
                        followIp();
                    }
                    return;
                }

                // When not logged in, a login dialog is shown and the toggle runs only after a
                // successful login, based on the followed value at that time. Closing the dialog
                // does nothing.
                AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        if (followed) {
                            unfollowIp();
                        } else {
                            followIp();
                        }
                    }

                    @Override
                    public void onDisappear() {

                    }
                });

                break;
        }
    }

    /***
     * 切换到对应标签页
     */
    private void selectTab(int index) {
        // Tabs: 1 videos, 2 albums, 3 notes. Each switch reloads that tab from its first page, and
        // any other index changes nothing.
        tabIndex = index;
        switch (index) {
            case 1:
                // The selected tab gets the select background and white text, the others the
                // unselect background and black text. Only the matching RecyclerView is left
                // visible.
                ll_video.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_select));
                ll_album.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
                ll_node.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
                tv_video.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_album.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_node.setTextColor(ContextCompat.getColor(this, R.color.black));
                rv_content.setVisibility(View.VISIBLE);
                rv_album.setVisibility(View.GONE);
                rv_node.setVisibility(View.GONE);
                videoPage = 0;
                hasMoreVideos = true;
                loadVideos();
                break;
            case 2:
                ll_video.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
                ll_album.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_select));
                ll_node.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
                tv_video.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_album.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_node.setTextColor(ContextCompat.getColor(this, R.color.black));
                rv_content.setVisibility(View.GONE);
                rv_album.setVisibility(View.VISIBLE);
                rv_node.setVisibility(View.GONE);
                albumPage = 0;
                hasMoreAlbums = true;
                loadAlbums();
                break;
            case 3:
                ll_video.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
                ll_album.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_unselect));
                ll_node.setBackground(ContextCompat.getDrawable(this, R.drawable.shap_ip_btn_select));
                tv_video.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_album.setTextColor(ContextCompat.getColor(this, R.color.black));
                tv_node.setTextColor(ContextCompat.getColor(this, R.color.white));
                rv_content.setVisibility(View.GONE);
                rv_album.setVisibility(View.GONE);
                rv_node.setVisibility(View.VISIBLE);
                notePage = 0;
                hasMoreNotes = true;
                loadNotes();
                break;
            default:
                break;
        }
    }

    private void loadIpHome() {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);

        // The header result decides which tabs exist, and the first tab selected here starts the
        // first list load.
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/pgc/ipHomePage", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                // A failed header request shows the full-page empty state with type 1, which
                // offers a retry through the ll_no click.
                showNoContentView(1);
            }

            @Override
            public void onSuccess(String s) {
                ipTop = IpTopBean.parse(s);
                labelNames.clear();

                if (ipTop != null && ipTop.dt != null) {
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                    // The video count arrives as a string. An empty value or "0" hides the video
                    // tab and its grid; any other value shows them and selects videos first.
                    if (TextUtils.isEmpty(ipTop.dt.getIpInfo().getVideoCount()) || "0".equalsIgnoreCase(ipTop.dt.getIpInfo().getVideoCount())) {
                        rv_content.setVisibility(View.GONE);
                        ll_video.setVisibility(View.GONE);
                    } else {
                        rv_content.setVisibility(View.VISIBLE);
                        ll_video.setVisibility(View.VISIBLE);
                        selectTab(1);
                    }
                    // Albums are selected only when the video tab was hidden above, so videos win
                    // over albums when both exist.
                    if (ipTop.dt.getHasContent() == 1) {
                        ll_album.setVisibility(View.VISIBLE);
                        if (ll_video.getVisibility() == View.GONE) {
                            rv_album.setVisibility(View.VISIBLE);
                            selectTab(2);
                        }

                    } else {
                        ll_album.setVisibility(View.GONE);
                    }

                    // Notes are selected only when both the video and album tabs are hidden. For
                    // example, hasContent 1 and hasArticle 1 with a video count of "0" selects
                    // albums, and notes stay an unselected tab.
                    if (ipTop.dt.getHasArticle() == 1) {
                        ll_node.setVisibility(View.VISIBLE);
                        if (ll_video.getVisibility() == View.GONE && ll_album.getVisibility() == View.GONE) {
                            selectTab(3);
                        }

                    } else {
                        ll_node.setVisibility(View.GONE);
                    }

                    // tabIndex is still 0 only when no tab was selected in this or an earlier
                    // load, so the small empty view with type 0 fills the content area.
                    if (tabIndex == 0 && ll_no != null) {
                        showSmallEmptyView(0);
                    }

                    if (!TextUtils.isEmpty(ipTop.dt.getVerifyUrl())) {
                        ImageLoader.loadTransversalNoAnimate(IPDetailsActivity.this, iv_verify, ipTop.dt.getVerifyUrl());
                    }

                    if (!TextUtils.isEmpty(ipTop.dt.getVerifyInfo())) {
                        ll_verify.setVisibility(View.VISIBLE);
                        tv_verify.setText(ipTop.dt.getVerifyInfo());
                    } else {
                        ll_verify.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(ipTop.dt.getAvatar())) {
                        ImageLoader.loadTransversalNoAnimate(IPDetailsActivity.this, iv_photo, ipTop.dt.getAvatar());
                    }
                    // Empty names and intros fall back to "" or hide their row.
                    tv_name.setText(TextUtils.isEmpty(ipTop.dt.getName()) ? "" : ipTop.dt.getName());
                    tv_name.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                    if (TextUtils.isEmpty(ipTop.dt.getIntro())) {
                        ll_intro.setVisibility(View.GONE);
                    } else {
                        ll_intro.setVisibility(View.VISIBLE);
                        tv_intro.setText(TextUtils.isEmpty(ipTop.dt.getIntro()) ? "" : ipTop.dt.getIntro());
                    }
                    if (ipTop.dt.getIpInfo() != null) {
                        // Works, praise and fans counts are strings passed through
                        // AppUtils.formatCountW. updatePraiseCount and updateFansCount later parse
                        // them back to int to change them by one.
                        tv_works.setText(AppUtils.formatCountW(ipTop.dt.getIpInfo().getWorksCount()));
                        tv_zan.setText(AppUtils.formatCountW(ipTop.dt.getIpInfo().getPraiseCount()));
                        tv_fans.setText(AppUtils.formatCountW(ipTop.dt.getIpInfo().getFansCount()));
                        tv_works.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                        tv_zan.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                        tv_fans.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                        // followed is copied from the header here. The button shows the followed
                        // style without the plus icon, or the select style with the icon.
                        followed = ipTop.dt.getIpInfo().isFollow();

                        if (ipTop.dt.getIpInfo().isFollow()) {
                            lin_sub.setBackgroundResource(R.drawable.shap_ip_btn_focus_unselect);
                            iv_sub.setVisibility(View.GONE);
                            tv_sub.setText("已关注");
                        } else {
                            lin_sub.setBackgroundResource(R.drawable.shap_ip_btn_select);
                            iv_sub.setVisibility(View.VISIBLE);
                            tv_sub.setText("关注");
                        }

                    }

                    // Read after the null check above. Once set, every later video success shows
                    // the blacklist message in place of the content.
                    blacklisted = ipTop.dt.getIpInfo().isBlacked();

                } else {
                    // A response that parses to nothing, or one without dt, shows the full-page
                    // empty state with type 0.
                    showNoContentView(0);
                }
            }
        });
    }

    private void loadVideos() {
        // The flag is raised before the request and cleared in both callbacks. Until then the
        // scroll listeners will not request another video, album or note page.
        loading = true;
        // The full-screen animation appears only on a first-page load while the list is still
        // empty, so later pages and reloads with items already shown do not cover the grid.
        if (ObjectUtils.isEmpty(videoList) && videoPage == 0) {
            anim_loading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        // Page size is 12. insertEvvitraAds relies on this size to work out absolute positions.
        params.put("page", videoPage);
        params.put("limit", 12);
        params.put("ipId", ipId);
        params.put("needRandom", "0");

        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/pgc/ipMediaList", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                try {
                    loading = false;
                    anim_loading.setVisibility(View.GONE);
                    // Only a failed first page changes the view. A failed later page leaves the
                    // loaded items and videoPage as they are.
                    if (videoPage == 0) {
                        showSmallEmptyView(1);
                    }

                    // If the header marked the creator as blacklisted, the error view is replaced
                    // with the blacklist message. The header buttons and content area are hidden,
                    // the remove button is shown and the follow button is hidden. Exceptions
                    // thrown here are printed and swallowed.
                    if (ipTop.dt.getIpInfo() != null && ipTop.dt.getIpInfo().isBlacked()) {
                        showSmallEmptyView(0);
                        tv_smallno.setText("您已设置不喜欢该作者\n无法查看该作者的所有内容");
                        ll_btn.setVisibility(View.GONE);
                        rl_ip_content.setVisibility(View.GONE);
                        tv_remove.setVisibility(View.VISIBLE);
                        lin_sub.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String s) {
                loading = false;
                anim_loading.setVisibility(View.GONE);
                SpotBean spotBeans = (SpotBean) GsonUtils.fromJson(s, SpotBean.class);
                // totalCount holds the server's total for the creator and is passed to the player
                // together with the current page.
                totalCount = spotBeans.count;
                // Page 0 replaces both lists, so a tab reselect or retry does not append
                // duplicates.
                if (videoPage == 0) {
                    videoList.clear();
                    videoAdList.clear();
                }
                if (spotBeans != null && !ObjectUtils.isEmpty(spotBeans.dt)) {
                    if (ll_smallno != null) {
                        ll_smallno.setVisibility(View.GONE);
                    }
                    // startPosition is the index where the new items begin: 0 on the first page
                    // and 12 after one full page. The adapter uses it to handle only the appended
                    // part.
                    int startPosition = videoList.size();
                    Log.e("startposition", startPosition + "---");
                    videoList.addAll(spotBeans.dt);
                    // Only the new page gets ad markers, and they are appended after the markers
                    // of earlier pages, so videoAdList stays in the same order as videoList.
                    videoAdList.addAll(insertEvvitraAds(spotBeans.dt));
                    ipContentAdapter.updateData(videoList, startPosition, getSupportFragmentManager());
                    // Paging stops once the loaded count reaches the server's count, even if a
                    // later page could still return items.
                    if (videoList.size() >= spotBeans.count) {
                        hasMoreVideos = false;
                    }

                    ipContentAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the small empty view. An empty later page only
                    // stops further paging.
                    if (videoPage == 0) {
                        showSmallEmptyView(0);
                    } else {
                        hasMoreVideos = false;
                    }
                }

                // This runs after either branch above, so a blacklisted creator always ends with
                // the blacklist message and the hidden content, even when items were loaded.
                if (blacklisted) {
                    showSmallEmptyView(0);
                    tv_smallno.setText("您已设置不喜欢该作者\n无法查看该作者的所有内容");
                    ll_btn.setVisibility(View.GONE);
                    rl_ip_content.setVisibility(View.GONE);
                    tv_remove.setVisibility(View.VISIBLE);
                    lin_sub.setVisibility(View.GONE);
                }

            }
        });
    }

    private void loadAlbums() {
        loading = true;
        // Same spinner rule as for videos: only a first album page with nothing loaded yet shows
        // it.
        if (ObjectUtils.isEmpty(albumList) && albumPage == 0) {
            anim_loading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        // Albums page in steps of 10, while videos and notes use 12.
        params.put("limit", 10);
        params.put("page", albumPage);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/pgc/contentListByIpId", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                loading = false;
                anim_loading.setVisibility(View.GONE);
                if (albumPage == 0) {
                    showSmallEmptyView(1);
                }
            }

            @Override
            public void onSuccess(String s) {
                loading = false;
                anim_loading.setVisibility(View.GONE);

                // The first page replaces the album list, later pages append to it.
                if (albumPage == 0) {
                    albumList.clear();
                }
                Entity bean = IpAlbumBean.parse(s);
                // bean.dt is treated as a raw collection of IpAlbumBean items, and the whole list
                // is handed to updateItems after each append.
                if (bean != null && !ObjectUtils.isEmpty((Collection) bean.dt)) {
                    if (ll_smallno != null) {
                        ll_smallno.setVisibility(View.GONE);
                    }
                    albumList.addAll((Collection) bean.dt);
                    albumAdapter.updateItems(albumList);
                    if (albumList.size() >= bean.count) {
                        hasMoreAlbums = false;
                    }
                } else {
                    if (albumPage == 0) {
                        showSmallEmptyView(0);
                    } else {
                        hasMoreAlbums = false;
                    }
                }
            }
        });
    }

    private void loadNotes() {
        loading = true;
        // Notes follow the same paging pattern as videos. Page size is 12 and there are no ad
        // markers.
        if (ObjectUtils.isEmpty(noteList) && notePage == 0) {
            anim_loading.setVisibility(View.VISIBLE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", notePage);
        params.put("ipId", ipId);
        params.put("limit", 12);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/pgcPage/pgcArticleListByIpId", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                loading = false;
                anim_loading.setVisibility(View.GONE);
                if (notePage == 0) {
                    showSmallEmptyView(1);
                }
            }

            @Override
            public void onSuccess(String s) {
                loading = false;
                anim_loading.setVisibility(View.GONE);
                SpotBean spotBeans = (SpotBean) GsonUtils.fromJson(s, SpotBean.class);
                // The first page replaces noteList, later pages append and stop once the loaded
                // size reaches the server's count.
                if (notePage == 0) {
                    noteList.clear();
                }
                if (spotBeans != null && !ObjectUtils.isEmpty(spotBeans.dt)) {
                    if (ll_smallno != null) {
                        ll_smallno.setVisibility(View.GONE);
                    }
                    int startPosition = noteList.size();
                    Log.e("startposition", startPosition + "---");
                    noteList.addAll(spotBeans.dt);
                    // The adapter gets the full list plus the index where this page starts, and
                    // the method name shows it also notifies the grid.
                    noteAdapter.updateDataAndNotify(noteList, startPosition, getSupportFragmentManager());
                    if (noteList.size() >= spotBeans.count) {
                        hasMoreNotes = false;
                    }
                    noteAdapter.notifyDataSetChanged();
                } else {
                    if (notePage == 0) {
                        showSmallEmptyView(0);
                    } else {
                        hasMoreNotes = false;
                    }
                }
            }
        });
    }


    private void showSmallEmptyView(int type) {
        if (ll_smallno != null) {
            // The helper sets the image and text for the given type, and the text is then
            // overwritten with the default line. Callers that want other text, like the blacklist
            // paths, set tv_smallno after calling this.
            EmptyStateHelper.applyEmptyLandState(iv_smallno, tv_smallno, type);
            ll_smallno.setVisibility(View.VISIBLE);
            tv_smallno.setText("这里是一片空地…");
        }
    }

    private void showNoContentView(int type) {
        if (ll_no != null) {
            // The back button on the empty state is shown as well, because this view covers the
            // header and its back button.
            iv_back_no.setVisibility(View.VISIBLE);
            EmptyStateHelper.applyEmptyLandState(iv_no, tv_no, type);
            ll_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关注IP
     */
    private void followIp() {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        // Only a successful response changes the UI. A failed follow leaves the button and counts
        // untouched.
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/pgc/addIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                applyFollowState(true);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * 取消关注IP
     */
    private void unfollowIp() {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        // Mirror of followIp with the delete endpoint. Only success calls applyFollowState(false).
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/pgc/deleteIpUserRel", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                applyFollowState(false);
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * 更新关注状态
     */
    private void applyFollowState(boolean isFollow) {
        // Both branches set the button style, the followed flag and a toast, and set the focus
        // flag on every loaded video so the player list shows the same follow state.
        // updateFansCount then changes the header count by one, posts the follow event and records
        // tracking.
        if (isFollow) {
            lin_sub.setBackgroundResource(R.drawable.shap_ip_btn_focus_unselect);
            iv_sub.setVisibility(View.GONE);
            tv_sub.setText("已关注");
            followed = isFollow;
            ToastUtil.showSmallToast("关注成功");
            for (SpotBean spotBean : videoList) {
                spotBean.setFocus(true);
            }
            updateFansCount(followed);
        } else {
            lin_sub.setBackgroundResource(R.drawable.shap_ip_btn_select);
            iv_sub.setVisibility(View.VISIBLE);
            tv_sub.setText("关注");
            followed = isFollow;
            ToastUtil.showSmallToast("取消关注成功");
            for (SpotBean spotBean : videoList) {
                spotBean.setFocus(false);
            }
            updateFansCount(followed);
        }

    }

    /**
     * Offline taps show a toast; taps that AppUtils.isClickAllowed rejects are dropped. Request
     * failures are ignored, so no callback method runs.
     */
    private void fetchShareInfo(ShareInfoCallback callback) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToastCentered("无法连接到网络");
            return;
        }
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        ApiRequest.postJsonFiltered(false, "https://api.video-app.example/cms/api/c/getIpHomepageShareInfo", params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // The parsed response is kept in the field before the callback runs, so
                // buildShareBean can later read its title.
                shareData = ShareData.parse(s);
                if (callback != null) {
                    // A response without dt is reported as onFailure, which the share button's
                    // handler ignores.
                    if (shareData.dt != null) {
                        callback.onSuccess(shareData.dt);
                    } else {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    private ShareData appendShareParams(ShareData baseShare) {
        if (baseShare != null) {
            // The creator id and type=ip are appended as a query string, so the URL must not carry
            // a query already. A null argument is returned unchanged.
            baseShare.setShareUrl(baseShare.getShareUrl() + "?ipId=" + ipId + "&type=ip");
            // The poster image reuses the share cover.
            baseShare.setSharePost(baseShare.getShareCover());
        }
        return baseShare;
    }

    private void showShare(ShareData baseShare) {
        // Most player controls of the shared bottom sheet are left empty on this page. Only
        // report, blacklist and the permission path do anything.
        bottomDialog.showShareDialog(this, buildShareBean(), baseShare, null, new BottomDialog.PlayerControlListener() {
            @Override
            public void onEdit() {

            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onCastPlay() {

            }

            @Override
            public void onNext() {
                // Opens the report screen for this creator with report type five and the header
                // name, or "" when the name is empty. It reads ipTop.dt, so it depends on a header
                // that has loaded.
                VideoReportActivity.launchVideoReport(IPDetailsActivity.this, VideoReportActivity.reportTypeFive, ipId, !TextUtils.isEmpty(ipTop.dt.getName()) ? ipTop.dt.getName() : "");
            }

            @Override
            public void onBackgroundPlayChanged() {

            }

            @Override
            public void onMoreClick() {

            }

            @Override
            public void onActionClicked() {

            }

            @Override
            public void onFullScreenPlay() {

            }

            @Override
            public void onQualitySelected(CurrentMediasBean.QualitysBean quality) {

            }

            @Override
            public void onSpeedChanged(float speed) {

            }

            @Override
            public void onBack() {
                // In this sheet the onBack action adds the creator to the blacklist, right away
                // for logged-in users or after a successful login.
                if (BesApplication.getInstance().isUserLogin()) {
                    updateBlacklist(true);
                    return;
                }
                AppUtils.checkLoginOrShow(getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                    @Override
                    public void onSuccess() {
                        updateBlacklist(true);
                    }

                    @Override
                    public void onDisappear() {

                    }
                });
            }

            @Override
            public void onFullScreenChanged(boolean isFull) {

            }

            @Override
            public void onGiftEffectChanged(boolean isChecked) {

            }

            @Override
            public void onSkipHeaderTailChanged() {

            }

            @Override
            public void onPermissionDenied() {

                // Posting to rv_content defers the permission flow until the current dialog
                // callback has returned. Offline, a toast is shown instead.
                if (NetworkUtils.isConnected()) {
                    if (rv_content != null) {
                        rv_content.post(new Runnable() {
                            @Override
                            public void run() {
                                showShareDialog(baseShare);
                            }
                        });
                    }
                } else {
                    ToastUtil.showSmallToast("生成失败，请检查网络后重试");
                }
            }
        });
    }

    private YgshareBean buildShareBean() {
        YgshareBean shareBean = new YgshareBean();
        // Tracking payload for the share sheet: page name, page type, this class name as the URL
        // and the creator id.
        shareBean.setSource("创作者主页");
        shareBean.setType("页面");
        shareBean.setUrl(IPDetailsActivity.class.getName());
        shareBean.setPgc_id(ipId);
        if (shareData != null && shareData.dt != null) {
            // The name falls back to "0" when the share title is empty, and stays unset when no
            // share info has been loaded.
            shareBean.setPgc_name(!TextUtils.isEmpty(shareData.dt.getShareTitle()) ? shareData.dt.getShareTitle() : "0");
        }
        return shareBean;
    }

    /**
     * 未获得存储权限时先申请，获得后再弹出分享
     */
    private void showShareDialog(ShareData baseShare) {
        // While storage permission is missing, a permission prompt is shown first. Confirming it
        // asks for both permissions through XXPermissions.
        if (!XXPermissions.isGranted(this, storagePermissions)) {
            bottomDialog.showPermissionDialog(this, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(IPDetailsActivity.this)
                            .permission(storagePermissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> deniedList, boolean isNeverAsk) {
                                    // On a permanent denial the user is told to enable storage in
                                    // settings. A plain denial does nothing more.
                                    if (isNeverAsk) {
                                        OpenwriteDialog openwriteDialog = new OpenwriteDialog(IPDetailsActivity.this);
                                        openwriteDialog.showDialog("请前往设置\n打开手机存储权限");
                                    }
                                }

                                @Override
                                public void onGranted(@NonNull List<String> grantedList, boolean isAllGranted) {
                                    // The share sheet is reopened only when every requested
                                    // permission was granted; a partial grant shows a toast.
                                    if (!isAllGranted) {
                                        ToastUtil.showSmallToast("请手动去打开存储权限");
                                    } else {
                                        showShare(baseShare);
                                    }
                                }
                            });

                }

            });
        }
    }

    /**
     * 更新拉黑状态
     */
    private void updateBlacklist(boolean black) {
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", ipId);
        // The flag picks the add or delete blacklist endpoint. A failed request changes nothing.
        String url = black ? "https://log.video-app.example/log/api/user/blackList/ip/add" : "https://log.video-app.example/log/api/user/blackList/ip/del";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // Adding hides the creator's content behind the blacklist message and shows the
                // remove button in place of the follow button, the same state the video loader
                // restores.
                if (black) {
                    blacklisted = true;
                    ToastUtil.showSmallToast("您已拉黑创作者，后续将不会再向您推荐该创作者的内容");
                    showSmallEmptyView(0);
                    tv_smallno.setText("您已设置不喜欢该作者\n无法查看该作者的所有内容");
                    ll_btn.setVisibility(View.GONE);
                    rl_ip_content.setVisibility(View.GONE);
                    tv_remove.setVisibility(View.VISIBLE);
                    lin_sub.setVisibility(View.GONE);
                } else {
                    // Removing hides the small empty view, brings back the header buttons, content
                    // and follow button, and scrolls the video or note grid back to its start. No
                    // list is reloaded.
                    blacklisted = false;
                    if (ll_smallno != null) {
                        ll_smallno.setVisibility(View.GONE);
                    }
                    ll_btn.setVisibility(View.VISIBLE);
                    rl_ip_content.setVisibility(View.VISIBLE);
                    tv_remove.setVisibility(View.GONE);
                    lin_sub.setVisibility(View.VISIBLE);

                    if (rv_content != null && tabIndex == 1) {
                        rv_content.scrollToPosition(0);
                    }

                    if (rv_node != null && tabIndex == 3) {
                        rv_node.scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onFail(String s) {

            }
        });
    }

    /**
     * 插广告
     */
    private List<SpotBean> insertEvvitraAds(List<SpotBean> baseData) {
        // Ad markers go at absolute video positions 2, 9, 16 and so on (every 7th from 2), counted
        // across pages. Page 0 with 12 items gets markers before items 2 and 9, stored at indexes
        // 2 and 10, for 14 entries. Page 1 starts at 12 and gets markers before positions 16 and
        // 23.
        List<SpotBean> list = new ArrayList<>();
        list.addAll(baseData);
        int evvitraAdStart = 2;
        // Absolute positions assume that every earlier page held 12 items, the page size sent by
        // loadVideos.
        int startPosition = videoPage * 12;
        int inserted = 0;
        for (int i = 0; i < baseData.size(); i++) {
            int position = i + startPosition;
            if (position >= evvitraAdStart && (position - evvitraAdStart) % 7 == 0) {
                SpotBean evvitraAd = new SpotBean();
                evvitraAd.setEvvitraAd(true);
                // Each marker already inserted pushes later items one slot to the right, so the
                // insert index is i plus the number of markers placed so far.
                list.add(i + inserted, evvitraAd);
                inserted++;
            }
        }
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is added in onResume and removed in onPause, so it is only attached
        // while the screen is in the foreground.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onItemClick(SpotBean spotBean, int position) {
        // The referring page records the clicked item's creator id before the player opens.
        CastManager.getInstance().setVideoReferPage("创作者主页" + "-" + spotBean.getIpId());
        // The ad SDK id arrives through a callback, and the player list is chosen from it there.
        AppUtils.fetchAdSdkId(new AppUtils.SdkIdCallback() {
            @Override
            public void onSdkIdReceived(String sdkAdId) {
                // Without an ad SDK id the player gets the plain video list and the clicked index
                // as is. With an id it gets the list that includes ad markers, and the start index
                // is the clicked item's own place in that list. In both cases a fresh copy is
                // handed over, so later pages added to videoList do not change the list the player
                // holds.
                if (TextUtils.isEmpty(sdkAdId)) {
                    List<SpotBean> aTempSpots = new ArrayList<>();
                    aTempSpots.addAll(videoList);
                    CastManager.getInstance().setSpotList(aTempSpots);
                    TiktokSpotActivity.startWithPage(IPDetailsActivity.this, spotBean.getIpId(), spotBean.getTitleAppId(), false, videoPage, totalCount, position, sdkAdId);
                } else {
                    List<SpotBean> aTempSpots = new ArrayList<>();
                    aTempSpots.addAll(videoAdList);
                    CastManager.getInstance().setSpotList(aTempSpots);
                    TiktokSpotActivity.startWithPage(IPDetailsActivity.this, spotBean.getIpId(), spotBean.getTitleAppId(), false, videoPage, totalCount, videoAdList.indexOf(spotBean), sdkAdId);
                }
            }
        });
    }

    @Override
    public void onItemClick(IpAlbumBean ipAlbumBean, int position) {
        // Album clicks coming through the IpAlbumBean listener interface are tracked and opened
        // the same way as in the album adapter's own listener.
        EventTracker.trackBtnClick(this, "专辑播放页", "专辑", "", ipAlbumBean.getContentId() + "-" + ipAlbumBean.getTitle());
        AlbumTiktokSpotActivity.launchWithJump(IPDetailsActivity.this, ipId, "", ipAlbumBean.getContentId(), false);
    }

    @Subscribe
    public void onEvent(WebdialogBean webdialogBean) {
        try {
            // Offline, the event is dropped after a toast, so no local state changes. Any
            // exception thrown in the handler is printed and swallowed.
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }
            // Praise and collect events need both a status and a title id. Videos are matched by
            // getTitleId and notes by getId, ignoring case.
            if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getStatus()) && !TextUtils.isEmpty(webdialogBean.getTitleId())) {
                if ("steepTiktokParise".equals(webdialogBean.getStatus()) || "albumTiktokParise".equals(webdialogBean.getStatus())) {
                    for (SpotBean spotBean : videoList) {
                        // Every matching video is updated, and each match also moves the header's
                        // praise total by one.
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setPraise(webdialogBean.isPraise());
                            if (webdialogBean.isPraise()) {
                                updatePraiseCount(true);
                                spotBean.setPraiseCount(spotBean.getPraiseCount() + 1);
                            } else {
                                updatePraiseCount(false);
                                spotBean.setPraiseCount(spotBean.getPraiseCount() - 1);
                            }
                            // indexOf finds the first equal item, and because change animations
                            // are off the row redraws in place.
                            ipContentAdapter.notifyItemChanged(videoList.indexOf(spotBean));
                        }
                    }
                }
                if ("noteParise".equals(webdialogBean.getStatus())) {
                    for (SpotBean spotBean : noteList) {
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getId())) {
                            spotBean.setPraise(webdialogBean.isPraise());
                            if (webdialogBean.isPraise()) {
                                updatePraiseCount(true);
                                spotBean.setPraiseCount(spotBean.getPraiseCount() + 1);
                            } else {
                                updatePraiseCount(false);
                                spotBean.setPraiseCount(spotBean.getPraiseCount() - 1);
                            }
                            noteAdapter.notifyItemChanged(noteList.indexOf(spotBean));
                        }
                    }
                }

                if ("steepTiktokCollect".equals(webdialogBean.getStatus())) {
                    for (SpotBean spotBean : videoList) {
                        if (webdialogBean.getTitleId().equalsIgnoreCase(spotBean.getTitleId())) {
                            spotBean.setCollect(webdialogBean.isCollect());
                            if (webdialogBean.isCollect()) {
                                spotBean.setCollectCount(spotBean.getCollectCount() + 1);
                            } else {
                                // A collect removal never goes below zero: a count of 5 becomes 4,
                                // while 1 and 0 both become 0.
                                spotBean.setCollectCount(spotBean.getCollectCount() > 1 ? spotBean.getCollectCount() - 1 : 0);
                            }
                            ipContentAdapter.notifyItemChanged(videoList.indexOf(spotBean));
                        }
                    }
                }
            }

            // Follow changes coming from the player screens apply only when their creator id
            // matches this page. They update the button and counts, re-post an add or delete
            // follow event and set the focus flag on every loaded video.
            if (webdialogBean != null && !TextUtils.isEmpty(webdialogBean.getIpId())) {
                if ("tiktokFocus".equals(webdialogBean.getStatus()) || "albumTiktokFocus".equals(webdialogBean.getStatus())) {
                    if (webdialogBean.getIpId().equalsIgnoreCase(ipId)) {
                        applyFollowState(webdialogBean.isFocus());
                        WebdialogBean event = new WebdialogBean();
                        event.setStatus(webdialogBean.isFocus() ? "addfollowsuccess" : "delfollowsuccess");
                        event.setIpId(ipId);
                        MainThreadHelper.getInstance().post(event);
                        for (SpotBean spotBean1 : videoList) {
                            spotBean1.setFocus(webdialogBean.isFocus());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePraiseCount(boolean praise) {
        // The praise count is stored as a string and parsed to int, so "12" becomes "13" on a
        // praise and "11" on a removal. It needs a loaded header, since ipTop.dt is read here.
        if (ipTop.dt.getIpInfo() != null) {
            if (praise) {
                ipTop.dt.getIpInfo().setPraiseCount(String.valueOf(Integer.parseInt(ipTop.dt.getIpInfo().getPraiseCount()) + 1));
            } else {
                ipTop.dt.getIpInfo().setPraiseCount(String.valueOf(Integer.parseInt(ipTop.dt.getIpInfo().getPraiseCount()) - 1));
            }
            tv_zan.setText(AppUtils.formatCountW(ipTop.dt.getIpInfo().getPraiseCount()));
        }
    }

    @Override
    public void onPraiseChanged(boolean isPraise,String titleId) {
        // A praise toggled in the video grid is posted with its title id as "praisesuccess" or
        // "cancelpraisesuccess", and the header total is then changed by one.
        WebdialogBean event = new WebdialogBean();
        event.setStatus(isPraise ? "praisesuccess" : "cancelpraisesuccess");
        event.setTitleId(titleId);
        MainThreadHelper.getInstance().post(event);
        updatePraiseCount(isPraise);
    }

    /**
     * 更新粉丝数
     */
    private void updateFansCount(boolean isAdd) {
        // Works like updatePraiseCount on the fans count: "100" becomes "101" on follow and "99"
        // on unfollow.
        if (ipTop.dt.getIpInfo() != null) {
            if (isAdd) {
                ipTop.dt.getIpInfo().setFansCount(String.valueOf(Integer.parseInt(ipTop.dt.getIpInfo().getFansCount()) + 1));
            } else {
                ipTop.dt.getIpInfo().setFansCount(String.valueOf(Integer.parseInt(ipTop.dt.getIpInfo().getFansCount()) - 1));
            }
            tv_fans.setText(AppUtils.formatCountW(ipTop.dt.getIpInfo().getFansCount()));
        }
        // The follow result is also posted with this creator's id, so subscribers learn of it
        // whether it came from this page's button or from an event.
        if (isAdd) {
            WebdialogBean event = new WebdialogBean();
            event.setStatus("addfollowsuccess");
            event.setIpId(ipId);
            MainThreadHelper.getInstance().post(event);
        } else {
            WebdialogBean event = new WebdialogBean();
            event.setStatus("delfollowsuccess");
            event.setIpId(ipId);
            MainThreadHelper.getInstance().post(event);
        }
        // Tracking runs last, after the count and the event.
        trackSubscribe(isAdd);
    }

    /**
     * 订阅事件上报
     */
    private void trackSubscribe(boolean isAdd) {
        // Builds the subscribe tracking record with this page as title and URL, and no referring
        // video or module.
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setPgc_id(ipId);
        if (ipTop != null && ipTop.dt != null) {
            // The name falls back to "0" when it is empty, and stays unset when the header has not
            // loaded.
            subscribeBean.setPgc_name(!TextUtils.isEmpty(ipTop.dt.getName()) ? ipTop.dt.getName() : "0");
        }
        subscribeBean.setAction(isAdd ? "订阅" : "取消订阅");
        subscribeBean.setTitle("创作者主页" + "-" + ipId);
        subscribeBean.setUrl(IPDetailsActivity.class.getName());
        subscribeBean.setRefer_video_id("");
        subscribeBean.setRefer_video_name("");
        subscribeBean.setRefer_module("");
        subscribeBean.setRefer_program(CastManager.getInstance().getReferProgram());
        subscribeBean.setRank(0);
        EventTracker.trackSubscribe(subscribeBean);
    }
}
