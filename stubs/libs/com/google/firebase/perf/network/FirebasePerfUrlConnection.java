// Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served; needs Google Play
// services on a device): no network timing is collected, so instrument hands the connection back.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection it is given, unchanged. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
