/*
 * Recolours drawables with a colour resource resolved against the context's theme, and gives every
 * top-level menu icon the theme's primary text colour. tintMenuIcons first copies the menu's items
 * into a list, then passes each icon through tintDrawable and sets the result back on the item.
 * Submenu items are not visited.
 */
package com.torritro.folderfan.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class IconTinter {

  public static final IconTinter INSTANCE = new IconTinter();

  private IconTinter() {
  }

  /**
   * The tint is set on the drawable that DrawableCompat.wrap returns, and that drawable is the
   * result, so callers must use the return value. The colour resource id is turned into a colour
   * value through the context theme, so themed colours resolve.
   */
  public final Drawable tintDrawable(Context context, Drawable drawable,
      @ColorRes int color) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(drawable, "drawable");
    Drawable wrapped = DrawableCompat.wrap(drawable);
    int colorInt = ResourcesCompat.getColor(context.getResources(), color, context.getTheme());
    DrawableCompat.setTint(wrapped, colorInt);
    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapDrawable");
    return wrapped;
  }

  public final void tintMenuIcons(Context context, Menu menu) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(menu, "menu");
    // Indices 0 until menu.size()
    Iterable iterable = RangesKt.until(0, menu.size());
    // The list grows as needed; the requested size is only an initial capacity.
    ArrayList<MenuItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    Iterator iterator = iterable.iterator();
    while (iterator.hasNext()) {
      // nextInt reads each index as a primitive; for a menu of three items this collects items 0,
      // 1 and 2.
      list.add(menu.getItem(((IntIterator) iterator).nextInt()));
    }
    for (MenuItem it : list) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      IconTinter tinter = INSTANCE;
      Drawable icon = it.getIcon();
      // An item with no icon fails this check and throws, so every top-level item must have an
      // icon.
      Intrinsics.checkNotNullExpressionValue(icon, "it.icon");
      Drawable tintedDrawable = tinter.tintDrawable(context, icon, ThemeColors.INSTANCE.getTextColorPrimary(context));
      // Setting the returned drawable back on the item is what makes the tint show.
      it.setIcon(tintedDrawable);
    }
  }
}
