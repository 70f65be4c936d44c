package ai.movi.ui.drawing;

@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\t\b\u0087\u0001\u0018\0 \u000b2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u000bB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\tj\u0002\b\n\u00a8\u0006\f", d2 = {"Lai/movi/ui/drawing/StrokePattern;", "", "value", "", "(Ljava/lang/String;II)V", "getValue", "()I", "NONE", "DASH", "DOTTED", "GENERATED", "Companion", "MoviPlayerSDK_release"}, k = 1)
@androidx.annotation.Keep()
public enum StrokePattern {
    NONE(0), DASH(1), DOTTED(2), GENERATED(3);
    private final int value;
    public static final ai.movi.ui.drawing.StrokePattern.Companion Companion = new ai.movi.ui.drawing.StrokePattern.Companion();
    
    StrokePattern(int value) {
        this.value = value;
    }
    
    public final int getValue() {
        return value;
    }
    
    @kotlin.jvm.JvmStatic()
    @org.jetbrains.annotations.NotNull()
    public static ai.movi.ui.drawing.StrokePattern fromInteger(int value) {
        return Companion.fromInteger(value);
    }
    
    public static final class Companion {
        
        /**
         * Maps a native pattern value to its enum constant; unknown values give NONE.
         */
        @kotlin.jvm.JvmStatic()
        @org.jetbrains.annotations.NotNull()
        public final ai.movi.ui.drawing.StrokePattern fromInteger(int value) {
            switch (value) {
                case 0:
                    return StrokePattern.NONE;
                case 1:
                    return StrokePattern.DASH;
                case 2:
                    return StrokePattern.DOTTED;
                case 3:
                    return StrokePattern.GENERATED;
                default:
                    return StrokePattern.NONE;
            }
        }
        
        private Companion() {
            super();
        }
    }
}
