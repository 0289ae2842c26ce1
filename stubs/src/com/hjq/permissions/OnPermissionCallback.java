/*
 * Stand-in for XXPermissions' OnPermissionCallback (the library is not served by the registry).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: Android will not ask again for at least one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
