/*
 * Bundles the address list to show with the Subscriber that is handed a chosen LocationAddress,
 * and gives the pair value semantics: two instances are equal, hash alike and print alike when
 * both fields match.
 */
package com.torritro.folderfan.presenter.settings.location;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationAdapterData {
    private final List<LocationAddress> addresses;
    private final org.reactivestreams.Subscriber<LocationAddress> addressSelectedSubscriber;

    public final List<LocationAddress> getAddresses() {
        return this.addresses;
    }

    public final org.reactivestreams.Subscriber<LocationAddress> getAddressSelectedSubscriber() {
        return this.addressSelectedSubscriber;
    }

    /**
     * Both arguments are required, because checkParameterIsNotNull throws on null; the list is
     * stored by reference, so later changes made by the caller show through.
     */
    public LocationAdapterData(List<LocationAddress> addresses, org.reactivestreams.Subscriber<LocationAddress> addressSelectedSubscriber) {
        Intrinsics.checkParameterIsNotNull(addresses, "addresses");
        Intrinsics.checkParameterIsNotNull(addressSelectedSubscriber, "addressSelectedSubscriber");
        this.addresses = addresses;
        this.addressSelectedSubscriber = addressSelectedSubscriber;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true; otherwise only another LocationAdapterData
        // whose addresses and subscriber are both equal counts as equal.
        if (this != o) {
            if (o instanceof LocationAdapterData) {
                LocationAdapterData other = (LocationAdapterData) o;
                if (Intrinsics.areEqual(this.addresses, other.addresses)
                        && Intrinsics.areEqual(this.addressSelectedSubscriber, other.addressSelectedSubscriber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<LocationAddress> addresses = this.addresses;
        // Computes 31 * hash(addresses) + hash(subscriber), so hashes 2 and 5 give 67; the
        // constructor rejects nulls, so the 0 fallbacks only matter for a null field.
        int result = (addresses != null ? addresses.hashCode() : 0) * 31;
        org.reactivestreams.Subscriber<LocationAddress> subscriber = this.addressSelectedSubscriber;
        return result + (subscriber != null ? subscriber.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LocationAdapterData(addresses=" + this.addresses + ", addressSelectedSubscriber=" + this.addressSelectedSubscriber + ")";
    }
}
