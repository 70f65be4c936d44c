/*
 * Pairs a Bitmap with a rotation in degrees and derives the size and Matrix for drawing it turned.
 * A rotation counts as sideways for odd multiples of 90, which swaps the reported width and
 * height. getRotationMatrix moves the bitmap's centre to the origin, rotates it, then moves it to
 * the centre of the rotated bounds.
 */
package app.imagecrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 旋转Bitmap
 */
public class RotateBitmap {
    
    public static final String TAG = "RotateBitmap";
    
    public Bitmap bitmap;
    public int rotation;
    
    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }
    
    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Only this constructor reduces the rotation modulo 360, so 450 becomes 90; setRotation
        // stores values as given.
        this.rotation = rotation % 360;
    }
    
    public void recycle() {
        // The null check lets recycle be called more than once.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @param bitmap the bitmap to set
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * @return the rotation
     */
    public int getRotation() {
        return rotation;
    }

    /**
     * @param rotation the rotation to set
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotatedHeight() {
        if (isRotatedSideways()) {
            return bitmap.getWidth();
        }
        return bitmap.getHeight();
    }

    public int getRotatedWidth() {
        if (isRotatedSideways()) {
            return bitmap.getHeight();
        }
        return bitmap.getWidth();
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }
    
    public boolean isRotatedSideways() {
        // Integer division means 90 and 270 are sideways, 180 is not, 45 gives 0 and is not, and
        // -90 gives -1 and is.
        int rotateTime = rotation / 90;
        return rotateTime % 2 != 0;
    }
    
}
