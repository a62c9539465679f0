/*
 * Holds one row of the map's shop list: display text, route distance, icon, location, header type
 * and the two subscribers that a tap feeds. The list key passed to BaseItem is the shop id alone,
 * while equals and hashCode cover all ten fields, so rows with the same id but other data compare
 * unequal. MapShopViewHolder reads the getters to fill the row and pushes into both subscribers
 * when the row is clicked.
 */
package com.torritro.folderfan.presenter.settings.map;

import android.location.Location;

import com.torritro.folderfan.common.list.BaseItem;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.FlowableSubscriber;

public final class MapShop extends BaseItem<String> {
	private final String shopId;
	private final String shopName;
	private final String address;
	private final String addressLine2;
	/**
	 * The view holder shows this with two decimals and a "km" suffix.
	 */
	private final double routeDistance;
	private final String iconUri;
	private final Location shopLocation;
	/**
	 * Receives this row when it is tapped, after the navigation subscriber has been called.
	 */
	private final FlowableSubscriber<MapShop> selectItemCallback;
	/**
	 * Receives shopLocation when the row is tapped, before selectItemCallback is called.
	 */
	private final FlowableSubscriber<Location> openNavigationCallback;
	/**
	 * Decides which header texts the row shows; the view holder's switch needs it to be non-null.
	 */
	private final ShopHeaderType mapItemHeader;

	public MapShop(String shopId, String shopName, String address, String addressLine2, double routeDistance, String iconUri, Location shopLocation, FlowableSubscriber<MapShop> selectItem, FlowableSubscriber<Location> openNavigation, ShopHeaderType mapItemHeader) {
		// The shop id is the key handed to BaseItem; no other field takes part in it.
		super(shopId);
		this.shopId = shopId;
		this.shopName = shopName;
		this.address = address;
		this.addressLine2 = addressLine2;
		this.routeDistance = routeDistance;
		this.iconUri = iconUri;
		this.shopLocation = shopLocation;
		this.selectItemCallback = selectItem;
		this.openNavigationCallback = openNavigation;
		this.mapItemHeader = mapItemHeader;
	}

	public final String getAddress() {
		return this.address;
	}

	public final String getAddressLine2() {
		return this.addressLine2;
	}

	public final String getIconUri() {
		return this.iconUri;
	}

	public final ShopHeaderType getMapItemHeader() {
		return this.mapItemHeader;
	}

	public final String getShopName() {
		return this.shopName;
	}

	public final FlowableSubscriber<Location> getOpenNavigationCallback() {
		return this.openNavigationCallback;
	}

	public final double getRouteDistance() {
		return this.routeDistance;
	}

	public final FlowableSubscriber<MapShop> getSelectItemCallback() {
		return this.selectItemCallback;
	}

	public final Location getShopLocation() {
		return this.shopLocation;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof MapShop) {
				MapShop shop = (MapShop)other;
				// Every field must match, subscribers included, so two rows with identical data
				// but different subscriber objects are equal only if those subscribers' equals
				// says so. The distance goes through Double.compare, so NaN matches NaN but 0.0
				// and -0.0 differ.
				if (Intrinsics.areEqual(this.shopId, shop.shopId) && Intrinsics.areEqual(this.shopName, shop.shopName) && Intrinsics.areEqual(this.address, shop.address) && Intrinsics.areEqual(this.addressLine2, shop.addressLine2) && Double.compare(this.routeDistance, shop.routeDistance) == 0 && Intrinsics.areEqual(this.iconUri, shop.iconUri) && Intrinsics.areEqual(this.shopLocation, shop.shopLocation) && Intrinsics.areEqual(this.selectItemCallback, shop.selectItemCallback) && Intrinsics.areEqual(this.openNavigationCallback, shop.openNavigationCallback) && Intrinsics.areEqual(this.mapItemHeader, shop.mapItemHeader)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		String text = this.shopId;
		// Combines the fields in declaration order as result = result * 31 + fieldHash, with a
		// null field counting as 0, which keeps the hash consistent with equals.
		int headerHash = 0;
		int result;
		if (text != null) {
			result = text.hashCode();
		} else {
			result = 0;
		}

		result *= 31;
		text = this.shopName;
		int partHash;
		if (text != null) {
			partHash = text.hashCode();
		} else {
			partHash = 0;
		}

		result = (result + partHash) * 31;
		text = this.address;
		if (text != null) {
			// A null address adds nothing, which is the same as adding 0.
			result += text.hashCode();
		}

		result *= 31;
		text = this.addressLine2;
		if (text != null) {
			result += text.hashCode();
		}

		result *= 31;
		long bits = Double.doubleToLongBits(this.routeDistance);
		// Folds the 64 bits of the distance into an int the same way Double.hashCode does; 0.0
		// gives 0, while -0.0 does not.
		partHash = (int)(bits ^ bits >>> 32);
		text = this.iconUri;
		int iconHash;
		int locationHash;
		if (text != null) {
			iconHash = text.hashCode();
		} else {
			iconHash = 0;
		}

		result = (result + partHash) * 31 + iconHash;
		Location location = this.shopLocation;
		if (location != null) {
			locationHash = location.hashCode();
		} else {
			locationHash = 0;
		}

		result = (result + locationHash) * 31;
		FlowableSubscriber callback = this.selectItemCallback;
		int callbackHash;
		if (callback != null) {
			callbackHash = callback.hashCode();
		} else {
			callbackHash = 0;
		}

		result += callbackHash;
		result *= 31;
		callback = this.openNavigationCallback;
		if (callback != null) {
			callbackHash = callback.hashCode();
		} else {
			callbackHash = 0;
		}

		result = (result + callbackHash) * 31;
		ShopHeaderType header = this.mapItemHeader;
		if (header != null) {
			headerHash = header.hashCode();
		}

		return result + headerHash;
	}

	@Override
	public String toString() {
		return "MapShop(id=" + this.shopId + ", name=" + this.shopName + ", address=" + this.address + ", addressLine2=" + this.addressLine2 + ", route=" + this.routeDistance + ", iconUri=" + this.iconUri + ", shopLocation=" + this.shopLocation + ", selectItem=" + this.selectItemCallback + ", openNavigation=" + this.openNavigationCallback + ", mapItemHeader=" + this.mapItemHeader + ")";
	}
}
