/*
 * A stateless singleton of native accessors for an element's header data: kind, flags, children,
 * opacity, colour, corner radius, frame and animations, each keyed by the element handle passed
 * in. getUIType wraps the raw native result in ElementKind, and getAnimations wraps it in
 * AnimationList.
 */
package ai.movi.ui.drawing;

import ai.movi.internal.utils.MoviFloat2;

import org.jetbrains.annotations.NotNull;

public final class Header {
    public static final Header INSTANCE = new Header();

    private Header() {
        super();
    }

    private final native int getType(long handle);

    @NotNull
    public final ElementKind getUIType(long handle) {
        return ElementKind.Companion.fromValue(this.getType(handle));
    }

    public final native int getFlags(long handle);

    public final native int getNumOfChildren(long handle);

    public final native long getChild(long handle, int index);

    public final native float getOpacity(long handle);

    private final native long getAnimationList(long handle);

    @NotNull
    public final AnimationList getAnimations(long handle) {
        return new AnimationList(this.getAnimationList(handle));
    }

    public final native int getBackgroundColor(long handle);

    public final native float getCornerRadius(long handle);

    /**
     * Returns nothing directly; results come back through the size and position holders passed in.
     */
    public final native void getFrame(long handle, @NotNull MoviFloat2 size, @NotNull MoviFloat2 position);

    public final native void setSize(long handle, float width, float height);
}
