/*
 * Shows the user's download list in one of two modes chosen by the download_flag argument: 1 lists
 * entries with status 2 to 5 under start-all and pause-all buttons, and 2, the default, lists
 * status-1 entries with a select-all and delete bar shown only in edit mode. Each query runs on a
 * worker thread that reads DownloadVideoDao, stores the result in mDownloadVideoInfoList and
 * signals mHandler, which passes it to DownloadVideoAdapter and updates the empty image and button
 * bar. A receiver kept from onCreate to onDetach reruns the query on every download-state
 * broadcast, and lifecycle and click methods report join points to the Sensors Data aspects.
 */
package com.lanvezo.app.pluginplayer.download.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.adapter.OnItemClickListener;
import com.lanvezo.app.pluginplayer.cache.info.UserInfo;
import com.lanvezo.app.pluginplayer.dialog.CustomDialog;
import com.lanvezo.app.pluginplayer.dialog.LoadingDialog;
import com.lanvezo.app.pluginplayer.download.adapter.DownloadVideoAdapter;
import com.lanvezo.app.pluginplayer.download.service.DownloadService;
import com.lanvezo.app.pluginplayer.player.fragment.BaseFragment;
import com.lanvezo.app.pluginplayer.store.DownloadVideoDao;
import com.lanvezo.app.pluginplayer.store.bean.DownloadVideoInfo;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DownloadVideoFragment extends BaseFragment implements
        View.OnClickListener, OnItemClickListener {
    /**
     * Filled once by ajc$preClinit from the static initializer; each method below pairs its own
     * static part with the live arguments when it builds a JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_cancelClick;
    private static JoinPoint.StaticPart ajc$tjp_deleteClick;

    private RecyclerView downloadListView;
    private DownloadVideoAdapter mDownloadAdapter;
    /**
     * 1 selects the downloading list and 2 the downloaded list; any other value makes
     * onViewCreated and the receiver load nothing and leaves the button labels unset.
     */
    private int mDownloadFlag;
    /**
     * -1 means no type filter: the downloading query then asks for types 1 and 2, the downloaded
     * query for types 1 and 3.
     */
    private int mVideoType;
    /**
     * Only the downloaded query filters by this vid; the downloading query passes an empty string
     * in its place.
     */
    private String mVid;
    /**
     * Latest query result, written by a worker thread before it sends its message and read by
     * mHandler when that message is handled; the downloading query also reads the previous value
     * to carry downloaders over.
     */
    private List<DownloadVideoInfo> mDownloadVideoInfoList;

    private BroadcastReceiver mDownloadStateReceiver;
    /**
     * Mirrors the last setUserVisibleHint value; mHandler calls the adapter's startRefresh only
     * while this is true in downloading mode.
     */
    private boolean isResume = false;
    private TextView btnSelectAll;
    private TextView btnDelete;
    private LinearLayout ctrlLayout;
    private LinearLayout ivEmptyImg;

    static {
        // Must run before any instance method builds a JoinPoint, since every one of them reads a
        // static part created here.
        ajc$preClinit();
    }

    // Join point metadata used by the Sensors Data analytics aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("DownloadVideoFragment.java", DownloadVideoFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 143);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint",
                "com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment", "boolean", "isVisibleToUser", "",
                "void"), 195);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment", "", "", "", "void"), 207);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment", "android.view.View", "v", "",
                "void"), 375);
        ajc$tjp_cancelClick = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment$5",
                "android.view.View", "v", "", "void"), 419);
        ajc$tjp_deleteClick = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.lanvezo.app.pluginplayer.download.fragment.DownloadVideoFragment$6",
                "android.view.View", "v", "", "void"), 425);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the same defaults as missing keys: flag 2, type -1 and an
        // empty vid.
        Bundle bundle = getArguments();
        if(bundle == null) {
            mDownloadFlag = 2;
            mVideoType = -1;
            mVid = "";
        } else {
            mDownloadFlag = bundle.getInt("download_flag", 2);
            mVideoType = bundle.getInt("video_type", -1);
            mVid = bundle.getString("vid", "");
        }

        // Reruns whichever query matches mDownloadFlag each time the download-state action
        // arrives, going through the same path as the initial load in onViewCreated.
        mDownloadStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("bestv.app.action.DOWNLOAD_STATE".equals(intent.getAction())) {
                    intent.getIntExtra("download_state", -1);
                    if (mDownloadFlag == 1) {
                        queryDownloadingList();
                    } else if(mDownloadFlag == 2) {
                        queryDownloadedList();
                    }
                    LogUtil.d("DownloadVideoFragment", "mDownloadFlag:" + mDownloadFlag);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bestv.app.action.DOWNLOAD_STATE");
        // Registered on the activity here and removed in onDetach, so it stays active for the
        // whole attachment and not just while the view exists.
        getActivity().registerReceiver(mDownloadStateReceiver, intentFilter);
    }

    /**
     * Reached only through the closure's run when the aspect proceeds; it stores the inflated
     * layout in mRootView, which onViewCreated then searches for every child view.
     */
    static final View onCreateView_aroundBody0(DownloadVideoFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.mRootView =  inflater.inflate(R.layout.fragment_download_video, container, false);
        return fragment.mRootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The join point carries the three arguments for the aspect, while closureArgs repeats
            // them with the fragment first and the join point last, the order the closure's run
            // unpacks.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] closureArgs = {this, inflater, container, savedInstanceState, joinPoint};
            // The aspect gets the closure and decides when to run it; whatever it returns is cast
            // back to a View and used as the fragment's root.
            return (View) aspectj.fragmentOnCreateViewMethod(new DownloadVideoFragment$AjcClosure1(closureArgs)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets a checked throwable from the aspect leave unchanged even though
            // onCreateView declares none.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRootView was set by onCreateView_aroundBody0, so every lookup below depends on that
        // inflation having run.
        downloadListView = mRootView.findViewById(R.id.download_list_view);
        //解决recycleView刷新时，item闪动问题
        try {
            ((DefaultItemAnimator) downloadListView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            // The cast fails if the list uses a different item animator and the call fails if it
            // has none; either way the list keeps working, only with change animations left on.
            e.printStackTrace();
        }
        ctrlLayout = mRootView.findViewById(R.id.ctrl_layout);
        btnSelectAll = mRootView.findViewById(R.id.select_all_btn);
        btnDelete = mRootView.findViewById(R.id.delete_btn);
        View viewLine = mRootView.findViewById(R.id.view_line);
        ivEmptyImg = mRootView.findViewById(R.id.iv_empty_img);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        downloadListView.setLayoutManager(linearLayoutManager);
        downloadListView.setHasFixedSize(true);

        // Built before any query starts, so mHandler finds a non-null adapter when the result
        // message arrives.
        mDownloadAdapter = new DownloadVideoAdapter(getActivity(), mDownloadFlag);
        downloadListView.setAdapter(mDownloadAdapter);
        if(mDownloadFlag == 1) {
            // Only downloading mode does this: the application shell is initialised first when the
            // application reports the SDK as not yet initialised.
            if(!MainApplication.getInstance().isBestvSDKInited()) {
                MainApplication.getInstance().initShell();
            }
            queryDownloadingList();
            btnSelectAll.setText("全部开始");
            btnDelete.setText("全部暂停");
            // The bar is shown at once here, but mHandler hides it again if the loaded downloading
            // list turns out empty; downloaded mode keeps it hidden until edit mode.
            ctrlLayout.setVisibility(View.VISIBLE);
        } else if(mDownloadFlag == 2) {
            queryDownloadedList();
            viewLine.setVisibility(View.VISIBLE);
            btnSelectAll.setText("全选");
            btnDelete.setText("删除(0)");
            ctrlLayout.setVisibility(View.GONE);
        }
        // Both buttons go to onClick, which reads their meaning from the mode and the adapter's
        // edit state.
        btnSelectAll.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        mDownloadAdapter.setOnItemClickListener(this);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // The join point is built before the body and reported in finally, so the aspect sees
            // the call even if super.setUserVisibleHint throws.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
                if(isVisibleToUser) {
                    isResume = true;
                } else {
                    isResume = false;
                }
                LogUtil.d("DownloadVideoFragment", "========isVisibleToUser:" + isVisibleToUser);
            } finally {
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onResume() {
        try {
            // Same report-in-finally pattern as setUserVisibleHint; no list reload happens on
            // resume, since only onViewCreated and the broadcast receiver start queries.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            try {
                super.onResume();
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDownloadAdapter != null) {
            // Lets the adapter drop its downloaders and listener together with the view, while the
            // receiver stays registered until onDetach.
            mDownloadAdapter.releaseDownloader();
            mDownloadAdapter.releaseListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Skips unregistering when there is no activity to unregister from or when no receiver was
        // created.
        if(getActivity() != null && mDownloadStateReceiver != null) {
            getActivity().unregisterReceiver(mDownloadStateReceiver);
        }
    }

    /**
     * Toggles edit mode and returns the new state; with no adapter or an empty list it changes
     * nothing and returns false, so edit mode can't start on an empty list.
     */
    public boolean setEditStatus() {
        if(mDownloadAdapter == null || mDownloadAdapter.getItemCount() == 0) {
            return false;
        }
        mDownloadAdapter.setEditStatus(!mDownloadAdapter.isEditStatus());
        setEditStatusUI();
        return mDownloadAdapter.isEditStatus();
    }

    /**
     * Reports false before onViewCreated has created the adapter.
     */
    public boolean isEditStatus() {
        if(mDownloadAdapter == null) {
            return false;
        }
        return mDownloadAdapter.isEditStatus();
    }

    /**
     * Relabels and recolours the bar after edit mode changes. In downloading mode outside edit the
     * buttons read start all and pause all, with start all in color_BE0000 when DownloadService
     * reports a downloading count of 0 and pause all in that colour otherwise; inside edit they
     * become select all and delete (0). Downloaded mode only shows the bar in edit mode and hides
     * it otherwise.
     */
    private void setEditStatusUI() {
        if(mDownloadFlag == 1) {
            if(!mDownloadAdapter.isEditStatus()) {
                btnSelectAll.setText("全部开始");
                btnDelete.setText("全部暂停");
                if(DownloadService.getDownloadingCount() == 0) {
                    btnSelectAll.setTextColor(getResources().getColor(R.color.color_BE0000));
                    btnDelete.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                } else {
                    btnSelectAll.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                    btnDelete.setTextColor(getResources().getColor(R.color.color_BE0000));
                }

            } else {
                btnSelectAll.setText("全选");
                btnDelete.setText("删除(0)");
                btnSelectAll.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                btnDelete.setTextColor(getResources().getColor(R.color.color_BE0000));
            }
        } else {
            if(mDownloadAdapter.isEditStatus()) {
                ctrlLayout.setVisibility(View.VISIBLE);
                btnSelectAll.setText("全选");
                btnDelete.setText("删除(0)");
            } else {
                ctrlLayout.setVisibility(View.GONE);
            }
        }
    }

    private void queryDownloadingList() {
        // Opens the loading dialog that mHandler dismisses when it handles the result message.
        LoadingDialog.show(getActivity(), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Integer> videoTypeList = new ArrayList<>(2);
                if(mVideoType == -1) {
                    videoTypeList.add(1);
                    videoTypeList.add(2);
                } else {
                    videoTypeList.add(mVideoType);
                }

                // With no user id the query uses the DEFAULT user, so there is always an id to
                // pass.
                String userId = UserInfo.getUserId();
                if(StringTool.isEmpty(userId)) {
                    userId = "DEFAULT";
                }
                // Downloading mode lists statuses 2 through 5, while the downloaded query asks
                // only for status 1.
                List<Integer> statusList = new ArrayList<>(3);
                statusList.add(2);
                statusList.add(3);
                statusList.add(4);
                statusList.add(5);

                // The DAO call runs on this worker thread rather than the main thread.
                List<DownloadVideoInfo> videoInfoList = DownloadVideoDao.getInstance().getDownloadVideoList(getActivity(), userId, "",
                        videoTypeList, statusList, false);

                //保留下载器
                if(mDownloadVideoInfoList != null && videoInfoList != null) {
                    // For each old entry the first new entry with the same fdn takes over its
                    // downloader, so a refresh keeps the existing downloader objects. Example: old
                    // [A with downloader d] and new [B, A] leave new A holding d and B holding
                    // none. The scan costs old size times new size comparisons.
                    for(DownloadVideoInfo oldInfo : mDownloadVideoInfoList) {
                        for(DownloadVideoInfo newInfo : videoInfoList) {
                            if(oldInfo.getFdn().equals(newInfo.getFdn())) {
                                newInfo.setDownloader(oldInfo.getDownloader());
                                break;
                            }
                        }
                    }
                }

                // Sorted by DownloadVideoInfo's natural order before it is published.
                Collections.sort(videoInfoList);
                // The list is stored before the message is sent, so mHandler reads this result
                // when it handles 100; the message itself carries no data.
                mDownloadVideoInfoList = videoInfoList;
                mHandler.sendEmptyMessage(100);
                LogUtil.d("DownloadVideoFragment", "downloading count: " + (videoInfoList == null ? 0 : videoInfoList.size()));

                // Posted after the data message on the same handler, so it runs after the adapter
                // update. It puts pause all in color_BE0000 when any entry has status 2, and start
                // all otherwise.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have detached while the query ran, and getResources
                        // cannot be used then.
                        if(getActivity() == null) {
                            return;
                        }
                        boolean isExistLoading = false;
                        if(mDownloadVideoInfoList != null && mDownloadVideoInfoList.size() > 0) {
                            for(DownloadVideoInfo videoInfo : mDownloadVideoInfoList) {
                                if(!isExistLoading && videoInfo.getDownloadStatus() == 2) {
                                    isExistLoading = true;
                                }
                            }
                        }
                        if(isExistLoading) {
                            btnSelectAll.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                            btnDelete.setTextColor(getResources().getColor(R.color.color_BE0000));
                        } else {
                            btnDelete.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                            btnSelectAll.setTextColor(getResources().getColor(R.color.color_BE0000));
                        }
                    }
                });
            }
        }).start();
    }

    private void queryDownloadedList() {
        LoadingDialog.show(getActivity(), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfo.getUserId();
                if(StringTool.isEmpty(userId)) {
                    userId = "DEFAULT";
                }
                List<Integer> videoTypeList = new ArrayList<>(2);
                if(mVideoType == -1) {
                    videoTypeList.add(1);
                    videoTypeList.add(3);
                } else {
                    videoTypeList.add(mVideoType);
                }

                List<Integer> statusList = new ArrayList<>();
                statusList.add(1);

                // Here mVid narrows the result, and no downloader carry-over takes place.
                List<DownloadVideoInfo> videoInfoList = DownloadVideoDao.getInstance().getDownloadVideoList(getActivity(), userId, mVid,
                        videoTypeList, statusList, false);

                // Only type 2 results are sorted; with the default -1 filter the order from the
                // DAO is kept.
                if(mVideoType == 2) {
                    Collections.sort(videoInfoList);
                }
                mDownloadVideoInfoList = videoInfoList;
                mHandler.sendEmptyMessage(100);
                LogUtil.d("DownloadVideoFragment", "downloaded count: " + (videoInfoList == null ? 0 : videoInfoList.size()));
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        try {
            // The click is reported to the analytics aspect in finally after the switch, whichever
            // branch ran.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.select_all_btn:
                        // In downloading mode outside edit this button means start all; in every
                        // other case it toggles selection of all rows.
                        if(mDownloadFlag == 1 && !mDownloadAdapter.isEditStatus()) {
                            //点击全部开始
                            mDownloadAdapter.startOrStopDownloadAll(1);
                            btnSelectAll.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                            btnDelete.setTextColor(getResources().getColor(R.color.color_BE0000));

                        } else {
                            List<DownloadVideoInfo> selectedList = mDownloadAdapter.getSelectedList();
                            // A selection as large as the item count means clear all and restore
                            // the select-all label; anything less selects all. Example: 5 rows
                            // with 5 selected clears them, 5 rows with 3 selected selects all 5
                            // and shows cancel.
                            if(selectedList != null && selectedList.size() == mDownloadAdapter.getItemCount()) {
                                mDownloadAdapter.setAllSelected(false);
                                btnSelectAll.setText("全选");
                            } else {
                                mDownloadAdapter.setAllSelected(true);
                                btnSelectAll.setText("取消");
                            }
                        }
                        break;
                    case R.id.delete_btn:
                        // Mirror of the select-all case: pause all in downloading mode outside
                        // edit, otherwise delete the selection after confirmation.
                        if(mDownloadFlag == 1 && !mDownloadAdapter.isEditStatus()) {
                            //全部暂停
                            mDownloadAdapter.startOrStopDownloadAll(3);
                            btnDelete.setTextColor(getResources().getColor(R.color.pluginplay_play_vod_text2));
                            btnSelectAll.setTextColor(getResources().getColor(R.color.color_BE0000));
                        } else {
                            if(getActivity() != null) {
                                List<DownloadVideoInfo> selectedList = mDownloadAdapter.getSelectedList();
                                // An empty or missing selection only shows a toast asking the user
                                // to select items first; no dialog opens.
                                if(selectedList == null || selectedList.size() == 0) {
                                    ToastUtil.showToast("请先选中要删除的内容!");
                                } else {
                                    // The confirmation names downloaded or downloading videos
                                    // according to the mode.
                                    String dialogTitle = (mDownloadFlag == 2) ?
                                            "亲,您确定要删除已下载的影片吗？" :
                                            "亲,您确定要删除这些正在下载的影片吗？";
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.setContent(dialogTitle);
                                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Inside the listener, this is the anonymous
                                                // listener, so it is both the this and target of the
                                                // join point, not the fragment.
                                                JoinPoint clickPoint = Factory.makeJP(ajc$tjp_cancelClick, this, this, v);
                                                try {
                                                    dialog.dismiss();
                                                } finally {
                                                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickPoint);
                                                }
                                            } catch (Throwable throwable) {
                                                throw rethrow$(throwable);
                                            }
                                        }
                                    });
                                    dialog.setPositiveButton("删除", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                JoinPoint clickPoint = Factory.makeJP(ajc$tjp_deleteClick, this, this, v);
                                                try {
                                                    // The label is reset and setEditStatusUI is called
                                                    // after deleteAll, so the bar is redrawn from the
                                                    // adapter's state after deletion.
                                                    mDownloadAdapter.deleteAll();
                                                    btnDelete.setText(String.format("删除(0)"));
                                                    mDownloadAdapter.getItemCount();
                                                    setEditStatusUI();
                                                    dialog.dismiss();
                                                } finally {
                                                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickPoint);
                                                }
                                            } catch (Throwable throwable) {
                                                throw rethrow$(throwable);
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Relabels the delete button with the received int only in edit mode; outside edit mode a
        // row click changes nothing here.
        if(mDownloadAdapter.isEditStatus()) {
            btnDelete.setText(String.format("删除(%d)", position));
        }
    }

    /**
     * Built with the fragment on the thread that constructs it, so handleMessage runs on that
     * thread's looper. Every message, whatever its what, closes the loading dialog and passes
     * mDownloadVideoInfoList to the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LoadingDialog.dismiss();
            // A message that arrives before onViewCreated made the adapter only closes the dialog.
            if(mDownloadAdapter == null) {
                return;
            }

            mDownloadAdapter.setData(mDownloadVideoInfoList);
            // Refresh starts only for the downloading list and only while the last visibility hint
            // was true.
            if(isResume && mDownloadFlag == 1) {
                mDownloadAdapter.startRefresh();
            }
            mDownloadAdapter.notifyDataSetChanged();

            // An empty list shows the empty image; in downloading mode the control bar follows the
            // same count.
            if(mDownloadAdapter.getItemCount() > 0) {
                ivEmptyImg.setVisibility(View.GONE);
            } else {
                ivEmptyImg.setVisibility(View.VISIBLE);
            }

            if(mDownloadFlag == 1) {
                if(mDownloadAdapter.getItemCount() > 0) {
                    ctrlLayout.setVisibility(View.VISIBLE);
                } else {
                    ctrlLayout.setVisibility(View.GONE);
                }

            }

            // Forwards message 100 to the host's handler after every update, if setActivityHandler
            // supplied one.
            if(mActivityHandler != null) {
                mActivityHandler.sendEmptyMessage(100);
            }
        }
    };
    private Handler mActivityHandler = null;

    /**
     * Number of rows now in the adapter, or 0 before the view has been created.
     */
    public int getDownloadVideoSum() {
        if(mDownloadAdapter != null) {
            return mDownloadAdapter.getItemCount();
        } else {
            return 0;
        }
    }

    public void setActivityHandler(Handler handler) {
        mActivityHandler = handler;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as is without
        // wrapping; the RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
