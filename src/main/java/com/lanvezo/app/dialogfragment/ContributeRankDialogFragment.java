/*
 * Shows a full-screen contribution ranking for one flowId and liveId. onAttach keeps the context
 * and, when flowId is null, reads both ids back from the arguments. onCreateDialog builds the
 * dialog from that context, and onCreateView inflates rootView. onActivityCreated runs initViews,
 * which binds the views, wires the adapter to rankBeans and starts loadRanks. A non-empty response
 * goes to showRanks, which fills three podium slots and hands the remaining entries to the
 * adapter; an empty, failed or unparsable response shows the empty state instead. A lin_top tap
 * and dismissal both call the listener's onSelect.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ContributeRankAdapter;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.RankBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributeRankDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public View rootView;
    public LinearLayout lin_top;
    public LinearLayout lin_bottom;

    public OnSelectListener listener;
    public RecyclerView rv_list;
    public ImageView iv_header1;
    public ImageView iv_header2;
    public ImageView iv_header3;
    public TextView tv_rank1;
    public TextView tv_rank2;
    public TextView tv_rank3;

    /**
     * Backing list shared with the adapter built in initViews; showRanks appends to it and
     * notifies, so it only receives entries from the fourth place on.
     */
    public List<RankBean> rankBeans = new ArrayList<>();
    public ContributeRankAdapter adapter;
    /**
     * Not assigned within this class, so unless a caller sets it, loadRanks sends its default 0.
     */
    public int page;
    public String flowId;
    public String liveId;
    public TextView tv_nickname1;
    public TextView tv_nickname2;
    public TextView tv_nickname3;

    public LinearLayout ll_no;
    public ImageView iv_no;
    public TextView tv_no;
    public TextView tv_star_board1;
    public TextView tv_star_board3;
    public TextView tv_star_board2;

    public ContributeRankDialogFragment() {
    }

    public ContributeRankDialogFragment(String flow, String liveId) {
        this.flowId = flow;
        this.liveId = liveId;
        // Kept in the arguments too, so a dialog the system recreates reads them back in onAttach.
        Bundle args = new Bundle();
        args.putString("flowId", flow);
        args.putString("liveId", liveId);
        setArguments(args);
    }

    // The first three entries fill the podium; the rest go to the list.
    private void showRanks(List<RankBean> list) {
        // Precondition: the list is non-empty, which loadRanks checks with CollectionUtils.isEmpty
        // before calling, so get(0) has an element. Nickname and star-name views are hidden when
        // their text is empty instead of showing a blank line.
        RankBean rank = list.get(0);
        if (!TextUtils.isEmpty(rank.getNickname())) {
            tv_nickname1.setVisibility(View.VISIBLE);
            tv_nickname1.setText(rank.getNickname());
        } else {
            tv_nickname1.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(rank.getStarName())){
            tv_star_board1.setVisibility(View.GONE);
        }else{
            tv_star_board1.setVisibility(View.VISIBLE);
            tv_star_board1.setText(rank.getStarName());
        }

        ImageLoader.loadTransversalNoAnimate(getContext(), iv_header1, rank.getAvatar());
        // The score label is the formatted totalPrice followed by a fixed suffix; slots two and
        // three use the same pattern.
        tv_rank1.setText(AppUtils.formatCount(rank.getTotalPrice()) + " 贡献度");
        // Slots two and three are filled only when the list reaches that size; with fewer entries
        // their views are left untouched.
        if (list.size() > 1) {
            RankBean rank2 = list.get(1);
            if (!TextUtils.isEmpty(rank2.getNickname())) {
                tv_nickname2.setVisibility(View.VISIBLE);
                tv_nickname2.setText(rank2.getNickname());
            } else {
                tv_nickname2.setVisibility(View.GONE);
            }
            tv_rank2.setText(AppUtils.formatCount(rank2.getTotalPrice()) + " 贡献度");
            ImageLoader.loadTransversalNoAnimate(getContext(), iv_header2, rank2.getAvatar());

            if(TextUtils.isEmpty(rank2.getStarName())){
                tv_star_board2.setVisibility(View.GONE);
            }else{
                tv_star_board2.setVisibility(View.VISIBLE);
                tv_star_board2.setText(rank2.getStarName());
            }
        }
        if (list.size() > 2) {
            RankBean rank3 = list.get(2);
            if (!TextUtils.isEmpty(rank3.getNickname())) {
                tv_nickname3.setVisibility(View.VISIBLE);
                tv_nickname3.setText(rank3.getNickname());
            } else {
                tv_nickname3.setVisibility(View.GONE);
            }
            tv_rank3.setText(AppUtils.formatCount(rank3.getTotalPrice()) + " 贡献度");
            ImageLoader.loadTransversalNoAnimate(getContext(), iv_header3, rank3.getAvatar());
            if(TextUtils.isEmpty(rank3.getStarName())){
                tv_star_board3.setVisibility(View.GONE);
            }else{
                tv_star_board3.setVisibility(View.VISIBLE);
                tv_star_board3.setText(rank3.getStarName());
            }

        }
        // Example: with five entries, indices 0 to 2 went to the podium above and indices 3 and 4
        // are appended here. rankBeans is not cleared first, so each call adds to whatever it
        // already holds.
        for (int i = 0; i < list.size(); i++) {
            if(i>=3){
                rankBeans.add(list.get(i));
            }


        }

        // The adapter holds this same rankBeans list, so a full-data notify is enough to show the
        // appended rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for up to 1000 ranking rows in one request, keyed by flowId and liveId; the callback
     * either fills the views or shows an empty state.
     */
    private void loadRanks() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("pageSize", 1000);
        maps.put("flowId", flowId);
        maps.put("liveId", liveId);
        ApiRequest.postJsonFiltered(false, "https://api.media.example/cms/api/liveData/getFansRank", maps, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Entity<List<RankBean>> listEntity = RankBean.parse(response);
                    // A missing or empty list shows empty state 0 with its own text. A parse
                    // exception is printed and shows empty state 1.
                    if (!CollectionUtils.isEmpty(listEntity.dt)) {
                        showRanks(listEntity.dt);
                    } else {
                        showEmptyState(0);
                        tv_no.setText("贡献还在加速统计");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmptyState(1);
                }
            }

            @Override
            public void onFail(String message) {
                showEmptyState(1);
            }
        });

    }

    /**
     * Runs once from onActivityCreated: binds the views, attaches the adapter to the shared
     * rankBeans list, makes the dialog show rootView across the whole window and starts the
     * request.
     */
    private void initViews() {

        tv_nickname1 = (TextView) rootView.findViewById(R.id.tv_nickname1);
        tv_nickname2 = (TextView) rootView.findViewById(R.id.tv_nickname2);
        tv_nickname3 = (TextView) rootView.findViewById(R.id.tv_nickname3);
        lin_bottom = (LinearLayout) rootView.findViewById(R.id.lin_bottom);
        lin_bottom.setOnClickListener(this);
        lin_top = (LinearLayout) rootView.findViewById(R.id.lin_top);
        lin_top.setOnClickListener(this);
        tv_rank1 = (TextView) rootView.findViewById(R.id.tv_rank1);
        tv_rank2 = (TextView) rootView.findViewById(R.id.tv_rank2);
        tv_rank3 = (TextView) rootView.findViewById(R.id.tv_rank3);
        iv_header1 = (ImageView) rootView.findViewById(R.id.iv_header1);
        iv_header2 = (ImageView) rootView.findViewById(R.id.iv_header2);
        iv_header3 = (ImageView) rootView.findViewById(R.id.iv_header3);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_rank);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter has to exist before loadRanks, because showRanks notifies it.
        adapter = new ContributeRankAdapter(getContext(), rankBeans);
        rv_list.setAdapter(adapter);
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // ll_no, iv_no and tv_no are bound only after this call; showEmptyState does nothing while
        // ll_no is still null.
        loadRanks();
        ll_no=(LinearLayout) rootView.findViewById(R.id.ll_no);
        iv_no=(ImageView) rootView.findViewById(R.id.iv_no);
        tv_no=(TextView) rootView.findViewById(R.id.tv_no);
        // The empty-state container gets match-parent RelativeLayout params and a transparent
        // background before it is ever shown.
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
        ll_no.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        tv_star_board1 = (TextView) rootView.findViewById(R.id.tv_star_board1);
        tv_star_board2 = (TextView) rootView.findViewById(R.id.tv_star_board2);
        tv_star_board3 = (TextView) rootView.findViewById(R.id.tv_star_board3);
    }
    /**
     * Applies the state to the empty-state icon and text through EmptyStateHelper, then reveals
     * the container; state 0 is used for an empty list and 1 for a failed or unparsable response.
     * Any exception is printed and swallowed.
     */
    private void showEmptyState(int state) {
        try {
            if (ll_no!=null){
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, state);
                ll_no.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Both ids are re-read only when flowId is null, so values given to the constructor take
        // precedence over the arguments.
        if (flowId == null && getArguments() != null) {
            flowId = getArguments().getString("flowId");
            liveId = getArguments().getString("liveId");
        }
    }

    @Override
    public void onClick(View view) {
        // lin_bottom is registered here as well but has no case, so its taps have no effect; a
        // lin_top tap does not dismiss the dialog, it only notifies the listener.
        switch (view.getId()) {
            case R.id.lin_top:
                if (listener != null) {
                    listener.onSelect();
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Relies on context having been set in onAttach, which the fragment lifecycle runs before
        // onCreateDialog.
        Dialog dialog = new Dialog(context, R.style.DownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated once with no parent and reused if the view is created again;
        // initViews then makes it the dialog's content.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_contribute_rank, null);

        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Dismissal reports through the same onSelect as a lin_top tap, so the listener cannot
        // tell the two apart.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onSelect();
        }
    }

    public interface OnSelectListener {
        void onSelect();

    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

}
