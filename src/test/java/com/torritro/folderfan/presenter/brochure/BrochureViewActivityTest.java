package com.torritro.folderfan.presenter.brochure;

import static com.torritro.folderfan.presenter.brochure.ViewerGraph.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.promopromo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = ViewerApp.class)
public class BrochureViewActivityTest {
  private ActivityController<BrochureViewActivity> controller;
  private ViewerApp app;

  @After
  public void close() {
    controller.pause().stop().destroy();
    app.graph.database.close();
  }

  @Test
  public void theViewerShowsTheBrochureTurnsItsPagesAndSharesOne() throws Exception {
    app = (ViewerApp) RuntimeEnvironment.getApplication();
    app.graph = new ViewerGraph();
    MediaStoreStandIn.register();
    controller = Robolectric.buildActivity(BrochureViewActivity.class, BrochureViewActivity.launcher.createIntent(
        app, "b1", "b1-p1", BrochureOpenSource.SEARCH)).setup();
    BrochureViewActivity activity = controller.get();
    TextView counter = activity.findViewById(ViewIds.page_counter);
    await(() -> "1/4".contentEquals(counter.getText()));
    assertEquals("Weekaanbiedingen", activity.getSupportActionBar().getTitle().toString());
    // The four pages and, after them, the brochures of its category.
    assertEquals(5, activity.<RecyclerView>findViewById(ViewIds.brochure_recycler_view).getAdapter().getItemCount());

    activity.findViewById(ViewIds.next_page).performClick();
    await(() -> "2/4".contentEquals(counter.getText()));

    shadowOf(activity).clickMenuItem(R.id.action_share);
    await(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("https://www.brochure-app.example/folders/b1", send.getStringExtra(Intent.EXTRA_TEXT));
  }
}
