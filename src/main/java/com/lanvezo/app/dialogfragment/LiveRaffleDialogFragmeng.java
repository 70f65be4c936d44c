/*
 * Shows a full-screen raffle dialog with a countdown, a description, a point cost and join
 * controls, and passes every tap to a RaffleSelectListener instead of acting on it. Constructor
 * values are also stored as arguments and read back in onAttach; once the activity is created,
 * initViews binds the views, puts the root view into the dialog and starts two requests: the
 * user's point balance, sent only when the raffle costs points, and the activity detail. Both
 * responses update shared fields and views when they arrive. updateVisibility picks the joined,
 * pay-with-points or free-join state from participated and rafflePoint, and the host drives the
 * countdown through updateCountdown.
 */
package com.lanvezo.app.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.LotteryBean;
import com.lanvezo.app.model.UserPointBean;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.time.DurationFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述  抽奖详情
 */
public class LiveRaffleDialogFragmeng extends DialogFragment implements View.OnClickListener {
    /**
     * Point cost of the raffle. Any value above zero selects the points layout, triggers the
     * balance request and gates tv_point_join on userPoint.
     */
    private int rafflePoint;
    private int countdownSeconds;
    /**
     * Starts with the caller's value and is overwritten by the detail response, which then reruns
     * updateVisibility.
     */
    private boolean participated;
    private String activityId;
    private Context context;
    private LinearLayout topLayout;
    private View rootView;
    private View bottomView;

    private TextView decText;
    private TextView pointText;
    private TextView joinText;
    private TextView pointJoinText;
    private LinearLayout pointLayout;
    private TextView hasPointText;

    /**
     * Stays 0 until the balance response parses. A tv_point_join tap before that arrives is
     * compared against 0.
     */
    private int userPoint;

    /**
     * May be null. Every click branch checks it, so taps do nothing until setOnSelectListener is
     * called.
     */
    private RaffleSelectListener selectListener;
    private TextView secondText;
    private TextView millText;
    private String description;
    private LinearLayout joinSuccessLayout;
    private RelativeLayout pointRelativeLayout;

    public LiveRaffleDialogFragmeng() {
    }

    public LiveRaffleDialogFragmeng(int rafflePoint, boolean participated, int countdownSeconds
            , String activityId, String raffleDesc) {
        this.rafflePoint = rafflePoint;
        this.participated = participated;
        this.countdownSeconds = countdownSeconds;
        this.activityId = activityId;
        this.description = raffleDesc;
        // Kept in the arguments too, so a fragment the system recreates reads them back in onAttach.
        Bundle args = new Bundle();
        args.putInt("rafflePoint", rafflePoint);
        args.putBoolean("participated", participated);
        args.putInt("countdownSeconds", countdownSeconds);
        args.putString("activityId", activityId);
        args.putString("description", raffleDesc);
        setArguments(args);
    }

    /**
     * Needs rootView from onCreateView and the dialog from onCreateDialog, which is why it runs
     * from onActivityCreated after both exist.
     */
    private void initViews() {
        topLayout = rootView.findViewById(R.id.lin_top);
        topLayout.setOnClickListener(this);

        bottomView = rootView.findViewById(R.id.v_bottom);
        bottomView.setOnClickListener(this);

        decText = rootView.findViewById(R.id.tv_dec);
        pointText = rootView.findViewById(R.id.tv_point);
        hasPointText = rootView.findViewById(R.id.tv_has_point);

        pointJoinText = rootView.findViewById(R.id.tv_point_join);
        pointJoinText.setOnClickListener(this);
        // Shows the cost passed in right away. The detail response later replaces it with the
        // server's point value.
        pointText.setText("" + rafflePoint);

        joinText = rootView.findViewById(R.id.tv_join);
        joinText.setOnClickListener(this);

        pointLayout = rootView.findViewById(R.id.ll_point);
        pointLayout.setOnClickListener(this);

        secondText = rootView.findViewById(R.id.tv_second);
        millText = rootView.findViewById(R.id.tv_mill);

        joinSuccessLayout = rootView.findViewById(R.id.ll_join_success);
        pointRelativeLayout = rootView.findViewById(R.id.rl_point);
        getDialog().setContentView(rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // The balance only matters when joining costs points, so free raffles skip this request.
        if (rafflePoint > 0) {
            requestUserPoint();
        }
        // Visibility first comes from the constructor values and is recomputed when the detail
        // response sets participated.
        updateVisibility();
        requestDetail();
        // Only the initial value is drawn here. Later ticks come from the host calling
        // updateCountdown.
        updateCountdown(countdownSeconds);

        // Keeps the layout's default text when no description was passed. The detail response sets
        // the text unconditionally once it arrives.
        if (!TextUtils.isEmpty(description)) {
            decText.setText(description);
        }
    }

    /**
     * Three states. Joined shows only the success layout. Not joined with a cost above zero shows
     * the points block. Not joined and free shows the plain join button.
     */
    private void updateVisibility() {
        if (participated) {
            joinSuccessLayout.setVisibility(View.VISIBLE);
            pointRelativeLayout.setVisibility(View.GONE);
            joinText.setVisibility(View.GONE);
        } else {
            joinSuccessLayout.setVisibility(View.GONE);
            //积分大于0的时候，需要进行积分显示与抽奖
            if (rafflePoint > 0) {
                pointRelativeLayout.setVisibility(View.VISIBLE);
                joinText.setVisibility(View.GONE);
            } else {
                pointRelativeLayout.setVisibility(View.GONE);
                joinText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 用户积分信息
     */
    private void requestUserPoint() {
        Map<String, Object> param = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/userPoint/getUserPointInfo", param, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Entity<UserPointBean> entity = UserPointBean.parse(data);
                    if (entity != null && entity.dt != null) {
                        // A point value that cannot be parsed throws here. The catch logs it and
                        // leaves userPoint and the balance text unchanged.
                        userPoint = Integer.valueOf(entity.dt.getPoint());
                        hasPointText.setText("剩余" + AppUtils.formatNumberWan(entity.dt.getPoint()) + "积分");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code) {

            }
        });
    }


    /**
     * 抽奖信息
     */
    public void requestDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", activityId);
        ApiRequest.postJsonFiltered(false, "https://bp-api.bestv.cn/cms/lotteryActivity/getDetailById", param, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity<LotteryBean> entity = LotteryBean.parse(data);
                if (entity != null && entity.dt != null) {
                    decText.setText(entity.dt.getDescription());
                    participated = entity.dt.isParticipated();
                    pointText.setText("" + entity.dt.getPoint());
                    updateVisibility();
                }
            }

            @Override
            public void onFail(String code) {

            }
        });
    }

    /**
     * Under 60 the first view gets "00" and the second gets the padded seconds. From 60 up the
     * value is split: 125 gives padZero(2) and padZero(5). Before initViews binds the views, the
     * call does nothing.
     */
    public void updateCountdown(int time) {
        if (secondText != null) {
            String secondStr = "00";
            String millStr = DurationFormatter.padZero(time);

            if (time >= 60) {
                secondStr = DurationFormatter.padZero(time / 60);
                millStr = DurationFormatter.padZero(time % 60);
            }
            secondText.setText(secondStr);
            millText.setText(millStr);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // A non-null activityId means the constructor with values already set the fields. A
        // system-recreated fragment built with the empty constructor has a null activityId and
        // reads them from the arguments.
        if (activityId == null && getArguments() != null) {
            rafflePoint = getArguments().getInt("rafflePoint");
            participated = getArguments().getBoolean("participated");
            countdownSeconds = getArguments().getInt("countdownSeconds");
            activityId = getArguments().getString("activityId");
            description = getArguments().getString("description");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_top:
            case R.id.v_bottom:
                if (selectListener != null) {
                    selectListener.onClose();
                }
                break;
            case R.id.ll_point:
                if (selectListener != null) {
                    selectListener.onPointClick();
                }
                break;
            case R.id.tv_join:
                if (selectListener != null) {
                    selectListener.onJoin();
                }
                break;
            case R.id.tv_point_join:
                // With 30 points and a cost of 50, this reports onPointJoin("30", "50"). With 50
                // or more points it reports onJoin like the free button.
                if (userPoint < rafflePoint) {
                    if (selectListener != null) {
                        selectListener.onPointJoin("" + userPoint, "" + rafflePoint);
                    }
                } else {
                    if (selectListener != null) {
                        selectListener.onJoin();
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which runs before the dialog is created.
        return new Dialog(context, R.style.DownloadVideoDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again if the view is recreated. It is inflated
        // without a parent; initViews puts it into the dialog and stretches the window to full
        // screen. A kept view is first taken out of the dialog it was in, as the new dialog must be
        // its parent.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_raffle_fragment, null);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * Callbacks for the dialog's taps. The dialog itself never closes or joins.
     */
    public interface RaffleSelectListener {
        void onClose();

        void onPointClick();

        void onJoin();

        void onPointJoin(String hasPointStr, String pointStr);
    }


    public void setOnSelectListener(RaffleSelectListener listener) {
        this.selectListener = listener;
    }
}
