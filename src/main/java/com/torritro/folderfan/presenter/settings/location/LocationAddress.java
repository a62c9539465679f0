/*
 * An immutable value that holds a place: optional coordinates, a display name, and an optional
 * place id, country code and postal code. Equality, hashing and the text form cover all six
 * fields, so two addresses differ if any field differs, including a null against a value. A second
 * constructor takes a bit mask that nulls chosen arguments, which is how callers leave the
 * optional fields empty.
 */
package com.torritro.folderfan.presenter.settings.location;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocationAddress {

    /**
     * A static anchor that serves as the receiver of the LocationAddressKt factories such as
     * empty.
     */
    public static final Companion Companion = new Companion(null);

    private final String countryCode;

    private final Double latitude;

    private final Double longitude;

    private final String name;

    private final String placeId;

    private final String postalCode;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public LocationAddress(Double latitude, Double longitude, String name, String placeId, String countryCode, String postalCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.placeId = placeId;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPlaceId() {
        return this.placeId;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    // Bits of mask select which of the optional arguments fall back to null.
    public LocationAddress(Double latitude, Double longitude, String name, String placeId, String countryCode, String postalCode, int mask, DefaultConstructorMarker marker) {
        // Bit values are 1 latitude, 2 longitude, 8 placeId, 16 countryCode and 32 postalCode;
        // name is always passed through unchanged. Example: mask 56 = 8 + 16 + 32 nulls placeId,
        // countryCode and postalCode, as createEmpty uses it.
        this((mask & 1) != 0 ? null : latitude, (mask & 2) != 0 ? null : longitude, name, (mask & 8) != 0 ? null : placeId, (mask & 16) != 0 ? null : countryCode, (mask & 32) != 0 ? null : postalCode);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationAddress)) {
            return false;
        }
        LocationAddress locationAddress = (LocationAddress) obj;
        // Each field is compared with null-safe equals; Double.equals treats 0.0 and -0.0 as
        // different and treats NaN as equal to itself.
        return Intrinsics.areEqual(this.latitude, locationAddress.latitude) && Intrinsics.areEqual(this.longitude, locationAddress.longitude) && Intrinsics.areEqual(this.name, locationAddress.name) && Intrinsics.areEqual(this.placeId, locationAddress.placeId) && Intrinsics.areEqual(this.countryCode, locationAddress.countryCode) && Intrinsics.areEqual(this.postalCode, locationAddress.postalCode);
    }

    public int hashCode() {
        Double latitude = this.latitude;
        int postalCodeHash = 0;
        // The usual 31-multiplier hash over the six fields in declaration order, with 0 for a null
        // field. It agrees with equals, since equal fields give equal hashes.
        int result1 = (latitude != null ? latitude.hashCode() : 0) * 31;
        Double longitude = this.longitude;
        int result2 = (result1 + (longitude != null ? longitude.hashCode() : 0)) * 31;
        String name = this.name;
        int result3 = (result2 + (name != null ? name.hashCode() : 0)) * 31;
        String placeId = this.placeId;
        int result4 = (result3 + (placeId != null ? placeId.hashCode() : 0)) * 31;
        String countryCode = this.countryCode;
        int result5 = (result4 + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
        String postalCode = this.postalCode;
        if (postalCode != null) {
            postalCodeHash = postalCode.hashCode();
        }
        // Example: with only name "a" set and all else null, result3 = 97 * 31 = 3007 and two more
        // multiplications by 31 give result5 = 2889727. The postal-code hash of 0 is then added.
        return result5 + postalCodeHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text starts with "Address(" and lists every field in order, with nulls printed as
        // null.
        sb.append("Address(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", placeId=");
        sb.append(this.placeId);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        sb.append(", postalCode=");
        sb.append(this.postalCode);
        sb.append(")");
        return sb.toString();
    }

    // The names the postal-code lookups call.
    public final Double getLat() {
        return this.latitude;
    }

    public final Double getLng() {
        return this.longitude;
    }
}
