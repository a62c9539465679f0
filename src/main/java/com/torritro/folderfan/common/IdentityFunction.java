/*
 * Returns its argument unchanged; mapToRightOr passes it as fold's right branch so a right value
 * is emitted as is.
 */
package com.torritro.folderfan.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdentityFunction extends Lambda implements Function1 {
   public static final IdentityFunction INSTANCE = new IdentityFunction();

   IdentityFunction() {
      super(1);
   }

   @Override
   public final Object invoke(Object it) {
      return it;
   }
}
