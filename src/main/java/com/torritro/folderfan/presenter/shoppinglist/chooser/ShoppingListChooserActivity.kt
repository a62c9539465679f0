/*
 * Hosts ShoppingListsFragment in a single container and supplies only the toolbar around it.
 * Callers start it with createIntent, which carries no extras; the pick and the activity's result
 * are handled inside the fragment.
 */
package com.torritro.folderfan.presenter.shoppinglist.chooser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.shoppinglists.ShoppingListsFragment
import com.torritro.promopromo.R

/**
 * Lets the user pick a shopping list. The lists fragment runs in CHOOSER mode: it sets the result
 * (extras "extra_list_id" and "extra_list_name") and finishes this activity.
 */
class ShoppingListChooserActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ShoppingListChooserActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_list_chooser)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        // ?.run skips the up arrow and the title when no action bar is present.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.shopping_list_choose_title)
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // replace swaps out anything already in the container; commit is asynchronous, so the
            // fragment attaches after onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.shopping_list_chooser_content, ShoppingListsFragment.newInstance(ShoppingListsFragment.Mode.CHOOSER))
                .commit()
        }
    }
}
