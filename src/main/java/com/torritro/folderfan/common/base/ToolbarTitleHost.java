/*
 * Contract for screens that show a toolbar title and subtitle, with the title given either as text
 * or as a resource id. Callers that leave out the subtitle get an empty one, whether they go
 * through the default method or DefaultImpls.
 */
package com.torritro.folderfan.common.base;

public interface ToolbarTitleHost {
   void setTitles(CharSequence title, CharSequence subtitle);

   void setToolbarTitle(int titleId, CharSequence subtitle);

   /** The one-argument form Kotlin callers use: the subtitle left out becomes empty, as in DefaultImpls. */
   default void setToolbarTitle(int titleId) {
      setToolbarTitle(titleId, "");
   }

   public static final class DefaultImpls {
      public static void setToolbarTitle$default(ToolbarTitleHost host, int titleId, CharSequence subtitle, int mask, Object handler) {
         // A non-null handler marks a super call with default arguments, which this path refuses.
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setToolbarTitle");
         } else {
            // Bit 2 of the mask marks the subtitle as left out. For example, mask 2 replaces it
            // with "", while mask 0 keeps the caller's value.
            if ((mask & 2) != 0) {
               subtitle = (CharSequence)"";
            }

            host.setToolbarTitle(titleId, subtitle);
         }
      }
   }
}
