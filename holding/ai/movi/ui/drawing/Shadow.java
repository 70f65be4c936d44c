package ai.movi.ui.drawing;

@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\b\0\u0018\u00002\u00020\u0001B\u0007\b\u0017\u00a2\u0006\u0002\u0010\u0002B\u000f\b\u0017\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0011\u0010\b\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\u0004H\u0082 J\u0011\u0010\f\u001a\u00020\u000b2\u0006\u0010\u0012\u001a\u00020\u0004H\u0082 J\u0011\u0010\u0013\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\u0004H\u0082 J\u0011\u0010\u0014\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\u0004H\u0082 R\u0011\u0010\u0006\u001a\u00020\u00078F\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\tR\u0011\u0010\n\u001a\u00020\u000b8F\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR\u0013\u0010\u000e\u001a\u00020\u000f8F\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011\u00a8\u0006\u0015", d2 = {"Lai/movi/ui/drawing/Shadow;", "Lai/movi/internal/utils/NativeObject;", "()V", "nativeHandle", "", "(J)V", "blurRadius", "", "getBlurRadius", "()F", "colour", "", "getColour", "()I", "offset", "Lai/movi/internal/utils/MoviFloat2;", "getOffset", "()Lai/movi/internal/utils/MoviFloat2;", "handle", "getOffsetX", "getOffsetY", "MoviPlayerSDK_release"}, k = 1)
public final class Shadow extends ai.movi.internal.utils.NativeHandle {
    @org.jetbrains.annotations.NotNull()
    private final ai.movi.internal.utils.MoviFloat2 offset = new ai.movi.internal.utils.MoviFloat2();
    
    private final native float getBlurRadius(long handle);
    
    private final native int getColour(long handle);
    
    private final native float getOffsetX(long handle);
    
    private final native float getOffsetY(long handle);
    
    public final float getBlurRadius() {
        return getBlurRadius(getHandle());
    }
    
    public final int getColour() {
        return getColour(getHandle());
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ai.movi.internal.utils.MoviFloat2 getOffset() {
        offset.setX(getOffsetX(getHandle()));
        offset.setY(getOffsetY(getHandle()));
        return offset;
    }
    
    @androidx.annotation.Keep()
    public Shadow() {
        super(0L);
    }
    
    @androidx.annotation.Keep()
    public Shadow(long handle) {
        super(handle);
    }
}
