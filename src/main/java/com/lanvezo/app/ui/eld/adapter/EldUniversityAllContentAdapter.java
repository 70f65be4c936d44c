/*
 * Lists entries from EldAllContentBean's content list, showing each one as a cover image with a
 * name. A tapped entry goes to an OnContentSelectListener if one is set. The constructor and
 * updateItems each store the given list in the public items field and in the base adapter, so both
 * refer to the same object.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldAllContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;

import java.util.List;

public class EldUniversityAllContentAdapter extends BaseQuickAdapter<EldAllContentBean.ContentListBean.DataBean, BaseViewHolder> {

    /**
     * Unlike the sibling adapters, this field has no initializer, so it holds whatever list the
     * constructor received, including null.
     */
    public List<EldAllContentBean.ContentListBean.DataBean> items ;
    public EldUniversityAllContentAdapter.OnContentSelectListener selectListener;

    public EldUniversityAllContentAdapter(List<EldAllContentBean.ContentListBean.DataBean> list) {
        super(R.layout.eld_item_university_all_contentrv, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, EldAllContentBean.ContentListBean.DataBean item) {
        // The cover comes from getContentCover() and the label from getContentName(), read through
        // the bean's getters rather than through public fields as in the search adapters.
        MyImageView icon = (MyImageView)  helper.itemView.findViewById(R.id.myiv_universityAll_content_item_icon);
        TextView name = (TextView)  helper.itemView.findViewById(R.id.tv_universityAll_content_item_name);
        ImageLoader.loadTransversalImage(getContext(),
                icon,
                item.getContentCover());
        name.setText(item.getContentName());

        // The click handler is rebuilt on every bind so that a recycled row forwards the DataBean
        // it currently displays.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setOnSelectListener is called are ignored rather than
                // dispatched.
                if (selectListener!=null){
                    selectListener.onContentSelect(item);
                }
            }
        });
    }

    /**
     * Afterwards, items and the list given to setList are the same reference.
     */
    public void updateItems(List<EldAllContentBean.ContentListBean.DataBean> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(EldUniversityAllContentAdapter.OnContentSelectListener listener) {
        selectListener = listener;
    }

    /**
     * The callback receives the same DataBean instance that was bound to the row.
     */
    public interface OnContentSelectListener {
        void onContentSelect(EldAllContentBean.ContentListBean.DataBean item);
    }

}
