/*
 * The page passes its details response and a source through setData. Once the view exists,
 * bindState fills in the title, the network line and the status. The download button is enabled
 * only when the title has an id that the download engine neither holds nor has finished. A tap on
 * download checks VIP status and connectivity, then posts the title ids to the player API. It
 * picks a quality from the reply, hands a task map built by task() to DownloadController, and
 * rebinds the state. Dismissal is reported to the OnDismissListener.
 */
package com.lanvezo.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.download.DownloadEngine;
import com.lanvezo.app.model.databean.VideoDetailsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.MoviVideoData;
import com.jalletia.movi.model.ResultData;

import java.util.HashMap;
import java.util.Map;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.PreferenceUtils;
import app.util.ToastUtil;
import download.m3u8.DownloadController;

/**
 * Bottom sheet of a detail page that downloads the title being played. It shows whether the
 * device is on Wi-Fi or mobile data, whether the title is already queued or downloaded, and
 * adds it to the downloads through DownloadController. A VIP-only title is queued only for a VIP
 * user.
 */
public class DownloadVideoBottomDialogFragment extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    public OnDismissListener listener;
    public VideoDetailsBean details;
    public String source;
    public TextView tv_title;
    public TextView tv_network;
    public TextView tv_state;
    public TextView tv_download;
    public View iv_close;

    /**
     * Stores the listener that onDismiss notifies.
     */
    public void setOnSelectListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /** details is the page's details response; its dt holds the title being played. */
    public void setData(VideoDetailsBean details, String source) {
        this.details = details;
        this.source = source;
        // tv_title is non-null only after onCreateView, so data set before the sheet is shown is
        // bound there instead.
        if (tv_title != null) {
            bindState();
        }
    }

    /** Called by the page when connectivity changes while the sheet may be showing. */
    public void refreshNetwork() {
        if (tv_network == null) {
            return;
        }
        // Connectivity is checked first because a disconnected device is also not on Wi-Fi and
        // would otherwise get the mobile-data message.
        if (!NetworkUtils.isConnected()) {
            tv_network.setText(R.string.net_error);
        } else if (NetworkUtils.isWifiConnected()) {
            tv_network.setText("当前为WiFi网络");
        } else {
            tv_network.setText("当前为移动网络，下载将消耗流量");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the BottomDialog style, and a touch outside the sheet closes it.
        Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_video, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tv_network = view.findViewById(R.id.tv_network);
        tv_state = view.findViewById(R.id.tv_state);
        tv_download = view.findViewById(R.id.tv_download);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dismiss());
        tv_download.setOnClickListener(v -> startDownload());
        bindState();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so each start stretches it to full width and
        // anchors it at the bottom.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * Returns the nested dt when present, else the details object itself, or null before setData.
     */
    public VideoDetailsBean title() {
        if (details == null) {
            return null;
        }
        return details.dt != null ? details.dt : details;
    }

    public void bindState() {
        VideoDetailsBean title = title();
        // Prefers titleName and falls back to contentTitle when titleName is empty.
        tv_title.setText(title == null ? "" : (TextUtils.isEmpty(title.titleName) ? title.contentTitle : title.titleName));
        refreshNetwork();
        String titleId = title == null ? null : title.titleId;
        // Checks run in order: a missing id disables the button, a finished download shows
        // downloaded, a queued one shows in progress. Only a title the engine does not know leaves
        // the button enabled.
        if (TextUtils.isEmpty(titleId)) {
            tv_state.setText("");
            tv_download.setEnabled(false);
        } else if (DownloadEngine.getInstance().isDownloaded(titleId)) {
            tv_state.setText("已下载");
            tv_download.setEnabled(false);
        } else if (DownloadEngine.getInstance().contains(titleId)) {
            tv_state.setText("下载中");
            tv_download.setEnabled(false);
        } else {
            tv_state.setText("");
            tv_download.setEnabled(true);
        }
    }

    public void startDownload() {
        final VideoDetailsBean title = title();
        if (title == null || TextUtils.isEmpty(title.titleId)) {
            return;
        }
        // Either the title's VIP flag or the outer details' flag makes the title VIP-only.
        boolean vipOnly = title.is_vip_video || (details != null && details.is_vip_video);
        if (vipOnly && !BesApplication.getInstance().isVip()) {
            ToastUtil.showSmallToast("开通会员后可下载");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showSmallToast(getString(R.string.net_error));
            return;
        }
        // The episode's streams come from the play API, as the player gets them; the task row
        // (DownloadController) then gives the download engine its address.
        Map<String, Object> body = new HashMap<>();
        body.put("titleId", title.titleId);
        // titleAppId falls back to titleId when the title has no app id.
        body.put("titleAppId", TextUtils.isEmpty(title.titleAppid) ? title.titleId : title.titleAppid);
        ApiRequest.postJsonFiltered(false, "https://player-api.example/cms/api/c/player/common", body, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // A missing body or dt leaves media null, which selectedQuality turns into the
                // no-quality toast.
                ResultData<MoviVideoData> data = new Gson().fromJson(result, new TypeToken<ResultData<MoviVideoData>>() {
                }.getType());
                CurrentMediasBean media = data == null || data.getDt() == null ? null : data.getDt().getCurrentMedias();
                CurrentMediasBean.QualitysBean quality = selectedQuality(media);
                if (quality == null) {
                    ToastUtil.showSmallToast("暂无可下载的清晰度");
                    return;
                }
                // After queueing, bindState runs again so the status and button reflect the new
                // task.
                DownloadController.getInstance().addDownloadTask(task(title, media, quality), false);
                ToastUtil.showSmallToast("已加入下载");
                bindState();
            }

            @Override
            public void onFail(String message) {
                // A failure only shows the message; the sheet stays open and the button stays
                // enabled for another try.
                ToastUtil.showSmallToast(message);
            }
        });
    }

    /** The quality the player last chose (saved under "quality"), else the first one. */
    public static CurrentMediasBean.QualitysBean selectedQuality(CurrentMediasBean media) {
        if (media == null || media.getQualitys() == null || media.getQualitys().isEmpty()) {
            return null;
        }
        // An empty saved value skips matching, so the first quality is returned.
        String saved = PreferenceUtils.getInstance().getString("quality", "");
        for (CurrentMediasBean.QualitysBean quality : media.getQualitys()) {
            // With saved "720P" and qualities 480P and 720P, the second is returned; if no name
            // matches, the first is.
            if (!TextUtils.isEmpty(saved) && saved.equals(quality.getQualityName())) {
                return quality;
            }
        }
        return media.getQualitys().get(0);
    }

    /** The row DownloadController.addDownloadTask reads: the episode as the page hands it in. */
    public static Map<String, Object> task(VideoDetailsBean title, CurrentMediasBean media, CurrentMediasBean.QualitysBean quality) {
        Map<String, Object> task = new HashMap<>();
        // Series id and name become "" when empty, unlike contentId or mediaCover, which are
        // copied as they are.
        task.put("seriesId", TextUtils.isEmpty(title.seriesId) ? "" : title.seriesId);
        task.put("seriesName", TextUtils.isEmpty(title.seriesName) ? "" : title.seriesName);
        task.put("contentId", title.contentId);
        task.put("contentTitle", title.contentTitle);
        task.put("titleId", title.titleId);
        // mediaName prefers titleName, then the media's own name, then "".
        task.put("mediaName", !TextUtils.isEmpty(title.titleName) ? title.titleName
                : TextUtils.isEmpty(media.getMediaName()) ? "" : media.getMediaName());
        task.put("mediaCover", media.getMediaCover());
        task.put("contentCover", title.contentCover);
        task.put("qualityUrl", quality.getOriginalUrl());
        task.put("selectedQuality", TextUtils.isEmpty(quality.getQualityName()) ? "" : quality.getQualityName());
        // isTeleplay equal to 1 marks a series (isSeries true, programType 1); any other value
        // gives programType 2.
        task.put("isSeries", title.isTeleplay == 1);
        task.put("duration", (long) media.getDuration());
        task.put("state", -1);
        // Portrait when the stream is taller than wide; a 1080 wide by 1920 high stream gives
        // true.
        task.put("isPortrait", media.getResolutionHeight() > media.getResolutionWidth());
        task.put("programType", title.isTeleplay == 1 ? 1 : 2);
        task.put("titleAppid", title.titleAppid);
        return task;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The page is told after the framework's own dismissal handling.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
