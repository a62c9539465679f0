/*
 * Drives a notification settings screen with RxJava streams. The view pushes the system-level
 * notification flag into notificationsEnabledRelay, which items turns into one list item. Toggle
 * changes from that item go through a published stream that updates the device registration and
 * the stored preference. Its failures reach errors, and nothing runs until the disposable from
 * disposablesFactory connects it.
 */
package com.torritro.folderfan.presenter.settings.notifications

import com.jacekmarchwicki.universaladapter.BaseAdapterItem
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.doOnRightEffect
import com.torritro.folderfan.common.onlyLeftFlowable
import com.torritro.folderfan.common.replayLatestFlowable
import com.torritro.folderfan.data.DeviceRegistrationRepository
import com.torritro.folderfan.preferences.PreferencesStore
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import org.funktionale.either.Either
import org.reactivestreams.Subscriber

class NotificationSettingsPresenter(
    private val deviceDao: DeviceRegistrationRepository,
    private val appPreferences: PreferencesStore,
    private val analytics: AnalyticsTracker,
    schedulerProvider: SchedulerProvider,
) {
    init {
        analytics.trackScreenView(Screen.NOTIFICATIONS)
    }

    private val notificationsEnabledSubject = PublishProcessor.create<Boolean>()

    private val openNotificationSettingsSubject = PublishProcessor.create<Any>()

    private val notificationsEnabledProcessor = PublishProcessor.create<Boolean>()

    /**
     * Each flag value builds a fresh one-item list. When enabled, the toggle item reads the stored
     * preference at that moment, so it shows the last saved state.
     */
    val items: Flowable<List<BaseAdapterItem>> = notificationsEnabledProcessor.map<List<BaseAdapterItem>> { enabled ->
        when (enabled) {
            false -> listOf(
                DisabledNotificationsItem(
                    openNotificationSettingsSubject
                )
            )
            true -> listOf(
                GeneralNotificationsAdapterItem(
                    appPreferences.isGeneralAlertEnabled(),
                    notificationsEnabledSubject
                )
            )
        }
    }.observeOn(schedulerProvider.uiScheduler()).replayLatestFlowable()

    /**
     * switchMap drops an unfinished request when a newer toggle arrives. A value equal to the
     * stored preference skips the device call. The preference and analytics change only on a Right
     * result.
     */
    private val generalNotificationState = notificationsEnabledSubject.switchMap { generalNotificationsEnabled ->
        if (generalNotificationsEnabled != appPreferences.isGeneralAlertEnabled()) {
            deviceDao.setDeviceUrlEnabled(generalNotificationsEnabled)
                .doOnRightEffect {
                    appPreferences.setGeneralAlertEnabled(generalNotificationsEnabled)
                    analytics.trackGeneralNotifications(generalNotificationsEnabled)
                }
        } else {
            // A Right(Unit) has the same shape as a real call's result, so onlyLeftFlowable and
            // enabledState treat it as a success.
            Flowable.just<Either<Throwable, Unit>>(Either.right(Unit)).subscribeOn(schedulerProvider.ioScheduler())
        }
    }.publish()

    val errors: Flowable<Throwable> = Flowable.mergeArray(
        generalNotificationState.onlyLeftFlowable(),
    )
        .observeOn(schedulerProvider.uiScheduler())

    val openNotificationSettings: Flowable<Any> = openNotificationSettingsSubject
        .observeOn(schedulerProvider.uiScheduler())

    /**
     * Emits true at start and on each toggle sent, and false on each new item list, error or
     * request result.
     */
    val enabledState: Flowable<Boolean> =
        Flowable.mergeArray<Boolean>(
            items.map { false },
            errors.map { false },
            generalNotificationState.map { false },
            notificationsEnabledSubject.map { true },
        )
            .startWith(true)
            .observeOn(schedulerProvider.uiScheduler())

    val notificationsEnabledRelay: Subscriber<Boolean> = notificationsEnabledProcessor

    /**
     * connect subscribes the published toggle stream, and disposing the composite stops it.
     */
    val disposablesFactory: () -> Disposable = {
        CompositeDisposable(generalNotificationState.connect())
    }
}
