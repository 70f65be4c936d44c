package ai.movi.internal;

import ai.movi.Media;

import android.net.Uri;

import androidx.annotation.Keep;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\n\b\0\u0018\u00002\u00020\u0001B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0002B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0010", d2 = {"Lai/movi/internal/Remix;", "", "()V", "remixURL", "Landroid/net/Uri;", "media", "Lai/movi/Media;", "(Landroid/net/Uri;Lai/movi/Media;)V", "getMedia", "()Lai/movi/Media;", "setMedia", "(Lai/movi/Media;)V", "getRemixURL", "()Landroid/net/Uri;", "setRemixURL", "(Landroid/net/Uri;)V", "MoviPlayerSDK_release"}, k = 1)
public final class Remix {
    @Keep
    @NotNull
    private Uri remixURL;
    @Keep
    @NotNull
    private Media media;

    public Remix() {
        Uri uri = Uri.parse("");
        this.remixURL = uri;
        Uri mediaUri = Uri.parse("");
        this.media = new Media(mediaUri, "", "");
    }

    @NotNull
    public final Uri getRemixURL() {
        return this.remixURL;
    }

    @NotNull
    public final Media getMedia() {
        return this.media;
    }
}
