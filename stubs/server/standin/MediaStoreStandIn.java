// Stand-in for the device's media provider (authority "media", a service of the device, not of the
// app): MediaStore.Images.Media.insertImage writes each image to a file of its own under the
// app's cache directory, and the image's content URI reads it back. Register it with
// MediaStoreStandIn.register().
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public final class MediaStoreStandIn extends ContentProvider {
  private long lastId;

  public static MediaStoreStandIn register() {
    return Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
  }

  /** The file an image's content URI stands for. */
  public File file(Uri uri) {
    return new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri) + ".jpg");
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  /** Each new image is written straight to its file (the JVM can't hand out file descriptors). */
  @Override
  public synchronized Uri insert(Uri uri, ContentValues values) {
    Uri image = ContentUris.withAppendedId(uri, ++lastId);
    Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(image, () -> {
      try {
        return new FileOutputStream(file(image));
      } catch (FileNotFoundException e) {
        throw new IllegalStateException(e);
      }
    });
    return image;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Ignores the values and changes nothing; it only gives 1 when the image's file exists,
    // whereas the device's media provider writes the values to the image's row.
    return file(uri).exists() ? 1 : 0;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return file(uri).delete() ? 1 : 0;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // Always null here, whereas the device's media provider answers a query with a cursor of the
    // matching rows.
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }
}
