/*
 * Carries the state of the general-alerts switch row: the checked value to display and a
 * subscriber that receives each new value the user picks. isChecked is fixed at construction, so
 * dispatchChecked only forwards the value and leaves this item unchanged; a different state means
 * a new item.
 */
package com.torritro.folderfan.presenter.settings.notifications;

import com.torritro.folderfan.common.list.BaseItem;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Subscriber;

public final class GeneralNotificationsAdapterItem extends BaseItem<Long> {

    private final boolean isChecked;
    private final Subscriber<Boolean> checkedChangedSubscriber;

    public GeneralNotificationsAdapterItem(boolean isChecked, Subscriber<Boolean> checkedChangedSubscriber) {
        super(-1L);
        this.isChecked = isChecked;
        this.checkedChangedSubscriber = checkedChangedSubscriber;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    public final void dispatchChecked(boolean isChecked) {
        checkedChangedSubscriber.onNext(isChecked);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GeneralNotificationsAdapterItem) {
                GeneralNotificationsAdapterItem other = (GeneralNotificationsAdapterItem) o;
                if (isChecked == other.isChecked
                        && Intrinsics.areEqual(checkedChangedSubscriber, other.checkedChangedSubscriber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 for a checked item or 0 otherwise, plus the subscriber's hash, with 0 for
        // a null subscriber; for example a checked item whose subscriber hashes to 5 gives 36.
        int result = (isChecked ? 1 : 0) * 31;
        Subscriber<Boolean> subscriber = checkedChangedSubscriber;
        return result + (subscriber != null ? subscriber.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GeneralNotificationsAdapterItem(isChecked=" + isChecked + ", checkedChangedSubscriber=" + checkedChangedSubscriber + ")";
    }
}
