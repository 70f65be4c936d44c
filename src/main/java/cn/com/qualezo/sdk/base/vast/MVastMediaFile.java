package cn.com.qualezo.sdk.base.vast;

/**
 * =============================================================================
 * Vast MediaFile: the file URL (element text), its MIME type and size
 * =============================================================================
 */
public class MVastMediaFile {

    private String value;
    private String type;
    private String delivery;
    private int width;
    private int height;
    private int bitrate;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The MIME type; "" when the element had none, so prefix tests never see null.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
