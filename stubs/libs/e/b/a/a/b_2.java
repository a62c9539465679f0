// Stand-in for the library class the code reaches as e.b.a.a.b_2 (a shortened name; no served library
// is it): keeps the launcher badge count in the context's SharedPreferences (a(long)) and shows a plain
// "rate this app" prompt at most once (d()).
package e.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class b_2 {
    static final String PREFERENCES = "badge_and_rating";
    static final String KEY_BADGE_COUNT = "badge_count";
    static final String KEY_PROMPT_SHOWN = "rating_prompt_shown";
    static final String KEY_PROMPT_ANSWER = "rating_prompt_answer";

    private final Context context;
    private final SharedPreferences preferences;

    public b_2(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Keeps count as the launcher icon's badge count. */
    public void a(long count) {
        preferences.edit().putLong(KEY_BADGE_COUNT, count).apply();
    }

    /**
     * Asks the user to rate the app, unless that was asked before. "Rate" opens the app's store page
     * (market://details?id=package); the answer is stored. Needs an Activity to show the dialog: with
     * any other context nothing happens.
     */
    public void d() {
        if (preferences.getBoolean(KEY_PROMPT_SHOWN, false)) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        preferences.edit().putBoolean(KEY_PROMPT_SHOWN, true).apply();
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you like the app, please take a moment to rate it in the store.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    remember("rate");
                    openStorePage();
                })
                .setNegativeButton("No, thanks", (dialog, which) -> remember("no"))
                .setOnCancelListener(dialog -> remember("dismissed"))
                .show();
    }

    private void remember(String answer) {
        preferences.edit().putString(KEY_PROMPT_ANSWER, answer).apply();
    }

    private void openStorePage() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(store);
        } catch (ActivityNotFoundException noStore) {
            // No store app on this device: nothing to open.
        }
    }
}
