/*
 * Binds live-broadcast search results (SearchLiveBean) into searchliveitem rows using
 * BaseQuickAdapter, which calls convert for each row it binds. convert fills the highlighted
 * title, start time and cover, then picks the badge background, icon and label from the item's
 * status code. setData swaps the list in both dataList and the base adapter. A tap reports the
 * item and its current adapter position to the listener, if one is set.
 */
package com.lanvezo.app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SearchLiveBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wp.exposure.view.ExposureLinearLayout;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveAdapter extends BaseQuickAdapter<SearchLiveBean, BaseViewHolder> {
    /**
     * The constructor replaces this initial ArrayList with its argument, so the field and the base
     * adapter start out holding the same list.
     */
    public List<SearchLiveBean> dataList = new ArrayList<>();
    public OnSelectListener selectListener;

    public SearchLiveAdapter(List<SearchLiveBean> data) {
        super(R.layout.searchliveitem, data);
        this.dataList = data;
    }

    @Override
    public void convert(final BaseViewHolder helper, final SearchLiveBean item){
        ExposureLinearLayout inidcatorLayout = (ExposureLinearLayout)helper.itemView.findViewById(R.id.ll_exposure);
        // Attaches this row's bean to the ExposureLinearLayout on every bind, so a recycled row
        // carries the bean now shown.
        inidcatorLayout.setExposureBindData(item);

        TextView nameText = helper.itemView.findViewById(R.id.tv_name);
        TextView timeText = helper.itemView.findViewById(R.id.tv_time);
        ImageView imageView = helper.itemView.findViewById(R.id.img_photo);
        ImageView topImageView = helper.itemView.findViewById(R.id.iv_top);
        TextView topText = helper.itemView.findViewById(R.id.tv_top);
        LinearLayout topLayout = helper.itemView.findViewById(R.id.lin_top);

        // Html.fromHtml renders any markup in the highlight text. Both fields are set to empty
        // when their value is null or empty, so a recycled row shows no old title or time.
        if(!TextUtils.isEmpty(item.getTitleHighlight())){
            nameText.setText(Html.fromHtml(item.getTitleHighlight()));
        }else{
            nameText.setText("");
        }

        if(!TextUtils.isEmpty(item.getStartTime())){
            timeText.setText(item.getStartTime());
        }else{
            timeText.setText("");
        }

        ImageLoader.loadTransversalNoAnimate(getContext(),imageView,item.getSourceCover());

        // Statuses 0, 1 and 2 each set the background, icon and label together. Any other status
        // value changes none of the three views.
        if(item.getStatus() == 0){
            topLayout.setBackgroundResource(R.drawable.shap_searchliveyy);
            topImageView.setImageResource(R.mipmap.searchliveyy);
            topText.setText("预约");
        }else if(item.getStatus() == 1){
            topLayout.setBackgroundResource(R.drawable.shap_searchlivezbz);
            topImageView.setImageResource(R.mipmap.searchlivezbz);
            topText.setText("直播中");
        }else if(item.getStatus() == 2){
            topLayout.setBackgroundResource(R.drawable.shap_searchlivehf);
            topImageView.setImageResource(R.mipmap.searchlivehf);
            topText.setText("回放");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the tap happens, so it reflects later insertions
                // or removals, and it can be RecyclerView.NO_POSITION while the row is being
                // removed.
                if (selectListener!=null){
                    selectListener.onSelect(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface OnSelectListener{
        void onSelect(SearchLiveBean media, int position);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Keeps the reference in dataList and passes the same list to setList.
     */
    public void setData(List<SearchLiveBean> dataList){
        this.dataList = dataList;
        setList(dataList);
    }
}
