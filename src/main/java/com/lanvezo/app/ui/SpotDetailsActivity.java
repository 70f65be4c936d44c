/*
 * Shows a three-column grid of 30 cells, each showing the launcher icon. onCreate sets the layout
 * and then calls setupList. setupList builds the list of drawable ids, attaches a grid layout
 * manager and an adapter, and hands the data over.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SpotDetailsActivity extends BaseActivity {

    public BaseQuickAdapter adapter;
    @BindView(R.id.re)
    public RecyclerView re;

    /**
     * re is used directly here, so this must run after the layout is set and re is bound. 30 items
     * in 3 columns give 10 rows.
     */
    private void setupList() {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            integers.add(R.mipmap.ic_launcher);
        }
        re.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(
                R.layout.spotdetails_item
        ) {
            // Each item is a drawable resource id, not an index; the cell's image view is looked
            // up by id on every bind.
            @Override
            public void convert(BaseViewHolder holder, Integer item) {
                ((ImageView) holder.itemView.findViewById(R.id.image)).setImageResource(item);
            }
        };
        re.setAdapter(adapter);
        adapter.setList(integers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_details);
        setupList();
    }
}
