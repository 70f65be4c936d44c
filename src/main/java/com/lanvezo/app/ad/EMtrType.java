package com.lanvezo.app.ad;

/** Kind of an ad material: an image (PNG, JPG, GIF), a video or text. */
public enum EMtrType {
    PNG, JPG, GIF, MP4, TXT;

    /** The type for the server's tag ("png", "jpeg", "gif", "mp4", "txt"); null when unknown. */
    public static EMtrType from(String tag) {
        if (tag == null) {
            return null;
        }
        String t = tag.trim().toLowerCase(java.util.Locale.US);
        if (t.equals("png")) {
            return PNG;
        }
        if (t.equals("jpg") || t.equals("jpeg")) {
            return JPG;
        }
        if (t.equals("gif")) {
            return GIF;
        }
        if (t.equals("mp4") || t.equals("video")) {
            return MP4;
        }
        if (t.equals("txt") || t.equals("text")) {
            return TXT;
        }
        return null;
    }
}
