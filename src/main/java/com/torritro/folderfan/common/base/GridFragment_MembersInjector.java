/*
 * Writes the injected GridConfig into BaseListFragment's gridSizeProvider field, whose rows value
 * CategoriesFragment uses as the span count of its grid.
 */
package com.torritro.folderfan.common.base;

import com.torritro.folderfan.common.GridConfig;

public final class GridFragment_MembersInjector {
   /**
    * Must run before createLayoutManager() or createSizedWidget(), which throw while unset.
    */
   public static void injectGridConfig(BaseListFragment fragment, GridConfig gridSizeProvider) {
      fragment.gridSizeProvider = gridSizeProvider;
   }
}
