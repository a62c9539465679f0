// Stand-in for material-activity-chooser's MaterialActivityChooserBuilder
// (com.github.fenlefen.activitychooser, not served): collects the intent and the chooser activity,
// then show() starts that activity with the intent as an extra.
package com.github.fenlefen.activitychooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MaterialActivityChooserBuilder {
    private final Context context;
    private Intent intent;
    private Class<? extends MaterialActivityChooserActivity> activity = MaterialActivityChooserActivity.class;

    public MaterialActivityChooserBuilder(Context context) {
        this.context = context;
    }

    /** The intent whose answering activities are offered. */
    public MaterialActivityChooserBuilder withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /** The chooser activity to start (a MaterialActivityChooserActivity or a subclass). */
    public MaterialActivityChooserBuilder withActivity(Class<? extends MaterialActivityChooserActivity> activity) {
        this.activity = activity;
        return this;
    }

    /** Starts the chooser activity; fails when no intent was given. */
    public void show() {
        if (intent == null) {
            throw new IllegalStateException("MaterialActivityChooserBuilder: withIntent was not called");
        }
        Intent start = new Intent(context, activity);
        start.putExtra(MaterialActivityChooserActivity.EXTRA_INTENT, intent);
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }
}
