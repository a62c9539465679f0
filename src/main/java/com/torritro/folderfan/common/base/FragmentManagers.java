/*
 * Looks up an activity's support FragmentManager. The static fragmentManagerOf forwards to the
 * shared Companion, so every caller reaches the same code. The Companion checks that the activity
 * passed in is not null and that the returned manager is not null, and throws before a null can
 * leave the method.
 */
package com.torritro.folderfan.common.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentManagers {
   /**
    * Single shared instance. The marker constructor only forwards to the private one, so this
    * field can create it.
    */
   public static final FragmentManagers.Companion Companion = new FragmentManagers.Companion((DefaultConstructorMarker)null);

   public static final FragmentManager fragmentManagerOf(AppCompatActivity activity) {
      return Companion.fragmentManagerOf(activity);
   }

   public static final class Companion {
      private Companion() {
      }

      public final FragmentManager fragmentManagerOf(AppCompatActivity activity) {
         Intrinsics.checkParameterIsNotNull(activity, "activity");
         FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
         Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "activity.supportFragmentManager");
         return supportFragmentManager;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
