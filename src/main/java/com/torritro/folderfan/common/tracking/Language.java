/*
 * Lists the content languages with their ISO codes and looks one up by its code.
 */
package com.torritro.folderfan.common.tracking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Language {
  DUTCH("nl"), FRENCH("fr"), GERMAN("de");
  
  public static final Companion Companion = new Companion(null);
  private final String code;

  public static final class Companion {
    private Companion() {
    }

    /**
     * Linear search with an exact, case-sensitive match. "fr" gives FRENCH, while "FR" or any
     * unknown code throws a NullPointerException instead of returning null.
     */
    public final Language fromCode(String value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      Language found = null;
      for (Language language : values()) {
        if (Intrinsics.areEqual(value, language.getCode())) {
          found = language;
          break;
        }
      }
      if (found != null) {
        return found;
      }
      Intrinsics.throwNpe();
      throw null;
    }

    public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }

  private Language(String code) {
    this.code = code;
  }

  public final String getCode() {
    return this.code;
  }
}
