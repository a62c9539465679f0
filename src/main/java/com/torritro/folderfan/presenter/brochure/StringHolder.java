/*
 * An OptionalCache for a String value that adds nothing to its base class.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.optional.OptionalCache;

public final class StringHolder extends OptionalCache<String> {}
