/*
 * Builds a three-column grid of share platform names inside a titled dialog that shows itself as
 * soon as it is constructed. The caller attaches an item click listener afterwards and reads the
 * tapped cell's map to pick the platform.
 */
package com.lanvezo.app.share;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The legacy player's share board: one cell per platform; each item is a map whose "ItemText" is
 * the platform's name as the caller tests it.
 */
public class ShareDialog extends Dialog {

    /**
     * The grid follows this order, so a clicked position is an index into this array. Five names
     * fill one row of three and a second row of two.
     */
    private static final String[] PLATFORMS = { "微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博" };

    private final GridView gridView;

    public ShareDialog(Context context) {
        super(context);
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (String name : PLATFORMS) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ItemText", name);
            items.add(item);
        }
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setAdapter(new SimpleAdapter(context, items, android.R.layout.simple_list_item_1,
                new String[] { "ItemText" }, new int[] { android.R.id.text1 }));
        setTitle("分享到");
        setContentView(gridView);
        show();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }
}
