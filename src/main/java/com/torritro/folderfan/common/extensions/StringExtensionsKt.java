package com.torritro.folderfan.common.extensions;

import i.b0.StringsKt;
import i.w.d.Intrinsics;

public final class StringExtensionsKt {
  public static final String ensureHttpProtocol(String $this$ensureHttpProtocol) {
    Intrinsics.e($this$ensureHttpProtocol, "$this$ensureHttpProtocol");
    return !StringsKt.h($this$ensureHttpProtocol, "http", false, 2, null) ? "http://" + $this$ensureHttpProtocol : $this$ensureHttpProtocol;
  }
}
