/*
 * Shows the titles of one unit in a RecyclerView, fetched by a POST carrying the unitId, semester
 * and subjectId read from the fragment arguments or set later through setters. On first show,
 * onFirstShow builds the adapter and makes the empty-state image a retry button. loadUnits runs
 * again each time the network becomes available. A load marks the title matching titleId as
 * selected, but only while unitId equals lastUnitId. Item taps and test taps go to the
 * UnitSelectListener together with the fragment's current unitId.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.eduBean.TitleEduVos;
import com.lanvezo.app.ui.fragment.LazyFragment;
import com.lanvezo.app.ui.fragment.edu.adapter.UnitEduAdapter;
import com.blankj.utilcode.util.NetworkUtils;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.EmptyStateHelper;
import app.util.ImageAnimator;
import app.util.ToastUtil;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduUnitFragment extends LazyFragment {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * Shared with the adapter by reference, so every change here must be followed by
     * adapter.notifyDataSetChanged() to show on screen.
     */
    public List<TitleEduVos> titles=new ArrayList<>();
    public UnitEduAdapter adapter;
    public UnitSelectListener unitSelectListener;
    public int position = 0;
    /**
     * lastUnitId names the unit whose saved titleId may be restored; the first successful load
     * fills it with unitId when it is still empty.
     */
    public String subjectId,semester,titleId,unitId, lastUnitId;

    @BindView(R.id.anim_loading)
    public ImageView anim_loading ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edu_unit;
    }



    /**
     * Creates the adapter that loadUnits and selectTitle notify, so it must run before either of
     * them touches the list.
     */
    private void initAdapter() {
        adapter = new UnitEduAdapter(getContext(), titles, new UnitEduAdapter.OnUnitClickListener() {
            @Override
            public void onItemClick(TitleEduVos vos,int position) {
                // Clears every flag before setting one, so an item tap leaves exactly one title
                // selected.
                for(TitleEduVos title : titles){ title.isSelect = false; }
                titles.get(position).isSelect = true;
                adapter.notifyDataSetChanged();
                // Kept so that a later loadUnits or selectTitle can restore this selection.
                titleId=vos.titleId;
                if (unitSelectListener != null) {
                    unitSelectListener.onUnitSelected(vos, position,unitId, false);
                }
            }

            @Override
            public void onTestClick(TitleEduVos vos,int position) {
                if (unitSelectListener != null) {
                    unitSelectListener.onUnitSelected(vos, position,unitId, true);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
    }


    @Override
    public void initView() {
        // Without arguments these fields stay null until setUnitId or selectTitle set them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
            semester = bundle.getString("semester");
            titleId = bundle.getString("titleId");
            unitId = bundle.getString("unitId");
        }
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        initAdapter();

        // A white panel that fills the parent hides the list area while the empty state is shown.
        ll_no.setBackgroundResource(R.color.white);
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        iv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty-state image retries only when NetworkUtils.isConnected() is true;
                // otherwise it shows a toast.
                if(NetworkUtils.isConnected()){
                    loadUnits();
                }else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }


    @Override
    public void onNetworkAvailable() {
        // Unlike the one-time guard in EduZixunFragment, this reloads on every availability
        // signal, and each reload rebuilds the list from scratch.
        super.onNetworkAvailable();
        loadUnits();
    }

    public UnitSelectListener getUnitListener() {
        return unitSelectListener;
    }

    public void loadUnits() {
        // Empties the list before the request, so stale titles are never merged with the new
        // response.
        titles.clear();

        ImageAnimator.startAnimation(anim_loading);
        anim_loading.setVisibility(View.VISIBLE);
        final String api_url = "https://bp-api.bestv.cn/cms/api/c/pc/unit";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("unitId", unitId);
        params.put("semester", semester);
        params.put("subjectId", subjectId);
        // The request always sends isHistoryNew as true.
        params.put("isHistoryNew", true);
        ApiRequest.postJsonFiltered(false, api_url, params, new ApiCallback() {
            @Override

            public void onFail(String error) {
                // Both callbacks stop and hide the loading animation before anything else.
                ImageAnimator.stopAnimation(anim_loading);
                anim_loading.setVisibility(View.GONE);
                // On failure the list stays empty and the shared empty state with type 0 is shown.
                EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                ll_no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                ImageAnimator.stopAnimation(anim_loading);
                anim_loading.setVisibility(View.GONE);
                // Parsing happens outside the try, but any exception while reading obj.dt or the
                // titles falls into the catch below and shows the empty state.
                Entity<List<TitleEduVos>> obj = TitleEduVos.parse(result);
                try {
                    if (obj.dt.size()>0) {
                        titles.addAll(obj.dt);
                        int pos=0;
                        if (TextUtils.isEmpty(lastUnitId))
                            lastUnitId=unitId;

                        // Restore the selected title only when showing the last viewed unit
                        if (unitId.equalsIgnoreCase(lastUnitId)) {
                            for (TitleEduVos title : titles) {
                                if (title.titleId.equalsIgnoreCase(titleId)) {
                                    title.isSelect = true;
                                    // When several titles match, pos ends at the last match, while
                                    // each match keeps isSelect true.
                                    pos = titles.indexOf(title);
                                } else title.isSelect = false;
                            }
                        } else {
                            for (TitleEduVos title : titles) {
                                title.isSelect = false;
                            }
                        }

                        // If no title matches, pos stays 0 and the view scrolls to the first row.
                        rv.scrollToPosition(pos);
                        adapter.notifyDataSetChanged();
                        ll_no.setVisibility(View.GONE);
                    } else {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 0);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Stores titleId even when the list is empty, so the next successful load can restore it.
     * Exceptions are only printed.
     */
    public void selectTitle(String titleId) {
        try {
            this.titleId = titleId;
            if (!CollectionUtils.isEmpty(titles)) {
                int pos = 0;
                for (TitleEduVos title : titles) {
                    if (title.titleId.equalsIgnoreCase(titleId)) {
                        title.isSelect = true;
                        pos = titles.indexOf(title);
                    } else title.isSelect = false;
                }
                // Example: titles [A, B] and titleId "X": nothing matches, pos stays 0, so A is
                // forced to be selected.
                titles.get(pos).isSelect = true;
                rv.scrollToPosition(pos);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setUnitSelectListener(UnitSelectListener unitSelectListener) {
        this.unitSelectListener = unitSelectListener;
    }

    public void setLastUnitId(String unitId) {
        this.lastUnitId=unitId;
    }

    /**
     * isTest is false for an item tap and true for a test tap. The unitId comes from the
     * fragment's field, not from the tapped title.
     */
    public interface UnitSelectListener {
        void onUnitSelected(TitleEduVos title, int position,String unitId, boolean isTest);

    }



    /** The unit the course screen has selected; the next load of this page asks for it. */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
