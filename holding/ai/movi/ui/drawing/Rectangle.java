/*
 * Builds a rectangle path sized from the view frame. It is either a pill with semicircular ends or
 * a rectangle with four corner arcs whose radius comes from native data. updateBackgroundScale is
 * called once the path has been rebuilt.
 */
package ai.movi.ui.drawing;

import ai.movi.ui.componentBase.UIView;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class Rectangle extends UIView {
    private HashMap cachedViews;

    private final native boolean getIsRounded(long handle);

    private final native float getCornerRadius(long handle);

    @Override
    protected void updateCoordinates() {
        this.getPath().reset();
        float width = this.getFrame().getSize().getX();
        float height = this.getFrame().getSize().getY();
        // Rounded mode uses half the height as both corner radii. For a 100 by 40 frame that is
        // 20, which gives semicircular ends. A negative height returns early, leaving the path
        // empty and skipping updateBackgroundScale.
        if(this.getIsRounded(this.getHeaderHandle$MoviPlayerSDK_release())) {
            if(height < 0f) {
                return;
            }
            this.getPath().addRoundRect(new RectF(0f, 0f, width, height), height / 2f, height / 2f, Path.Direction.CW);
        }
        else {
            // Corners are limited to the frame size; one arc per corner, clockwise from top right.
            float cornerDiameter = this.getCornerRadius(this.getHeaderHandle$MoviPlayerSDK_release()) * 2f;
            // With radius 10 on a 100 by 15 frame, the corner box is 20 wide but only 15 tall, so
            // the arcs stay inside the frame.
            float cornerWidth = Math.min(cornerDiameter, this.getFrame().getSize().getX());
            float cornerHeight = Math.min(cornerDiameter, this.getFrame().getSize().getY());
            this.getPath().moveTo(cornerWidth / 2f + 0f, 0f);
            // Each arcTo also draws a straight line from the previous point to the arc's start,
            // which supplies the four sides between the corners.
            this.getPath().arcTo(new RectF(width - cornerWidth, 0f, width, cornerHeight + 0f), 270f, 90f);
            this.getPath().arcTo(new RectF(width - cornerWidth, height - cornerHeight, width, height), 0f, 90f);
            this.getPath().arcTo(new RectF(0f, height - cornerHeight, cornerWidth + 0f, height), 90f, 90f);
            this.getPath().arcTo(new RectF(0f, 0f, cornerWidth + 0f, cornerHeight + 0f), 180f, 90f);
            this.getPath().close();
        }

        this.updateBackgroundScale();
    }

    public Rectangle(@NotNull Context context, long headerHandle) {
        super(context, headerHandle);
    }

    @Override  // ai.movi.ui.componentBase.UIView
    public void _$_clearFindViewByIdCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override  // ai.movi.ui.componentBase.UIView
    public View _$_findCachedViewById(int id) {
        if(this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
