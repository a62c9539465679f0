/*
 * Describes one row of the clipboardelement table: a clipped file path plus the brochure and shop
 * details shown with it, keyed by a numeric id the database can assign. Instances are immutable
 * and are built through the full constructor or the default-argument one. equals, hashCode and
 * toString cover all nine fields, including the id.
 */
package com.torritro.folderfan.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Date;

@Entity(tableName = "clipboardelement")
public final class ClipboardElementEntity {

    @ColumnInfo(name = "clip_path")
    private final File clipPath;

    @ColumnInfo(name = "brochure_id")
    private final String brochureId;

    @ColumnInfo(name = "brochure_active_from")
    private final Date brochureActiveFrom;

    @ColumnInfo(name = "brochure_expire_after")
    private final Date brochureExpireAfter;

    @ColumnInfo(name = "brochure_name")
    private final String brochureName;

    @ColumnInfo(name = "shop_name")
    private final String shopName;

    @ColumnInfo(name = "shop_id")
    private final String shopId;

    @ColumnInfo(name = "shop_icon")
    private final String shopIconUrl;

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next free row id, so a new clip
     * is built with 0 and the stored row then carries a different id.
     */
    @PrimaryKey(autoGenerate = true)
    private final long clipboardId;

    public static final ClipboardElementEntity.Builder Companion = new ClipboardElementEntity.Builder((DefaultConstructorMarker)null);

    public final Date getBrochureActiveFrom() {
        return this.brochureActiveFrom;
    }

    public final Date getBrochureExpireAfter() {
        return this.brochureExpireAfter;
    }

    public final String getBrochureId() {
        return this.brochureId;
    }

    public final String getBrochureName() {
        return this.brochureName;
    }

    public final File getClipPath() {
        return this.clipPath;
    }

    public final long getClipboardId() {
        return this.clipboardId;
    }

    public final String getShopIconUrl() {
        return this.shopIconUrl;
    }

    public final String getShopId() {
        return this.shopId;
    }

    public final String getShopName() {
        return this.shopName;
    }

    /**
     * Stores every argument as given without checks, so any reference field, the path included,
     * may be null.
     */
    public ClipboardElementEntity(File clipPath, String brochureId, Date brochureActiveFrom,
            Date brochureExpireAfter, String brochureName, String shopName, String shopId,
            String shopIconUrl, long clipboardId) {
        super();
        this.clipPath = clipPath;
        this.brochureId = brochureId;
        this.brochureActiveFrom = brochureActiveFrom;
        this.brochureExpireAfter = brochureExpireAfter;
        this.brochureName = brochureName;
        this.shopName = shopName;
        this.shopId = shopId;
        this.shopIconUrl = shopIconUrl;
        this.clipboardId = clipboardId;
    }

    // Default-argument constructor: bit 8 of the mask selects an id of 0
    public ClipboardElementEntity(File clipPath, String brochureId, Date brochureActiveFrom, Date brochureExpireAfter, String brochureName,
            String shopName, String shopId, String shopIconUrl, long clipboardId, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Only bit 8 (value 256) is read. With mask 256, an id of 42 becomes 0 so the database
        // assigns one; with mask 0, the id stays 42. All other bits and the marker are ignored.
        this(clipPath, brochureId, brochureActiveFrom, brochureExpireAfter, brochureName, shopName, shopId, shopIconUrl, (defaultsMask & 256) != 0 ? 0L : clipboardId);
    }

    /**
     * Compares all nine fields null-safely, the id included, so an unsaved copy with id 0 is not
     * equal to the same clip read back with its assigned id.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof ClipboardElementEntity) {
                ClipboardElementEntity other = (ClipboardElementEntity)object;
                if (Intrinsics.areEqual(this.clipPath, other.clipPath) && Intrinsics
                        .areEqual(this.brochureId, other.brochureId) && Intrinsics
                        .areEqual(this.brochureActiveFrom, other.brochureActiveFrom) &&
                        Intrinsics.areEqual(this.brochureExpireAfter, other.brochureExpireAfter)
                        && Intrinsics.areEqual(this.brochureName, other.brochureName) && Intrinsics
                        .areEqual(this.shopName, other.shopName) &&
                        Intrinsics.areEqual(this.shopId, other.shopId) && Intrinsics
                        .areEqual(this.shopIconUrl, other.shopIconUrl) &&
                        this.clipboardId == other.clipboardId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds each field as result = (result + fieldHash) * 31, starting from the path, with null
     * fields adding 0; it covers the same fields equals compares.
     */
    public int hashCode() {
        File file = this.clipPath;
        int iconHash = 0;
        int pathPart = (file != null ? file.hashCode() : 0) * 31;
        String text = this.brochureId;
        int result = (pathPart + (text != null ? text.hashCode() : 0)) * 31;
        Date activeFrom = this.brochureActiveFrom;
        int activePart = (result + (activeFrom != null ? activeFrom.hashCode() : 0)) * 31;
        Date expireAfter = this.brochureExpireAfter;
        result = (activePart + (expireAfter != null ? expireAfter.hashCode() : 0)) * 31;
        text = this.brochureName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.shopName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.shopId;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.shopIconUrl;
        if (text != null) {
            iconHash = text.hashCode();
        }

        result = (result + iconHash) * 31;
        long id = this.clipboardId;
        // Folds the long id into an int by XOR-ing its high and low halves: id 5 gives 5, and id
        // 2^32 gives 1.
        return result + (int)(id ^ id >>> 32);
    }

    /**
     * Labels the output DbClipboard and prints the brochure id as brochureIdentifier, so log text
     * does not match the field names.
     */
    public String toString() {
        return "DbClipboard(clipPath=" + this.clipPath + ", brochureIdentifier=" + this.brochureId + ", brochureActiveFrom=" + this.brochureActiveFrom + ", brochureExpireAfter=" + this.brochureExpireAfter + ", brochureName=" + this.brochureName + ", shopName=" + this.shopName + ", shopId=" + this.shopId + ", shopIconUrl=" + this.shopIconUrl + ", id=" + this.clipboardId + ")";
    }

    /**
     * Declares no fields or methods; its marker-taking constructor only delegates to the private
     * one.
     */
    public static final class Builder {
        private Builder() {
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
