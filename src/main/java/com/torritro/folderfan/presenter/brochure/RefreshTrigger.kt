/*
 * Calls the refresh callback for every boolean received, whatever its value.
 */
package com.torritro.folderfan.presenter.brochure

import io.reactivex.functions.Consumer

class RefreshTrigger(private val refresh: () -> Unit) : Consumer<Boolean> {
    override fun accept(it: Boolean) = refresh()
}
