/*
 * Shows a full-window dialog with a SpotBean's title, episode description, IP title and IP cover,
 * and reports taps and dismissal to a ContentDialogListener. onAttach stores the context that
 * onCreateDialog and image loading use, and onCreateView inflates the layout once.
 * onActivityCreated then puts the layout into the dialog, looks up the views and fills them from
 * spot. Tapping the margin view only closes the dialog, while tapping the cover closes it and
 * requests playback.
 */
package com.lanvezo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.ui.fragment.adultfragment.BaseTiktokSpotFragment;

import app.util.ImageLoader;

public class PgcContentDalogFragment extends DialogFragment implements View.OnClickListener {
    public Context context;

    public View contentView;
    public View marginView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView ipTitleView;
    public ImageView ipHeaderView;

    public LinearLayout bottomLayout;

    public BaseTiktokSpotFragment.ContentDialogListener listener;
    public SpotBean spot;

    public PgcContentDalogFragment() {
    }

    /**
     * spot and listener are set only by this constructor. If the fragment is built with the empty
     * one, both stay null and bindData leaves the layout as inflated.
     */
    public PgcContentDalogFragment(SpotBean spot, BaseTiktokSpotFragment.ContentDialogListener listener) {
        this.spot = spot;
        this.listener = listener;
    }

    private void initViews() {
        getDialog().setContentView(contentView);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        marginView = contentView.findViewById(R.id.view_margin);
        marginView.setOnClickListener(this);
        titleView = contentView.findViewById(R.id.tv_title);
        ipTitleView = contentView.findViewById(R.id.tv_ip_title);
        subtitleView = contentView.findViewById(R.id.tv_subtitle);
        ipHeaderView = contentView.findViewById(R.id.iv_ip_header);
        bottomLayout = contentView.findViewById(R.id.ll_bottom);

        ipHeaderView.setOnClickListener(this);
    }

    private void bindData() {
        if (spot == null) {
            return;
        }
        // Each text view is shown with its text only when the field is non-empty. Otherwise it is
        // set to GONE, so it takes no space.
        if (!TextUtils.isEmpty(spot.getTitle())) {
            titleView.setText(spot.getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(spot.getEpisodeDescription())) {
            subtitleView.setText(spot.getEpisodeDescription());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(spot.getIpTitle())) {
            ipTitleView.setText(spot.getIpTitle() + "");
            ipTitleView.setVisibility(View.VISIBLE);
        } else {
            ipTitleView.setVisibility(View.GONE);
        }
        // With an empty cover value nothing is loaded and the header keeps the image from the
        // layout; it stays clickable either way.
        if (!TextUtils.isEmpty(spot.getIpCover())) {
            ImageLoader.loadImage(context, ipHeaderView, spot.getIpCover());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_margin:
                getDialog().dismiss();
                break;
            // The dialog is dismissed before onPlayRequested is called. The dismissal also reaches
            // onDismiss, so the listener hears onContentDismissed as well.
            case R.id.iv_ip_header:
                getDialog().dismiss();
                if (listener != null){
                    listener.onPlayRequested();
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context saved in onAttach, which runs before onCreateDialog.
        Dialog dialog = new Dialog(context, R.style.spotDownloadVideoDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached in contentView, so a later call returns the same instance instead of
        // inflating again. It is inflated without a parent, so the root's XML layout params are
        // not applied.
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pgc_content_dialog_fragment_layout, null);
        }
        return contentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null){
            listener.onContentDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placed in onStart because the dialog window exists by then; it is applied again on every
        // start.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.0f; // 去除黑色的半透明背景
        dialogWindow.setAttributes(lp);
    }
}
