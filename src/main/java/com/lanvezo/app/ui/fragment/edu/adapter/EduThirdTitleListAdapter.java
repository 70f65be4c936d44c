/*
 * Shows title chips in a RecyclerArrayAdapter. The chip whose id equals selectedId gets the green
 * gradient and white text, and every other chip is gray. A tap passes the bean to the listener,
 * setSelectedId repaints all rows, and setItems or clearItems replace or empty the list.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.ThirdListTitleBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import java.util.List;

public class EduThirdTitleListAdapter extends RecyclerArrayAdapter<ThirdListTitleBean> {

    public ThirdTitleSelectListener selectListener;
    /**
     * Compared with ThirdListTitleBean.getId(), so with the default 0 only a bean whose id is 0
     * starts highlighted.
     */
    public int selectedId = 0;

    public EduThirdTitleListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThirdTitleViewHolder(parent);
    }

    public void setSelectedId(int id){
        this.selectedId = id;
        // A full refresh is needed because both the old and the new selected chip must rebind. For
        // example, going from id 3 to id 5 turns chip 3 gray and chip 5 green.
        notifyDataSetChanged();
    }

    public class ThirdTitleViewHolder extends BaseViewHolder<ThirdListTitleBean>{

        /**
         * Field initializers run after the super constructor has inflated the layout, so itemView
         * is already set here.
         */
        public TextView titleView = itemView.findViewById(R.id.tv_title);

        public ThirdTitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_third_list_title);
        }

        @Override
        public void setData(ThirdListTitleBean data) {
            if(data.getId() == selectedId){
                titleView.setBackgroundResource(R.drawable.shape_gradual_color_green_radius);
                titleView.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                titleView.setBackgroundResource(R.drawable.shape_gray_radius_unselect);
                titleView.setTextColor(getContext().getResources().getColor(R.color.untext_black));
            }
            titleView.setText(data.getContent());
            titleView.setOnClickListener(v -> selectListener.onSelect(data));
        }
    }

    public void setOnSelectListener(ThirdTitleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface ThirdTitleSelectListener{
        void onSelect(ThirdListTitleBean bean);
    }

    /** Shows {@code items} in place of the current entries. */
    public void setItems(List<ThirdListTitleBean> items) {
        clear();
        // A null list leaves the adapter empty instead of being passed to addAll.
        if (items != null) {
            addAll(items);
        }
    }

    public void clearItems() {
        clear();
    }
}
