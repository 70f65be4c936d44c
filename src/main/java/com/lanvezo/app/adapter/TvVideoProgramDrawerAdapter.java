/*
 * Binds episodes into numbered tiles for a drawer; the selected episode gets the iv_anim_left
 * marker, the select background and a #FF0C55 number, others a plain tile with a white number.
 * Tapping an unselected tile passes the episode and its current position to the listener set by
 * setOnSelectListener. The adapter itself never changes isSelected, so the highlight moves only
 * when the data is updated and redrawn.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CurrentMediasBean;

import java.util.ArrayList;
import java.util.List;

public class TvVideoProgramDrawerAdapter extends BaseQuickAdapter<CurrentMediasBean, BaseViewHolder> {
    public List<CurrentMediasBean> items=new ArrayList<>();
    public OnEpisodeSelectListener listener;
    public boolean selectable;
    public TvVideoProgramDrawerAdapter(List<CurrentMediasBean> items ) {
        super(R.layout.video_details_tv_full_item, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, CurrentMediasBean episode) {
        View vLeft = holder.itemView.findViewById(R.id.v_left);
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
        TextView tv_number=holder.itemView.findViewById(R.id.tv_number);
        ImageView iv_anim_left = holder.itemView.findViewById(R.id.iv_anim_left);
        // Concatenating with an empty string turns the episode number into its text form.
        tv_number.setText(episode.getEpisodeNumber()+"");
        if(episode.isSelected()){
            iv_anim_left.setVisibility(View.VISIBLE);
            rl.setBackgroundResource(R.drawable.shap_videodetails_dsjselect);
            tv_number.setTextColor(Color.parseColor("#FF0C55"));
        }else{
            iv_anim_left.setVisibility(View.GONE);
            rl.setBackgroundResource(R.drawable.shap_videodetails_dsj);
            tv_number.setTextColor(Color.parseColor("#FFFFFF"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the already selected episode are ignored, so the listener only hears of
                // a change.
                if(!episode.isSelected()){
                    listener.onEpisodeSelect(episode, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Replaces the shown list via setList and keeps the items field pointing at the same list.
     */
    public void updateItems(List<CurrentMediasBean> items, boolean selectable){
        this.items = items;
        setList(items);
        Log.e("fdff","123");
    }

    public void setOnSelectListener(OnEpisodeSelectListener listener){
        this.listener = listener;
    }
    /** The title of the programme now on air, shown by the drawer; the list is drawn again. */
    public String text;

    /**
     * Storing the text triggers notifyDataSetChanged, which rebinds every visible tile.
     */
    public void setText(String text) {
        this.text = text;
        notifyDataSetChanged();
    }

    public interface OnEpisodeSelectListener {

        /**
         * lastPosition is the holder's adapter position at tap time.
         */
        void onEpisodeSelect(CurrentMediasBean episode, int lastPosition);
    }
}
