/*
 * Holds the one thing the disabled-notifications row needs: a subscriber that receives an event
 * when the user asks to open notification settings. Equality and hashing rest only on that
 * subscriber, so two items built around the same subscriber compare equal and share a hash.
 */
package com.torritro.folderfan.presenter.settings.notifications;

import com.torritro.folderfan.common.list.BaseItem;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Subscriber;

public final class DisabledNotificationsItem extends BaseItem<Long> {

    private final Subscriber<Object> openNotificationSettingsSubscriber;

    public DisabledNotificationsItem(Subscriber<Object> openNotificationSettingsSubscriber) {
        // Every instance passes the same fixed id of -1 to BaseItem.
        super(-1L);
        this.openNotificationSettingsSubscriber = openNotificationSettingsSubscriber;
    }

    public final void openNotificationSettings() {
        // A fresh Object is sent as the event; its value carries no data, only the fact that the
        // tap happened.
        openNotificationSettingsSubscriber.onNext(new Object());
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DisabledNotificationsItem) {
                DisabledNotificationsItem other = (DisabledNotificationsItem) o;
                if (Intrinsics.areEqual(openNotificationSettingsSubscriber, other.openNotificationSettingsSubscriber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Subscriber<Object> subscriber = openNotificationSettingsSubscriber;
        return subscriber != null ? subscriber.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "DisabledNotificationsItem(openNotificationSettingsSubscriber=" + openNotificationSettingsSubscriber + ")";
    }
}
