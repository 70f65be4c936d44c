package ai.movi;

import androidx.annotation.Keep;
import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0007\b\u0087\u0001\u0018\0 \u000e2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u000eB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0007\u001a\u00020\bH\u0016R\u0014\u0010\u0002\u001a\u00020\u0003X\u0080\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\r\u00a8\u0006\u000f"}, d2 = {"Lai/movi/Quality;", "", "intValue", "", "(Ljava/lang/String;II)V", "getIntValue$MoviPlayerSDK_release", "()I", "toString", "", "AUTO", "ULTRA", "HIGH", "MID", "LOW", "Companion", "MoviPlayerSDK_release"}, k = 1)
@Keep
public enum Quality {
    AUTO(0),
    ULTRA(4),
    HIGH(3),
    MID(2),
    LOW(1);
    
    public static final Companion Companion = new Companion();
    private final int intValue;

    Quality(int i) {
        this.intValue = i;
    }

    public final int getIntValue$MoviPlayerSDK_release() {
        return this.intValue;
    }

    @Override
    @NotNull
    public String toString() {
        switch (this) {
            case AUTO:
                return "Auto";
            case LOW:
                return "Low";
            case MID:
                return "Medium";
            case HIGH:
                return "High";
            case ULTRA:
                return "Ultra";
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @kotlin.jvm.JvmStatic
    private static final Quality fromInteger(int i) {
        return Companion.fromInteger(i);
    }

    @kotlin.Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\b\u0081\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0003\u00a8\u0006\u0007"}, d2 = {"Lai/movi/Quality$Companion;", "", "()V", "fromInteger", "Lai/movi/Quality;", "x", "", "MoviPlayerSDK_release"}, k = 1)
    @Keep
    public static final class Companion {
        private Companion() {
        }


        @kotlin.jvm.JvmStatic
        private final Quality fromInteger(int i) {
            if (i == 0) {
                return Quality.AUTO;
            }
            if (i == 1) {
                return Quality.LOW;
            }
            if (i == 2) {
                return Quality.MID;
            }
            if (i == 3) {
                return Quality.HIGH;
            }
            if (i != 4) {
                return Quality.AUTO;
            }
            return Quality.ULTRA;
        }
    }
}
