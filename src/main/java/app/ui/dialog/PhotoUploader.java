/*
 * Uploads photos one after another to a fixed endpoint while a progress dialog counts them. upload
 * keeps only items whose name passes StreamUtils.isValidName and that are not selected, counts the
 * rest in skipCount, and starts uploadAt at index zero. Each success stores the reply's msg as the
 * item's name, reports through the callback and starts the next item. A failure shows a toast,
 * dismisses the dialog and ends the chain.
 */
package app.ui.dialog;

import android.content.Context;
import android.util.Log;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.photo.PhotoItem;
import app.util.StreamUtils;
import app.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoUploader {
    public static PhotoUploader instance;

    public static PhotoUploader getInstance() {
        if (instance == null) {
            instance = new PhotoUploader();
        }
        return instance;
    }

    public UploadProgressDialog progressDialog;
    public int skipCount = 0;

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The next upload starts only from the success callback, so requests never overlap. An
     * exception while starting, such as an index out of range, is printed and ends the chain.
     */
    private void uploadAt(final List<PhotoItem> list, final int pos, final Callback callback) {
        try {
            final PhotoItem photoItem = list.get(pos);
            ApiRequest.uploadFile("https://upload-api.example/",   new HashMap<String, String>(), "files", new File(photoItem.path), new ApiCallback() {
                @Override
                public void onFail(String responseString) {
                    ToastUtil.showSmallToast("图片上传失败，" + responseString);
                    dismissProgress();
                }

                @Override
                public void onSuccess(String responseString) {
                    UploadResponse response = UploadResponse.fromJson(responseString);
                    photoItem.name = response.msg;
                    callback.onUploaded(pos);
                    if (pos < list.size() - 1) {
                        uploadAt(list, pos + 1, callback);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();}
    }

    public void upload(String title,Context context, List<PhotoItem> all, Callback callback) {
        skipCount = 0;

        List<PhotoItem> list = new ArrayList<>();
        for (PhotoItem photoItem : all) {
            if (StreamUtils.isValidName(photoItem.name) && !photoItem.selected) {
                list.add(photoItem);
                continue;
            }
            skipCount++;
            Log.i("zze", "shot==>" + skipCount);
        }

        if (list.isEmpty()) {
            // With nothing to upload, the callback gets the last index of all at once and no
            // dialog is shown, e.g. four skipped items give 3.
            callback.onUploaded(all.size() - 1);
            return;
        }

        // A call while a dialog is still showing only recounts skips and starts nothing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new UploadProgressDialog(context, "正在上传" + title + "图片");
            progressDialog.setMax(list.size());
            progressDialog.show();

            // Copied so that each callback adds this batch's skip count: with 2 skipped, the first
            // finished upload reports 2 + 0 = 2.
            final int batchSkipCount = skipCount;
            uploadAt(list, 0, index -> {
                progressDialog.updateProgress(index + 1);
                callback.onUploaded(batchSkipCount + index);
            });
        }
    }

    public interface Callback {
        void onUploaded(int pos);
    }
}
