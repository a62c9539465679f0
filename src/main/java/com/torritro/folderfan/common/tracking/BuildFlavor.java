/*
 * Answers build-type and flavor questions by comparing fixed string literals, so every result is
 * constant. isNotPromoFlavor, isReleaseBuild and isReleaseOrStaging return true, and the other
 * four methods return false. CountryCode, CrashReporter and LanguageManager branch on these
 * answers.
 */
package com.torritro.folderfan.common.tracking;

import kotlin.jvm.internal.Intrinsics;

public final class BuildFlavor {
  public static final BuildFlavor INSTANCE = new BuildFlavor();

  private BuildFlavor() {
  }

  public final boolean isPromoFlavor() {
    return Intrinsics.areEqual("allefolders", "promopromo");
  }

  public final boolean isDebugBuild() {
    return Intrinsics.areEqual("debug", "release");
  }

  public final boolean isDebugOrStaging() {
    return isDebugBuild() || isStagingOrCleanup();
  }

  public final boolean isNotPromoFlavor() {
    return !isPromoFlavor();
  }

  public final boolean isReleaseBuild() {
    return Intrinsics.areEqual("release", "release");
  }

  public final boolean isReleaseOrStaging() {
    return isReleaseBuild() || isStagingOrCleanup();
  }

  public final boolean isStagingOrCleanup() {
    // Both comparisons are between different literals, so this is false, and isDebugOrStaging is
    // false too.
    return Intrinsics.areEqual("staging", "release") || Intrinsics.areEqual("cleanup", "release");
  }
}
