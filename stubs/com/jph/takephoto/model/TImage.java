// Stand-in for TakePhoto (com.jph.takephoto:takephoto_library, not served by any registry): one taken image.
package com.jph.takephoto.model;

import android.net.Uri;

public class TImage {
    public enum FromType { CAMERA, OTHER }

    private final Uri uri;
    private final FromType fromType;
    private String originalPath;
    private String compressPath;
    private boolean compressed;

    public TImage(Uri uri, FromType fromType) {
        this.uri = uri;
        this.fromType = fromType;
    }

    public Uri getUri() { return uri; }
    public FromType getFromType() { return fromType; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
}
