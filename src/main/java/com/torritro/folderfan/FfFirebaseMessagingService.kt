/*
 * Shows push notifications built from incoming Firebase data messages and keeps the device's push
 * registration up to date when Firebase issues a new token. onCreate injects the dependencies and
 * creates the notification channel. onMessageReceived converts the data map to a Bundle and
 * chooses a branch by key. Each recognised branch calls showNotification, which builds the
 * notification, posts it, records analytics and updates the badge. onNewToken starts a
 * registration chain whose subscriber is held in disposables until onDestroy disposes it.
 */
package com.torritro.folderfan

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torritro.folderfan.activities.MainActivity
import com.torritro.folderfan.common.analytics2.AnalyticsTracker
import com.torritro.folderfan.common.analytics2.NotificationReason
import com.torritro.folderfan.common.analytics2.NotificationType
import com.torritro.folderfan.common.onlyRight
import com.torritro.folderfan.common.switchMapRightWithEither
import com.torritro.folderfan.common.tracking.CrashReporter.INSTANCE as CrashReporter
import com.torritro.folderfan.data.DeviceRegistrationRepository
import com.torritro.folderfan.data.DeviceRegistrationSubscriber
import com.torritro.folderfan.di.AppInjector
import com.torritro.folderfan.preferences.DeviceRegistrationStore
import com.torritro.folderfan.preferences.PreferencesStore
import com.torritro.promopromo.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class FfFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The injected fields are filled by injectDependencies in onCreate; reading any of them before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settings: PreferencesStore

    @Inject
    lateinit var deviceDao: DeviceRegistrationRepository

    @Inject
    lateinit var gcmPreferences: DeviceRegistrationStore

    @Inject
    lateinit var deviceDaoObserver: DeviceRegistrationSubscriber

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Holds the registration subscription started in onNewToken so that onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    private fun loadLargeIcon(context: Context): Bitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.notification_icon_large)

    private fun injectDependencies() {
        AppInjector.getOrCreate(applicationContext).serviceInjector().inject(this)
    }

    /**
     * Returns value unless it is null or empty; a title of null or "" yields the alternative,
     * which showNotification sets to the app name.
     */
    private fun firstNonEmpty(value: String?, alternative: String): String =
            if (value.isNullOrEmpty()) {
                alternative
            } else {
                value
            }

    private fun Map<String, String>.toBundle() = Bundle().apply {
        forEach { putString(it.key, it.value) }
    }

    /**
     * On API 26 and later a notification needs a channel, and this id must match the one passed to
     * NotificationCompat.Builder in showNotification. Below API 26 nothing is created and the
     * builder's channel id is ignored.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(NotificationChannel(
                    "com.promopromo.notifications-general-alert",
                    getString(R.string.notifications_general_alert),
                    NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    private fun resolveSoundUri(soundFileName: String?): Uri? {
        if (soundFileName == null) {
            return null
        }

        val id = resources.getIdentifier(soundFileName, "raw", packageName)
        // getIdentifier returns 0 when no raw resource has that name, so an unknown name falls
        // through to null.
        if (id > 0) {
            return Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(resources.getResourcePackageName(id))
                    .appendPath(resources.getResourceTypeName(id))
                    .appendPath(resources.getResourceEntryName(id))
                    .build()
        }

        return null
    }

    /**
     * A null count becomes 1. A non-numeric string such as "abc" makes toLong throw, and the catch
     * logs and reports it like any other failure, so the notification already posted is not
     * affected.
     */
    private fun setBadgeCount(count: String?) {
        try {
            // Updates the launcher icon badge
            e.b.a.a.b_2(this).a(count?.toLong() ?: 1)
        } catch (e: Throwable) {
            e.printStackTrace()
            CrashReporter.recordNonFatalInDebug(e)
        }
    }

    private fun showNotification(context: Context, notificationTitle: String?, message: String?,
                                 soundFileName: String?, badgeCount: String?) {
        // Because the id is fixed, each new message replaces the notification currently shown
        // instead of adding another one.
        val notificationId = R.id.notification_id
        val time = System.currentTimeMillis()
        val broadcastIntent = MainActivity.createIntent(context)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and updates its intent extras each time.
        val broadcastPendingIntent = PendingIntent.getActivity(context, 0, broadcastIntent, 
            PendingIntent.FLAG_UPDATE_CURRENT)

        // The vibration pattern alternates wait and buzz durations in milliseconds: start at once,
        // buzz 1 s, pause 1 s, buzz 1 s, pause 1 s.
        val builder = NotificationCompat.Builder(context, "com.promopromo.notifications-general-alert")
                .setSmallIcon(R.drawable.notification_icon_small)
                .setLargeIcon(loadLargeIcon(context))
                .setContentText(message)
                .setContentTitle(firstNonEmpty(notificationTitle, context.getString(R.string.app_name)))
                .setWhen(time)
                .setContentIntent(broadcastPendingIntent)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setVibrate(longArrayOf(0, 1000, 1000, 1000, 1000))

        val pattern = resolveSoundUri(soundFileName)
        // With no matching raw resource the system default notification sound is used; on API 26
        // and later the channel's settings decide sound and vibration instead of the builder.
        builder.setSound(pattern ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        val notification = builder.build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
        // The display event is tracked before the badge update, and setBadgeCount catches its own
        // failures.
        analytics.trackNotificationDisplayed()

        setBadgeCount(badgeCount)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate and before any message callback, so the lateinit
        // fields are ready when onMessageReceived or onNewToken use them.
        injectDependencies()
        super.onCreate()
        // Creating a channel that already exists does not reset the user's settings for it, so
        // repeating this on each service start keeps those settings.
        createNotificationChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the registration chain if it is still running when the service stops.
        disposables.dispose()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val inputDataBundle = message.data?.toBundle()
        timber.log.Timber.i("New GCM message " + message.messageId + " " + inputDataBundle)
        // Branches are checked in order, so a message carrying both "alert" and "fb_push_payload"
        // goes through the alert branch. That branch passes a null title, which falls back to the
        // app name.
        when {
            inputDataBundle == null -> {
                analytics.trackNotificationAborted(inputDataBundle, NotificationReason.NULL_EXTRAS)
            }

            inputDataBundle.containsKey("alert") -> {
                analytics.trackNotificationRecognized(NotificationType.GCM_ALERT)
                showNotification(this,
                        null,
                        inputDataBundle.getString("alert"),
                        inputDataBundle.getString("sound"),
                        inputDataBundle.getString("badge"))
            }

            // Only the key's presence is checked; the text shown comes from the separate "title"
            // and "body" entries.
            inputDataBundle.containsKey("fb_push_payload") -> {
                analytics.trackNotificationRecognized(NotificationType.FB_PAYLOAD)
                showNotification(this,
                        inputDataBundle.getString("title"),
                        inputDataBundle.getString("body"),
                        inputDataBundle.getString("sound"),
                        inputDataBundle.getString("badge"))
            }

            else -> {
                // A message with neither key is counted as unrecognised and produces no
                // notification.
                analytics.trackNotificationAborted(inputDataBundle, NotificationReason.NOT_RECOGNIZED)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The chain reads the id from deviceDao rather than using the token argument. The id is
        // written to gcmPreferences before registerDevice is called, and deviceDaoObserver
        // receives what the chain emits.
        deviceDao.getRegistrationId()
                .switchMapRightWithEither { tokenWithSenderId: String ->
                    timber.log.Timber.d("Device registered [$tokenWithSenderId]")
                    gcmPreferences.setGcmId(tokenWithSenderId)
                    deviceDao.registerDevice(tokenWithSenderId)
                }
                .onlyRight()
                .subscribe(deviceDaoObserver)
        // Adding the subscriber to disposables ties its lifetime to the service, ending it in
        // onDestroy.
        deviceDaoObserver.addTo(disposables)
    }
}
