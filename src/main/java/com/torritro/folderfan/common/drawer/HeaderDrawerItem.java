/*
 * Header entry of the drawer; its only content is a fresh Object used as id.
 */
package com.torritro.folderfan.common.drawer;

import com.torritro.folderfan.common.list.BaseItem;

public class HeaderDrawerItem extends BaseItem<Object> {
    public HeaderDrawerItem() {
        super(new Object());
    }
}
