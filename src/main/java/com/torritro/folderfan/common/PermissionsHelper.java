package com.torritro.folderfan.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public final class PermissionsHelper {

    public static final PermissionsHelper INSTANCE = new PermissionsHelper();

    private PermissionsHelper() {}

    /**
     * Uses the activity's content view as the snackbar anchor.
     */
    public final boolean checkPermissions(Activity activity, int requestCode, String[] permissions, @StringRes int messageString) {
        return checkPermissions(activity, requestCode, permissions, messageString, null);
    }

    /**
     * Returns true only when every permission is already granted, and an empty array counts as
     * granted. Otherwise it starts the rationale or request flow and returns false, so the result
     * arrives later under requestCode.
     */
    public final boolean checkPermissions(Activity activity, int requestCode, String[] permissions, @StringRes int messageString, View snackbarOption) {
        // Check that all required permissions have been granted
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            return true;
        } else {
            showRationaleOrRequest(activity, requestCode, permissions, messageString, snackbarOption);
        }

        return false;
    }

    public final void showRationaleOrRequest(Activity activity, int requestCode, String[] permissions, @StringRes int messageString, View snackbarOption) {
        // One permission needing a rationale is enough to show the snackbar for the whole group.
        boolean showRationale = false;
        for (String permission : permissions) {
            // A null activity throws here only when the array is non-empty. The else branch below
            // covers the empty case.
            if (activity == null) {
                throw new NullPointerException();
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationale = true;
                break;
            }
        }
        if (showRationale) {
            // Provide additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            View safeSnackbarOption = snackbarOption;
            // Without an explicit anchor, the activity's android.R.id.content view is used.
            if (safeSnackbarOption == null && activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        safeSnackbarOption = decorView.findViewById(android.R.id.content);
                    }
                }
            }
            // Display a SnackBar with an explanation and a button to trigger the request.
            if (safeSnackbarOption != null) {
                // Indefinite length keeps the message up until the user acts. The OK action asks
                // again with the same code and permissions. If no anchor view is found, neither a
                // message nor a request happens.
                Snackbar.make(safeSnackbarOption, messageString, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, new RetryPermissionListener(activity, requestCode, permissions))
                        .show();
            }
        } else {
            // Request permissions directly, without explanation. This would happen on the first
            // request or if the user denied the request previously and checked the
            // "Don't ask again" checkbox.
            if (activity == null) {
                throw new NullPointerException();
            }
            requestPermissionsDirectly(activity, requestCode, permissions);
        }
    }

    /**
     * Results are delivered to the activity's onRequestPermissionsResult under requestCode.
     */
    private void requestPermissionsDirectly(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Verifies that a list of grantResults gives the permissions required. A permission is
     * granted only if all of the results are {@link PackageManager#PERMISSION_GRANTED}.
     */
    public final boolean verifyPermissions(int[] grantResults) {
        boolean anyDenied = false;
        // Stops at the first result that is not PERMISSION_GRANTED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                anyDenied = true;
                break;
            }
        }
        // At least one result must be checked.
        if (grantResults.length == 0 || anyDenied) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the original request code and permissions so a retry is handled the same as the first
     * request.
     */
    private static final class RetryPermissionListener implements View.OnClickListener {
        private final Activity activity;
        private final int requestCode;
        private final String[] permissions;

        RetryPermissionListener(Activity activity, int requestCode, String[] permissions) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        @Override
        public void onClick(View view) {
            if (activity == null) {
                throw new NullPointerException();
            }
            INSTANCE.requestPermissionsDirectly(activity, requestCode, permissions);
        }
    }
}
