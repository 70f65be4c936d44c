/*
 * Shows one entry of the hosting ExclusiveActivity's equityList, picked by position: the intro
 * text in a scrollable TextView, the intro picture and an icon. position is also stored in the
 * fragment arguments, so initData reads it back from there and takes the activity. initViews then
 * renders the entry when the index is in range. initData must run before initViews, which reads
 * both fields.
 */
package com.lanvezo.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.BaseFragment;
import com.lanvezo.app.ui.ExclusiveActivity;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;
import com.blankj.utilcode.util.ObjectUtils;

public class ExclusiveFragment extends BaseFragment {

    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_text)
    public TextView tv_text;
    @BindView(R.id.iv_log)
    public ImageView iv_log;
    @BindView(R.id.iv_logbg)
    public MyImageView iv_logbg;

    /**
     * A fragment recreated through this constructor takes position from its arguments.
     */
    public ExclusiveFragment() {

    }

    /**
     * Set in initData by casting getActivity(), so any other host activity throws a
     * ClassCastException.
     */
    public ExclusiveActivity exclusiveActivity;
    public int position;

    /**
     * position indexes exclusiveActivity.equityList. It is also stored in arguments.
     */
    public ExclusiveFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exclusive;
    }

    @Override
    public void initData() {
        exclusiveActivity = (ExclusiveActivity) getActivity();
        // Reading position from the arguments keeps it after the fragment is recreated through the
        // empty constructor.
        position = requireArguments().getInt("position");
    }

    @Override
    public void initViews() {
        tv_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Nothing is rendered when the list is empty or position is past its end, e.g. position 3
        // with 3 entries.
        if (!ObjectUtils.isEmpty(exclusiveActivity.equityList) && exclusiveActivity.equityList.size() > position) {
            // A null or empty intro is shown as an empty string.
            tv_text.setText(!TextUtils.isEmpty(exclusiveActivity.equityList.get(position).getIntro()) ? exclusiveActivity.equityList.get(position).getIntro() : "");
            ImageLoader.loadTransversalNoAnimate(getContext(), iv_image, exclusiveActivity.equityList.get(position).getIntroPic());
            // Uses getNewVipIcon() and falls back to getTintIntroIcon() when the first is empty.
            ImageLoader.loadTransversalNoAnimate(getContext(), iv_log, TextUtils.isEmpty(exclusiveActivity.equityList.get(position).getNewVipIcon())?exclusiveActivity.equityList.get(position).getTintIntroIcon():exclusiveActivity.equityList.get(position).getNewVipIcon());
            // The icon background colour is one of two values, chosen by isFeatureDisabled().
            iv_logbg.setBackgroundColor(Color.parseColor(BesApplication.getInstance().isFeatureDisabled() ? "#424656" : "#DBDCE0"));
        }

    }

}
