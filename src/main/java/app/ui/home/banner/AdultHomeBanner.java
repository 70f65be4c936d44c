/*
 * Banner page holder that lays out one page of adult items as a single centered grid row of up to
 * five cells. createView inflates a list layout and keeps its RecyclerView, and onBind rebuilds
 * the grid, margins and adapter for the given list on every bind. Item clicks go to an
 * AdultItemListener that is read at click time through getListener, so a listener set after
 * binding still receives them.
 */
package app.ui.home.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.AppConfig;
import app.util.ImageLoader;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class AdultHomeBanner implements MZViewHolder<List<AdultData>> {


    /**
     * Set in createView and reconfigured on each onBind, so createView must run first.
     */
    public RecyclerView recyclerView;
    public String keyword;

    /**
     * May stay null; clicks are simply ignored until a listener is set.
     */
    public AdultItemListener listener;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_list,null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        return view;
    }




    @Override
    public void onBind(Context context, int pos, List<AdultData> list) {
        // The span count is the list size capped at 5, so fewer items fill one row exactly. An
        // empty list gives a span count of 0, which GridLayoutManager rejects, so each page needs
        // at least one item.
        recyclerView.setLayoutManager(new GridLayoutManager(context,list.size()>=5?5:list.size()));
        // 不足 5 项时左右留白使其居中
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // The margins center the row in AppConfig.playCountA, which serves here as the available
        // width in pixels. For example, with 3 items, dp_72 resolving to 216 px, dp_4 to 12 px and
        // a width of 1080, the content is 648 + 24 = 672 px and each side margin is (1080 - 672) /
        // 2 = 204 px.
        if(list.size()<5){
            int dpWidth = list.size() * context.getResources().getDimensionPixelOffset(R.dimen.dp_72);
            int padding = (list.size() -1) * context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_4);
            int margins = (int) ((AppConfig.playCountA-dpWidth - padding) / 2f);
            layoutParams.setMargins(margins,0,margins,0);
        }else {
            // From five items on, the width is always computed for five cells and four gaps; any
            // items past five wrap into further rows of the grid.
            int dpWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_72) *5;
            int padding = context.getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_4) * 4;
            int margins = (int) ((AppConfig.playCountA-dpWidth - padding) / 2f);
            layoutParams.setMargins(margins,0,margins,0);
        }
        // A fresh adapter is created on every bind, so no state carries over between pages that
        // reuse this holder.
        BaseQuickAdapter<AdultData,BaseViewHolder>
                adapter = new BaseQuickAdapter<AdultData, BaseViewHolder>(R.layout.adult_home_one_itemfive) {
            @Override
            public void convert(BaseViewHolder helper, AdultData item) {
                ImageView imageView = helper.itemView.findViewById(R.id.iv);
                TextView textView = helper.itemView.findViewById(R.id.tv);
                ExposureLinearLayout linearLayout = helper.itemView.findViewById(R.id.lin);
                // Hands the item to the ExposureLinearLayout as its bound data.
                linearLayout.setExposureBindData(item);
                View left = helper.itemView.findViewById(R.id.v_left);
                View right = helper.itemView.findViewById(R.id.v_right);
                // The left spacer is hidden only for the first cell and the right spacer only for
                // the last, so spacing appears between cells but not at the row's outer edges.
                if(helper.getAdapterPosition() == 0){
                    left.setVisibility(View.GONE);
                }else {
                    left.setVisibility(View.VISIBLE);
                }
                if(helper.getAdapterPosition() == list.size() -1){
                    right.setVisibility(View.GONE);
                }else {
                    right.setVisibility(View.VISIBLE);
                }
                textView.setText(item.getTitle());
                ImageLoader.loadTransversalPlaceholder(getContext(),imageView,item.getLandscapePost());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up when the click happens rather than when
                        // binding, and the current adapter position is passed along with the item.
                        if(getListener(AdultHomeBanner.this) != null){
                            getListener(AdultHomeBanner.this).onItemClick(item,helper.getAdapterPosition());
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
        // The data goes in after the adapter is attached, so the RecyclerView receives the list
        // through the adapter it already holds.
        adapter.setList(list);
    }



    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemListener(AdultItemListener listener) {
        this.listener = listener;
    }

    public interface AdultItemListener{
        void onItemClick(AdultData item, int position);

    }

    /**
     * Static accessor the inner click handlers use to read the outer banner's listener field.
     */
    public static AdultItemListener getListener(AdultHomeBanner banner){
        return banner.listener;
    }
}
