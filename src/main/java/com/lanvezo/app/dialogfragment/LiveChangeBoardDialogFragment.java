/*
 * Lets the user pick one of two actions for a star board, change or delete, and confirm it.
 * initViews, run from onActivityCreated, binds the rows, shows starName and dims the confirm
 * button tv_give. Choosing ll_change or ll_delete sets the matching flag, swaps the check icons
 * and brings tv_give to full opacity. A tv_give tap after a choice calls onConfirm with true for
 * change and false for delete, while a lin_top tap or dismissal calls onClose.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvezo.app.R;

public class LiveChangeBoardDialogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public View rootView;
    public LinearLayout lin_top;
    public FrameLayout fl_big_star;
    public String roomId;
    public TextView tv_give;
    public OnBoardSelectListener listener;
    public LinearLayout ll_change;
    public LinearLayout ll_delete;
    public ImageView iv_change;
    public ImageView iv_delete;
    /**
     * Both flags start false; after any choice exactly one of them is true, and the confirm button
     * acts only then.
     */
    public boolean isDelete;
    public boolean isChange;
    public String starName;
    public TextView tv_star;

    public LiveChangeBoardDialogFragment() {
    }

    /**
     * roomId and starName are kept only in these fields; starName becomes the text of tv_star in
     * initViews.
     */
    public LiveChangeBoardDialogFragment(String roomId, String starName) {
        this.roomId = roomId;
        this.starName = starName;
    }


    private void initViews() {
        fl_big_star = (FrameLayout) rootView.findViewById(R.id.fl_big_star);
        fl_big_star.setOnClickListener(this);
        lin_top = (LinearLayout) rootView.findViewById(R.id.lin_top);
        lin_top.setOnClickListener(this);
        tv_give = (TextView) rootView.findViewById(R.id.tv_give);
        ll_change = (LinearLayout) rootView.findViewById(R.id.ll_change);
        ll_delete = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        iv_change = (ImageView) rootView.findViewById(R.id.iv_change);
        ll_change.setOnClickListener(this);
        iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
        ll_delete.setOnClickListener(this);
        // The dialog shows rootView directly, stretched to the full window.
        getDialog().setContentView(rootView);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // At 0.3 alpha tv_give reads as unavailable until onClick raises it to 1.0 after an option
        // is picked.
        tv_give.setAlpha(0.3f);
        tv_give.setOnClickListener(this);

         tv_star = (TextView) rootView.findViewById(R.id.tv_star);
        tv_star.setText(starName);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // fl_big_star is registered as well but has no case, so its taps do nothing here.
        switch (view.getId()) {
            case R.id.lin_top:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.ll_change:
                isDelete = false;
                isChange = true;
                // The chosen row gets the check icon and the other row the unchecked one, so the
                // two icons mirror the flags.
                iv_change.setImageResource(R.drawable.icon_check_login_select);
                iv_delete.setImageResource(R.mipmap.staruncheck);
                tv_give.setAlpha(1.0f);
                break;
            case R.id.ll_delete:
                isDelete = true;
                isChange = false;
                iv_delete.setImageResource(R.drawable.icon_check_login_select);
                iv_change.setImageResource(R.mipmap.staruncheck);
                tv_give.setAlpha(1.0f);

                break;
            case R.id.tv_give:
                // Confirm only once one of the two options has been chosen.
                if (isDelete || isChange) {
                    if (listener != null) {
                        // Because the flags are exclusive, !isDelete is true exactly when change
                        // was chosen; the dialog does not dismiss itself here, it only informs the
                        // listener.
                        listener.onConfirm(!isDelete);
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context saved in onAttach, which runs before onCreateDialog.
        Dialog dialog = new Dialog(context, R.style.DownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once with no parent and reused on later calls; initViews makes it the dialog's
        // content.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_star_fragment, null);

        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Dismissal reports onClose, the same callback a lin_top tap uses.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface OnBoardSelectListener {
        void onClose();

        /**
         * isChange is true for the change option and false for delete.
         */
        void onConfirm(boolean isChange);
    }

    public void setOnSelectListener(OnBoardSelectListener listener) {
        this.listener = listener;
    }

}
