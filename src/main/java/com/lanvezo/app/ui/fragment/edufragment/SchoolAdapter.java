/*
 * Binds each SchoolBean to a grid cell: the name goes into the title view, the badge image is
 * loaded through ImageLoader, and a SchoolClickListener opens that school. The adapter keeps its
 * owning fragment so that cells and the listener can read its activity and keyword.
 */
package com.lanvezo.app.ui.fragment.edufragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.SchoolBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

public class SchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {
    public final EduMxmsFragment fragment;

    public SchoolAdapter(EduMxmsFragment fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, final SchoolBean item) {
        TextView name = helper.itemView.findViewById(R.id.title);
        name.setText(item.name);
        // Marking the title as selected lets a TextView that is set to marquee ellipsizing scroll
        // long names.
        name.setSelected(true);
        ImageView image = helper.itemView.findViewById(R.id.image);
        ImageLoader.loadWithAdultError(fragment.activity, image, item.schoolBadgeColour);
        // A new listener is set on every bind, so a recycled cell always opens the school it
        // currently shows.
        helper.itemView.setOnClickListener(new SchoolClickListener(this, item));
    }

    // Exposes the adapter's context to the item click listener
    Context getAdapterContext() {
        return getContext();
    }

}
