// Stand-in for material-activity-chooser's MaterialActivityChooserActivity
// (com.github.fenlefen.activitychooser, not served): lists the activities that answer the intent it
// was started with, starts the one picked and finishes. Its views are built in code.
package com.github.fenlefen.activitychooser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialActivityChooserActivity extends AppCompatActivity {
    /** The extra holding the Intent whose activities are listed. */
    public static final String EXTRA_INTENT = "com.github.fenlefen.activitychooser.EXTRA_INTENT";

    private Intent targetIntent;
    private List<ResolveInfo> activities = Collections.emptyList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetIntent = getIntent().getParcelableExtra(EXTRA_INTENT);
        if (targetIntent != null) {
            activities = new ArrayList<>(getPackageManager().queryIntentActivities(targetIntent, 0));
        }
        setContentView(buildContentView());
    }

    /** Starts the picked activity with the chooser's intent and closes the chooser. */
    public void onActivityClicked(ResolveInfo resolveInfo) {
        Intent launch = new Intent(targetIntent);
        launch.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        startActivity(launch);
        finish();
    }

    private View buildContentView() {
        int padding = dp(16);
        LinearLayout content = new LinearLayout(this);
        content.setId(ViewIds.mac_content_view);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setId(ViewIds.mac_title);
        title.setText("Choose an app");
        title.setTextSize(20);
        title.setPadding(padding, padding, padding, padding);
        content.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (activities.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setId(ViewIds.mac_empty_view_title);
            empty.setText("No app can do this action");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(padding, padding, padding, padding);
            content.addView(empty, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            RecyclerView list = new RecyclerView(this);
            list.setId(ViewIds.mac_recycler_view);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new ActivitiesAdapter());
            content.addView(list, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return content;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class ActivitiesAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int padding = dp(12);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(parent.getContext());
            icon.setId(ViewIds.mac_item_activity_icon);
            row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView label = new TextView(parent.getContext());
            label.setId(ViewIds.mac_item_activity_label);
            label.setPadding(padding, 0, 0, 0);
            row.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row, icon, label);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            final ResolveInfo info = activities.get(position);
            PackageManager packageManager = getPackageManager();
            holder.label.setText(info.loadLabel(packageManager));
            holder.icon.setImageDrawable(info.loadIcon(packageManager));
            holder.itemView.setOnClickListener(view -> onActivityClicked(info));
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        RowHolder(View itemView, ImageView icon, TextView label) {
            super(itemView);
            this.icon = icon;
            this.label = label;
        }
    }
}
