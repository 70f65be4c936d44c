/*
 * Builds a cubic Bézier path for a view from native curve data. updateCoordinates refreshes two
 * reused Coordinates wrappers, one for end points and one for control points. It then starts the
 * path at the native start coordinate and appends one cubic segment per end point. The wrappers
 * are created once in the constructor and only their handles change afterwards, so every caller of
 * getCoords and getCtrlPoints gets the same objects. A lazily built map caches findViewById
 * results.
 */
package ai.movi.ui.drawing;

import ai.movi.ui.componentBase.UIView;

import android.content.Context;
import android.graphics.Path;
import android.view.View;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class Curve extends UIView {
    private HashMap cachedViews;
    private Coordinates coordinates;
    private Coordinates controlPoints;

    private final native long getCoords(long handle);

    private final native long getCtrlPoints(long handle);

    private final native float getStartCoordX(long handle);

    private final native float getStartCoordY(long handle);

    /**
     * The native coordinate handle is read again on each call before returning, so reads through
     * the shared wrapper go to the current native list.
     */
    private final Coordinates getCoords() {
        this.coordinates.setHandle(this.getCoords(this.getHeaderHandle$MoviPlayerSDK_release()));
        return this.coordinates;
    }

    private final Coordinates getCtrlPoints() {
        this.controlPoints.setHandle(this.getCtrlPoints(this.getHeaderHandle$MoviPlayerSDK_release()));
        return this.controlPoints;
    }

    @Override
    protected void updateCoordinates() {
        final Coordinates coords = this.getCoords();
        final Coordinates ctrlPoints = this.getCtrlPoints();
        // Reset comes before moveTo so each update replaces the previous curve instead of adding
        // to it.
        this.getPath().reset();
        this.getPath().moveTo(this.getStartCoordX(this.getHeaderHandle$MoviPlayerSDK_release()), this.getStartCoordY(this.getHeaderHandle$MoviPlayerSDK_release()));
        int count = coords.getCoordCount();
        int i;
        // Segment i runs from the previous end point to coords[i], shaped by control points 2i and
        // 2i+1. For example, 3 end points need 6 control points, indices 0 to 5.
        for (i = 0; i < count; ++i) {
            // Each segment uses two consecutive control points.
            int ctrlIndex = i * 2;
            Path path = this.getPath();
            float ctrlX = ctrlPoints.getCoordX(ctrlIndex);
            float ctrlY = ctrlPoints.getCoordY(ctrlIndex);
            ++ctrlIndex;
            path.cubicTo(ctrlX, ctrlY, ctrlPoints.getCoordX(ctrlIndex), ctrlPoints.getCoordY(ctrlIndex), coords.getCoordX(i), coords.getCoordY(i));
        }
    }

    public Curve(@NotNull Context context, long headerHandle) {
        super(context, headerHandle);
        this.coordinates = new Coordinates(this.getCoords(this.getHeaderHandle$MoviPlayerSDK_release()));
        this.controlPoints = new Coordinates(this.getCtrlPoints(this.getHeaderHandle$MoviPlayerSDK_release()));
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
        // The map is created on first lookup. A miss stores null, which reads the same as absent,
        // so that id is searched again on the next call.
        if(this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(Integer.valueOf(id));
        if(view == null) {
            view = findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
