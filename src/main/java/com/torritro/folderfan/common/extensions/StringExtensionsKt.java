package com.torritro.folderfan.common.extensions;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StringExtensionsKt {
  public static final String ensureHttpProtocol(String $this$ensureHttpProtocol) {
    Intrinsics.checkParameterIsNotNull($this$ensureHttpProtocol, "$this$ensureHttpProtocol");
    // The check is case-sensitive and looks only at the first four letters, so values starting
    // with "https" pass through unchanged.
    return !StringsKt.startsWith($this$ensureHttpProtocol, "http", false) ? "http://" + $this$ensureHttpProtocol : $this$ensureHttpProtocol;
  }
}
