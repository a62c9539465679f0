package com.torritro.folderfan.presenter.shoppinglist.edit

/**
 * Which product the editor shows: productId 0 adds a new product to the list listId.
 */
data class EditProductArguments(val listId: Long, val productId: Long)
