/*
 * Walks an array of permission groups one at a time for an activity, records a status for each
 * group, and on finish reports only the accepted groups to the callback.
 */
package ai.cyrifen.sdk.core;

import android.app.Activity;

import model.ConsentStatus;
import model.PermissionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A cursor over permissions: index advances through next(), and per-permission results are
 * collected with setResult().
 */
public class ConsentRequest
{
    public Activity activity;
    public PermissionGroup[] permissions;
    public ConsentCallback callback;

    public HashMap<PermissionGroup, ConsentStatus> permissionStates = new HashMap<>();
    public int index = 0;

    public ConsentRequest(Activity activity, PermissionGroup[] permissions, ConsentCallback callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    public PermissionGroup currentType(){
        // Returns null once the cursor has passed the last group.
        return hasNext() ? permissions[index] : null;
    }

    /**
     * Returns this so calls can chain, as in next().currentType().
     */
    public ConsentRequest next() {
        index++;
        return this;
    }

    public boolean hasNext() {
        return index < permissions.length;
    }

    public void finish()
    {
        if (callback == null)
        {
            return;
        }

        // The order follows the HashMap rather than the permissions array, and groups that never
        // got a result are left out.
        List<PermissionGroup> permissionList = new ArrayList<>();
        for (PermissionGroup p : permissionStates.keySet())
        {
            if (permissionStates.get(p) == ConsentStatus.ACCEPTED)
            {
                permissionList.add(p);
            }
        }
        callback.onPermissionsAccepted(permissionList.toArray(new PermissionGroup[0]));
    }

    public void setResult(PermissionGroup permission, ConsentStatus state)
    {
        // A second result for the same group replaces the first.
        permissionStates.put(permission, state);
    }
}
