/*
 * Builds the drawer's full menu as adapter items in display order: a header first, then one
 * DrawerItem per action, each pairing an action id with its title string. All entries share the
 * one subscriber passed in, so selecting any of them reaches the same place.
 */
package com.torritro.folderfan.common.drawer;

import com.torritro.folderfan.common.list.BaseItem;
import com.torritro.promopromo.R;

import java.util.List;

public final class DrawerItemFactory {
    /**
     * Sole instance; the constructor is private and the factory holds no state.
     */
    public static final DrawerItemFactory INSTANCE = new DrawerItemFactory();

    public final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> createMenuItems(io.reactivex.FlowableSubscriber<DrawerItem> onSelectDrawerItem) {
        // listOfNotNull drops null entries, but none of these can be null, so the list always has
        // 15 items: the header and 14 actions. Each call builds a new list of new items.
        return kotlin.collections.CollectionsKt.listOfNotNull(new BaseItem[] {
                (new HeaderDrawerItem()),
                (new DrawerItem(R.id.action_offers, R.string.menu_new, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_favorites, R.string.menu_favorites, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_clipboard, R.string.settings_clipboard, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_my_lists, R.string.shopping_lists_title, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_location, R.string.settings_location, onSelectDrawerItem)),
                // The shops map and the newsletter: MainActivity.handleMenuAction opens their screens.
                (new DrawerItem(R.id.action_map, R.string.map_title, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_categories, R.string.menu_categories, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_notifications, R.string.settings_notification, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_newsletter, R.string.newsletter_title, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_start_screen, R.string.settings_choose_start_screen, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_advertise_here, R.string.settings_advertise, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_suggestions, R.string.settings_suggestions, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_share_app, R.string.settings_share, onSelectDrawerItem)),
                (new DrawerItem(R.id.action_disclaimer, R.string.settings_disclaimer, onSelectDrawerItem))
        });
    }

    private DrawerItemFactory() {
    }
}
