/*
 * Sizes the cover_background view to the loaded image's aspect ratio so that it fits inside
 * cover_container, and hides it again when a row is recycled. The single shared CoverHelperImpl
 * holds no state. Callers pass the row's itemView and, when resizing, the Fresco ImageInfo.
 */
package com.torritro.folderfan.category.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;

import org.jetbrains.annotations.NotNull;

public final class CoverHelper {

public static final CoverHelper.CoverHelperImpl instance = new CoverHelper.CoverHelperImpl();

public static final class CoverHelperImpl {
   public final void resizeCover(@NotNull com.facebook.imagepipeline.image.ImageInfo imageInfo, @NotNull View itemView) {
      // Image aspect ratio as width over height; for example, a 200x400 image gives 0.5.
      double ir = (double)imageInfo.getWidth() / (double)imageInfo.getHeight();
      SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
      double vr = (double)cover.getWidth() / (double)cover.getHeight();
      ViewGroup.LayoutParams backgroundParams = itemView.findViewById(ViewIds.cover_background).getLayoutParams();
      // If the image is relatively no wider than the cover view, the height fills the container
      // and the width follows the ratio: a 300 px tall container at ratio 0.5 gives a 150 px wide
      // background. Otherwise the width fills the container and the height is the width divided by
      // the ratio: 400 px wide at ratio 2 gives 200 px tall.
      if(ir <= vr) {
         backgroundParams.height = itemView.findViewById(ViewIds.cover_container).getHeight();
         backgroundParams.width = (int)((double)itemView.findViewById(ViewIds.cover_container).getHeight() * ir);
      } else {
         backgroundParams.width = itemView.findViewById(ViewIds.cover_container).getWidth();
         backgroundParams.height = (int)((double)itemView.findViewById(ViewIds.cover_container).getWidth() / ir);
      }

      ImageView background = itemView.findViewById(ViewIds.cover_background);
      // Assigning the params back asks for a new layout with the changed size before the
      // background is shown.
      background.setLayoutParams(backgroundParams);
      background = itemView.findViewById(ViewIds.cover_background);
      ViewExtensionsKt.setVisible(background);
   }

   public final void resetCover(@NotNull View itemView) {
      ImageView background = itemView.findViewById(ViewIds.cover_background);
      ViewExtensionsKt.setInvisible(background);
   }

   private CoverHelperImpl() {
   }

}
}
