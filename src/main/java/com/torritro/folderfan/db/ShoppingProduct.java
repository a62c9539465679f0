/*
 * Describes one row of the ShoppingProducts table as an immutable value. Each product belongs to a
 * ShoppingList through list_id, and deleting that list deletes its products by cascade. The
 * quantity type and image file are stored through Converters, while the brochure times stay raw
 * Long values. Alongside the full constructor, a mask-driven constructor fills defaults,
 * copy$default and copy build modified copies, and equals, hashCode and toString cover all
 * fourteen fields.
 */
package com.torritro.folderfan.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

@Entity(
    tableName = "ShoppingProducts",
    foreignKeys = {
        @ForeignKey(
            entity = ShoppingList.class,
            parentColumns = {"list_id"},
            childColumns = {"list_id"},
            onDelete = ForeignKey.CASCADE
        )
    }
)
public final class ShoppingProduct {
	// With autoGenerate, an id of 0 on insert lets the database assign the key; the default
	// constructor supplies 0.
	@ColumnInfo(name = "id")
	@PrimaryKey(autoGenerate = true)
	private final long id;
	@ColumnInfo(name = "name")
	private final String name;
	// Indexed because it is the foreign key's child column, so lookups and cascades from
	// ShoppingList need not scan the whole table.
	@ColumnInfo(index = true, name = "list_id")
	private final long listId;
	@ColumnInfo(name = "is_checked")
	private final boolean isChecked;
	// Stored as its label through Converters and read back through fromRawName, which throws on an
	// unknown label.
	@ColumnInfo(name = "quantity_type")
	private final ShoppingProductQuantity quantityType;
	@ColumnInfo(name = "quantity")
	private final double quantity;
	// Stored as the path string; null stays null.
	@ColumnInfo(name = "image_path")
	private final File imagePath;
	@ColumnInfo(name = "shop_id")
	private final String shopId;
	@ColumnInfo(name = "shop_name")
	private final String shopName;
	@ColumnInfo(name = "shop_icon")
	private final String shopIcon;
	// Nullable and stored as the raw number without any Date conversion; brochureExpireAfter works
	// the same way.
	@ColumnInfo(name = "brochure_active_from")
	private final Long brochureActiveFrom;
	@ColumnInfo(name = "brochure_expire_after")
	private final Long brochureExpireAfter;
	// Price and currency are both nullable and independent, so a price may be present without a
	// currency.
	@ColumnInfo(name = "price")
	private final Double price;
	@ColumnInfo(name = "currency")
	private final String currency;

	public ShoppingProduct(
		long id, String name, long listId, boolean isChecked,
		ShoppingProductQuantity quantityType, double quantity, File imagePath, String shopId,
		String shopName, String shopIcon, Long brochureActiveFrom, Long brochureExpireAfter,
		Double price, String currency) {
		this.id = id;
		this.name = name;
		this.listId = listId;
		this.isChecked = isChecked;
		this.quantityType = quantityType;
		this.quantity = quantity;
		this.imagePath = imagePath;
		this.shopId = shopId;
		this.shopName = shopName;
		this.shopIcon = shopIcon;
		this.brochureActiveFrom = brochureActiveFrom;
		this.brochureExpireAfter = brochureExpireAfter;
		this.price = price;
		this.currency = currency;
	}

	public final Long getBrochureActiveFrom() {
		return this.brochureActiveFrom;
	}

	public final String getCurrency() {
		return this.currency;
	}

	public final Long getBrochureExpireAfter() {
		return this.brochureExpireAfter;
	}

	public final long getId() {
		return this.id;
	}

	public final File getImagePath() {
		return this.imagePath;
	}

	public final long getListId() {
		return this.listId;
	}

	public final String getName() {
		return this.name;
	}

	public final Double getPrice() {
		return this.price;
	}

	public final double getQuantity() {
		return this.quantity;
	}

	public final ShoppingProductQuantity getQuantityType() {
		return this.quantityType;
	}

	public final String getShopIcon() {
		return this.shopIcon;
	}

	public final String getShopId() {
		return this.shopId;
	}

	public final String getShopName() {
		return this.shopName;
	}

	public final boolean isChecked() {
		return this.isChecked;
	}

	// Uses the default value for every parameter whose bit is set in mask.
	public ShoppingProduct(
		long id, String name, long listId, boolean isChecked,
		ShoppingProductQuantity quantityType, double quantity, File imagePath, String shopId,
		String shopName, String shopIcon, Long brochureActiveFrom, Long brochureExpireAfter,
		Double price, String currency, int mask, DefaultConstructorMarker marker) {
		// Bit 1 gives id 0 and bit 8 gives unchecked, 0x10 gives PieceQuantity, 0x20 gives 1.0,
		// and 0x40 through 0x2000 give null. Bits 2 and 4 are not read, so name and listId always
		// come from the arguments. For example, mask 0x3FF9 makes an unchecked product with id 0,
		// one piece and every optional field null.
		this((mask & 1) != 0 ? 0L : id, name, listId, (mask & 8) != 0 ? false : isChecked,
			(mask & 0x10) != 0 ? ShoppingProductQuantity.PieceQuantity.INSTANCE : quantityType,
			(mask & 0x20) != 0 ? 1.0 : quantity, (mask & 0x40) != 0 ? null : imagePath,
			(mask & 0x80) != 0 ? null : shopId, (mask & 0x100) != 0 ? null : shopName,
			(mask & 0x200) != 0 ? null : shopIcon, (mask & 0x400) != 0 ? null : brochureActiveFrom,
			(mask & 0x800) != 0 ? null : brochureExpireAfter, (mask & 0x1000) != 0 ? null : price,
			(mask & 0x2000) != 0 ? null : currency);
	}

	// Copies the product, keeping its own value for every parameter whose bit is set in mask.
	public static ShoppingProduct copy$default(ShoppingProduct product, long id, String name,
		long listId, boolean isChecked, ShoppingProductQuantity quantityType, double quantity,
		File imagePath, String shopId, String shopName, String shopIcon, Long brochureActiveFrom,
		Long brochureExpireAfter, Double price, String currency, int mask, Object marker) {
		// Example: to flip only the checked state, pass mask 0x3FF7, which sets every bit except
		// 8. Only isChecked then comes from the argument, and the other thirteen fields come from
		// product. The marker argument is not read.
		return product.copy((mask & 1) != 0 ? product.id : id,
			(mask & 2) != 0 ? product.name : name,
			(mask & 4) != 0 ? product.listId : listId,
			(mask & 8) != 0 ? product.isChecked : isChecked,
			(mask & 0x10) != 0 ? product.quantityType : quantityType,
			(mask & 0x20) != 0 ? product.quantity : quantity,
			(mask & 0x40) != 0 ? product.imagePath : imagePath,
			(mask & 0x80) != 0 ? product.shopId : shopId,
			(mask & 0x100) != 0 ? product.shopName : shopName,
			(mask & 0x200) != 0 ? product.shopIcon : shopIcon,
			(mask & 0x400) != 0 ? product.brochureActiveFrom : brochureActiveFrom,
			(mask & 0x800) != 0 ? product.brochureExpireAfter : brochureExpireAfter,
			(mask & 0x1000) != 0 ? product.price : price,
			(mask & 0x2000) != 0 ? product.currency : currency);
	}

	public final ShoppingProduct copy(
		long id, String name, long listId, boolean isChecked,
		ShoppingProductQuantity quantityType, double quantity, File imagePath, String shopId,
		String shopName, String shopIcon, Long brochureActiveFrom, Long brochureExpireAfter,
		Double price, String currency) {
		// Builds a fresh instance; reference fields such as the File and the boxed numbers are
		// shared with the values passed in, not cloned.
		return new ShoppingProduct(id, name, listId, isChecked, quantityType, quantity, imagePath,
			shopId, shopName, shopIcon, brochureActiveFrom, brochureExpireAfter, price, currency);
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof ShoppingProduct) {
				ShoppingProduct product = (ShoppingProduct) other;
				// Quantity uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
				// matches the bit-based hash below. The nullable fields compare through
				// Intrinsics.areEqual, which treats two nulls as equal.
				if (this.id == product.id && Intrinsics.areEqual(this.name, product.name)
					&& this.listId == product.listId && this.isChecked == product.isChecked
					&& Intrinsics.areEqual(this.quantityType, product.quantityType)
					&& Double.compare(this.quantity, product.quantity) == 0
					&& Intrinsics.areEqual(this.imagePath, product.imagePath)
					&& Intrinsics.areEqual(this.shopId, product.shopId)
					&& Intrinsics.areEqual(this.shopName, product.shopName)
					&& Intrinsics.areEqual(this.shopIcon, product.shopIcon)
					&& Intrinsics.areEqual(this.brochureActiveFrom, product.brochureActiveFrom)
					&& Intrinsics.areEqual(this.brochureExpireAfter, product.brochureExpireAfter)
					&& Intrinsics.areEqual(this.price, product.price)
					&& Intrinsics.areEqual(this.currency, product.currency)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Longs are folded to int by XORing their halves, and each field is mixed in with 31. Any
		// field added to equals must be added here too, or equal products could hash differently.
		int result = (int) (this.id ^ (this.id >>> 32));
		result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
		result = result * 31 + (int) (this.listId ^ (this.listId >>> 32));
		result = result * 31 + (this.isChecked ? 1 : 0);
		result = result * 31 + (this.quantityType != null ? this.quantityType.hashCode() : 0);
		long quantityBits = Double.doubleToLongBits(this.quantity);
		result = result * 31 + (int) (quantityBits ^ (quantityBits >>> 32));
		result = result * 31 + (this.imagePath != null ? this.imagePath.hashCode() : 0);
		result = result * 31 + (this.shopId != null ? this.shopId.hashCode() : 0);
		result = result * 31 + (this.shopName != null ? this.shopName.hashCode() : 0);
		result = result * 31 + (this.shopIcon != null ? this.shopIcon.hashCode() : 0);
		result = result * 31 + (this.brochureActiveFrom != null ? this.brochureActiveFrom.hashCode() : 0);
		result = result * 31 + (this.brochureExpireAfter != null ? this.brochureExpireAfter.hashCode() : 0);
		result = result * 31 + (this.price != null ? this.price.hashCode() : 0);
		result = result * 31 + (this.currency != null ? this.currency.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// The image path and brochure times print under the shorter keys image, activeFrom and
		// expireAfter.
		return "ShoppingProduct(id=" + this.id + ", name=" + this.name + ", listId=" + this.listId
			+ ", isChecked=" + this.isChecked + ", quantityType=" + this.quantityType
			+ ", quantity=" + this.quantity + ", image=" + this.imagePath + ", shopId=" + this.shopId
			+ ", shopName=" + this.shopName + ", shopIcon=" + this.shopIcon
			+ ", activeFrom=" + this.brochureActiveFrom + ", expireAfter=" + this.brochureExpireAfter
			+ ", price=" + this.price + ", currency=" + this.currency + ")";
	}
}
