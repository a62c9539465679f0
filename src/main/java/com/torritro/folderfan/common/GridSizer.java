package com.torritro.folderfan.common;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Snaps display dimensions to fixed size breakpoints, taking the display density into account.
 */
public final class GridSizer {
  /**
   * Density factor of 1, 2 or 3, fixed at construction. Later density changes are not picked up.
   */
  private final int spanCount;

  public GridSizer(Resources resources) {
    Intrinsics.checkNotNullParameter(resources, "resources");
    this.spanCount = this.densityToSpan(resources.getDisplayMetrics().density);
  }

  /**
   * Takes the larger side, divides it by columnCount, rounds up to a breakpoint, multiplies back
   * and snaps. For example, 600 with span 2 gives 300, then 360, then 720.
   */
  private final int computeSpan(double width, double height, int columnCount) {
    double widthOrHeight = Math.max(width, height);
    double columnSize = widthOrHeight / (double) columnCount;

    int sizeInDp;
    // The comparison is strict, so a part equal to a breakpoint moves up a level: 360 gives 720.
    if (columnSize < (double) ScreenBreakpoint.SMALL.getDp()) {
      sizeInDp = ScreenBreakpoint.SMALL.getDp();
    } else {
      sizeInDp = columnSize < (double) ScreenBreakpoint.MEDIUM.getDp() ? ScreenBreakpoint.MEDIUM.getDp() : (columnSize < (double) ScreenBreakpoint.LARGE.getDp() ? ScreenBreakpoint.LARGE.getDp() : ScreenBreakpoint.XLARGE.getDp());
    }

    int calculatedSpan = columnCount * sizeInDp;
    return this.snapToBreakpoint(calculatedSpan);
  }

  private final int snapToBreakpoint(int sizeInDp) {
    // This check is inclusive, unlike above. Anything above 720 becomes 1920, even values beyond
    // 1920.
    return sizeInDp <= ScreenBreakpoint.SMALL.getDp() ? ScreenBreakpoint.SMALL.getDp() : (sizeInDp <= ScreenBreakpoint.MEDIUM.getDp() ? ScreenBreakpoint.MEDIUM.getDp() : (sizeInDp <= ScreenBreakpoint.LARGE.getDp() ? ScreenBreakpoint.LARGE.getDp() : ScreenBreakpoint.XLARGE.getDp()));
  }

  /**
   * Returns the smallest breakpoint that is not below the larger of both dimensions.
   *
   * @param width Display's width.
   * @param height Display's height.
   * @return the matching breakpoint.
   */
  public final int calculateColumns(double width, double height) {
    return this.computeSpan(width, height, 1);
  }

  /**
   * Divides the larger dimension by a density factor (1 to 3), picks the breakpoint for that part,
   * scales it back up by the factor and snaps the result to a breakpoint again.
   *
   * @param width Display's width.
   * @param height Display's height.
   * @return the matching breakpoint.
   */
  public final int calculateSpanCount(double width, double height) {
    return this.computeSpan(width, height, this.spanCount);
  }

  private final int densityToSpan(float density) {
    // Rounds down: 2.75 gives 2, and anything below 2 gives 1.
    return density >= (float) 3 ? 3 : (density >= (float) 2 ? 2 : 1);
  }

  private static enum ScreenBreakpoint {
    SMALL(180),
    MEDIUM(360),
    LARGE(720),
    XLARGE(1920);

    private final int dp;

    private ScreenBreakpoint(int dp) {
      this.dp = dp;
    }

    public final int getDp() {
      return this.dp;
    }
  }
}
