package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** The bitrate choice of the legacy players: a list of rates; a tap runs the item listener. */
public class RateDialog extends Dialog {

    private final ListView listView;

    public RateDialog(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        setContentView(listView);
    }

    public void setAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
}
