/*
 * Shows a full-window, undimmed dialog that lists shopping items for one studio and stream, loaded
 * page by page from a list endpoint, and reports item clicks and on-screen exposure for tracking.
 * onActivityCreated runs initView, which binds the views and builds the RecyclerView together with
 * its adapter, a ShoppingExposureTracker and a scroll listener; it then requests page 0, or shows
 * the offline empty state when there is no network. The page counter, the hasMore and loading
 * flags and the shared beans list connect the scroll-to-bottom load, the refresh button and the
 * response handlers. Dismissal and item clicks release the tracker, and each resume schedules a
 * delayed exposure check over the loaded items.
 */
package com.lanvezo.app.dialogfragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ShoppingAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ExpItem;
import com.lanvezo.app.model.ShoppingBean;
import com.lanvezo.app.model.ygbean.ItemexposureBean;
import com.lanvezo.app.ui.WebhalfActivity;
import com.lanvezo.app.util.rvScroll.OnRecyclerViewScrollListener;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingDialogFragment extends DialogFragment implements View.OnClickListener {

    public Context context;
    public View rootView;
    public LinearLayout topLayout;
    public TextView nameText;
    public ImageView closeButton, refreshButton;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;
    public ImageView noDataImage;
    public TextView noDataText;
    /**
     * studioId and streamId are sent with every request; onAttach restores them, along with
     * refererTitle, from the arguments when the fragment is recreated.
     */
    public String studioId;
    public String streamId;
    public String refererTitle;
    public List<ShoppingBean> beans = new ArrayList<>();
    /**
     * Zero-based page index sent as "page". 0 means the first page, and refresh resets it to 0.
     */
    public int page = 0;
    /**
     * Reset to true when page 0 loads successfully; set to false when a later page comes back
     * empty, which stops further bottom-scroll loads.
     */
    public boolean hasMore = true;
    /**
     * Set only by the bottom-scroll path and cleared by both response handlers, so repeated bottom
     * events cannot start a second request while one is in flight.
     */
    private boolean loading;
    public ShoppingAdapter adapter;
    public OnShoppingListener listener;

    public ShoppingExposureTracker exposureTracker;
    /**
     * Time of the latest successful non-empty load, passed to the tracker's onPageLoaded.
     */
    public long lastUpdateTime;
    /**
     * Template whose room, program and source fields are copied into each click report. It is not
     * put in the arguments, so a recreated fragment has none and buildAndReportItem returns early.
     */
    public ItemexposureBean exposureBean;

    public ShoppingDialogFragment() {
    }

    public ShoppingDialogFragment(String studioId, String streamId, String refererTitle, ItemexposureBean exposureBean) {
        this.studioId = studioId;
        this.streamId = streamId;
        this.refererTitle = refererTitle;
        this.exposureBean = exposureBean;
        Log.e("studioId", studioId + "---" + streamId);
        // The ids are kept in the arguments too, so a fragment the system recreates reads them
        // back in onAttach.
        Bundle args = new Bundle();
        args.putString("studioId", studioId);
        args.putString("streamId", streamId);
        args.putString("refererTitle", refererTitle);
        setArguments(args);
    }

    private void initRecyclerView() {
        // A span count of 1 lays the items out in a single column.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(manager);
        adapter = new ShoppingAdapter(beans);
        adapter.setOnSelectListener(new ShoppingAdapter.OnShoppingItemClickListener() {
            @Override
            public void onItemClick(ShoppingBean bean, int position) {
                if (listener != null) {
                    listener.onItemClick();
                }
                // The tracker is released before the shopping page opens; only initRecyclerView
                // builds a new one.
                if (exposureTracker != null) {
                    exposureTracker.release();
                }

                buildAndReportItem(bean, position);

                // Items with jump type 47 open through startShoppingWithAuth and pass their title;
                // every other type opens through startShopping.
                if (bean.getJumpType() == 47) {
                    WebhalfActivity.startShoppingWithAuth(getContext(), bean.getPushUrl(), bean.getTitle(),
                            1, refererTitle);
                } else {
                    WebhalfActivity.startShopping(getContext(), bean.getPushUrl(), refererTitle, true);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(beans);

        // 初始化 ExposureTracker -----
        exposureTracker = new ShoppingExposureTracker(
                1,
                0.1f,
                recyclerView,
                exposureBean
        );
        // The tracker's listener sends each exposed batch straight back to the same tracker for
        // reporting, and it always reports itself as enabled.
        exposureTracker.setListener(new ShoppingExposureTracker.ExposureListener() {
            @Override
            public void onExposed(ArrayList<ExpItem> items) {
                exposureTracker.reportExposed(items);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });

        // 绑定曝光到 Adapter
        adapter.setAttachCallback(exposureTracker);

        // RecyclerView 滚动监听
        recyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onStateChanged(RecyclerView recyclerView, int newState) {
                super.onStateChanged(recyclerView, newState);
                if (exposureTracker != null) {
                    // Scroll state changes are forwarded so that the tracker can react to the list
                    // settling or starting to move.
                    exposureTracker.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                // Example: at page 2 with hasMore true, one bottom event sets loading, moves to
                // page 3 and requests it; a second bottom event before the reply arrives does
                // nothing.
                if (hasMore && !loading) {
                    loading = true;
                    page++;
                    loadData();
                }
                Log.e("是否滑动到底部", "是");
            }

            @Override
            public void onScrolledAwayFromBottom() {
                super.onScrolledAwayFromBottom();
                Log.e("是否滑动到底部", "不是是");
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (exposureTracker != null) {
                    // Every scroll gives the tracker the deltas along with the current item list.
                    exposureTracker.onScrolled(recyclerView, dx, dy, beans);
                }
            }
        });
    }


    /**
     * Builds a click report by copying the room, program, screen-type, source and recommend-type
     * fields from exposureBean. It then adds the item's rank, an ex id derived from the current
     * time, the title, both prices and the link, and sends the report through EventTracker. A null
     * or unparseable price string aborts the report: for example, an origin price of "19.90"
     * becomes 19.9, while a null one throws NullPointerException, which is caught below.
     */
    private void buildAndReportItem(ShoppingBean bean, int indexZeroBased) {
        try {
            if (exposureBean == null) return;
            String exId = AppUtils.buildPlayKey(System.currentTimeMillis());

            ItemexposureBean itemAdBean = new ItemexposureBean();
            itemAdBean.setLive_room_id(exposureBean.getLive_room_id());
            itemAdBean.setLive_room(exposureBean.getLive_room());
            itemAdBean.setPgc_id(exposureBean.getPgc_id());
            itemAdBean.setPgc_name(exposureBean.getPgc_name());
            itemAdBean.setPlay_screen_type(exposureBean.getPlay_screen_type());

            itemAdBean.setItem_source(exposureBean.getItem_source());
            itemAdBean.setRecommend_type(exposureBean.getRecommend_type());

            // 1-based 排名
            itemAdBean.setRank(indexZeroBased + 1);

            itemAdBean.setEx_id(exId);
            itemAdBean.setItem_name(bean.getTitle());
            itemAdBean.setList_price(Double.parseDouble(bean.getOriginPrice()));
            itemAdBean.setPrice(Double.parseDouble(bean.getCurPrice()));
            itemAdBean.setLink_page_url(bean.getPushUrl());
            EventTracker.trackExposedItemClick(context, itemAdBean);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the tracker to recheck exposure 500 ms later. Whether the list is empty is tested when
     * the delay ends, not when the check is scheduled, so a list that was emptied in between is
     * skipped.
     */
    private void scheduleExposureCheck() {
        try {
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CollectionUtils.isEmpty(beans)) {
                            exposureTracker.checkExposure(beans);
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        topLayout = rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        nameText = rootView.findViewById(R.id.tv_name);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.rv);
        refreshButton = rootView.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        noDataLayout = rootView.findViewById(R.id.ll_no);
        noDataLayout.setOnClickListener(this);
        noDataImage = rootView.findViewById(R.id.iv_no);
        noDataText = rootView.findViewById(R.id.tv_no);
        if (noDataLayout != null) {
            // The empty-state layout gets a white background and is sized to fill its parent, so
            // it covers the list whenever it is shown.
            noDataLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            noDataLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The adapter has to exist before loadData, because the success handler pushes data into
        // it.
        initRecyclerView();
        if (NetworkUtils.isConnected()) {
            loadData();
        } else {
            showNoData(2);
        }
        getDialog().setContentView(rootView);
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * type selects the EmptyStateHelper variant. This class passes 0 for an empty first page, 1
     * for a failed or unparseable first page and 2 for no network at start. Only a successful
     * non-empty load hides the layout again.
     */
    private void showNoData(int type) {
        if (noDataLayout != null) {
            EmptyStateHelper.applyNewStartAltState(noDataImage, noDataText, type);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts studioId, streamId, the current page and a limit of 10. The handlers read page as it
     * stands when the reply arrives.
     */
    public void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("studioId", studioId);
        map.put("streamId", streamId);
        map.put("page", page);
        map.put("limit", 10);
        ApiRequest.postJsonFiltered(false, "https://cms.example/liveRoom/studio/littleYellowCar/list", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                loading = false;
                // A failed first page shows the error state. A failed later page steps page back,
                // so the next bottom event asks for the same page again: a failure on page 3
                // leaves page at 2, and the retry requests 3.
                if (page == 0) {
                    showNoData(1);
                } else {
                    page--;
                }
            }

            @Override
            public void onSuccess(String result) {
                loading = false;
                Entity entity = ShoppingBean.parse(result);
                // A page-0 success, whether from the first load or from a refresh, resets hasMore
                // and replaces the old items instead of appending to them.
                if (page == 0) {
                    hasMore = true;
                    if (!CollectionUtils.isEmpty(beans)) {
                        // This check is queued before the list is cleared, but it reads beans only
                        // when it fires, so it sees the freshly loaded page.
                        scheduleExposureCheck();
                    }
                    beans.clear();
                }
                try {
                    // A non-empty dt is appended to beans and pushed to the adapter, the empty
                    // view is hidden, and the tracker is given the load time.
                    if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                        List<ShoppingBean> added = new ArrayList<>();
                        added.addAll((Collection<ShoppingBean>) entity.dt);
                        beans.addAll(added);
                        if (noDataLayout != null) {
                            noDataLayout.setVisibility(View.GONE);
                        }
                        adapter.setData(beans);

                        if (exposureTracker != null) {
                            lastUpdateTime = System.currentTimeMillis();
                            exposureTracker.onPageLoaded(lastUpdateTime);
                        }

                        if (added.size() <= 0) {
                            if (page == 0) {
                                showNoData(0);
                            }
                            hasMore = false;
                        }
                    } else if (page == 0) {
                        showNoData(0);
                    } else {
                        hasMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while handling the result shows the error state only for the
                    // first page; on a later page, page stays at the value it was advanced to.
                    if (page == 0) {
                        showNoData(1);
                    }
                }
            }
        });
    }

    /**
     * Turns the view one full circle over 1000 ms at constant speed. It plays once per refresh
     * tap, independent of when the load finishes.
     */
    private void rotateView(ImageView view) {
        ObjectAnimator rotator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.setDuration(1000);
        rotator.start();
    }

    /**
     * Hides the navigation bar, and on every later system UI visibility change reapplies the
     * immersive-sticky fullscreen flags. The dialog must already exist when this is called.
     */
    public void setFullscreen() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A null studioId means the no-argument constructor built this fragment, so the values
        // come from the arguments. An instance made with the full constructor keeps the fields it
        // already has.
        if (studioId == null && getArguments() != null) {
            studioId = getArguments().getString("studioId");
            streamId = getArguments().getString("streamId");
            refererTitle = getArguments().getString("refererTitle");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.lin_top:
                getDialog().dismiss();
                break;
            case R.id.iv_refresh:
            // The refresh icon and the empty view both restart from page 0 when connected. This
            // path does not touch the loading flag.
            case R.id.ll_no:
                if (NetworkUtils.isConnected()) {
                    page = 0;
                    rotateView(refreshButton);
                    loadData();
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // context was saved in onAttach, which runs before this method.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated; a reused view is first
        // taken out of the dialog it was in, as the new dialog must be its parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.shoppingdialog, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The tracker is released before the listener hears about the dismissal.
        if (exposureTracker != null) {
            exposureTracker.release();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When items are loaded, each resume schedules an exposure check so that the items
        // currently on screen are examined again.
        if (!CollectionUtils.isEmpty(beans)) {
            scheduleExposureCheck();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // onStart runs after the dialog exists, and setAttributes is needed for the changed dim
        // amount to take effect.
        params.dimAmount = 0f; // 设置半透明为0
        window.setAttributes(params);
    }

    /**
     * The dialog calls onItemClick before a shopping page opens and onDismiss after dismissal.
     */
    public interface OnShoppingListener {
        void onShow();
        void onItemClick();
        void onDismiss();
    }

    public void setOnSelectListener(OnShoppingListener listener) {
        this.listener = listener;
    }
}
