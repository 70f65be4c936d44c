/*
 * Shows a list of items with a cancel button, built from the custom_listdialog layout inflated in
 * the constructor. Callers pass an adapter and an item-click listener through setAdapter, either
 * before or after showing. onCreate attaches the view at full width with wrapped height.
 */
package com.lanvezo.app.pluginplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lanvezo.app.R;

public class CustomListDialog extends Dialog implements DialogInterface {

    private View _view;
    private ListView _listview;
    private Button _btn_cancel;

    public CustomListDialog(Context context) {
        super(context, R.style.TRANSDIALOG);
        init();
    }

    public CustomListDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        _view = LayoutInflater.from(getContext()).inflate(
                R.layout.custom_listdialog, null);
        _listview = (ListView) _view.findViewById(R.id.listview);
        _btn_cancel = (Button) _view.findViewById(R.id.dlg_btn_cancel);
        // Cancel dismisses rather than cancels, so an OnCancelListener set on this dialog is not
        // triggered.
        _btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setAdapter(BaseAdapter adapter,
            AdapterView.OnItemClickListener listener) {
        _listview.setAdapter(adapter);
        // Item clicks go only to the given listener; the dialog stays open unless that listener
        // dismisses it.
        _listview.setOnItemClickListener(listener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(_view, layoutParams);
    }

    protected void onDestroy() {
    }

}
