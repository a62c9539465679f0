/*
 * Header kinds for shop rows; Companion exists so that fromIndex can be called on it to map list
 * positions to these kinds.
 */
package com.torritro.folderfan.presenter.settings.map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ShopHeaderType {
	NONE,
	SELECTED,
	CLOSEST;

	public static final ShopHeaderType.Companion Companion = new ShopHeaderType.Companion((DefaultConstructorMarker)null);

	private ShopHeaderType() {
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
