/*
 * Drives the clipboard screen with RxJava flows. The item list is read from ClipboardElementDao
 * and stripped of entries whose clip file is gone. The rest become ClipboardItem rows, or a single
 * placeholder, and are wrapped as an Either of error or list, from which the list, error and
 * isEmpty flows are split. Row clicks arrive on four processors shared by every item: delete
 * clicks remove the row through the DAO, while share and add-to-list clicks are only moved to the
 * UI scheduler. Saving pairs a chosen shopping list with the latest add-to-list click and runs
 * only while the published save flow is connected through compositeDisposableProvider.
 */
package com.torritro.folderfan.clipboard;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.torritro.folderfan.common.EitherRxKt;
import com.torritro.folderfan.common.RefreshOnSignal;
import com.torritro.folderfan.common.SchedulerProvider;
import com.torritro.folderfan.common.extensions.ViewExtensionsKt;
import com.torritro.folderfan.common.list.EmptyItem;
import com.torritro.folderfan.data.ShoppingListRepository;
import com.torritro.folderfan.db.ClipboardElementDao;
import com.torritro.folderfan.db.ClipboardElementEntity;
import com.torritro.folderfan.db.ShoppingProduct;
import com.torritro.folderfan.db.ShoppingProductQuantity;
import com.torritro.promopromo.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Function;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardViewModel {
  /**
   * Each of the four row processors is handed to every ClipboardItem built below, so one
   * subscription here sees the clicks of all rows.
   */
  private final FlowableProcessor<ClipboardElementEntity> deleteProcessor;

  private final FlowableProcessor<ClipboardElementEntity> shareProcessor;

  private final FlowableProcessor<ClipboardElementEntity> addToListProcessor;

  private final FlowableProcessor<String> selectedItemProcessor;

  /**
   * Fed only by saveToShoppingList. A PublishProcessor does not replay and withLatestFrom skips
   * values until its other side has emitted. A list chosen while nothing is connected, or before
   * any add-to-list click, is therefore dropped.
   */
  private final PublishProcessor<ShoppingListDesc> shoppingListDescProcessor;

  private final FlowableProcessor<Object> refreshProcessor;

  private final EmptyItem emptyItem;

  private final Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> clipboardItems;

  private final Flowable<Boolean> isEmpty;

  private final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> itemsList;

  private final Flowable<Throwable> errors;

  private final Flowable<ClipboardElementEntity> deleteResults;

  private final Flowable<ClipboardElementEntity> shareResults;

  private final Flowable<ClipboardElementEntity> addToListResults;

  /**
   * Published so that the save chain is subscribed once, when connect is called, rather than once
   * per observer of savedListNames.
   */
  private final ConnectableFlowable<String> saveResults;

  private final Flowable<String> savedListNames;

  /**
   * No save to a shopping list happens until this provider is invoked and its disposable is kept;
   * disposing that disposable cuts the save chain off.
   */
  private final Function0<Disposable> compositeDisposableProvider;

  public ClipboardViewModel(ClipboardElementDao clipboardDao, final SchedulerProvider schedulerProvider, final Resources resources, ShoppingListRepository shoppingListsDao, AppCompatActivity activity, Function0<String> newProductLabelProvider) {
    PublishProcessor<ClipboardElementEntity> deleteProcessor = PublishProcessor.create();
    this.deleteProcessor = (FlowableProcessor<ClipboardElementEntity>)deleteProcessor;
    PublishProcessor<ClipboardElementEntity> shareProcessor = PublishProcessor.create();
    this.shareProcessor = (FlowableProcessor<ClipboardElementEntity>)shareProcessor;
    PublishProcessor<ClipboardElementEntity> addToListProcessor = PublishProcessor.create();
    this.addToListProcessor = (FlowableProcessor<ClipboardElementEntity>)addToListProcessor;
    PublishProcessor<String> selectedItemProcessor = PublishProcessor.create();
    this.selectedItemProcessor = (FlowableProcessor<String>)selectedItemProcessor;
    PublishProcessor<ShoppingListDesc> shoppingListDescProcessor = PublishProcessor.create();
    this.shoppingListDescProcessor = shoppingListDescProcessor;
    PublishProcessor<Object> refreshProcessor = PublishProcessor.create();
    this.refreshProcessor = (FlowableProcessor<Object>)refreshProcessor;
    // The placeholder row is built once here, and the same instance is put into every empty list
    // that is emitted.
    final String label = resources.getString(R.string.clipboard_is_empty);
    final float icon_size = ViewExtensionsKt.dpToPx(resources, 1.0f);
    final float shadow_radius = ViewExtensionsKt.dpToPx(resources, 1.0f);
    final int background_color = ResourcesCompat.getColor(resources, R.color.background_overlay, activity.getTheme());
    // 4 marks the third argument as defaulted
    this.emptyItem = new EmptyItem(label, R.style.TextAppearance_ClipboardItem_Shop, 0.0f, icon_size, shadow_radius, background_color, 4, null);
    // For each emission of getAll, MissingFileFilter first deletes rows whose clip file is
    // missing, then each remaining entity becomes a ClipboardItem wired to this view model's
    // processors. Three entities with one missing file yield two ClipboardItems. Three entities
    // with all files missing yield a list holding only the placeholder.
    final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> clipboardFlow = clipboardDao.getAll().map((Function)new MissingFileFilter(clipboardDao)).map((Function)new Function<List<ClipboardElementEntity>, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>() {
          @Override
          public final List<com.jacekmarchwicki.universaladapter.BaseAdapterItem> apply(List<ClipboardElementEntity> it) {
            // collectionSizeOrDefault presizes the list to the input's size, and falls back to 10
            // only when the source is not a Collection.
            final Collection<ClipboardItem> destination = new ArrayList<ClipboardItem>(CollectionsKt.collectionSizeOrDefault(it, 10));
            for (final ClipboardElementEntity element : it) {
              final ClipboardItem clipboard = new ClipboardItem(element, ClipboardViewModel.this.deleteProcessor, ClipboardViewModel.this.shareProcessor, ClipboardViewModel.this.addToListProcessor, ClipboardViewModel.this.selectedItemProcessor);
              destination.add(clipboard);
            }
            final List list = CollectionsKt.toMutableList(destination);
            // An empty clipboard shows the placeholder item instead
            if (list.isEmpty()) {
              list.add(ClipboardViewModel.this.emptyItem);
            }
            else {
              list.remove(ClipboardViewModel.this.emptyItem);
            }
            return CollectionsKt.toList(list);
          }
        });
    // subscribeOn runs the DAO query, the file checks and the deletes in MissingFileFilter on the
    // io scheduler, and observeOn delivers results on the UI scheduler. refreshProcessor is the
    // signal handed to RefreshOnSignal.
    final Flowable<org.funktionale.either.Either<Throwable, List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>> refreshedFlow = EitherRxKt.mapToEitherWithErrorFlowable(clipboardFlow).subscribeOn(schedulerProvider.ioScheduler()).observeOn(schedulerProvider.uiScheduler()).compose(RefreshOnSignal.INSTANCE.refreshOn(this.refreshProcessor));
    this.clipboardItems = refreshedFlow;
    final Flowable<Boolean> isEmptyFlow = this.clipboardItems.map((Function)ClipboardViewModel.ErrorToFalseMapper.INSTANCE);
    this.isEmpty = isEmptyFlow;
    this.itemsList = (Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>>)EitherRxKt.onlyRightFlowable(this.clipboardItems);
    this.errors = (Flowable<Throwable>)EitherRxKt.onlyLeftFlowable(this.clipboardItems);
    // The DAO delete runs inside map, on the thread that called onNext, which for the row buttons
    // is the thread handling the click; only the result moves to the UI scheduler. The processor
    // drops values when nothing is subscribed, and map runs once per subscriber. A click therefore
    // deletes nothing unless deleteResults is subscribed, and deletes once for each subscriber.
    final Flowable<ClipboardElementEntity> deleteFlow = this.deleteProcessor.map((Function)new DeleteItemMapper(clipboardDao)).observeOn(schedulerProvider.uiScheduler());
    this.deleteResults = deleteFlow;
    // Share and add-to-list clicks pass through unchanged and are only switched to the UI
    // scheduler for the screen to act on.
    final Flowable<ClipboardElementEntity> shareFlow = this.shareProcessor.observeOn(schedulerProvider.uiScheduler());
    this.shareResults = shareFlow;
    final Flowable<ClipboardElementEntity> addToListFlow = this.addToListProcessor.observeOn(schedulerProvider.uiScheduler());
    this.addToListResults = addToListFlow;
    // Each ShoppingListDesc is paired with the most recent add-to-list entity. switchMap then runs
    // the save for that pair and drops the name stream of any earlier save still running. Clicking
    // add on item A, then on item B, then choosing list 5 saves only B to list 5.
    this.saveResults = io.reactivex.rxkotlin.FlowablesKt.withLatestFrom(this.shoppingListDescProcessor, this.addToListProcessor).switchMap((Function)new SaveToShoppingListMapper(newProductLabelProvider, shoppingListsDao)).publish();
    final Flowable<String> saveFlow = this.saveResults.observeOn(schedulerProvider.uiScheduler());
    this.savedListNames = saveFlow;
    this.compositeDisposableProvider = new Function0<Disposable>() {
      @Override
      public final CompositeDisposable invoke() {
        return new CompositeDisposable(ClipboardViewModel.this.saveResults.connect());
      }
    };
  }

  public final Function0<Disposable> getCompositeDisposableProvider() {
    return this.compositeDisposableProvider;
  }

  public final Flowable<Throwable> getErrors() {
    return this.errors;
  }

  public final Flowable<ClipboardElementEntity> getDeleteResults() {
    return this.deleteResults;
  }

  public final Flowable<ClipboardElementEntity> getShareResults() {
    return this.shareResults;
  }

  public final FlowableProcessor<Object> getRefreshProcessor() {
    return this.refreshProcessor;
  }

  public final Flowable<String> getSavedListNames() {
    return this.savedListNames;
  }

  public final Flowable<ClipboardElementEntity> getAddToListResults() {
    return this.addToListResults;
  }

  public final Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> getClipboardItems() {
    return this.itemsList;
  }

  /**
   * Saves the last entity sent to add-to-list into the given list. The list name appears on
   * savedListNames once the repository emits for the added product.
   */
  public final void saveToShoppingList(long listId, String listName) {
    this.shoppingListDescProcessor.onNext(new ShoppingListDesc(listId, listName));
  }

  public final Flowable<Boolean> isEmpty() {
    return this.isEmpty;
  }

  /**
   * Pairs a list id with a list name and carries them from saveToShoppingList into the save chain.
   */
  static final class ShoppingListDesc {
    private final long listId;

    private final String listName;

    public ShoppingListDesc(long listId, String listName) {
      this.listId = listId;
      this.listName = listName;
    }

    public final long getListId() {
      return this.listId;
    }

    public final String getListName() {
      return this.listName;
    }

    @Override public boolean equals(Object o) {
      if (this != o) {
        if (o instanceof ShoppingListDesc) {
          ShoppingListDesc shoppingListDesc = (ShoppingListDesc) o;
          if (this.listId == shoppingListDesc.listId && Intrinsics.areEqual(this.listName, shoppingListDesc.listName))
            return true;
          return false;
        }
        return false;
      }
      return true;
    }

    @Override public int hashCode() {
      final long listId = this.listId;
      final String listName = this.listName;
      // The id's long hash is folded with the name's hash; for id 1 and a null name this gives
      // 1*31 + 0 = 31.
      return (int) (listId ^ listId >>> 32) * 31 + ((listName != null) ? listName.hashCode() : 0);
    }

    @Override public String toString() {
      return "ShoppingListDesc(listId=" + this.listId + ", listName=" + this.listName + ")";
    }
  }

  static final class SaveToShoppingListMapper<T, R> implements Function<Pair<ShoppingListDesc, ClipboardElementEntity>, Flowable<String>> {
    final Function0 newProductLabelProvider;

    final ShoppingListRepository shoppingListsDao;

    @Override
    public final Flowable<String> apply(Pair<ShoppingListDesc, ClipboardElementEntity> pair) {
      // Builds a new product for the chosen list from the clip. Its name falls back to the
      // injected label when the entity has no shop name. The brochure start and end times go from
      // milliseconds to whole seconds by integer division, so 1500999 ms becomes 1500. The id
      // passed is 0, and the clip path, shop id, shop name and icon URL are copied from the
      // entity.
      ShoppingListDesc listDesc = pair.component1();
      ClipboardElementEntity clipboard = pair.component2();
      // 8192 marks the thirteenth argument as defaulted
      ShoppingProduct product = new ShoppingProduct(0L, (clipboard.getShopName() != null) ? clipboard.getShopName() : (String)newProductLabelProvider.invoke(), listDesc.getListId(), false, ShoppingProductQuantity.PieceQuantity.INSTANCE, 1.0D, clipboard.getClipPath(), clipboard.getShopId(), clipboard.getShopName(), clipboard.getShopIconUrl(), Long.valueOf(clipboard.getBrochureActiveFrom().getTime() / 1000L), Long.valueOf(clipboard.getBrochureExpireAfter().getTime() / 1000L), null, null, 8192, null);
      // Each Unit the repository emits is mapped to the chosen list's name, which is the value
      // later seen on savedListNames.
      return shoppingListsDao.addShoppingProduct(product).map((Function)new ShoppingListNameMapper(listDesc));
    }

    SaveToShoppingListMapper(Function0 newProductLabelProvider, ShoppingListRepository shoppingListsDao) {
      this.newProductLabelProvider = newProductLabelProvider;
      this.shoppingListsDao = shoppingListsDao;
    }

    static final class ShoppingListNameMapper<T, R> implements Function<Unit, String> {
      final ClipboardViewModel.ShoppingListDesc listDesc;

      @Override
      public final String apply(Unit it) {
        return this.listDesc.getListName();
      }

      ShoppingListNameMapper(ClipboardViewModel.ShoppingListDesc listDesc) {
        this.listDesc = listDesc;
      }
    }
  }

  static final class DeleteItemMapper<T, R> implements Function<ClipboardElementEntity, ClipboardElementEntity> {
    final ClipboardElementDao clipboardDao;

    @Override
    public final ClipboardElementEntity apply(ClipboardElementEntity clipboard) {
      this.clipboardDao.delete(clipboard);
      return clipboard;
    }

    DeleteItemMapper(ClipboardElementDao clipboardDao) {
      this.clipboardDao = clipboardDao;
    }
  }

  static final class ErrorToFalseMapper<T, R> implements Function<org.funktionale.either.Either<? extends Throwable, ? extends List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem>>, Boolean> {
    public static final ClipboardViewModel.ErrorToFalseMapper INSTANCE = new ClipboardViewModel.ErrorToFalseMapper();

    @Override
    public final Boolean apply(org.funktionale.either.Either<? extends Throwable, ? extends List<? extends com.jacekmarchwicki.universaladapter.BaseAdapterItem>> it) {
      return false;
    }
  }

  // Deletes entries whose clip file no longer exists and drops them from the list
  static final class MissingFileFilter<T, R> implements Function<List<ClipboardElementEntity>, List<ClipboardElementEntity>> {
    final ClipboardElementDao clipboardDao;

    @Override
    public final List<ClipboardElementEntity> apply(List<ClipboardElementEntity> clipboardItems) {
      final ArrayList<ClipboardElementEntity> itemsToRemove = new ArrayList<ClipboardElementEntity>();
      for (final ClipboardElementEntity element : clipboardItems) {
        if (!element.getClipPath().exists()) {
          itemsToRemove.add(element);
        }
      }
      if (!itemsToRemove.isEmpty()) {
        for (final ClipboardElementEntity element : itemsToRemove) {
          this.clipboardDao.delete(element);
        }
        clipboardItems = CollectionsKt.minus(clipboardItems, itemsToRemove);
      }
      return clipboardItems;
    }

    MissingFileFilter(ClipboardElementDao clipboardDao) {
      this.clipboardDao = clipboardDao;
    }
  }
}
