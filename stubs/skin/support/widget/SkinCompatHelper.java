// Stand-in for skin-support (skin.support:skin-support, not served by any registry): resource-id checks.
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;
    protected static final String SYSTEM_ID_PREFIX = "1";

    /** Framework ids (0x01...) cannot be skinned, so they come back as INVALID_ID. */
    public static int checkResourceId(int resId) {
        String hexResId = Integer.toHexString(resId);
        return hexResId.startsWith(SYSTEM_ID_PREFIX) ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
