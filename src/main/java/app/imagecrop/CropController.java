/*
 * Drives an interactive crop of one Bitmap shown in a CropImageView. setBitmapAndShow stores the
 * bitmap and starts a background thread. That thread posts display work to the UI Handler, waits
 * on a latch until it has run, and then runs face detection, which posts a default crop box back
 * to the UI thread. The focused crop box is kept in highlightView, and cropToRect draws the region
 * under it into a new bitmap of the requested size. Rotation follows the same pattern of a
 * background thread waiting on Handler work. BackgroundTask sends messages 2000 and 2001 to the
 * Handler around each background job.
 */
package app.imagecrop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;

import com.lanvezo.app.R;
import com.lanvezo.app.crop.CropImageView;
import com.lanvezo.app.crop.HighlightView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * 裁剪图片工具类
 */
public class CropController {

    public static final File externalDir = Environment.getExternalStorageDirectory();
    /**
     * saveToFile writes its JPEG into this folder and creates it first if it is missing.
     */
    public static final File saveDir = new File(externalDir, "weixin");

    public Context                        context;
    public CropImageView                  cropView;
    public Handler                        handler;
    public Bitmap                         bitmap;
    /**
     * Set to true by cropToRect when it makes a crop. While it is true, cropToRect returns the
     * source bitmap itself.
     */
    public boolean                        cropping;
    /**
     * Set by FaceDetectCallback; true only when two or more faces were found.
     */
    public boolean                        facesFound;
    /**
     * Width limit for the copy used by face detection. It starts at 256, and setMaxSize accepts
     * only positive values.
     */
    public int                            maxSize;
    /**
     * The focused crop box. It stays null until the face-detection callback or a rotation picks
     * the view's first box, and cropToRect returns the source unchanged while it is null.
     */
    public HighlightView                  highlightView;
    /**
     * Runs on the background thread at the end of runWithProgress, after the display step on the
     * UI thread has finished.
     */
    public Runnable                       faceDetectTask = new FaceDetectTask(this);
    
    public CropController(Context context, CropImageView cropView, Handler handler) {
        this.context = context;
        this.cropView = cropView;
        this.cropView.setCropImage(this);
        this.handler = handler;
        this.maxSize = 256;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public CropImageView getCropView() {
        return cropView;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getMaxSize() {
        return maxSize;
    }
    
    /**
     * 加载图片及人脸识别
     *
     * @param bitmap
     */
    public void setBitmapAndShow(Bitmap bitmap) {
        // Stored before the thread starts so the background task and face detection read this
        // bitmap.
        this.bitmap = bitmap;
        this.runWithProgress();
    }
    
    /**
     * 获取缩略图
     * @return
     */
    public Bitmap getThumbnail() {
        return this.cropToThumbnail(this.bitmap);
    }
    
    /**
     * 指定范围截图
     *
     * @param width
     * @param height
     * @return
     */
    public Bitmap cropToSize(int width, int height) {
        return this.cropAndReset(this.bitmap, width, height);
    }
    
    /**
     * 获取70x70的截图
     *
     * @param source
     * @return
     */
    public Bitmap cropToThumbnail(Bitmap source) {
        return this.cropAndReset(source, 70, 70);
    }
    
    /**
     * 获取截图, 并重置选区
     *
     * @param source
     * @param width
     * @param height
     * @return
     */
    public Bitmap cropAndReset(Bitmap source, int width, int height) {
        Bitmap croppedBmp = this.cropToRect(source, width, height);
        // Unlike clearHighlights, this does not invalidate the view, so the boxes disappear from
        // the screen only at its next redraw.
        cropView.highlightViews.clear();
        return croppedBmp;
    }
    
    /**
     * 清除选择框
     */
    public void clearHighlights() {
        this.cropView.highlightViews.clear();
        this.cropView.invalidate();
    }
    
    /**
     * 图片保存至SD卡
     * @param bitmap
     * @return
     */
    public String saveToFile(Bitmap bitmap) {
        // Every save uses the same file name, so each call overwrites the previous image.
        String imageFile = new File(saveDir, "mm.jpg").getPath();
        // If the folder cannot be made, the FileOutputStream constructor throws
        // FileNotFoundException and the method returns null.
        saveDir.mkdirs();
        
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // JPEG at quality 75; the caller keeps ownership of the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
            out.close();
            // Returns the path on success and null on either caught IO failure.
            return imageFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 设置最大尺寸
     *
     * @param maxSize
     */
    public void setMaxSize(int maxSize) {
        // Zero and negative values are ignored, so the previous limit stays.
        if (maxSize > 0) {
            this.maxSize = maxSize;
        }
    }
    
    /**
     * 线程内执行任务
     *
     * @param title
     * @param task
     * @param handler
     */
    private void runInThread(String title, Runnable task, Handler handler) {
        // Each call starts a new Thread rather than using the BitmapExecutor pool.
        Thread taskThread = new Thread(new BackgroundTask(title, task, handler));
        taskThread.start();
    }
    
    /**
     * 线程内发送警告信息后执行任务
     */
    private void runWithProgress() {
        // The context must be an Activity. Nothing starts while it is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        runInThread(context.getResources().getString(R.string.download_loading), new Runnable() {
            @Override
            public void run() {
                final CountDownLatch show = new CountDownLatch(1);
                // Snapshot of the field when the background thread runs. If the field is replaced
                // before the posted block runs, the view is reset to this snapshot, the newer
                // bitmap is recycled and the field points back to the snapshot.
                final Bitmap source = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((source != bitmap) && (source != null)) {
                            cropView.setImageBitmapResetBase(source, true);
                            bitmap.recycle();
                            bitmap = source;
                        }
                       
                        // Centres the image only when it is exactly at scale 1.
                        if ((cropView.getScale() == 1F)) {
                            cropView.center(true, true);
                        }
                        show.countDown();
                    }
                });
                try {
                    // Blocks until the UI thread has shown the bitmap, so face detection reads the
                    // view's image matrix only after it is set.
                    show.await();
                } catch (InterruptedException ex) {
                    // An interrupt ends this thread, and BackgroundTask's finally block still
                    // sends 2001.
                    throw new RuntimeException(ex);
                }
                // Detection runs here, off the UI thread; only its result callback goes through
                // the Handler.
                faceDetectTask.run();
            }
        }, this.handler);
    }

    /**
     * 同步执行发送警告信息后的任务
     * 
     */
    public class BackgroundTask implements Runnable {

        public String title;
        public Runnable task;
        /**
         * Target of both the posted block and the 2001 message.
         */
        public Handler handler;

        public BackgroundTask(String str, Runnable task, Handler handler) {
            this.title = str;
            this.task = task;
            this.handler = handler;
        }

        /**
         * 先在主线程发送2000消息，再执行传入的task，结束后发送2001消息。
         */
        public void run() {
            final CountDownLatch show = new CountDownLatch(1);
            // On the handler's thread, message 2000 is queued there first. Any failure is ignored,
            // and the latch is still counted down so this worker cannot wait forever.
            handler.post(new Runnable() {
                public void run() {
                    try {
                        handler.sendMessage(handler.obtainMessage(2000));

                    } catch (Exception ignored) {
                    }
                    show.countDown();
                }
            });
            try {
                // 主线程发送消息完毕后再执行子线程，避免上面消息的接收比下面第二个消息2001的接收早
                show.await();
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
            try {
                task.run(); // 执行子线程的任务
            } finally {
                // Sent from the finally block, so 2001 follows even when the task throws.
                handler.sendMessage(handler.obtainMessage(2001));// 子线程执行完毕后发送2001消息

            }
        }
    }
    

    /**
     * 根据矩形截图
     * 
     * @param source 原图
     * @param width 图宽
     * @param height 图长
     * @return
     */
    private Bitmap cropToRect(Bitmap source, int width, int height) {
        if (cropping) {
            return source;
        }
        if ((highlightView == null)) {
            return source;
        }
        this.cropping = true;
        // The focused box's rectangle is the source region, and it is stretched to fill the whole
        // output. For example, a 200×100 box into 70×70 scales x by 0.35 and y by 0.7, so the
        // aspect ratio is not kept.
        final Rect displayRect = this.highlightView.getCropRect();
        final Rect sourceRect = new Rect(0, 0, width, height);
        // RGB_565 has no alpha channel.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(source, displayRect, sourceRect, null);
        return output;
    }

    /**
     * 旋转图片
     * 
     * @param degrees 角度
     */
    public void rotateBitmap(final float degrees) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        runInThread(context.getResources().getString(R.string.download_loading), new Runnable() {
            @Override
            public void run() {

                final CountDownLatch show = new CountDownLatch(1);
                // The rotation itself happens on the handler's thread, and this background thread
                // only waits for it.
                handler.post(new Runnable() {
                    public void run() {
                        try {

                            Matrix matrix = new Matrix();
                            matrix.setRotate(degrees);
                            // A rotation matrix gives a bitmap sized to the rotated bounds; for
                            // example, 400×300 turned 90 degrees becomes 300×400.
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, false);

                            bitmap = rotatedBitmap;
                            cropView.updateBitmap(rotatedBitmap);
                            // updateBitmap comes first so the box picked here is the view's first
                            // box after the update.
                            if (cropView.highlightViews.size() > 0) {
                                highlightView = cropView.highlightViews.get(0);
                                highlightView.setFocus(true);
                            }
                        } catch (Exception ignored) {
                        }
                        show.countDown();
                    }
                });
                try {
                    // 等待主线程完成旋转
                    show.await();
                } catch (InterruptedException ex) {
                    throw new RuntimeException(ex);
                }

            }
        }, this.handler);
    }
    

}
