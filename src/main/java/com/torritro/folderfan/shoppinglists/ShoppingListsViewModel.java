/*
 * Turns the repository's stream of shopping lists into Flowables for the UI and routes user
 * actions back into repository writes. The view pushes events into PublishProcessors, either
 * directly (deleteRequests, requestAddList) or through callbacks it receives from the dialog
 * Flowables and that the list items are given. The constructor wires every derived Flowable once,
 * and bindActions subscribes the pipelines that add, rename and delete. The repository stream is
 * shared through replay(1).refCount(), so the item, emptiness and delete pipelines share one
 * upstream subscription and see its latest lists. Deleting takes two steps: a position arrives on
 * deleteRequests, then the confirm callback from getDeleteListFlowable resolves that position
 * against the latest lists.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.data.ShoppingListRepository;
import com.torritro.folderfan.db.ShoppingList;
import com.torritro.folderfan.db.ShoppingListWithProducts;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;

import org.funktionale.either.Either;

public final class ShoppingListsViewModel {

    /**
     * General
     */
    private final ShoppingListRepository shoppingListsDao;

    /**
     * Actions
     */
    private final PublishProcessor<ShoppingList> selectedListProcessor;
    /**
     * Every processor here is a PublishProcessor, which delivers only to subscribers present when
     * onNext runs and keeps nothing. Events pushed before a pipeline is subscribed are lost.
     */
    private final PublishProcessor<Unit> addNewListProcessor;
    /**
     * Names typed into the add dialog; only the subscription made in bindActions consumes them.
     */
    private final PublishProcessor<String> newListNameProcessor;
    /**
     * Carries the list whose rename dialog should open; it is mapped to a (callback, list) pair.
     */
    private final PublishProcessor<ShoppingList> changeNameDialogProcessor;
    /**
     * Receives the edited ShoppingList from the rename callback; bindActions writes it through
     * updateShoppingList.
     */
    private final PublishProcessor<ShoppingList> renameListProcessor;
    /**
     * Holds list positions, not ids. A position is resolved against the lists only at confirm
     * time, so it points elsewhere if the lists change in between.
     */
    private final PublishProcessor<Integer> deleteListProcessor;
    private final PublishProcessor<Unit> confirmDeleteProcessor;
    /**
     * States
     */
    private final Flowable<List<ShoppingListWithProducts>> shoppingListsFlowable;
    /**
     * One adapter item per stored list, rebuilt on every repository emission and delivered on the
     * UI scheduler.
     */
    private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> shoppingListItems;
    private final Flowable<ShoppingList> chooserListFlowable;
    private final Flowable<ShoppingList> detailsListFlowable;
    /**
     * Emits a new callback per add request; the view calls it with the typed name.
     */
    private final Flowable<Function1<String, Unit>> addNewListFlowable;
    private final Flowable<Pair<Function1<ShoppingList, Unit>, ShoppingList>> changeNameDialogFlowable;
    /**
     * Emits a confirm callback per delete request. It has no observeOn, so it arrives on the
     * thread that pushed the position.
     */
    private final Flowable<Function0<Unit>> deleteListFlowable;
    private final Flowable<Boolean> isEmptyFlowable;
    /**
     * The result of each confirmed delete, replayed to late subscribers. It feeds both errors and
     * the success subscription in bindActions.
     */
    private final Flowable<Either<Throwable, Unit>> confirmDeleteResults;
    /**
     * Events
     */
    private final Flowable<Throwable> errors;
    /**
     * The same object as deleteListProcessor, typed as a Subscriber so the view can push positions
     * into it.
     */
    private final org.reactivestreams.Subscriber<Integer> deleteRequests;

    /**
     * Calls getShoppingLists once but subscribes none of the streams. Upstreams connect only when
     * a view subscribes or bindActions runs. selectMode is fixed for the life of the instance.
     */
    public ShoppingListsViewModel(
            final ShoppingListRepository shoppingListsDao,
            final SchedulerProvider schedulerProvider,
            final ShoppingListsFragment.Mode selectMode) {

        Intrinsics.checkNotNullParameter(shoppingListsDao, "shoppingListsDao");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(selectMode, "selectMode");

        this.shoppingListsDao = shoppingListsDao;

        PublishProcessor<ShoppingList> selectedListProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(selectedListProcessor, "PublishProcessor.create<ShoppingList>()");
        this.selectedListProcessor = selectedListProcessor;

        PublishProcessor<Unit> addNewListProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(addNewListProcessor, "PublishProcessor.create<Unit>()");
        this.addNewListProcessor = addNewListProcessor;

        PublishProcessor<String> newListNameProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(newListNameProcessor, "PublishProcessor.create<String>()");
        this.newListNameProcessor = newListNameProcessor;

        PublishProcessor<ShoppingList> changeNameDialogProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(changeNameDialogProcessor, "PublishProcessor.create<ShoppingList>()");
        this.changeNameDialogProcessor = changeNameDialogProcessor;

        PublishProcessor<ShoppingList> renameListProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(renameListProcessor, "PublishProcessor.create<ShoppingList>()");
        this.renameListProcessor = renameListProcessor;

        PublishProcessor<Integer> deleteListProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(deleteListProcessor, "PublishProcessor.create<Int>()");
        this.deleteListProcessor = deleteListProcessor;

        PublishProcessor<Unit> confirmDeleteProcessor = PublishProcessor.create();
        Intrinsics.checkNotNullExpressionValue(confirmDeleteProcessor, "PublishProcessor.create<Unit>()");
        this.confirmDeleteProcessor = confirmDeleteProcessor;

        // replay(1).refCount() connects on the first subscriber, hands the latest lists to later
        // ones and disconnects when the last one leaves. A subscription after that subscribes the
        // repository Flowable again.
        Flowable<List<ShoppingListWithProducts>> shoppingListsFlowable = shoppingListsDao
            .getShoppingLists()
            .replay(1)
            .refCount();
        Intrinsics.checkNotNullExpressionValue(shoppingListsFlowable, "shoppingListsDao.getAllS\u2026)\n            .refCount()");
        this.shoppingListsFlowable = shoppingListsFlowable;

        Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> shoppingListItems = shoppingListsFlowable
            .map(new Function<List<ShoppingListWithProducts>, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>() {
                public final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> apply(List<ShoppingListWithProducts> shoppingLists) {
                    Intrinsics.checkNotNullParameter(shoppingLists, "shoppingLists");
                    // Presizes the result to the input size; for example, three lists give
                    // capacity 3.
                    int capacity = CollectionsKt.collectionSizeOrDefault(shoppingLists, 10);
                    ArrayList<com.jacekmarchwicki.universaladapter.BaseAdapterItem> items = new ArrayList<>(capacity);
                    for (ShoppingListWithProducts shoppingListWithProducts : shoppingLists) {
                        ShoppingList shoppingList = shoppingListWithProducts.getShoppingListValue();
                        int size = shoppingListWithProducts.getProductList().size();
                        // Holds the same value for every item, because selectMode never changes.
                        boolean isDetailed = selectMode == ShoppingListsFragment.Mode.DETAILS;
                        PublishProcessor selectedProcessor = ShoppingListsViewModel.this.selectedListProcessor;
                        PublishProcessor changeDialogProcessor = ShoppingListsViewModel.this.changeNameDialogProcessor;
                        // Each item is given the shared selection and rename processors rather
                        // than callbacks. Anything pushed into them reaches chooserListFlowable,
                        // detailsListFlowable and changeNameDialogFlowable.
                        items.add(new ShoppingListItem(shoppingList, size, isDetailed, selectedProcessor, changeDialogProcessor));
                    }
                    return items;
                }
            })
            .observeOn(schedulerProvider.uiScheduler());
        Intrinsics.checkNotNullExpressionValue(shoppingListItems, "shoppingListsFlowable\n  \u2026erProvider.uiScheduler())");
        this.shoppingListItems = shoppingListItems;

        // Both selection streams read the same processor, and the filter tests only selectMode. In
        // CHOOSER mode every selection comes out here and detailsListFlowable stays silent;
        // DETAILS mode does the reverse.
        Flowable<ShoppingList> chooserListFlowable = selectedListProcessor
            .filter(new ChooserModeFilter(selectMode))
            .observeOn(schedulerProvider.uiScheduler());
        Intrinsics.checkNotNullExpressionValue(chooserListFlowable, "shoppingListSelectedProc\u2026erProvider.uiScheduler())");
        this.chooserListFlowable = chooserListFlowable;

        Flowable<ShoppingList> detailsListFlowable = selectedListProcessor
            .filter(new DetailsModeFilter(selectMode))
            .observeOn(schedulerProvider.uiScheduler());
        Intrinsics.checkNotNullExpressionValue(detailsListFlowable, "shoppingListSelectedProc\u2026erProvider.uiScheduler())");
        this.detailsListFlowable = detailsListFlowable;

        Flowable<Function1<String, Unit>> addNewListFlowable = addNewListProcessor
            .map(new Function<Unit, Function1<String, Unit>>() {
                public final Function1<String, Unit> apply(Unit it) {
                    Intrinsics.checkNotNullParameter(it, "it");

                    // Each add request gets a new handler. It forwards one name per call and can
                    // be called any number of times; empty names are dropped later, in
                    // bindActions.
                    class AddNewListHandler extends Lambda<Unit> implements Function1<String, Unit> {
                        @Override
                        public Unit invoke(String str) {
                            onNameEntered(str);
                            return Unit.INSTANCE;
                        }

                        public final void onNameEntered(String listName) {
                            Intrinsics.checkNotNullParameter(listName, "listName");
                            ShoppingListsViewModel.this.newListNameProcessor.onNext(listName);
                        }

                        AddNewListHandler() {
                            super(1);
                        }
                    }
                    return new AddNewListHandler();
                }
            })
            .observeOn(schedulerProvider.uiScheduler());
        Intrinsics.checkNotNullExpressionValue(addNewListFlowable, "addNewShoppingListAction\u2026erProvider.uiScheduler())");
        this.addNewListFlowable = addNewListFlowable;

        Flowable<Pair<Function1<ShoppingList, Unit>, ShoppingList>> changeNameDialogFlowable = changeNameDialogProcessor
            .map(new Function<ShoppingList, Pair<Function1<ShoppingList, Unit>, ShoppingList>>() {
                public final Pair<Function1<ShoppingList, Unit>, ShoppingList> apply(ShoppingList listModel) {
                    Intrinsics.checkNotNullParameter(listModel, "listModel");

                    // The handler forwards whatever ShoppingList it is given, not the listModel it
                    // is paired with.
                    class RenameListHandler extends Lambda<Unit> implements Function1<ShoppingList, Unit> {
                        @Override
                        public Unit invoke(ShoppingList shoppingList) {
                            onShoppingList(shoppingList);
                            return Unit.INSTANCE;
                        }

                        public final void onShoppingList(ShoppingList shoppingList) {
                            Intrinsics.checkNotNullParameter(shoppingList, "shoppingList");
                            ShoppingListsViewModel.this.renameListProcessor.onNext(shoppingList);
                        }

                        RenameListHandler() {
                            super(1);
                        }
                    }

                    // first is the callback and second is the list that opened the dialog.
                    return TuplesKt.to(new RenameListHandler(), listModel);
                }
            })
            .observeOn(schedulerProvider.uiScheduler());
        Intrinsics.checkNotNullExpressionValue(changeNameDialogFlowable, "changeNameDialogProcesso\u2026erProvider.uiScheduler())");
        this.changeNameDialogFlowable = changeNameDialogFlowable;

        Flowable<Function0<Unit>> deleteListFlowable = deleteListProcessor
            .map(new Function<Integer, Function0<Unit>>() {
                // The position value is not used here; it only triggers a new confirm callback.
                public final Function0<Unit> apply(Integer it) {
                    Intrinsics.checkNotNullParameter(it, "it");

                    // The confirm action carries no position. The target comes from withLatestFrom
                    // on deleteListProcessor, so a later delete request made before confirming
                    // replaces it.
                    class ConfirmDeleteAction extends Lambda<Unit> implements Function0<Unit> {
                        @Override
                        public Unit invoke() {
                            confirmDelete();
                            return Unit.INSTANCE;
                        }

                        public final void confirmDelete() {
                            ShoppingListsViewModel.this.confirmDeleteProcessor.onNext(Unit.INSTANCE);
                        }

                        ConfirmDeleteAction() {
                            super(0);
                        }
                    }

                    return new ConfirmDeleteAction();
                }
            });
        Intrinsics.checkNotNullExpressionValue(deleteListFlowable, "deleteListProcessor\n    \u2026rocessor.onNext(Unit) } }");
        this.deleteListFlowable = deleteListFlowable;

        // Emits true for an empty list and false otherwise, on the UI scheduler, once per
        // repository emission.
        Flowable<Boolean> isEmptyFlowable = shoppingListsFlowable
            .map(EmptyListPredicate.INSTANCE)
            .observeOn(schedulerProvider.uiScheduler());
        Intrinsics.checkNotNullExpressionValue(isEmptyFlowable, "shoppingListsFlowable\n  \u2026erProvider.uiScheduler())");
        this.isEmptyFlowable = isEmptyFlowable;

        // withLatestFrom emits only on a confirm, and only after both the lists and a position
        // have arrived since subscribing; a confirm before that is dropped. For example, lists [A,
        // B, C] with position 1 give the pair (1, [A, B, C]).
        Flowable<Either<Throwable, Unit>> confirmDeleteResults = confirmDeleteProcessor
            .withLatestFrom(shoppingListsFlowable, deleteListProcessor, new DeleteDialogInputCombiner())
            .switchMap(new Function<Pair<Integer, List<ShoppingListWithProducts>>, Flowable<Either<Throwable, Unit>>>() {
                public final Flowable<Either<Throwable, Unit>> apply(Pair<Integer, List<ShoppingListWithProducts>> pair) {
                    Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                    // Trace: with lists [A, B] and position 0, A resolves and goes to
                    // DeleteListFunction. With lists [A] and position 1, list.get(1) throws, Try
                    // catches it and the fold takes NoSuchListFallback.
                    final Integer integer = pair.component1();
                    final List<ShoppingListWithProducts> list = pair.component2();

                    // Runs only when the position resolved. It deletes by the entry's ShoppingList
                    // and turns the repository Flowable into Either results.
                    class DeleteListFunction extends Lambda<Flowable<Either<Throwable, Unit>>> implements Function1<ShoppingListWithProducts, Flowable<Either<Throwable, Unit>>> {
                        @Override
                        public final Flowable<Either<Throwable, Unit>> invoke(ShoppingListWithProducts shoppingListWithProducts) {
                            Intrinsics.checkNotNullParameter(shoppingListWithProducts, "shoppingListWithProducts");
                            return EitherRxKt.mapToEitherWithErrorFlowable(
                                ShoppingListsViewModel.this.shoppingListsDao
                                    .deleteShoppingList(shoppingListWithProducts.getShoppingList())
                            );
                        }

                        DeleteListFunction() {
                            super(1);
                        }
                    }

                    // A position that no longer exists falls back to NoSuchListError
                    return org.funktionale.tries.TryKt.Try(new SelectedListSupplier(list, integer)).fold(new DeleteListFunction(), NoSuchListFallback.INSTANCE);
                }
            })
            .observeOn(schedulerProvider.uiScheduler())
            .replay(1)
            .refCount();
        Intrinsics.checkNotNullExpressionValue(confirmDeleteResults, "confirmDeleteProcessor\n \u2026)\n            .refCount()");
        this.confirmDeleteResults = confirmDeleteResults;

        // Subscribing to errors also connects confirmDeleteResults, so confirmed deletes run even
        // without bindActions. Because of replay(1), a new subscriber first receives the last
        // result again.
        Flowable<Throwable> errors = EitherRxKt.onlyLeftFlowable(confirmDeleteResults);
        this.errors = errors;

        this.deleteRequests = deleteListProcessor;
    }

    /**
     * Starts the add flow; nothing appears unless something is subscribed to getAddNewListFlowable
     * at that moment.
     */
    public final void requestAddList() {
        addNewListProcessor.onNext(Unit.INSTANCE);
    }

    public final Flowable<Function1<String, Unit>> getAddNewListFlowable() {
        return addNewListFlowable;
    }

    public final Flowable<Function0<Unit>> getDeleteListFlowable() {
        return deleteListFlowable;
    }

    public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getShoppingListItems() {
        return shoppingListItems;
    }

    public final org.reactivestreams.Subscriber<Integer> getDeleteRequests() {
        return deleteRequests;
    }

    public final Flowable<Throwable> getErrors() {
        return errors;
    }

    public final Flowable<Boolean> getIsEmptyFlowable() {
        return isEmptyFlowable;
    }

    public final Flowable<ShoppingList> getChooserListFlowable() {
        return chooserListFlowable;
    }

    public final Flowable<Pair<Function1<ShoppingList, Unit>, ShoppingList>> getChangeNameDialogFlowable() {
        return changeNameDialogFlowable;
    }

    public final Flowable<ShoppingList> getDetailsListFlowable() {
        return detailsListFlowable;
    }

    /**
     * Subscribes the three write pipelines and returns their disposables, which the caller must
     * dispose. Calling it twice doubles every write, since each subscription receives each event.
     */
    public final CompositeDisposable bindActions() {
        return new CompositeDisposable(
            newListNameProcessor
                .filter(NonEmptyStringFilter.INSTANCE)
                .switchMap(new Function<String, Flowable<?>>() {
                    public final Flowable<?> apply(String name) {
                        Intrinsics.checkNotNullParameter(name, "name");
                        return ShoppingListsViewModel.this.shoppingListsDao
                            .addShoppingList(new ShoppingList(0L, name, null, 5, null));
                    }
                })
                .subscribe(),
            renameListProcessor
                .filter(NonBlankNameFilter.INSTANCE)
                .switchMap(new Function<ShoppingList, Flowable<?>>() {
                    public final Flowable<?> apply(ShoppingList it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return ShoppingListsViewModel.this.shoppingListsDao.updateShoppingList(it);
                    }
                })
                .subscribe(),
            EitherRxKt
                .onlyRightFlowable(confirmDeleteResults)
                .subscribe()
        );
    }
}
