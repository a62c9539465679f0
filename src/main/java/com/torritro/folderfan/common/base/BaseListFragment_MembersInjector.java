package com.torritro.folderfan.common.base;

import com.torritro.folderfan.common.GridConfig;

public final class BaseListFragment_MembersInjector {
   /**
    * Must run before createLayoutManager() or createSizedWidget(), which throw while unset.
    */
   public static void injectGridSizeProvider(BaseListFragment fragment, GridConfig gridSizeProvider) {
      fragment.gridSizeProvider = gridSizeProvider;
   }
}
