/*
 * Immutable value object for a registered device: a uid, an int version, the push token held in
 * gcm and the id the API assigned, held in apiId. The constructor rejects null for the three
 * strings. uid, gcm and apiId can each be read under two getter names, while version has one.
 * equals, hashCode and toString all cover the same four fields in the same order.
 */
package com.torritro.folderfan.data;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceModel {
    private final String uid;
    private final int version;
    private final String gcm;
    private final String apiId;

    /**
     * uid, gcm and apiId are checked in that order, so the first null among them throws before any
     * field is set; version accepts any int, including zero or a negative value.
     */
    public DeviceModel(String uid, int version, String gcm, String apiId) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(gcm, "gcm");
        Intrinsics.checkParameterIsNotNull(apiId, "apiId");

        this.uid = uid;
        this.version = version;
        this.gcm = gcm;
        this.apiId = apiId;
    }

    public final String getApiId() {
        return apiId;

    }

    public final String getGcm() {
        return gcm;

    }

    public final String getUid() {
        return uid;

    }

    public final int getVersion() {
        return version;

    }

    // The names the repositories call: the device's UUID, the id the API gave it, the push token.
    public final String getUUID() {
        return uid;
    }

    public final String getDeviceId() {
        return apiId;
    }

    public final String getToken() {
        return gcm;
    }

    /**
     * A null or non-DeviceModel argument fails the instanceof test and gives false; otherwise all
     * four fields must match.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeviceModel) {
                DeviceModel that = (DeviceModel) other;
                // version is compared with == as an int; the three strings are compared with
                // Intrinsics.areEqual.
                if (Intrinsics.areEqual(uid, that.uid) && version == that.version && Intrinsics.areEqual(gcm, that.gcm) && Intrinsics.areEqual(apiId, that.apiId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = uid;
        int apiIdHash = 0;
        // Uses the field order of equals, folded with 31 and with a null string counting as 0. For
        // version 2 and three strings whose hash codes are all 0: (0*31+2)*31 = 62, then (62+0)*31
        // = 1922, then 1922+0 = 1922.
        int result = ((value != null ? value.hashCode() : 0) * 31 + version) * 31;
        value = gcm;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = apiId;
        if (value != null) {
            apiIdHash = value.hashCode();
        }

        return result + apiIdHash;
    }

    public String toString() {
        return "DeviceModel(uid=" + uid + ", version=" + version + ", gcm=" + gcm + ", apiId=" + apiId + ")";

    }
}
