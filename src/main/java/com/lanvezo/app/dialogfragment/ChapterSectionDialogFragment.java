/*
 * Shows a full-screen dialog that lists a video's chapter points in one column, each labelled with
 * its own start time and the next chapter's start time, or the total duration for the last one.
 * The constructor takes the player control, the point list and the duration, and registers a
 * chapter-reached callback that refreshes the list while the dialog is showing; onDestroy removes
 * that callback. The views are built in onActivityCreated through initViews. Tapping an item
 * selects only that item and passes its seconds value to the SectionSelectListener, and dismissing
 * the dialog notifies the same listener.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.SectionAdapter;
import com.lanvezo.app.model.MovititlePointBean;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;

import app.util.AppUtils;
import app.util.TimeUtils;
import app.util.NavigationBarUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChapterSectionDialogFragment extends DialogFragment implements View.OnClickListener {

    View rootView;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 总列
     */
    private RecyclerView recyclerView;
    BestvBaseVideoPlayControl playControl;
    /**
     * adapter
     */
    private SectionAdapter adapter;
    /**
     * 选集回调
     */
    private SectionSelectListener selectListener;

    /**
     * 总布局
     */
    private LinearLayout lin_top;

    /**
     * 标题
     */
    private TextView tvName;

    private ImageView ivClose;

    /**
     * The adapter works on this same list, and both the selection flags and the display labels are
     * written into its elements in place.
     */
    private List<MovititlePointBean> pointlsit = new ArrayList<>();

    /**
     * Used only for the last chapter's end label; when it is zero or negative, the last item's
     * label is never set.
     */
    private int duration;

    public interface SectionSelectListener {

        /**
         * 选择
         *
         * @param index
         */
        void onSectionSelected(long index);

        /**
         * 消失
         */
        void onDismiss();
    }

    public ChapterSectionDialogFragment() {
    }

    /**
     * The callback is registered here, before any view exists, so onChapterReached guards against
     * a null adapter and a dialog that is not yet showing.
     */
    public ChapterSectionDialogFragment(final BestvBaseVideoPlayControl playControl, List<MovititlePointBean> pointlsit, int duration) {
        this.pointlsit = pointlsit;
        this.duration = duration;
        this.playControl=playControl;
        Log.e("duration",duration+"---");
        playControl.setChapterPositionListening(new BestvBaseVideoPlayControl.ChapterPositionListening() {
            @Override
            public void onChapterReached() {
                    if (getDialog() != null && adapter != null && getDialog().isShowing()){
                        adapter.notifyDataSetChanged();
                    }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (selectListener != null) {
            selectListener.onDismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then; a dimAmount of 0 leaves the
        // content behind the dialog undimmed.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        //背景透明按钮不透明   范围（0，1）
        wlp.dimAmount = 0.0f;
        window.setAttributes(wlp);
    }

    /**
     * 设置总列
     */
    private void setupRecyclerView() {
        // A span count of 1 makes the grid behave as a single vertical column.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SectionAdapter(pointlsit);
        adapter.setOnSelectListener(new SectionAdapter.OnSectionItemClickListener() {
            @Override
            public void onItemClick(MovititlePointBean vodListBeanPlist, int position) {
                // Every flag is cleared before the tapped position is set, so at most one item
                // stays selected; the listener is still called when the list is empty.
                if (!CollectionUtils.isEmpty(pointlsit)) {
                    for (MovititlePointBean point : pointlsit
                    ) {
                        point.setSelect(false);
                    }
                    pointlsit.get(position).setSelect(true);
                    adapter.setData(pointlsit);
                }
                if (selectListener != null) {
                    selectListener.onSectionSelected(vodListBeanPlist.getSecond());
                }
            }

        });
        recyclerView.setAdapter(adapter);
        adapter.setList(pointlsit);

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        lin_top = rootView.findViewById(R.id.lin_top);
        lin_top.setOnClickListener(this);
        tvName = rootView.findViewById(R.id.tv_name);
        ivClose = rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.rv);
        setupRecyclerView();
        // Must run after setupRecyclerView, because updateSections calls adapter.setData and the
        // adapter is only created there.
        updateSections();
        getDialog().setContentView(rootView);
        // Stretches the dialog window across the whole screen, so lin_top's height decides where
        // the list starts.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (playControl == null) {
            return;
        }
        try {
        // location holds the player's screen x and y, and only the y value is used below.
        location = AppUtils.getLocationOnScreen(playControl);

            RelativeLayout.LayoutParams chapterlayoutParams = (RelativeLayout.LayoutParams) lin_top.getLayoutParams();

            int navBarHeight = NavigationBarUtil.getNavigationBarHeight();
            if (location[1] > 0) {

                // The height is set only when the player's top edge lies below the navigation bar
                // height. For example, with y=300, a bar height of 100 and dp_210 resolving to 630
                // px, the height becomes 300-100+630 = 830.
                if (location[1] > navBarHeight) {


                    chapterlayoutParams.height = location[1] - navBarHeight+ getResources()
                            .getDimensionPixelSize(R.dimen.dp_210);
                    lin_top.setLayoutParams(chapterlayoutParams);
                }

            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }
   /**
    * Builds each range label from neighbouring timestamps. For example, points "00:00", "05:30"
    * and "12:10" with a duration of 900 give "00:00-05:30", "05:30-12:10" and "12:10-" plus the
    * formatted 900 seconds. It needs the adapter, so it works only after initViews.
    */
   public void updateSections(){
        if (!CollectionUtils.isEmpty(pointlsit)) {
            int n = 0;
            for (MovititlePointBean vodListBean : pointlsit
            ) {
                if (n == this.pointlsit.size() - 1) {
                    if (duration > 0) {
                        pointlsit.get(n).setShowpointTimestamp(
                                vodListBean.getPointTimestamp() + "-" + TimeUtils.formatDurationHms(duration)
                        );
                    }
                } else {
                    pointlsit.get(n).setShowpointTimestamp(
                            vodListBean.getPointTimestamp() + "-" + this.pointlsit.get(n + 1).getPointTimestamp()
                    );

                }
                n++;
            }

        }
        adapter.setData(pointlsit);
   }
    int[] location = new int[2];


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateDialog and onCreateView have already run, so getDialog() and
        // rootView are both available to initViews.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playControl != null) {
            // Clears the callback so the player no longer calls into this fragment after it is
            // destroyed.
            playControl.setChapterPositionListening(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.lin_top:
                // Both the close icon and the top area dismiss the dialog, and that reaches
                // onDismiss and the listener's onDismiss.
                getDialog().dismiss();
                break;
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.DownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and inflated without a parent;
        // initViews later sets it as the dialog's content.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.chaptersectiondialog, null);
        }
        return rootView;
    }


    public void setOnSelectListener(SectionSelectListener listener) {
        selectListener = listener;
    }

    //隐藏导航栏
    public void hideSystemUi() {
        // Hides the navigation bar once. The listener below then reapplies an immersive-sticky
        // fullscreen flag set on every visibility change, so bars that reappear are hidden again.
        // It can only be called while the dialog exists.
        View decorView = getDialog().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        View decorView = getDialog().getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                });
    }
}
