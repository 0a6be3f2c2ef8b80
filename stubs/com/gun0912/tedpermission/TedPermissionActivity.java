// Stand-in for TedPermission 2's TedPermissionActivity (not served by any registry): shows the rationale (when given), makes
// Android's permission request, shows the denied message (when given and something was denied), then answers the listener.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

public class TedPermissionActivity extends Activity {
    static final Deque<PermissionListener> listeners = new ArrayDeque<>();
    private static final int REQ_CODE_PERMISSION_REQUEST = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rationale = getIntent().getStringExtra("rationale_message");
        if (TextUtils.isEmpty(rationale)) {
            requestPermissions();
        } else {
            new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("rationale_title")).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions()).show();
        }
    }

    private void requestPermissions() {
        requestPermissions(getIntent().getStringArrayExtra("permissions"), REQ_CODE_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra("permissions")) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        String deniedMessage = getIntent().getStringExtra("denied_message");
        if (denied.isEmpty() || TextUtils.isEmpty(deniedMessage)) {
            answer(denied);
        } else {
            // The denied dialog here offers only an OK button; TedPermission 2 by default also
            // shows a button that opens the app's system settings page.
            new AlertDialog.Builder(this).setMessage(deniedMessage).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(denied)).show();
        }
    }

    private void answer(ArrayList<String> denied) {
        PermissionListener listener = listeners.poll();
        finish();
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
