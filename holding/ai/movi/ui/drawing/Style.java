package ai.movi.ui.drawing;

@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u0015\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0014\n\u0002\b\u000b\n\u0002\u0010\u0007\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0013\u0010\u0007\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010\u000e\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0019\u0010\u0013\u001a\u00020-2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010.\u001a\u00020\u0012H\u0082 J\u0011\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0019\u0010\u001a\u001a\u00020-2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010.\u001a\u00020\u0012H\u0082 J\u0011\u0010\u001c\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010\u001e\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010 \u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010#\u001a\u00020\"2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010'\u001a\u00020\n2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010*\u001a\u00020\"2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 J\u0011\u0010,\u001a\u00020\"2\u0006\u0010\u0002\u001a\u00020\u0003H\u0082 R\u0013\u0010\u0005\u001a\u0004\u0018\u00010\u00068F\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\bR\u0011\u0010\t\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u0011\u0010\r\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\fR\u0011\u0010\u000f\u001a\u00020\u00068F\u00a2\u0006\u0006\u001a\u0004\b\u0010\u0010\bR\u0013\u0010\u0011\u001a\u00020\u00128F\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\u0014R\u0011\u0010\u0015\u001a\u00020\u00168F\u00a2\u0006\u0006\u001a\u0004\b\u0017\u0010\u0018R\u0013\u0010\u0019\u001a\u00020\u00128F\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u0014R\u0011\u0010\u001b\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u001c\u0010\fR\u0011\u0010\u001d\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\fR\u0011\u0010\u001f\u001a\u00020\n8F\u00a2\u0006\u0006\u001a\u0004\b \u0010\fR\u0011\u0010!\u001a\u00020\"8F\u00a2\u0006\u0006\u001a\u0004\b#\u0010$R\u0011\u0010%\u001a\u00020&8F\u00a2\u0006\u0006\u001a\u0004\b'\u0010(R\u0011\u0010)\u001a\u00020\"8F\u00a2\u0006\u0006\u001a\u0004\b*\u0010$R\u0011\u0010+\u001a\u00020\"8F\u00a2\u0006\u0006\u001a\u0004\b,\u0010$\u00a8\u0006/", d2 = {"Lai/movi/ui/drawing/Style;", "Lai/movi/internal/utils/NativeObject;", "handle", "", "(J)V", "backgroundData", "", "getBackgroundData", "()[I", "backgroundHeight", "", "getBackgroundHeight", "()I", "backgroundWidth", "getBackgroundWidth", "fillColors", "getFillColors", "gradientEnd", "Lai/movi/internal/utils/MoviFloat2;", "getGradientEnd", "()Lai/movi/internal/utils/MoviFloat2;", "gradientLocations", "", "getGradientLocations", "()[F", "gradientStart", "getGradientStart", "numOfFillColors", "getNumOfFillColors", "numOfGradients", "getNumOfGradients", "strokeColor", "getStrokeColor", "strokeEnd", "", "getStrokeEnd", "()F", "strokePattern", "Lai/movi/ui/drawing/StrokePattern;", "getStrokePattern", "()Lai/movi/ui/drawing/StrokePattern;", "strokeStart", "getStrokeStart", "strokeWidth", "getStrokeWidth", "", "outCoordinate", "MoviPlayerSDK_release"}, k = 1)
public final class Style extends ai.movi.internal.utils.NativeHandle {
    @org.jetbrains.annotations.NotNull()
    private final ai.movi.internal.utils.MoviFloat2 gradientStart = new ai.movi.internal.utils.MoviFloat2();
    @org.jetbrains.annotations.NotNull()
    private final ai.movi.internal.utils.MoviFloat2 gradientEnd = new ai.movi.internal.utils.MoviFloat2();
    
    private final native int getBackgroundHeight(long handle);
    
    private final native int getBackgroundWidth(long handle);
    
    private final native int[] getFillColors(long handle);
    
    private final native float getStrokeWidth(long handle);
    
    private final native float getStrokeStart(long handle);
    
    private final native float getStrokeEnd(long handle);
    
    private final native int getStrokePattern(long handle);
    
    private final native float[] getGradientLocations(long handle);
    
    private final native void getGradientStart(long handle, ai.movi.internal.utils.MoviFloat2 outCoordinate);
    
    private final native void getGradientEnd(long handle, ai.movi.internal.utils.MoviFloat2 outCoordinate);
    
    private final native int getNumOfFillColors(long handle);
    
    private final native int[] getBackgroundData(long handle);
    
    private final native int getStrokeColor(long handle);
    
    public final int getBackgroundHeight() {
        return getBackgroundHeight(getHandle());
    }
    
    public final int getBackgroundWidth() {
        return getBackgroundWidth(getHandle());
    }
    
    public final float getStrokeWidth() {
        return getStrokeWidth(getHandle());
    }
    
    public final float getStrokeStart() {
        return getStrokeStart(getHandle());
    }
    
    public final float getStrokeEnd() {
        return getStrokeEnd(getHandle());
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ai.movi.ui.drawing.StrokePattern getStrokePattern() {
        return StrokePattern.Companion.fromInteger(getStrokePattern(getHandle()));
    }
    
    @org.jetbrains.annotations.NotNull()
    public final int[] getFillColors() {
        return getFillColors(getHandle());
    }
    
    @org.jetbrains.annotations.Nullable()
    public final int[] getBackgroundData() {
        return getBackgroundData(getHandle());
    }
    
    @org.jetbrains.annotations.NotNull()
    public final float[] getGradientLocations() {
        return getGradientLocations(getHandle());
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ai.movi.internal.utils.MoviFloat2 getGradientStart() {
        getGradientStart(getHandle(), gradientStart);
        return gradientStart;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final ai.movi.internal.utils.MoviFloat2 getGradientEnd() {
        getGradientEnd(getHandle(), gradientEnd);
        return gradientEnd;
    }
    
    public final int getNumOfFillColors() {
        return getNumOfFillColors(getHandle());
    }
    
    public final int getStrokeColor() {
        return getStrokeColor(getHandle());
    }
    
    public Style(long handle) {
        super(handle);
    }
}
