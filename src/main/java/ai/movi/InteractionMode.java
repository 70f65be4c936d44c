package ai.movi;

import androidx.annotation.Keep;
import org.jetbrains.annotations.NotNull;

@Keep
@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0007\b\u0087\u0001\u0018\0 \t2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\tB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\u0007j\u0002\b\b\u00a8\u0006\n", d2 = {"Lai/movi/InteractionMode;", "", "value", "", "(Ljava/lang/String;II)V", "getValue", "()I", "MOVI", "RETRO", "Companion", "MoviPlayerSDK_release"}, k = 1)
public enum InteractionMode {
    MOVI(0),
    RETRO(1);

    public static final InteractionModeLookup Companion = new InteractionModeLookup();
    private final int value;

    InteractionMode(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    @kotlin.jvm.JvmStatic
    @NotNull
    public static final InteractionMode fromInteger(int i) {
        return Companion.fromInteger(i);
    }

    @kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lai/movi/InteractionMode$Companion;", "", "()V", "fromInteger", "Lai/movi/InteractionMode;", "x", "", "MoviPlayerSDK_release"}, k = 1)
    public static final class InteractionModeLookup {
        private InteractionModeLookup() {}

        @kotlin.jvm.JvmStatic
        @NotNull
        public final InteractionMode fromInteger(int i) {
            if (i == 0) {
                return MOVI;
            }
            if (i != 1) {
                return MOVI;
            }
            return RETRO;
        }
    }
}
