/*
 * Starts or stops the Animatable drawable shown in an ImageView and keeps the last drawable
 * handled in a shared static field. A drawable that is not Animatable throws ClassCastException,
 * which is caught and printed, so nothing runs and the field keeps its earlier value.
 */
package app.util;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

public class ImageAnimator {
    public static Animatable currentDrawable;

    public static void startAnimation(ImageView view){
        try{
            currentDrawable = (Animatable) view.getDrawable();
            if(currentDrawable != null){
                currentDrawable.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void stopAnimation(ImageView view){
        try{
            currentDrawable = (Animatable) view.getDrawable();
            if(currentDrawable != null){
                // Stops only a running animation; an idle one is left as it is.
                if(currentDrawable.isRunning()){
                    currentDrawable.stop();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
