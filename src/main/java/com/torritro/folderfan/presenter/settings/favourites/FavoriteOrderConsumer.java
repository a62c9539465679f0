/*
 * Wraps a Kotlin function so it can serve as an RxJava Consumer: accept passes each emitted option
 * to the function and ignores the Unit it returns.
 */
package com.torritro.folderfan.presenter.settings.favourites;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class FavoriteOrderConsumer implements Consumer<FavoriteOrderOption> {

    private final Function1<FavoriteOrderOption, Unit> favoriteOrder;

    FavoriteOrderConsumer(Function1<FavoriteOrderOption, Unit> favoriteOrder) {
        this.favoriteOrder = favoriteOrder;
    }

    @Override
    public final void accept(FavoriteOrderOption t) {
        favoriteOrder.invoke(t);
    }

}
