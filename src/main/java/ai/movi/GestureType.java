package ai.movi;

import androidx.annotation.Keep;
import org.jetbrains.annotations.NotNull;

@Keep
@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0010\b\u0087\u0001\u0018\0 \u00122\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u0012B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011\u00a8\u0006\u0013", d2 = {"Lai/movi/GestureType;", "", "value", "", "(Ljava/lang/String;II)V", "getValue", "()I", "INACTIVE", "TAP", "DOUBLETAP", "DOUBLETAPSWIPE", "LONGPRESS", "LONGPRESSHORIZONTALSWIPE", "LONGPRESSVERTICALSWIPE", "FASTSWIPE", "SWIPESPEED", "PINCH", "VERTICALSWIPE", "Companion", "MoviPlayerSDK_release"}, k = 1)
public enum GestureType {
    INACTIVE(0),
    TAP(1),
    DOUBLETAP(2),
    DOUBLETAPSWIPE(3),
    LONGPRESS(4),
    LONGPRESSHORIZONTALSWIPE(5),
    LONGPRESSVERTICALSWIPE(6),
    FASTSWIPE(7),
    SWIPESPEED(8),
    PINCH(9),
    VERTICALSWIPE(10);

    public static final GestureTypeLookup Companion = new GestureTypeLookup();
    private final int value;

    GestureType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    @kotlin.jvm.JvmStatic
    @NotNull
    public static final GestureType fromInteger(int i) {
        return Companion.fromInteger(i);
    }

    @kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lai/movi/GestureType$Companion;", "", "()V", "fromInteger", "Lai/movi/GestureType;", "x", "", "MoviPlayerSDK_release"}, k = 1)
    public static final class GestureTypeLookup {
        private GestureTypeLookup() {}

        @kotlin.jvm.JvmStatic
        @NotNull
        public final GestureType fromInteger(int i) {
            switch(i) {
                case 0:
                    return INACTIVE;
                case 1:
                    return TAP;
                case 2:
                    return DOUBLETAP;
                case 3:
                    return DOUBLETAPSWIPE;
                case 4:
                    return LONGPRESS;
                case 5:
                    return LONGPRESSHORIZONTALSWIPE;
                case 6:
                    return LONGPRESSVERTICALSWIPE;
                case 7:
                    return FASTSWIPE;
                case 8:
                    return SWIPESPEED;
                case 9:
                    return PINCH;
                case 10:
                    return VERTICALSWIPE;
                default:
                    return INACTIVE;
            }
        }
    }
}
