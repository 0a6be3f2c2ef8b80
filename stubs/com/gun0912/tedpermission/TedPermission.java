// Stand-in for TedPermission 2's TedPermission (not served by any registry): answers at once when every permission is already
// granted, otherwise asks through Android's own permission request (TedPermissionActivity) and passes the answer on.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private String rationaleTitle;
        private String rationaleMessage;
        private String deniedMessage;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationaleTitle(String rationaleTitle) {
            this.rationaleTitle = rationaleTitle;
            return this;
        }

        public Builder setRationaleMessage(String rationaleMessage) {
            this.rationaleMessage = rationaleMessage;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        /**
         * With no permissions set, this stub answers granted at once, and a missing listener fails
         * only as a NullPointerException; TedPermission 2 throws IllegalArgumentException for
         * either case before checking anything.
         */
        public void check() {
            ArrayList<String> needed = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(permission);
                }
            }
            if (needed.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            TedPermissionActivity.listeners.add(listener);
            Intent intent = new Intent(context, TedPermissionActivity.class)
                    .putExtra("permissions", needed.toArray(new String[0]))
                    .putExtra("rationale_title", rationaleTitle)
                    .putExtra("rationale_message", rationaleMessage)
                    .putExtra("denied_message", deniedMessage);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
