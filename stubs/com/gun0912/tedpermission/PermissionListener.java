// Stand-in for TedPermission 2's PermissionListener (not served by any registry): the answer to a permission request.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
