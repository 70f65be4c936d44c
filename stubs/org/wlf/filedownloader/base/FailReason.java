// Stand-in for wlf FileDownloader (org.wlf:FileDownloader, not served by any registry): why an operation failed: a type string, a message and the cause.
package org.wlf.filedownloader.base;

public class FailReason extends Exception {
    public static final String TYPE_UNKNOWN = FailReason.class.getName() + "_TYPE_UNKNOWN";
    public static final String TYPE_NULL_POINTER = FailReason.class.getName() + "_TYPE_NULL_POINTER";

    private final String type;

    public FailReason(String detailMessage, String type) {
        super(detailMessage);
        this.type = type;
    }

    public FailReason(Throwable cause, String type) {
        super(cause);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
