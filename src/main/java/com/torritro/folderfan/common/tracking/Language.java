package com.torritro.folderfan.common.tracking;

import i.w.d.DefaultConstructorMarker;
import i.w.d.Intrinsics;

public enum Language {
  DUTCH("nl"), FRENCH("fr"), GERMAN("de");
  
  public static final Companion Companion = new Companion(null);
  private final String code;

  public static final class Companion {
    private Companion() {
    }

    /**
     * The match is exact and case-sensitive; an unknown code ends in an exception, never null.
     */
    public final Language fromCode(String value) {
      Intrinsics.e(value, "value");
      Language found = null;
      for (Language language : values()) {
        if (Intrinsics.c(value, language.getCode())) {
          found = language;
          break;
        }
      }
      if (found != null) {
        return found;
      }
      Intrinsics.k();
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
