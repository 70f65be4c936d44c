package app.util;

import androidx.annotation.NonNull;

import java.util.List;

/** Result of a {@link PermissionHelper} request. */
public interface PermissionCallback {

    /** @param permissions the granted ones; @param all true when every requested permission is granted */
    void onGranted(@NonNull List<String> permissions, boolean all);

    /** @param permissions the denied ones; @param never true when the user chose not to be asked again */
    default void onDenied(@NonNull List<String> permissions, boolean never) {
    }
}
