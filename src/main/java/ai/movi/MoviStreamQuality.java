package ai.movi;

import androidx.annotation.Keep;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u0007\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R&\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u00048\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR&\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\n8\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR&\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00108\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R&\u0010\u0016\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\n8\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\r\"\u0004\b\u0018\u0010\u000fR&\u0010\u0019\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\n8\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\r\"\u0004\b\u001b\u0010\u000fR&\u0010\u001d\u001a\u00020\u001c2\u0006\u0010\u0003\u001a\u00020\u001c8\u0006@@X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!\u00a8\u0006\""}, d2 = {"Lai/movi/MoviStreamQuality;", "", "()V", "<set-?>", "", "bandwidth", "getBandwidth", "()J", "setBandwidth$MoviPlayerSDK_release", "(J)V", "", "id", "getId", "()I", "setId$MoviPlayerSDK_release", "(I)V", "Lai/movi/Quality;", "quality", "getQuality", "()Lai/movi/Quality;", "setQuality$MoviPlayerSDK_release", "(Lai/movi/Quality;)V", "resolutionX", "getResolutionX", "setResolutionX$MoviPlayerSDK_release", "resolutionY", "getResolutionY", "setResolutionY$MoviPlayerSDK_release", "", "streamName", "getStreamName", "()Ljava/lang/String;", "setStreamName$MoviPlayerSDK_release", "(Ljava/lang/String;)V", "MoviPlayerSDK_release"}, k = 1)
@Keep
public final class MoviStreamQuality {
    @Keep
    private int id = -1;
    @Keep
    private long bandwidth;
    @Keep
    private int resolutionX;
    @Keep
    private int resolutionY;
    @NotNull
    @Keep
    private java.lang.String streamName = "";
    @NotNull
    @Keep
    private ai.movi.Quality quality = ai.movi.Quality.AUTO;
    
    /**
     * ID assigned to specific stream quality
     *
     * @readonly
     */
    public final int getId() {
        return id;
    }
    
    /**
     * ID assigned to specific stream quality
     *
     * @readonly
     */
    public final void setId$MoviPlayerSDK_release(int id) {
        this.id = id;
    }
    
    /**
     * Name given to stream with given quality
     * @readonly
     */
    @NotNull
    public final java.lang.String getStreamName() {
        return streamName;
    }
    
    /**
     * Name given to stream with given quality
     * @readonly
     */
    public final void setStreamName$MoviPlayerSDK_release(@NotNull
    java.lang.String streamName) {
        this.streamName = streamName;
    }
    
    /**
     * Stream quality
     * @readonly
     */
    @NotNull
    public final ai.movi.Quality getQuality() {
        return quality;
    }
    
    /**
     * Stream quality
     * @readonly
     */
    public final void setQuality$MoviPlayerSDK_release(@NotNull
    ai.movi.Quality quality) {
        this.quality = quality;
    }
    
    /**
     * Stream bandwidth
     * @readonly
     */
    public final long getBandwidth() {
        return bandwidth;
    }
    
    /**
     * Stream bandwidth
     * @readonly
     */
    public final void setBandwidth$MoviPlayerSDK_release(long bandwidth) {
        this.bandwidth = bandwidth;
    }
    
    /**
     * Stream resolution X if available
     * @readonly
     */
    public final int getResolutionX() {
        return resolutionX;
    }
    
    /**
     * Stream resolution X if available
     * @readonly
     */
    public final void setResolutionX$MoviPlayerSDK_release(int resolutionX) {
        this.resolutionX = resolutionX;
    }
    
    /**
     * Stream resolution Y if available
     * @readonly
     */
    public final int getResolutionY() {
        return resolutionY;
    }
    
    /**
     * Stream resolution Y if available
     * @readonly
     */
    public final void setResolutionY$MoviPlayerSDK_release(int resolutionY) {
        this.resolutionY = resolutionY;
    }
    
    public MoviStreamQuality() {
        super();
    }
}
