/*
 * Builds the Intents that open other apps: an email draft, Google Maps navigation to a location, a
 * plain-text share, a URL view and the app's notification settings. sendEmail also starts a
 * chooser itself. Apart from sendEmail, the caller still has to start each returned Intent.
 */
package com.torritro.folderfan.common.tracking;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.core.app.ShareCompat;

import kotlin.jvm.internal.Intrinsics;

public final class IntentFactory {
  public static final IntentFactory INSTANCE = new IntentFactory();

  private IntentFactory() {
  }

  public final Intent createEmailIntent(String adres, String text, String topic) {
    // Subject and body are percent-encoded with Uri.encode so spaces and & do not break the mailto
    // query. The address is inserted without encoding.
    Uri uri = Uri.parse(new StringBuilder().append("mailto:").append(adres).append("?subject=").append(Uri.encode(topic)).append("&body= ").append(Uri.encode(text)).toString());
    // The same subject and text are also added as extras, for mail apps that read extras rather
    // than the mailto query.
    Intent putExtra = new Intent(Intent.ACTION_SENDTO, uri).putExtra("android.intent.extra.SUBJECT", topic).putExtra("android.intent.extra.TEXT", text);
    Intrinsics.checkExpressionValueIsNotNull(putExtra, "Intent(Intent.ACTION_SEN\u2026(Intent.EXTRA_TEXT, text)");
    return putExtra;
  }

  public final Intent createNavigationIntent(Location location) {
    Intrinsics.checkParameterIsNotNull(location, "location");
    // For example, latitude 51.2 and longitude 4.4 give "google.navigation:q=51.2,4.4".
    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + location.getLatitude() + ',' + location.getLongitude());
    // The package is fixed to Google Maps, so starting this Intent throws
    // ActivityNotFoundException on a device without that app.
    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri).setPackage("com.google.android.apps.maps");
    Intrinsics.checkExpressionValueIsNotNull(mapIntent, "Intent(Intent.ACTION_VIE\u2026oogle.android.apps.maps\")");
    return mapIntent;
  }

  public final Intent createShareIntent(String shareText) {
    Intrinsics.checkParameterIsNotNull(shareText, "shareText");
    Intent intent = new Intent();
    // The Intent is returned without Intent.createChooser, so the system decides whether to show a
    // picker.
    intent.setAction("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", shareText);
    return intent;
  }

  public final void sendEmail(Activity activity, String[] emailTo, String subject) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(emailTo, "emailTo");
    Intrinsics.checkParameterIsNotNull(subject, "subject");
    // The message/rfc822 type limits the chooser to apps that handle email messages.
    ShareCompat.IntentBuilder.from(activity).setType("message/rfc822").setEmailTo(emailTo).setSubject(subject).startChooser();
  }

  public final Intent createViewIntent(String url) {
    Intrinsics.checkParameterIsNotNull(url, "url");
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The URL is parsed without checking its scheme; a value without one may match no app.
    intent.setData(Uri.parse(url));
    return intent;
  }

  /**
   * Opens the system's notification settings of this app (the app details screen before Android 8).
   */
  public final Intent createNotificationSettingsIntent(android.content.Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intent intent;
    // From API 26 the notification settings screen takes the package name as an extra; older
    // versions use the app details screen addressed by a "package:" URI.
    if (android.os.Build.VERSION.SDK_INT >= 26) {
      intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    } else {
      intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }
    return intent;
  }
}
