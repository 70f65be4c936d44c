/*
 * Read-only view of a native list of 2D points: the count and each point's x and y come from
 * native calls using the handle held by the NativeHandle base, so the values follow whatever that
 * handle currently refers to.
 */
package ai.movi.ui.drawing;

import ai.movi.internal.utils.NativeHandle;

public final class Coordinates extends NativeHandle {
    public Coordinates(long handle) {
        super(handle);
    }

    private final native int getNumOfCoords(long handle);

    private final native float getCoordinateX(long handle, int index);

    private final native float getCoordinateY(long handle, int index);

    public final int getCoordCount() {
        return getNumOfCoords(this.getHandle());
    }

    public final float getCoordX(int index) {
        return getCoordinateX(this.getHandle(), index);
    }

    public final float getCoordY(int index) {
        return getCoordinateY(this.getHandle(), index);
    }
}
