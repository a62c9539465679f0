/*
 * Sets NotificationsFragment's presenter field from outside the fragment; the assignment replaces
 * any presenter already there.
 */
package com.torritro.folderfan.presenter.settings.notifications;

public final class NotificationsFragment_MembersInjector {

    /**
     * Must run before onStart and onViewCreated, because both throw while presenter is null.
     */
    public static void injectPresenter(NotificationsFragment fragment, NotificationSettingsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
