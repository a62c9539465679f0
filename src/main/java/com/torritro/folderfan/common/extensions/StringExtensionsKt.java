package com.torritro.folderfan.common.extensions;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
  public static final String ensureHttpProtocol(String $this$ensureHttpProtocol) {
    Intrinsics.checkParameterIsNotNull($this$ensureHttpProtocol, "$this$ensureHttpProtocol");
    return !StringsKt.startsWith$default($this$ensureHttpProtocol, "http", false, 2, null) ? "http://" + $this$ensureHttpProtocol : $this$ensureHttpProtocol;
  }
}
