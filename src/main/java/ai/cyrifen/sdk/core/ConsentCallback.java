/*
 * Callback that receives the permission groups a consent request ended with as accepted.
 */
package ai.cyrifen.sdk.core;

import model.PermissionGroup;

public interface ConsentCallback {
        void onPermissionsAccepted(PermissionGroup[] consentedPermissions);
    }
