package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.optional.OptionalCache;

/**
 * Gives injection a concrete, non-generic type to bind for an OptionalCache of Boolean.
 */
public final class BooleanStore extends OptionalCache<Boolean> {
}
