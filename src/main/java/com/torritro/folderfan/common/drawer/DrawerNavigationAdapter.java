/*
 * Receives drawer clicks as an RxJava Consumer and keeps track of which section fills the content
 * container. accept maps the item to a fragment through createSection, replaces the container's
 * fragment unless that same section is already shown, and always emits the item id on
 * actionClicks. The selection is saved by saveState and restored by the constructor from the same
 * bundle keys, so a recreated activity does not reload a section that is still in the container.
 */
package com.torritro.folderfan.common.drawer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torritro.folderfan.adapters.OffersFragment;
import com.torritro.folderfan.categories.CategoriesFragment;
import com.torritro.folderfan.categories.CategoryFragment;
import com.torritro.folderfan.clipboard.ClipboardFragment;
import com.torritro.folderfan.fragments.favourites.FavouritesFragment;
import com.torritro.folderfan.presenter.settings.advertise.AdvertiseFragment;
import com.torritro.folderfan.presenter.settings.disclaimer.DisclaimerFragment;
import com.torritro.folderfan.presenter.settings.notifications.NotificationsFragment;
import com.torritro.folderfan.presenter.settings.suggestions.SuggestionsFragment;
import com.torritro.folderfan.shoppinglists.ShoppingListsFragment;
import com.torritro.promopromo.R;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Puts the section of each selected drawer item into the content container, in place of the
 * section shown there, and passes every item's id on to actionClicks (MainActivity opens the
 * screens of the items that have no section, and closes the drawer).
 */
public final class DrawerNavigationAdapter implements Consumer<DrawerItem> {
    private static final String SELECTED_ITEM_KEY = "key-drawer-selected-item";
    private static final String SELECTED_CATEGORY_KEY = "key-drawer-selected-category";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final PublishSubject<Integer> actionClicks = PublishSubject.create();
    /**
     * selectedItemId and selectedCategoryId together name the section on screen; the category id
     * is null for every section except a single category.
     */
    private int selectedItemId;
    private String selectedCategoryId;

    public DrawerNavigationAdapter(FragmentManager fragmentManager, int containerId, int defaultItemId, Bundle savedInstanceState) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // With no saved state the default item counts as selected; a bundle missing the key also
        // falls back to defaultItemId.
        this.selectedItemId = savedInstanceState == null ? defaultItemId : savedInstanceState.getInt(SELECTED_ITEM_KEY, defaultItemId);
        this.selectedCategoryId = savedInstanceState == null ? null : savedInstanceState.getString(SELECTED_CATEGORY_KEY);
    }

    public Observable<Integer> getActionClicks() {
        return actionClicks;
    }

    /**
     * Writes the pair under the keys the constructor reads, so the bundle given to
     * onSaveInstanceState can be handed back on recreation.
     */
    public void saveState(Bundle outState) {
        outState.putInt(SELECTED_ITEM_KEY, selectedItemId);
        outState.putString(SELECTED_CATEGORY_KEY, selectedCategoryId);
    }

    @Override
    public void accept(DrawerItem item) {
        String categoryId = item instanceof CategoryDrawerItem ? ((CategoryDrawerItem) item).getCategoryId() : null;
        Fragment section = createSection(item);
        // For example, with categories selected and a fragment in the container, clicking
        // categories again gives shown true and changes nothing. Clicking a category item whose id
        // differs from selectedCategoryId, or any item while the container is empty, gives shown
        // false. A category item with a null id matches on item id alone.
        boolean shown = item.getItemId() == selectedItemId && (categoryId == null || categoryId.equals(selectedCategoryId))
                && fragmentManager.findFragmentById(containerId) != null;
        // Items without a section never change the selection, so the current section stays
        // selected.
        if (section != null && !shown) {
            selectedItemId = item.getItemId();
            selectedCategoryId = categoryId;
            // A section starts without the screens opened inside the previous one (a category's
            // brochures over the category grid).
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(containerId, section).commitAllowingStateLoss();
        }
        // Emitted for every item, including reselections and items that have a section; a
        // PublishSubject delivers it only to current subscribers.
        actionClicks.onNext(item.getItemId());
    }

    /** The section of the item, or null for an item that opens a screen of its own. */
    private static Fragment createSection(DrawerItem item) {
        int id = item.getItemId();
        if (id == R.id.action_offers) {
            return OffersFragment.Companion.create();
        } else if (id == R.id.action_favorites) {
            return FavouritesFragment.Factory.create();
        } else if (id == R.id.action_clipboard) {
            return ClipboardFragment.Companion.newInstance();
        } else if (id == R.id.action_my_lists) {
            return ShoppingListsFragment.Companion.newInstance(ShoppingListsFragment.Mode.DETAILS);
        } else if (id == R.id.action_categories) {
            return CategoriesFragment.Companion.createFragment();
        } else if (id == R.id.action_specific_category) {
            // Any item with this id must be a CategoryDrawerItem, otherwise the cast throws
            // ClassCastException.
            CategoryDrawerItem category = (CategoryDrawerItem) item;
            return CategoryFragment.Factory.newInstance(category.getCategoryId(), category.getTitle());
        } else if (id == R.id.action_notifications) {
            return NotificationsFragment.Companion.newInstance();
        } else if (id == R.id.action_advertise_here) {
            return AdvertiseFragment.Companion.newInstance();
        } else if (id == R.id.action_suggestions) {
            return SuggestionsFragment.Companion.newInstance();
        } else if (id == R.id.action_disclaimer) {
            return DisclaimerFragment.Companion.newInstance();
        }
        return null;
    }
}
