/*
 * Builds a clipboard entity from a brochure and a local file, copying the brochure's id, name and
 * shop id, name and icon, and turning its start and expiry values into dates.
 */
package com.torritro.folderfan.db;

import com.torritro.folderfan.api.models.Brochure;

import java.io.File;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BrochureMappingKt {
   public static final ClipboardElementEntity createFromBrochureAndFile(ClipboardElementEntity.Builder $this$createFromBrochureAndFile, Brochure brochure, File file) {
      Intrinsics.checkNotNullParameter($this$createFromBrochureAndFile, "$this$createFromBrochureAndFile");
      Intrinsics.checkNotNullParameter(brochure, "brochure");
      Intrinsics.checkNotNullParameter(file, "file");
      // Each time value is multiplied by 1000 before becoming a Date, so 1700 gives Date(1700000);
      // the long cast keeps that product in 64-bit arithmetic.
      return new ClipboardElementEntity(file, brochure.getId(), new Date((long)1000 * brochure.getActiveFrom()), new Date((long)1000 * brochure.getExpireAfter()), brochure.getName(), brochure.getShop().getName(), brochure.getShop().getId(), brochure.getShop().getIconUrl(), 0L, 256, (DefaultConstructorMarker)null);
   }
}
