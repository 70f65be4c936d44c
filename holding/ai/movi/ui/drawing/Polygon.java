/*
 * Builds an open polyline or closed polygon path for a view from a native list of points.
 * updateCoordinates refreshes a single reused Coordinates wrapper, resets the path and draws
 * straight segments through the points in order. The path is closed only when the element kind is
 * Shape. getStyle wraps the element's native style in a new Style on every call.
 */
package ai.movi.ui.drawing;

import ai.movi.ui.componentBase.UIView;

import android.content.Context;
import android.graphics.Path;
import android.view.View;

import java.util.HashMap;

import kotlin._Assertions;

import org.jetbrains.annotations.NotNull;

public final class Polygon extends UIView {
    private HashMap cachedViews;
    private Coordinates coordinates;

    private final native long getCoordinates(long handle);

    private final native long getStyle(long handle);

    @NotNull
    public final Style getStyle() {
        return new Style(this.getStyle(this.getHeaderHandle$MoviPlayerSDK_release()));
    }

    private final Coordinates getCoordinates() {
        this.coordinates.setHandle(this.getCoordinates(this.getHeaderHandle$MoviPlayerSDK_release()));
        return this.coordinates;
    }

    /**
     * Moves to point 0, then draws a line to each later point. With points (0,0), (10,0) and
     * (10,10) this gives two segments, and closing adds a third back to the start. Point 0 is
     * always read, so at least one point is needed.
     */
    private final void buildLinePath(Coordinates coords, Path path) {
        int i = 0;
        int firstLineIndex = 1;
        path.moveTo(coords.getCoordX(0), coords.getCoordY(0));
        int count = coords.getCoordCount();
        while(i < count) {
            if(i >= firstLineIndex) {
                path.lineTo(coords.getCoordX(i), coords.getCoordY(i));
            }
            ++i;
        }
    }

    @Override
    protected void updateCoordinates() {
        Coordinates coordinates = this.getCoordinates();
        // With zero or one point nothing is drawn and the path is not reset, so it keeps whatever
        // it held after the last update.
        if(coordinates.getCoordCount() > 1) {
            this.getPath().reset();
            ElementKind type = this.getType();
            switch(type) {
                case Line: {
                    this.buildLinePath(coordinates, this.getPath());
                    break;
                }
                case Shape: {
                    this.buildLinePath(coordinates, this.getPath());
                    this.getPath().close();
                    break;
                }
                // Only Line and Shape are expected here. With assertions disabled, any other kind
                // leaves the path empty after the reset.
                default: {
                    if(_Assertions.ENABLED) {
                        throw new AssertionError("Assertion failed");
                    }

                    break;
                }
            }
        }
    }

    public Polygon(@NotNull Context context, long headerHandle) {
        super(context, headerHandle);
        this.coordinates = new Coordinates(this.getCoordinates(this.getHeaderHandle$MoviPlayerSDK_release()));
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
        View view = (View) cachedViews.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
