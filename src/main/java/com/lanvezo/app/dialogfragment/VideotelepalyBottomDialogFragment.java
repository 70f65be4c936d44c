/*
 * Shows a full-window dialog for picking a season and an episode of a series. Callers pass the
 * details and the current episode and season ids through setVideoData, and onAttach restores them
 * from the arguments. onActivityCreated then runs initViews, which wires the views and calls
 * loadTitleList to fetch the episode list for the current season. updateTitleList either shows
 * that list as one grid or splits it into segments of pageSize, with a tab row above the grid. The
 * selections and titleList fields, selectedIndex, seriesId and titleId are shared by the tap
 * handlers, and picks, season reloads and dismissal are reported through OnTeleplayListener.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideoteleplayAdapter;
import com.lanvezo.app.adapter.VideoteleplaySelectionsAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.TeleplayBean;
import com.lanvezo.app.model.TeleplayTitleListBean;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.OneGridDividerItemDecoration;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util2.DensityUtil2;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps selections and titleList as the same instances the two adapters were built with, so every
 * later change clears and refills them in place and then calls updateList.
 */
public class VideotelepalyBottomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * 剧集分段
     */
    public List<VideoSelectionsVO> selections = new ArrayList<>();

    /**
     * 当前显示的剧集
     */
    public List<TeleplayTitleListBean> titleList = new ArrayList<>();

    /**
     * Set in onAttach and used by onCreateDialog, the season picker and both layout managers, so
     * none of these may run before the fragment is attached.
     */
    public Context context;

    public View rootView;

    /**
     * 视频详情实体类
     */
    public VideoDetailsBean videoDetails;

    /**
     * Size of the most recently loaded episode list.
     */
    public int totalCount;

    /**
     * Index in selections of the segment whose episodes are in titleList; 0 when the list is not
     * segmented. It is reported as qiIndex in onTeleplayPicked.
     */
    public int selectedIndex;

    /**
     * Episodes per segment; a list of this size or smaller is shown without the tab row.
     */
    public int pageSize = 25;

    /**
     * Id of the current episode; updateTitleList and the segment tap handler mark the episode with
     * this id as selected. It is assigned only in setVideoData and onAttach.
     */
    public String titleId;

    /**
     * Season sent with each title list request; replaced when another season is picked.
     */
    public String seriesId;

    /**
     * Horizontal manager for the segment tab row; setupLists declares a local of the same name for
     * the episode grid.
     */
    public LinearLayoutManager layoutManager;

    public VideoteleplaySelectionsAdapter selectionsAdapter;

    public VideoteleplayAdapter teleplayAdapter;

    //顶部
    public LinearLayout topLayout;
    //名称
    public TextView nameText;
    //季名称
    public TextView dramaText;
    //剧集图标
    public ImageView dramaIcon;
    //关闭图标
    public ImageView closeIcon;
    //更新信息
    public TextView tagText;

    //剧集分段列表
    public RecyclerView tableRecycler;

    //剧集列表
    public RecyclerView dramaRecycler;

    /**
     * Receives episode picks, finished season reloads and dismissal; every call checks it for null
     * first.
     */
    public OnTeleplayListener selectListener;

    /**
     * 根据数据实体类设置视频信息. The values are kept in the arguments too, videoDetails as JSON, so a
     * fragment the system recreates reads them back in onAttach.
     *
     * @param videoDetails VideoDetailsBean
     * @param titleId      String
     * @param seriesId     String
     */
    public void setVideoData(VideoDetailsBean videoDetails, String titleId, String seriesId) {
        // The fields are set directly so a fragment that is not recreated uses them without
        // parsing in onAttach.
        this.videoDetails = videoDetails;
        this.titleId=titleId;
        this.seriesId=seriesId;
        Bundle args = new Bundle();
        args.putString("videoDetails", JsonUtils.toJson(videoDetails));
        args.putString("titleId", titleId);
        args.putString("seriesId", seriesId);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Restores only when videoDetails is still null, which is the case for an instance built
        // by the system rather than set up through setVideoData.
        if (videoDetails == null && getArguments() != null) {
            videoDetails = JsonUtils.fromJson(getArguments().getString("videoDetails"), VideoDetailsBean.class);
            titleId = getArguments().getString("titleId");
            seriesId = getArguments().getString("seriesId");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drama:
            case R.id.tv_drama:
                // The season picker opens only for two or more seasons; with one or none the tap
                // does nothing.
                if (!CollectionUtils.isEmpty(videoDetails.dt.season) && videoDetails.dt.season.size() > 1) {
                    new BottomDialog(context).showSeasonDialog(context, videoDetails.dt.season, seriesId, new BottomDialog.QuarterSelectListener() {
                        @Override
                        public void onSeasonPick(int position) {
                            // Picking a season changes seriesId before loadTitleList builds its
                            // request, so the new season is fetched, and passing true makes the
                            // load report onTitleListLoaded.
                            seriesId = videoDetails.dt.season.get(position).seriesId;
                            dramaText.setText(videoDetails.dt.season.get(position).getTitle());
                            loadTitleList(true);
                        }
                    });
                }
                break;
            case R.id.iv_close:
            case R.id.lin_top:
                // Taps on the top area outside the sheet dismiss the dialog the same as the close
                // icon.
                getDialog().dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //使用自定义样式创建Dialog
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is created anew. It is inflated
        // without a parent and later set as the dialog content in initViews. A reused view is first
        // taken out of the dialog it was in, as the new dialog must be its parent.
        if (null == rootView) {
            // Inflated against no parent; initViews later makes it the dialog's content.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.telepalydialog, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化所有控件及事件
     */
    private void initViews() {
        // Runs from onActivityCreated, after onCreateView has set rootView, so the lookups below
        // find the inflated layout.
        topLayout = (LinearLayout) rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        dramaText = (TextView) rootView.findViewById(R.id.tv_drama);
        dramaText.setOnClickListener(this);
        dramaIcon = (ImageView) rootView.findViewById(R.id.iv_drama);
        dramaIcon.setOnClickListener(this);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        tagText = (TextView) rootView.findViewById(R.id.tv_tag);

        tableRecycler = (RecyclerView) rootView.findViewById(R.id.rv_table);
        dramaRecycler = (RecyclerView) rootView.findViewById(R.id.rv_dsj);
        // The adapters must exist before loadTitleList, whose response handler calls updateList on
        // both.
        setupLists();

        // With a season id given, the season switch is shown only for more than one season and its
        // label becomes the title of the season whose seriesId matches. Without one, the first
        // season is used, so the request below carries a season id whenever seasons exist.
        if (!TextUtils.isEmpty(seriesId)) {
            if (!CollectionUtils.isEmpty(videoDetails.dt.season)) {
                if (videoDetails.dt.season.size() > 1) {
                    dramaIcon.setVisibility(View.VISIBLE);
                    dramaText.setVisibility(View.VISIBLE);
                } else {
                    dramaIcon.setVisibility(View.GONE);
                    dramaText.setVisibility(View.GONE);
                }
                for (int j = 0; j < videoDetails.dt.season.size(); j++) {
                    if (seriesId.equals(videoDetails.dt.season.get(j).seriesId)) {
                        dramaText.setText(videoDetails.dt.season.get(j).getTitle());
                        break;
                    }
                }
            }
        } else if (!CollectionUtils.isEmpty(videoDetails.dt.season)) {
            seriesId = videoDetails.dt.season.get(0).seriesId;
            dramaText.setText(videoDetails.dt.season.get(0).getTitle());
        }

        if (!TextUtils.isEmpty(videoDetails.dt.updateDetail)) {
            tagText.setText(videoDetails.dt.updateDetail);
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setVisibility(View.GONE);
        }
        // Passing false means this first load does not report onTitleListLoaded.
        loadTitleList(false);
        getDialog().setContentView(rootView);
        //获取Dialog所在的窗体
        Window window = getDialog().getWindow();
        //设置dialog宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * 初始化两个RecyclerView
     */
    private void setupLists() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tableRecycler.setLayoutManager(layoutManager);
        // Segment tap handler: marks only the tapped segment, then refills titleList with that
        // segment's episodes and marks the one whose id equals titleId, if it falls in this
        // segment.
        selectionsAdapter = new VideoteleplaySelectionsAdapter(selections);
        selectionsAdapter.setOnSelectListener(new VideoteleplaySelectionsAdapter.SelectionsSelectListener() {
            @Override
            public void onSelectionsSelected(VideoSelectionsVO episode, int pos) {
                if (!CollectionUtils.isEmpty(selections)) {
                    selectedIndex = pos;
                    for (int j = 0; j < selections.size(); j++) {
                        if (pos == j) {
                            ((VideoSelectionsVO) selections.get(j)).isSelect = true;
                        } else {
                            ((VideoSelectionsVO) selections.get(j)).isSelect = false;
                        }
                    }
                    selectionsAdapter.updateList(selections);
                    titleList.clear();
                    titleList.addAll(((VideoSelectionsVO) selections.get(pos)).getTeleplayTitleListBeanList());
                    for (int k = 0; k < titleList.size(); k++) {
                        if (titleId.equals(((TeleplayTitleListBean) titleList.get(k)).getTitleId())) {
                            ((TeleplayTitleListBean) titleList.get(k)).setIs_select(true);
                        } else {
                            ((TeleplayTitleListBean) titleList.get(k)).setIs_select(false);
                        }
                    }
                    teleplayAdapter.updateList(titleList);
                }
            }
        });
        tableRecycler.setAdapter(selectionsAdapter);
        // Six episode cells per row, with an 11 dp divider added below.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        dramaRecycler.setLayoutManager(layoutManager);
        teleplayAdapter = new VideoteleplayAdapter(titleList);
        teleplayAdapter.setOnSelectListener(new VideoteleplayAdapter.TeleplaySelectListener() {
            @Override
            public void onTeleplaySelected(TeleplayTitleListBean episode, int pos) {
                if (!CollectionUtils.isEmpty(titleList)) {
                    // Tapping the episode already marked returns early, so the listener hears only
                    // of a change of episode. Otherwise pos is the index within the segment shown,
                    // paired with selectedIndex to locate it in the full list.
                    if (titleList.get(pos).isIs_select()) {
                        return;
                    }
                    for (int j = 0; j < titleList.size(); j++) {
                        if (pos == j) {
                            ((TeleplayTitleListBean) titleList.get(j)).setIs_select(true);
                        } else {
                            ((TeleplayTitleListBean) titleList.get(j)).setIs_select(false);
                        }
                    }
                    teleplayAdapter.updateList(titleList);
                    if (selectListener != null) {
                        selectListener.onTeleplayPicked(pos, selectedIndex, seriesId, episode.getTitleId());
                    }
                }
            }
        });
        OneGridDividerItemDecoration one = new OneGridDividerItemDecoration(DensityUtil2.dp2px(11.0F));
        dramaRecycler.addItemDecoration(one);
        dramaRecycler.setAdapter(teleplayAdapter);
        teleplayAdapter.updateList(titleList);
    }

    /**
     * 设置剧集分割显示
     */
    private void updateTitleList(List<TeleplayTitleListBean> datas) {
        selections.clear();
        // Segment count is the ceiling of totalCount / pageSize, computed only when the list is
        // longer than one page. With 60 episodes and pageSize 25: 60 / 25 = 2, remainder 10, so
        // selectSize = 3. With exactly 25 it stays 0.
        totalCount = datas.size();
        int selectSize = 0;
        if (totalCount > pageSize) {
            int mod = totalCount % pageSize;
            selectSize = totalCount / pageSize;
            if (mod > 0) {
                selectSize += 1;
            }
        }
        // Unsegmented case: the tab row is hidden and the whole list is shown, with only the
        // episode matching titleId marked.
        if (selectSize == 0) {
            List allList = new ArrayList();
            tableRecycler.setVisibility(View.GONE);
            allList.addAll(datas);
            for (int j = 0; j < allList.size(); j++) {
                if (titleId.equals(((TeleplayTitleListBean) allList.get(j)).getTitleId())) {
                    ((TeleplayTitleListBean) allList.get(j)).setIs_select(true);
                } else {
                    ((TeleplayTitleListBean) allList.get(j)).setIs_select(false);
                }
            }
            selectedIndex = 0;
            titleList.clear();
            titleList.addAll(allList);
            teleplayAdapter.updateList(titleList);
            return;
        }
        tableRecycler.setVisibility(View.VISIBLE);
        for (int i = 0; i < selectSize; i++) {
            List temp = new ArrayList();
            VideoSelectionsVO mcc = new VideoSelectionsVO();
            // The label is built from the page bounds alone, so for 60 episodes the third segment
            // reads "51-75". The loop below stops at the last index, 59, so that segment holds 10
            // episodes.
            mcc.selections = (i * pageSize + 1) + "-" + pageSize * (i + 1);
            for (int j = i * pageSize; j < pageSize * (i + 1); j++) {
                //当前剧集所在的分段默认选中
                if (titleId.equals(datas.get(j).getTitleId())) {
                    // A segment is marked when it contains the current episode, and that episode
                    // is marked too; at most one segment can match when ids are unique.
                    mcc.isSelect = true;
                    datas.get(j).setIs_select(true);
                }
                temp.add(datas.get(j));
                if (j == (datas.size() - 1)) {
                    break;
                }
            }
            mcc.setTeleplayTitleListBeanList(temp);
            selections.add(mcc);
        }
        selectionsAdapter.updateList(selections);

        // Shows the first marked segment and scrolls the tab row to it. If the loop reaches the
        // last segment without a match, the current episode is in no segment, so the first segment
        // is marked and shown. selections is never empty here, because selectSize is at least 2.
        for (int s = 0; s < selections.size(); s++) {
            if (selections.get(s).isSelect) {
                scrollToPosition(tableRecycler, s);
                selectedIndex = s;
                titleList.clear();
                titleList.addAll(selections.get(s).getTeleplayTitleListBeanList());
                teleplayAdapter.updateList(titleList);
                break;
            } else if (s == selections.size() - 1) {
                //没有选中的分段时默认选中第一段
                for (VideoSelectionsVO vss : selections) {
                    vss.isSelect = false;
                }
                selections.get(0).isSelect = true;
                selectionsAdapter.updateList(selections);
                selectedIndex = 0;
                titleList.clear();
                titleList.addAll(selections.get(0).getTeleplayTitleListBeanList());
                teleplayAdapter.updateList(titleList);
                break;
            }
        }
    }

    /**
     * scroll RecyclerView to the specified position
     *
     * @param recyclerView RecyclerView
     * @param position     position in RecyclerView
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(position);
        }
    }

    //加载标题列表数据
    private void loadTitleList(final boolean isfromselect) {
        // The request body carries the content id and the current seriesId; an empty seriesId is
        // sent as it is.
        Map<String, Object> map=new HashMap<>();
        map.put("contentId", videoDetails.dt.contentId);
        map.put("seriesId", seriesId);

        String url = "https://service.example/cms/api/c/teleplay/titleList";

        ApiRequest.postJsonFiltered(false, url, map, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // A null parse result, a missing body or an empty title list leaves both lists as
                // they were. A failed request does the same, as onFail does nothing.
                Entity<TeleplayBean> temp = TeleplayBean.parse(response);
                if (temp != null && temp.dt != null && !CollectionUtils.isEmpty(temp.dt.getTitleList())) {
                    List<TeleplayTitleListBean> tempData = temp.dt.getTitleList();
                    updateTitleList(tempData);
                    // Only loads started by a season pick tell the listener, after the lists have
                    // been rebuilt for the new season.
                    if (isfromselect) {
                        if (selectListener != null) {
                            selectListener.onTitleListLoaded(seriesId);
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(selectListener!=null){
            // Reported for every dismissal, whether from the close icon, the top area or the
            // system.
            selectListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //去掉Dialog的颜色
        WindowManager.LayoutParams param = window.getAttributes();
        //去掉灰色背景
        param.dimAmount = 0.0f;
         window.setAttributes(param);
    }

    /**
     * 保持弹出时全屏，隐藏导航栏
     */
    public void keepFullscreen(){
        // hide navigation bar
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        //注册一个系统UI可见性更改监听器
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                //又把SYSTEM_UI的相关参数设置进去了
                getDialog().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * 弹窗剧集选择事件回调
     */
    public interface OnTeleplayListener {
        /**
         * 剧集选择事件回调
         * @param position int
         * @param qiIndex int
         * @param seriesId String
         * @param titleId String
         */
        void onTeleplayPicked(int position,int qiIndex,String seriesId,String titleId);

        /**
         * 视频弹窗dismiss时回调事件
         */
        void onDismissed();

        /**
         * 切换季后剧集标题加载完毕时调用事件
         */
        void onTitleListLoaded(String seriesId);
    }

    /**
     * 设置电视剧选择事件回调
     * @param listener OnTeleplayListener
     */
    public void setOnSelectListener(OnTeleplayListener listener) {
        // Can be set before or after showing; handlers read the field at the time of each event.
        this.selectListener = listener;
    }
}
