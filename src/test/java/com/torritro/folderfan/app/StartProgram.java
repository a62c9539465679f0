/*
 * Runs launch, the optional first-start choice and the main screen through ProgramStart, printing
 * each screen's shown texts. It then idles two seconds more and draws the decor view into a PNG.
 */
package com.torritro.folderfan.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.activities.ChooseStartScreenOnStartupActivity;
import com.torritro.folderfan.activities.MainActivity;
import com.torritro.promopromo.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the program starts in Robolectric against the stand-in server, goes on
 * from the first start's screen choice, and prints the texts of each screen it reaches; the main
 * screen's picture is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
  @Test
  public void start() throws Exception {
    ProgramStart.launch();
    Activity screen = ProgramStart.next();
    // The choice screen appears only on a first start; otherwise next() already returned the main
    // screen.
    if (screen instanceof ChooseStartScreenOnStartupActivity) {
      print(screen);
      screen.findViewById(R.id.button_continue).performClick();
      screen = ProgramStart.next();
    }
    MainActivity main = (MainActivity) screen;
    // Waits until the content section's list exists, has an adapter and holds at least one item.
    ProgramStart.await(() -> {
      RecyclerView list = main.findViewById(R.id.content).findViewById(R.id.recycler_view);
      return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    });
    // The covers come from the image host after the list.
    long until = System.currentTimeMillis() + 2000;
    // A fixed two-second wait that still idles the main looper each round, so image results can be
    // delivered; the condition depends only on the clock.
    ProgramStart.await(() -> System.currentTimeMillis() > until);
    print(main);
    View root = main.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size at the configured 360x640dp xhdpi, and
    // native graphics mode lets the draw produce real pixels.
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    // The path is relative to the working directory, so the target directory must exist or the
    // stream fails to open.
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: target/start-screen.png");
  }

  private static void print(Activity screen) {
    System.out.println("== " + screen.getClass().getSimpleName());
    ProgramStart.texts(screen).forEach(System.out::println);
  }
}
