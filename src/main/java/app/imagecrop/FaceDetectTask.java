/*
 * Finds up to three faces in the controller's bitmap on a background thread, then posts
 * FaceDetectCallback to the controller's Handler to finish on that thread. run captures the view's
 * image matrix and scales the bitmap down so its width is at most maxSize. It runs
 * android.media.FaceDetector on that copy, stores the count and recycles the copy. scale holds the
 * downscale factor during detection and is then inverted so that face coordinates map back to full
 * size. The callback records whether more than one face was found, adds a centred square box,
 * redraws the view and focuses its first box.
 */
package app.imagecrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.lanvezo.app.crop.HighlightView;

/**
 * <pre>
 * 人脸探测线程
 * 
 * </pre>
 */
public class FaceDetectTask implements Runnable {
    public final CropController cropController;
    /**
     * Its length of 3 is also the detector's maximum face count.
     */
    public FaceDetector.Face[] faces;

    /**
     * Count returned by findFaces. It stays at its earlier value (0 at first) when there is no
     * bitmap.
     */
    public int faceCount;
    public Matrix imageMatrix;
    /**
     * Example: a bitmap 1024 wide with maxSize 256 gives 0.25 for scaling, and run inverts this to
     * 4 for mapping back.
     */
    public float scale = 1.0F;
    
    public FaceDetectTask(CropController cropController) {
        this.cropController = cropController;
        this.faces = new FaceDetector.Face[3]; // 最多识别3个人脸
    }
    
    @Override
    public void run() {
        // Captured before detection; the boxes added later are set up with this matrix.
        this.imageMatrix = this.cropController.getCropView().getImageMatrix();

        Bitmap faceBitmap = createScaledBitmap(cropController.getMaxSize());
        this.scale = (1.0F / this.scale);

        if (faceBitmap != null) {
            // 对图片进行人脸识别
            FaceDetector faceDetector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), this.faces.length);
            // findFaces fills faces from index 0 and returns how many it filled.
            this.faceCount = faceDetector.findFaces(faceBitmap, this.faces);
        }

        // 缩放后的副本用完即释放
        if ((faceBitmap != null) && (faceBitmap != this.cropController.getBitmap())) {
            faceBitmap.recycle();
        }
        // 识别完之后，回调方法
        cropController.getHandler().post(new FaceDetectCallback(this));
    }
    
    /**
     * <pre>
     * 检测完人脸后调用本类方法
     * 
     * </pre>
     */
    public class FaceDetectCallback implements Runnable {
        private final FaceDetectTask task;
        
        public FaceDetectCallback(FaceDetectTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // One face gives false; two or three give true.
            task.cropController.facesFound = task.faceCount > 1;
            // A centred box is added whatever the face count.
            task.cropCenter();
            // 重绘以显示选择框
            task.cropController.getCropView().invalidate();
            if (task.cropController.getCropView().highlightViews.size() > 0) {
                task.cropController.highlightView = task.cropController.getCropView().highlightViews.get(0);
                // 聚焦第一个选择框
                task.cropController.highlightView.setFocus(true);
            }
            if (task.faceCount > 1) {
            }
        }
    }
    
    /**
     * 按最大尺寸scaleBitmap
     * @param size
     * @return
     */
    private Bitmap createScaledBitmap(int size) {
        // Without a bitmap this returns null, and run then skips detection.
        if (this.cropController.getBitmap() == null) {
            return null;
        }

        // The scale changes only when the bitmap is wider than size. A bitmap 200 wide with size
        // 256 keeps its current scale.
        if (this.cropController.getBitmap().getWidth() > size) {
            this.scale = (size * 1.0F / this.cropController.getBitmap().getWidth());
        }

        Matrix matrix = new Matrix();
        matrix.setScale(this.scale, this.scale);
        Bitmap faceBitmap = Bitmap.createBitmap(this.cropController.getBitmap(), 0, 0,
                this.cropController.getBitmap().getWidth(), this.cropController.getBitmap().getHeight(), matrix, true);

        return faceBitmap;
    }

    /**
     * Builds a box around one face in full-size coordinates. Example: eyesDistance 20 on the copy
     * with scale 4 gives croppedSize 160, a 320×320 square around the midpoint times 4. Each clamp
     * insets both axes by the overflow, so the box stays square and centred: a left edge at -30
     * shrinks every side by 30.
     */
    private void cropToFace(FaceDetector.Face face) {
        PointF midPoint = new PointF();
        int croppedSize = (int) (face.eyesDistance() * this.scale) * 2;
        face.getMidPoint(midPoint);
        midPoint.x *= this.scale;
        midPoint.y *= this.scale;
        HighlightView faceHighlightView = new HighlightView(this.cropController.getCropView());
        int width = this.cropController.getBitmap().getWidth();
        int height = this.cropController.getBitmap().getHeight();

        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF((int) midPoint.x, (int) midPoint.y, (int) midPoint.x, (int) midPoint.y);
        faceRect.inset(-croppedSize, -croppedSize);
        if (faceRect.left < 0.0F) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }
        if (faceRect.top < 0.0F) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }
        if (faceRect.right > imageRect.right) {
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        }
        if (faceRect.bottom > imageRect.bottom) {
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        }
        faceHighlightView.setup(this.imageMatrix, imageRect, faceRect, false, true);
        this.cropController.getCropView().addHighlightView(faceHighlightView);
    }

    /**
     * 在图片中央生成正方形裁剪框
     */
    private void cropCenter() {
        HighlightView highlightView = new HighlightView(this.cropController.getCropView());
        int width = this.cropController.getBitmap().getWidth();
        int height = this.cropController.getBitmap().getHeight();

        Rect imageRect = new Rect(0, 0, width, height);
        // Example: a 1000×600 bitmap gives a square of side 480 at x 260, y 60.
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight = cropWidth;
        int x = (width - cropWidth) / 2;
        int y = (height - cropHeight) / 2;

        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
        highlightView.setup(this.imageMatrix, imageRect, cropRect, false, true);
        this.cropController.getCropView().addHighlightView(highlightView);
    }

}
