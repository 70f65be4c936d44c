/*
 * Adapts a list of PhotoItem entries into cells; each cell is either an "add" tile or a photo with
 * optional delete, click and add callbacks. getView recycles cells through ViewHolder and rebinds
 * visibility and listeners on every call. The listener fields are read when a click happens, not
 * when the cell is bound. showCameraDialog opens a CameraDialog whose choices come back to
 * onDialogAction, which dismisses it and starts a camera capture or a multi-pick from the album
 * through TakePhotoUtil. Those actions use the TakePhoto instance given to setTakePhoto, so it
 * must be set before the dialog is used.
 */
package com.lanvezo.app.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.CameraDialog;
import com.lanvezo.app.util.FileUtils;
import app.util.ImageLoader;
import app.photo.ActionListener;
import app.photo.OnPositionSelectedListener;
import app.photo.OnValueListener;
import app.photo.PhotoItem;
import app.photo.TakePhotoUtil;
import app.util.ToastUtil;
import com.jph.takephoto.app.TakePhoto;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 编辑图片列表适配器
 */

public class PhotoEditAdapter extends BaseAdapter implements CameraDialog.OnDialogActionListener {


    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty; setPhotos swaps in the caller's list reference, so later changes the caller
     * makes to that list appear once the adapter is refreshed.
     */
    public List<PhotoItem> photos = new ArrayList<>();
    public TakePhoto takePhoto;
    public CameraDialog cameraDialog;
    public ActionListener addListener;//添加照片监听
    public OnPositionSelectedListener clickListener;//点击照片监听
    public OnValueListener deleteListener;

    public PhotoEditAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered, and its holder rides in the
        // view tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Binding runs for recycled cells too, so visibility and listeners left from a previous
        // item are always overwritten.
        holder.bind(photos.get(position), position);
        setOnPhotoDeleteListener(deleteListener);
        setOnClickPhotoListener(clickListener);
        return convertView;
    }

    /**
     * Declared as an inner class so its click lambdas can read the adapter's current listener
     * fields at click time.
     */
    public class ViewHolder {
        public View rootView;
        public ImageView addImage;//添加图片
        public ImageView photoImage;//照片
        public ImageView deleteImage;//删除按钮
        public PhotoItem item;

        public ViewHolder(View view) {
            this.rootView = view.findViewById(R.id.layout_root);
            this.addImage = (ImageView) view.findViewById(R.id.img_add);
            this.photoImage = (ImageView) view.findViewById(R.id.img_photo);
            this.deleteImage = (ImageView) view.findViewById(R.id.img_delete);
        }

        public void bind(PhotoItem photo, int position) {
            this.item = photo;
            // selected marks the slot that acts as the "add photo" tile, not a picked photo.
            if (photo.selected) {
                //添加照片
                addImage.setVisibility(View.VISIBLE);
                photoImage.setVisibility(View.GONE);
                deleteImage.setVisibility(View.GONE);
                addImage.setOnClickListener(view -> {
                    if (addListener != null)
                        addListener.onDone();
                });

            } else {
                addImage.setVisibility(View.GONE);
                photoImage.setVisibility(View.VISIBLE);
                // When a file exists at item.name, the image loads from item.path and deletion is
                // offered with item.path; otherwise item.name itself goes to the loader and no
                // delete button is shown.
                if (FileUtils.isFileExists(item.name)) {
                    deleteImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadTransversalNoAnimate(context, photoImage, item.path);
                    deleteImage.setOnClickListener(view -> {
                        if (deleteListener != null)
                            deleteListener.onValue(item.path);
                    });
                    photoImage.setOnClickListener(view -> {
                        if (clickListener != null)
                            clickListener.onPositionSelected(position, item);
                    });
                } else {
                    deleteImage.setVisibility(View.GONE);
                    photoImage.setOnClickListener(view -> {
                        if (clickListener != null)
                            clickListener.onPositionSelected(position, item);
                    });
                    ImageLoader.loadTransversalNoAnimate(context, photoImage, item.name);
                }

            }
        }

    }

    public void showCameraDialog() {
        // The dialog is built once and reused; the id array lists the three views whose clicks
        // CameraDialog reports to onDialogAction.
        if (cameraDialog == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_camera, null);
            cameraDialog = new CameraDialog(context, contentView, new int[]{R.id.tv_camera, R.id.tv_album, R.id.ll_cancel});
            cameraDialog.setOnDialogActionListener(this);
        }
        // The isShowing check keeps repeated taps from showing the same dialog twice.
        if (!cameraDialog.isShowing())
            cameraDialog.show();
    }

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }

    public void setTakePhoto(TakePhoto takePhoto) {
        this.takePhoto = takePhoto;
    }

    /**
     * 监听添加照片事件
     */
    public void setOnAddPhotoListener(ActionListener listener) {
        addListener = listener;
    }

    /**
     * 监听点击照片事件
     */
    public void setOnClickPhotoListener(OnPositionSelectedListener listener) {
        clickListener = listener;
    }

    /**
     * 监听删除照片事件
     */
    public void setOnPhotoDeleteListener(OnValueListener listener) {
        deleteListener = listener;
    }

    @Override
    public void onDialogAction(int id) {
        // Every branch dismisses the dialog first, so the camera or album opens without it on
        // screen; unknown ids are ignored.
        switch (id) {
            case R.id.tv_album:
                //图库
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                pickAlbum();
                break;
            case R.id.tv_camera:
                //相机
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                takeCamera();
                break;
            case R.id.ll_cancel:
                //取消
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                break;
        }
    }

    private void takeCamera() {
        // Each capture gets a new random file name under the external cache "photo" folder, so one
        // shot never overwrites another.
        TakePhotoUtil.takeFromCamera(takePhoto, BesApplication.getInstance().getExternalCacheDir() + "/photo/" + UUID.randomUUID().toString() + ".jpg");
        ToastUtil.showSmallToast("拍照");
    }

    private void pickAlbum() {
        // The pick is started through TakePhotoUtil with the same TakePhoto instance used for
        // camera capture.
        TakePhotoUtil.pickMultiple(takePhoto);
        ToastUtil.showSmallToast("图库");
    }

}
