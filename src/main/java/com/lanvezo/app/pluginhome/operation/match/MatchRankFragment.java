/*
 * Fetches league standings when the fragment loads its data and shows them as a ranked list.
 * initData posts the token with fixed match type, product and package parameters; each result row
 * in the response is converted with changeModel into a MatchRankModel and handed to the inner
 * adapter. The adapter inflates one row layout per entry, and its view holder fills the logo, the
 * rank number and five text columns, colouring the rank by position. Request errors are ignored,
 * leaving the list as it was.
 */
package com.lanvezo.app.pluginhome.operation.match;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.net.util.ImageUtils;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginhome.model.match.MatchRankModel;
import com.lanvezo.app.pluginhome.model.match.PremierLeagueRankModel;
import com.lanvezo.app.pluginhome.net.api.ApiMatch;
import com.lanvezo.app.pluginhome.operation.BaseTabFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchRankFragment extends BaseTabFragment {
    private RecyclerView recyclerView;
    private MatchRankAdapter matchRankAdapter;
    public static final Fragment newInstance() {
        return new MatchRankFragment();
    }
    @Override
    protected void initWidget(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        matchRankAdapter = new MatchRankAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(matchRankAdapter);
    }

    @Override
    protected void initData() {
        super.onVisible();
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("token",TokenInfo.getToken());
        treeMap.put("match_type","premier_league");
        treeMap.put("product_id","ALL_LEG");
        treeMap.put("package","2");
        ApiManager.retrofit
                .create(ApiMatch.class)
                .getPremierLeagueRank(ApiManager.getRawRequesrBody(treeMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<PremierLeagueRankModel>() {
                    @Override
                    public void onResponse(PremierLeagueRankModel premierLeagueRankModel) {
                        // If any row fails to convert, or data or match_result is missing, the
                        // whole batch is dropped and the adapter keeps its previous rows.
                        try {
                            ArrayList<MatchRankModel> matchRankModels = new ArrayList<>();
                            for (PremierLeagueRankModel.DataBean.MatchResultBean matchResultBean : premierLeagueRankModel.data.match_result){
                                matchRankModels.add(matchResultBean.changeModel());
                            }
                            matchRankAdapter.setDatas(matchRankModels);
                        }catch (Exception e){
                            Log.e("MatchRankFragment", "Failed to build standings rows", e);
                        }
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel commonModel) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_rank;
    }

    @Override
    public String getPageName() {

        return null;
    }


    /**
     * MatchRankViewHolder
     * 每项的viewholder
     */
    public class MatchRankViewHolder extends RecyclerView.ViewHolder {
        private final ImageView teamLogoImageView;
        private final TextView rankTextView;
        private final TextView title01TextView;
        private final TextView title02TextView;
        private final TextView title03TextView;
        private final TextView title04TextView;
        private final TextView title05TextView;

        public MatchRankViewHolder(View itemView) {
            super(itemView);
            // Rows are inflated without a parent, so the width and height are set here to fill the
            // list's width and wrap the content.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            teamLogoImageView = (ImageView)itemView.findViewById(R.id.team_logo);
            rankTextView = (TextView)itemView.findViewById(R.id.rank);
            title01TextView = (TextView)itemView.findViewById(R.id.title_01);
            title02TextView = (TextView)itemView.findViewById(R.id.title_02);
            title03TextView = (TextView)itemView.findViewById(R.id.title_03);
            title04TextView = (TextView)itemView.findViewById(R.id.title_04);
            title05TextView = (TextView)itemView.findViewById(R.id.title_05);
        }

        /**
         * The rank shown is the list index plus one, so the order of the server's match_result
         * array decides the ranking.
         */
        public void setData(List<MatchRankModel> models,int position){
            MatchRankModel model = models.get(position);
            ImageUtils.loadImage(MatchRankFragment.this,model.teamLogo,teamLogoImageView);
            rankTextView.setText((position + 1)+"");
            // Ranks 1 to 3 get one colour, rank 4 a second and all later ranks a third; for
            // example index 3 shows "4" in the second colour.
            if (position + 1<=3){
                rankTextView.setTextColor(Color.parseColor("#ffbe0000"));
            }else if (position + 1 == 4){
                rankTextView.setTextColor(Color.parseColor("#ffc07514"));
            }else {
                rankTextView.setTextColor(Color.parseColor("#ff666666"));
            }

            // The five columns show team name, turn, result, goals and integral as given, in that
            // order.
            title01TextView.setText(model.teamName);
            title02TextView.setText(model.turn);
            title03TextView.setText(model.result);
            title04TextView.setText(model.goals);
            title05TextView.setText(model.integral);

        }
    }

    /**
     * MatchRankAdapter
     * 适配器
     */
    public class MatchRankAdapter extends RecyclerView.Adapter<MatchRankViewHolder> {
        /**
         * Starts empty so getItemCount works before the first load; setDatas replaces it by
         * reference.
         */
        public List<MatchRankModel> mDatas = new ArrayList<>();

        public void setDatas(List<MatchRankModel> datas) {
            // A null list is ignored, keeping the rows already shown.
            if (datas == null) {
                return;
            }
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MatchRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MatchRankViewHolder(View.inflate(parent.getContext(), R.layout.item_fragment_match_rank, null));
        }

        @Override
        public void onBindViewHolder(MatchRankViewHolder holder, int position) {
            holder.setData(mDatas,position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

}
