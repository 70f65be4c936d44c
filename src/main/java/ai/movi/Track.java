package ai.movi;

import androidx.annotation.Keep;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\n\b\u0016\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002R&\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u00048\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR&\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\n8\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR&\u0010\u0010\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\n8\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\r\"\u0004\b\u0012\u0010\u000f\u00a8\u0006\u0014", d2 = {"Lai/movi/Track;", "", "()V", "<set-?>", "", "ID", "getID", "()I", "setID$MoviPlayerSDK_release", "(I)V", "", "language", "getLanguage", "()Ljava/lang/String;", "setLanguage$MoviPlayerSDK_release", "(Ljava/lang/String;)V", "name", "getName", "setName$MoviPlayerSDK_release", "Companion", "MoviPlayerSDK_release"}, k = 1)
public class Track {
    public static final int DISABLED_TRACK = -1;
    public static final Companion Companion = new Companion();
    @Keep
    private int ID = -1;
    @Keep
    @NotNull
    private String language = "";
    @Keep
    @NotNull
    private String name = "";

    public final int getID() {
        return ID;
    }

    @NotNull
    public final String getLanguage() {
        return language;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    public final void setID$MoviPlayerSDK_release(int id) {
        ID = id;
    }

    public final void setLanguage$MoviPlayerSDK_release(@NotNull String language) {
        this.language = language;
    }

    public final void setName$MoviPlayerSDK_release(@NotNull String name) {
        this.name = name;
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0080T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lai/movi/Track$Companion;", "", "()V", "DISABLED_TRACK", "", "MoviPlayerSDK_release"}, k = 1)
    public static final class Companion {
        private Companion() {
        }

    }
}
