// Stand-in for Firebase Instance ID's InstanceIdResult (not served; needs Google Play services on a
// device): the identifier and token that FirebaseInstanceId.getInstanceId() delivers.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public interface InstanceIdResult {

    /** The identifier of this app installation. */
    @NonNull
    String getId();

    /** The messaging token of this app installation. */
    @NonNull
    String getToken();
}
