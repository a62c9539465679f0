/*
 * Models the four quantity units a shopping product can have as singleton subclasses. Each carries
 * the label used as its stored form and a fractional flag, which is true for kilogram and liter
 * and false for pack and piece. The subclasses reach the private constructor through the public
 * overload that takes a marker, which it does not read. Companion.fromRawName turns a stored label
 * back into its singleton.
 */
package com.torritro.folderfan.db;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ShoppingProductQuantity {
	public static final Companion Companion = new Companion(null);
	private final String label;
	private final boolean fractional;

	private ShoppingProductQuantity(String label, boolean fractional) {
		this.label = label;
		this.fractional = fractional;
	}

	public final String getLabel() {
		return this.label;
	}

	public final boolean isFractional() {
		return this.fractional;
	}

	public ShoppingProductQuantity(String label, boolean z,
		DefaultConstructorMarker defaultConstructorMarker) {
		this(label, z);
	}

	public static final class KilogramQuantity extends ShoppingProductQuantity {
		public static final KilogramQuantity INSTANCE = new KilogramQuantity();

		private KilogramQuantity() {
			super("kilogram", true, null);
		}
	}

	public static final class LiterQuantity extends ShoppingProductQuantity {
		public static final LiterQuantity INSTANCE = new LiterQuantity();

		private LiterQuantity() {
			super("liter", true, null);
		}
	}

	public static final class PackQuantity extends ShoppingProductQuantity {
		public static final PackQuantity INSTANCE = new PackQuantity();

		private PackQuantity() {
			super("pack", false, null);
		}
	}

	public static final class PieceQuantity extends ShoppingProductQuantity {
		public static final PieceQuantity INSTANCE = new PieceQuantity();

		private PieceQuantity() {
			super("piece", false, null);
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		/**
		 * Matching is exact and case-sensitive: "liter" returns LiterQuantity.INSTANCE, while
		 * "Liter", an unknown label or null all reach the throw.
		 */
		public final ShoppingProductQuantity fromRawName(String str) {
			if (Intrinsics.areEqual(str, PieceQuantity.INSTANCE.getLabel())) {
				return PieceQuantity.INSTANCE;
			}
			if (Intrinsics.areEqual(str, PackQuantity.INSTANCE.getLabel())) {
				return PackQuantity.INSTANCE;
			}
			if (Intrinsics.areEqual(str, LiterQuantity.INSTANCE.getLabel())) {
				return LiterQuantity.INSTANCE;
			}
			if (Intrinsics.areEqual(str, KilogramQuantity.INSTANCE.getLabel())) {
				return KilogramQuantity.INSTANCE;
			}
			throw new IllegalStateException("Invalid ShoppingProductQuantity: " + str);
		}
	}
}
