/*
 * Starts the app the way a device does in Robolectric. launch starts StandInServer and the
 * launcher activity, next polls the main looper for the intent that the current activity fires and
 * builds that activity, and close tears down after a test every activity built so far. Every
 * activity goes through start, which records its controller in the shared STARTED list, so close
 * can find it. await is the common poll loop, and the text helpers read what screens show for
 * assertions and printing.
 */
package com.torritro.folderfan.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torritro.promopromo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The program started the way a device starts it, against the stand-in server: the manifest's
 * Application (Robolectric makes it), its launcher activity, then each activity the one on screen starts.
 */
public final class ProgramStart {
  /**
   * Controllers in the order their activities were built. The list is static, so it spans tests
   * until close clears it.
   */
  private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

  private ProgramStart() {
  }

  /** Starts the stand-in server and the manifest's launcher activity. */
  public static Activity launch() throws Exception {
    StandInServer.start();
    Context app = RuntimeEnvironment.getApplication();
    // The launch intent is taken from the package manager, as for the launcher icon.
    return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  /** Runs the main looper until an activity starts another one, and starts that one. */
  public static Activity next() throws Exception {
    Intent[] started = new Intent[1];
    // getNextStartedActivity consumes the intent, so the condition keeps the one it returned;
    // calling it again would give the next intent or null.
    await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    return start(started[0]);
  }

  /** Starts the activity the intent names, as the system would. */
  public static Activity start(Intent intent) throws Exception {
    // The intent must name an explicit component, or getComponent returns null and this line
    // throws.
    Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup takes the activity through create, start and resume and makes it visible.
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, intent).setup();
    STARTED.add(controller);
    return controller.get();
  }

  /**
   * Closes the activities the test started, as leaving the program does: their work that is still
   * running ends with them, and posts nothing to the next test's main looper.
   */
  public static void close() {
    for (ActivityController<? extends Activity> controller : STARTED) {
      // Activities the app already destroyed are skipped; the rest go through pause, stop and
      // destroy in lifecycle order.
      if (!controller.get().isDestroyed()) {
        controller.pause().stop().destroy();
      }
    }
    STARTED.clear();
  }

  /** Runs the main looper (where the app's Rx chains deliver) until the condition holds. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls for at most 10 seconds, 10 ms apart. Each round idles the main looper before checking,
    // so a condition met by the first idle returns without sleeping.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
    }
    fail("timed out");
  }

  /** The texts the activity shows, in layout order. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  /** Every text in the view and the views within it, shown or not. */
  public static List<String> allTexts(View view) {
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    }
    // The instanceof check is part of the loop condition, so views that are not groups never loop.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
    }
    return texts;
  }

  /** Taps the main screen's drawer entry that shows the text, once the drawer lists it. */
  public static void drawer(Activity main, String entry) throws InterruptedException {
    RecyclerView items = main.findViewById(R.id.drawer_items);
    View[] row = {null};
    await(() -> {
      for (int i = 0; i < items.getChildCount(); i++) {
        // If several rows match, the last one wins.
        if (allTexts(items.getChildAt(i)).contains(entry)) {
          row[0] = items.getChildAt(i);
        }
      }
      return row[0] != null;
    });
    row[0].performClick();
  }

  private static void collect(View view, List<String> texts) {
    // Hidden views are skipped along with their whole subtree.
    if (!view.isShown()) {
      return;
    }
    // Whitespace-only texts are dropped, and kept texts are trimmed.
    if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
      texts.add(((TextView) view).getText().toString().trim());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
