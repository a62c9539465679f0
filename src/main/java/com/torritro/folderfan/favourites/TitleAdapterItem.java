package com.torritro.folderfan.favourites;

import com.torritro.folderfan.common.list.BaseItem;

import kotlin.jvm.internal.Intrinsics;

public final class TitleAdapterItem extends BaseItem<CharSequence> {

    private final CharSequence message;

    public TitleAdapterItem(CharSequence message) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.message = message;
    }

    public final CharSequence getMessage() {
        return this.message;
    }

    /**
     * CharSequence equality depends on the concrete type: a String and a StringBuilder with the
     * same text compare unequal, and a StringBuilder compares only by identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TitleAdapterItem) {
                TitleAdapterItem titleAdapterItem = (TitleAdapterItem) obj;
                if (Intrinsics.areEqual(this.message, titleAdapterItem.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CharSequence charSequence = this.message;
        return charSequence != null ? charSequence.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TitleAdapterItem(message=" + this.message + ")";
    }
}
