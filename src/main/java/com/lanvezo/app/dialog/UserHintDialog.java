/*
 * Shows a title-less dialog with a title and up to two optional info lines taken from the
 * constructor's varargs. The strings are stored first and placed into the views in onCreate, once
 * the layout exists.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.util.StringTool;

/*
 * 带标题和最多两行提示信息的提示对话框
 */
public class UserHintDialog extends Dialog {

    private String hintTitle;
    private String hintInfo1;
    private String hintInfo2;

    /**
     * Only the first two varargs are used and any extras are ignored. A null or empty array leaves
     * both info lines null.
     */
    public UserHintDialog(final Context context, String hintTitle, String... hintInfo) {
        super(context, R.style.USER_HINT_TRANSDIALOG);

        this.hintTitle = hintTitle;
        if (hintInfo != null) {
            if (hintInfo.length > 0) {
                this.hintInfo1 = hintInfo[0];
            }
            if (hintInfo.length > 1) {
                this.hintInfo2 = hintInfo[1];
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_hint_dialog);

        TextView hint_title = (TextView) findViewById(R.id.hint_title);
        TextView hint_info1 = (TextView) findViewById(R.id.hint_info1);
        TextView hint_info2 = (TextView) findViewById(R.id.hint_info2);
        hint_title.setText(hintTitle);
        // A null or empty line is never set, so its view keeps whatever visibility the
        // user_hint_dialog layout gives it.
        if (!StringTool.isEmpty(hintInfo1)) {
            hint_info1.setVisibility(View.VISIBLE);
            hint_info1.setText(hintInfo1);
        }
        // Handled separately from the first line, so the second line can show even when the first
        // is empty.
        if (!StringTool.isEmpty(hintInfo2)) {
            hint_info2.setVisibility(View.VISIBLE);
            hint_info2.setText(hintInfo2);
        }
    }
}
