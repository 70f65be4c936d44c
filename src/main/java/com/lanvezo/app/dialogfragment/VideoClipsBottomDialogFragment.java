/*
 * Shows a full-window dialog listing clips parsed from a JSON string, marks the clip whose mediaId
 * matches the current media as selected, and scrolls to it. setData stores the inputs and copies
 * them into the arguments, and onAttach restores them from the arguments when the fields are
 * empty. onCreateView supplies the view, and onActivityCreated then binds the views, picks the
 * title, builds the adapter over the shared clips list and fills it. Tapping an unselected clip
 * moves the selection and reports it to the listener, and every dismissal also notifies the
 * listener.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.VideohxdialogAdapter;
import com.lanvezo.app.model.databean.VideoCullingVO;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.google.gson.reflect.TypeToken;

import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 花絮片段对话框
 */
public class VideoClipsBottomDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The dt field of this bean is cast to VideoDetailsBean in initViews, and its titleNumber
     * decides the header text.
     */
    public VideoDetailsBean videoDetails;
    public LinearLayout topLayout;
    public TextView nameText;
    public ImageView closeButton;
    public RecyclerView clipsRecyclerView;
    public Context context;
    public View rootView;
    /**
     * Holds the id of the clip shown as selected, and a tap replaces it with the tapped clip's id.
     */
    public String mediaId;
    /**
     * This same list instance is handed to the adapter, so selection flags are edited here and
     * pushed with refreshData.
     */
    public List<VideoCullingVO> clips = new ArrayList<>();
    public VideohxdialogAdapter adapter;
    public OnClipSelectListener listener;
    public String jsonData;

    /**
     * onClipSelected gets the list position, the clip's titlePosition and its mediaId, and
     * onDismissed2 runs after every dismissal.
     */
    public interface OnClipSelectListener {
        void onClipSelected(int position, String clipIndex, String mediaId);
        void onDismissed2();
    }

    /**
     * Must be called before the dialog is shown. initViews reads all three values and casts
     * videoDetails.dt to VideoDetailsBean. They are kept in the arguments too, videoDetails as
     * JSON, so a fragment the system recreates reads them back in onAttach.
     */
    public void setData(VideoDetailsBean videoDetails, String mediaId, String jsonData) {
        this.videoDetails = videoDetails;
        this.mediaId = mediaId;
        this.jsonData = jsonData;
        Bundle args = new Bundle();
        args.putString("videoDetails", JsonUtils.toJson(videoDetails));
        args.putString("mediaId", mediaId);
        args.putString("jsonData", jsonData);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has produced rootView and the dialog exists, and initViews
        // needs both.
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Restores the values only when setData was not called on this instance, as happens when
        // the system recreates the fragment.
        if (videoDetails == null && getArguments() != null) {
            videoDetails = JsonUtils.fromJson(getArguments().getString("videoDetails"), VideoDetailsBean.class);
            mediaId = getArguments().getString("mediaId");
            jsonData = getArguments().getString("jsonData");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.lin_top) {
            getDialog().dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which runs before the dialog is created.
        Dialog dialog = new Dialog(context, R.style.DownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused if the fragment's view is created again; a reused
        // view is first taken out of the dialog it was in, as the new dialog must be its parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.videoclipsdialog, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismissed2();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero leaves whatever is behind the dialog undimmed.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    public void setOnSelectListener(OnClipSelectListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        topLayout = (LinearLayout) rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        
        clipsRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_hx);
        
        // 根据titleNumber设置标题
        VideoDetailsBean bean = videoDetails;
        // bean.dt must actually hold a VideoDetailsBean here, otherwise the cast fails before any
        // view is filled.
        VideoDetailsBean dtBean = (VideoDetailsBean) bean.dt;
        if (dtBean.titleNumber > 0) {
            nameText.setText("花絮片段");
        } else {
            nameText.setText("播放列表");
        }
        
        // The adapter must exist before loadClips, because loadClips calls refreshData on it.
        initAdapter();
        loadClips();
        getDialog().setContentView(rootView);
        // -1 is MATCH_PARENT, so the dialog window takes the full width and height.
        getDialog().getWindow().setLayout(-1, -1);
    }

    private void initAdapter() {
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        clipsRecyclerView.setLayoutManager(gridLayoutManager);
        
        adapter = new VideohxdialogAdapter(clips);
        adapter.setOnSelectListener(new VideohxdialogAdapter.HxSelectListener() {
            @Override
            public void onSelect(VideoCullingVO videoCulling, int position) {
                mediaId = videoCulling.mediaId;
                if (!CollectionUtils.isEmpty(clips)) {
                    // Tapping the clip that is already selected returns here, so the listener is
                    // not called again for the same clip.
                    if (clips.get(position).isselect) {
                        return;
                    }
                    // With clips A, B, C where B is selected, tapping C sets the flags to false,
                    // false, true, and the listener then gets position 2.
                    for (int i = 0; i < clips.size(); i++) {
                        // Selection is matched by mediaId, so every entry sharing that id gets
                        // flagged.
                        if (mediaId.equals(clips.get(i).mediaId)) {
                            clips.get(i).isselect = true;
                        } else {
                            clips.get(i).isselect = false;
                        }
                    }
                    adapter.refreshData(clips);
                }
                if (listener != null) listener.onClipSelected(position, videoCulling.titlePosition, videoCulling.mediaId);
            }
        });
        
        clipsRecyclerView.setAdapter(adapter);
        adapter.refreshData(clips);
    }

    private void loadClips() {
        // If the parsed list is empty, clips and the adapter keep their current contents and no
        // scroll happens.
        List<VideoCullingVO> list = JsonUtils.fromJson(this.jsonData, new TypeToken<List<VideoCullingVO>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(list)) {
            this.clips.clear();
            this.clips.addAll(list);
            int scrollPosition = 0;
            // The last matching index becomes the scroll target, and with no match nothing is
            // selected and the list scrolls to 0.
            for (int i = 0; i < this.clips.size(); i++) {
                // mediaId must be non-null here, since equals is called on it for each clip.
                if (this.mediaId.equals(this.clips.get(i).mediaId)) {
                    this.clips.get(i).isselect = true;
                    scrollPosition = i;
                } else {
                    this.clips.get(i).isselect = false;
                }
            }
            this.adapter.refreshData(this.clips);
            this.clipsRecyclerView.scrollToPosition(scrollPosition);
        }
    }

    private void scrollRecyclerTo(RecyclerView recyclerView, int position) {
        // Scrolls only when a view is given.
        if (recyclerView != null) recyclerView.scrollToPosition(position);
    }

    public void hideSystemUi() {
        // Hides the navigation bar, then reapplies a fixed flag set whenever the system UI
        // visibility changes, so it must run after the dialog exists.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(5894);
            }
        });
    }
}
