/*
 * Shows a full-screen picker for the titles of a video's seasons: a horizontal strip of position
 * ranges and a single-column list of titles, loaded one page at a time from the title-list
 * endpoint. setData (or onAttach, from the arguments) supplies details, the current title id and
 * the series id, and onActivityCreated then runs initViews. initViews wires both adapters, settles
 * the season and the starting page, and calls loadDramas, which builds the range strip from the
 * reported total count. Picking a range, a season or a title updates the shared page,
 * currentSeriesId, currentTitleId and details.dt fields, refetches where needed, and reports the
 * change through VideozyDialogListener.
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
import com.lanvezo.app.adapter.VideoteleplaySelectionsAdapter;
import com.lanvezo.app.adapter.VideozydialogAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.lanvezo.app.model.databean.VideoDramaVO;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.lanvezo.app.util.BottomDialog;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.CollectionUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideozyBottomDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public View rootView;

    /**
     * One entry per range of pageSize titles; the index of an entry is the page number sent to the
     * server.
     */
    public List<VideoSelectionsVO> selections = new ArrayList<>();

    public RecyclerView tableList;
    public LinearLayoutManager tableLayoutManager;

    /**
     * Titles per request and per range; the strip and the page formulas all divide by this value.
     */
    public int pageSize = 25;
    /**
     * Zero-based page index, used both as the request page and as the index of the selected range
     * in selections.
     */
    public int page;
    public VideoteleplaySelectionsAdapter selectionsAdapter;

    public RecyclerView dramaList;
    public List<VideoDramaVO> dramas = new ArrayList<>();
    public VideozydialogAdapter dramaAdapter;

    /**
     * Series whose titles are listed; when it equals "xFactor" ignoring case, no seriesId is sent.
     * It is compared with details.dt.seriesId to tell whether the listed series is the one holding
     * the current title.
     */
    public String currentSeriesId;
    public String currentTitleId;
    public VideoDetailsBean details;

    public LinearLayout topLayout;
    public TextView nameText;
    public TextView dramaText;
    public ImageView dramaIcon;
    public ImageView closeIcon;
    public TextView tagText;

    public VideozyDialogListener listener;

    /**
     * When reload is false, builds the range strip from the reported count; when true, it leaves
     * the strip as it is and calls onPageChanged instead. The page sent is the stored page only
     * for the series in details.dt, else 0.
     */
    private void loadDramas(boolean reload) {
        Map<String, Object> params = new HashMap<>();
        if (currentSeriesId.equals(details.dt.seriesId)) {
            params.put("page", page);
        } else {
            params.put("page", 0);
        }
        params.put("limit", pageSize);
        if (!"xFactor".equalsIgnoreCase(currentSeriesId)) {
            params.put("seriesId", currentSeriesId);
        }
        params.put("contentId", details.dt.contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Entity entity = VideoDramaVO.parse(response);
                        // Only a non-null result with titles replaces the list; an empty result
                        // leaves the old titles shown.
                        if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                            if (reload) {
                                if (listener != null) {
                                    listener.onPageChanged(page, currentSeriesId);
                                }
                            } else {
                                buildSelections(entity.count, pageSize, 0);
                            }
                            dramas.clear();
                            dramas.addAll((Collection) entity.dt);
                            // Marks as selected just the titles whose titleId equals
                            // currentTitleId, which must be non-null here.
                            for (int i = 0; i < dramas.size(); i++) {
                                if (currentTitleId.equals(dramas.get(i).titleId)) {
                                    dramas.get(i).isselect = true;
                                } else {
                                    dramas.get(i).isselect = false;
                                }
                            }
                            dramaAdapter.updateList(dramas);

                            // Scrolls to the first selected title, if this page holds one.
                            for (int i = 0; i < dramas.size(); i++) {
                                if (dramas.get(i).isselect) {
                                    scrollRecyclerTo(dramaList, i);
                                    break;
                                }
                            }
                        }
                    }

                    // A failed request is ignored and the list keeps its previous content.
                    @Override
                    public void onFail(String errorResponse) {
                    }
                });
    }

    /**
     * Same request and selection marking as loadDramas, but it always sends the stored page and
     * touches neither the range strip nor the listener; used after a range is tapped.
     */
    private void fetchDramas() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", pageSize);
        if (!"xFactor".equalsIgnoreCase(currentSeriesId)) {
            params.put("seriesId", currentSeriesId);
        }
        params.put("contentId", details.dt.contentId);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/titleList", params,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Entity entity = VideoDramaVO.parse(response);
                        if (entity != null && !CollectionUtils.isEmpty((Collection) entity.dt)) {
                            dramas.clear();
                            dramas.addAll((Collection) entity.dt);
                            for (int i = 0; i < dramas.size(); i++) {
                                if (currentTitleId.equals(dramas.get(i).titleId)) {
                                    dramas.get(i).isselect = true;
                                } else {
                                    dramas.get(i).isselect = false;
                                }
                            }
                            dramaAdapter.updateList(dramas);

                            for (int i = 0; i < dramas.size(); i++) {
                                if (dramas.get(i).isselect) {
                                    scrollRecyclerTo(dramaList, i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorResponse) {
                    }
                });
    }

    /**
     * Must run before loadDramas, since the callbacks that fill both lists call the adapters
     * created here.
     */
    private void setupAdapters() {
        tableLayoutManager = new LinearLayoutManager(context);
        tableLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tableList.setLayoutManager(tableLayoutManager);
        selectionsAdapter = new VideoteleplaySelectionsAdapter(selections);
        selectionsAdapter.setOnSelectListener(new VideoteleplaySelectionsAdapter.SelectionsSelectListener() {
            @Override
            public void onSelectionsSelected(VideoSelectionsVO vo, int position) {
                // Tapping a range marks only that range, stores its index as page, reports it and
                // fetches that page's titles.
                if (!CollectionUtils.isEmpty(selections)) {
                    for (int i = 0; i < selections.size(); i++) {
                        if (position == i) {
                            selections.get(i).isSelect = true;
                        } else {
                            selections.get(i).isSelect = false;
                        }
                    }
                    selectionsAdapter.updateList(selections);
                    page = position;
                    if (listener != null) {
                        listener.onSelectionChanged(page);
                    }
                    fetchDramas();
                }
            }
        });
        tableList.setAdapter(selectionsAdapter);

        // A grid with one span lays the titles out as a single column.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 1);
        dramaList.setLayoutManager(layoutManager);
        dramaAdapter = new VideozydialogAdapter(dramas);
        dramaAdapter.setOnSelectListener(new VideozydialogAdapter.ZyDialogSelectListener() {
            @Override
            public void onZyDramaSelected(VideoDramaVO vo, int position) {
                if (!CollectionUtils.isEmpty(dramas)) {
                    // Tapping the title already selected returns early, so the listener is not
                    // called again for it.
                    if (dramas.get(position).isselect) {
                        return;
                    }
                    for (int i = 0; i < dramas.size(); i++) {
                        if (position == i) {
                            dramas.get(i).isselect = true;
                        } else {
                            dramas.get(i).isselect = false;
                        }
                    }
                }
                dramaAdapter.updateList(dramas);
                currentTitleId = vo.titleId;
                // Writing the series and position back into details.dt makes later page
                // calculations, which compare currentSeriesId with details.dt.seriesId, treat this
                // series as the one holding the current title.
                details.dt.seriesId = currentSeriesId;
                details.dt.titlePosition = vo.titlePosition;
                if (listener != null) {
                    listener.onDramaSelected(position, page, currentSeriesId, vo.titleId, details.dt.titlePosition);
                }
            }
        });
        dramaList.setAdapter(dramaAdapter);
        dramaAdapter.setList(dramas);
    }

    /**
     * Runs once the dialog exists; the page must be worked out before loadDramas, which sends it.
     */
    private void initViews() {
        topLayout = rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);
        nameText = rootView.findViewById(R.id.tv_name);
        dramaText = rootView.findViewById(R.id.tv_drama);
        dramaText.setOnClickListener(this);
        dramaIcon = rootView.findViewById(R.id.iv_drama);
        dramaIcon.setOnClickListener(this);
        closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        tagText = rootView.findViewById(R.id.tv_tag);
        tableList = rootView.findViewById(R.id.rv_table);
        dramaList = rootView.findViewById(R.id.rv_zy);

        setupAdapters();
        // With a series id given, the season control is shown only when there is more than one
        // season, and it is labelled with the title of the season whose seriesId matches.
        if (!TextUtils.isEmpty(currentSeriesId)) {
            if (!CollectionUtils.isEmpty(details.dt.season)) {
                if (details.dt.season.size() > 1) {
                    dramaIcon.setVisibility(View.VISIBLE);
                    dramaText.setVisibility(View.VISIBLE);
                } else {
                    dramaIcon.setVisibility(View.GONE);
                    dramaText.setVisibility(View.GONE);
                }

                for (int i = 0; i < details.dt.season.size(); i++) {
                    if (currentSeriesId.equals(details.dt.season.get(i).seriesId)) {
                        dramaText.setText(details.dt.season.get(i).getTitle());
                        break;
                    }
                }
            }
        } else {
            // Without a series id the first season is taken; if there are no seasons,
            // currentSeriesId keeps the value it had.
            if (!CollectionUtils.isEmpty(details.dt.season)) {
                currentSeriesId = details.dt.season.get(0).seriesId;
                dramaText.setText(details.dt.season.get(0).getTitle());
            }
        }

        if (!TextUtils.isEmpty(details.dt.updateDetail)) {
            tagText.setText(details.dt.updateDetail);
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setVisibility(View.GONE);
        }

        // Page (of pageSize titles) that holds the current title position
        if (currentSeriesId.equals(details.dt.seriesId)) {
            if (!TextUtils.isEmpty(details.dt.titlePosition) && Integer.parseInt(details.dt.titlePosition) > pageSize) {
                // titlePosition counts from 1. With pageSize 25, position 50 gives 50 % 25 == 0,
                // so page = 50 / 25 - 1 = 1, the range 26-50; position 51 gives page 51 / 25 = 2,
                // the range 51-75. Positions up to 25 take the else branch and give page 0.
                page = !TextUtils.isEmpty(details.dt.titlePosition) ? Integer.parseInt(details.dt.titlePosition) % pageSize > 0 ? Integer.parseInt(details.dt.titlePosition) / pageSize : Integer.parseInt(details.dt.titlePosition) / pageSize - 1 : 0;
            } else {
                page = 0;
            }
        } else {
            page = 0;
        }

        loadDramas(false);
        // The view becomes the dialog's content and the window is stretched to fill the screen.
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Labels count from 1: a startIndex of 0 is turned into 1. With fewer than 26 titles the strip
     * is hidden and selections is left as it was.
     */
    private void buildSelections(int totalCount, int limit, int startIndex) {
        if (startIndex == 0) {
            startIndex = 1;
        }

        if (totalCount < 26) {
            tableList.setVisibility(View.GONE);
            return;
        }
        tableList.setVisibility(View.VISIBLE);
        selections.clear();
        // For totalCount 60 and limit 25 this loop adds "1-25" and "26-50"; the block below adds
        // "51-60" with page 2.
        for (int i = 0; i < (totalCount / limit); i++) {
            VideoSelectionsVO vo = new VideoSelectionsVO();
            vo.selections = (i * limit + startIndex) + "-" + ((i + 1) * limit + startIndex - 1);
            selections.add(vo);
        }
        if (totalCount % limit != 0) {
            VideoSelectionsVO vo = new VideoSelectionsVO();
            vo.page = (totalCount / limit);
            vo.isSelect = false;
            vo.selections = vo.page * limit + startIndex + "-" + (totalCount + startIndex - 1);
            selections.add(vo);
        }
        // The stored page is marked only when it lies within the built ranges.
        if (page < selections.size()) {
            selections.get(page).isSelect = true;
        }
        selectionsAdapter.updateList(selections);
        // Scrolls the strip to each marked range in turn, so it ends at the last one marked.
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).isSelect) {
                scrollRecyclerTo(tableList, i);
            }
        }
    }

    /**
     * Skips the scroll when the list is null.
     */
    private void scrollRecyclerTo(RecyclerView hl, int position) {
        if (hl != null) {
            hl.scrollToPosition(position);
        }
    }

    /**
     * Hides the navigation bar. Whenever the system bars' visibility changes, it reapplies sticky
     * immersive full-screen flags, so bars that the user swipes in are hidden again.
     */
    public void hideSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        });
    }

    /**
     * Must be called before the fragment's activity is created, because initViews reads details,
     * titleId and seriesId at that point. They are kept in the arguments too, details as JSON, so a
     * fragment the system recreates reads them back in onAttach.
     */
    public void setData(VideoDetailsBean details, String titleId, String seriesId) {
        this.details = details;
        this.currentTitleId = titleId;
        this.currentSeriesId = seriesId;
        Bundle args = new Bundle();
        args.putString("details", JsonUtils.toJson(details));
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
        // Values already set by setData take priority; the arguments are read only when details is
        // still null.
        if (details == null && getArguments() != null) {
            details = JsonUtils.fromJson(getArguments().getString("details"), VideoDetailsBean.class);
            currentTitleId = getArguments().getString("titleId");
            currentSeriesId = getArguments().getString("seriesId");
        }
    }

    @Override
    public void onClick(View v) {
        // The season control opens the season picker only when there is more than one season.
        switch (v.getId()) {
            case R.id.tv_drama:
            case R.id.iv_drama:
                if (!CollectionUtils.isEmpty(details.dt.season) && details.dt.season.size() > 1) {
                    BottomDialog fragment = new BottomDialog(context);
                    fragment.showSeasonList(context, details.dt.season, currentSeriesId, new BottomDialog.QuarterSelectListener() {
                        @Override
                        public void onSeasonPick(int position) {
                            currentSeriesId = details.dt.season.get(position).seriesId;
                            dramaText.setText(details.dt.season.get(position).getTitle());
                            // Same page formula as in initViews, applied only when the picked
                            // season is the series in details.dt; any other season starts at page
                            // 0.
                            if (currentSeriesId.equals(details.dt.seriesId) && !TextUtils.isEmpty(details.dt.titlePosition) && Integer.parseInt(details.dt.titlePosition) > pageSize) {
                                page = !TextUtils.isEmpty(details.dt.titlePosition) ?  Integer.parseInt(details.dt.titlePosition) % pageSize > 0 ? Integer.parseInt(details.dt.titlePosition) / pageSize : Integer.parseInt(details.dt.titlePosition) / pageSize - 1: 0;
                            } else {
                                page = 0;
                            }
                            // Clears every range mark, then marks the computed page for the series
                            // in details.dt, or the first range for any other series. The page
                            // must be within selections.
                            if (!CollectionUtils.isEmpty(selections)) {
                                for (VideoSelectionsVO vo: selections) {
                                    vo.isSelect = false;
                                }
                                if (currentSeriesId.equals(details.dt.seriesId)) {
                                    selections.get(page).isSelect = true;
                                } else {
                                    selections.get(0).isSelect = true;
                                }
                                selectionsAdapter.updateList(selections);
                                for (int i = 0; i < selections.size(); i++) {
                                    if (selections.get(i).isSelect) {
                                        scrollRecyclerTo(tableList, i);
                                    }
                                }
                            }
                            // Reloads titles for the picked season and reports the page through
                            // onPageChanged; the strip keeps the ranges it already had.
                            loadDramas(true);
                        }
                    });
                }
                break;
            case R.id.iv_close:
            // Tapping the top area or the close icon dismisses the dialog.
            case R.id.lin_top:
                getDialog().dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which runs before the dialog is created.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if onCreateView runs again; a reused view is first
        // taken out of the dialog it was in, as the new dialog must be its parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.zydialog, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Tells the listener whenever the dialog goes away, however it was dismissed.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogClosed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    public void setOnSelectListener(VideozyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onSelectionChanged follows a range tap, onPageChanged follows a season pick, and
     * onDramaSelected follows a new title tap, with that title's list position, the page, the
     * series, the title id and its titlePosition.
     */
    public interface VideozyDialogListener {
        void onDialogClosed();
        void onSelectionChanged(int page);
        void onPageChanged(int page, String seriesId);
        void onDramaSelected(int position, int page, String seriesId, String titleId, String titlePosition);
    }
}
