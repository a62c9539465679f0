/*
 * Extends the app graph with shopping-list and clipboard DAO providers on the graph's database. It
 * also has helpers that wrap the list DAO in a fresh repository, so tests can build presenters and
 * read stored lists directly.
 */
package com.torritro.folderfan.shoppinglists;

import com.torritro.folderfan.app.ProgramStart;
import com.torritro.folderfan.data.AppGraph;
import com.torritro.folderfan.data.ShoppingListRepository;
import com.torritro.folderfan.db.ClipboardElementDao;
import com.torritro.folderfan.db.ClipboardElementDaoFactory;
import com.torritro.folderfan.db.ShoppingDao;
import com.torritro.folderfan.db.ShoppingDaoFactory;
import com.torritro.folderfan.db.ShoppingListWithProducts;

import javax.inject.Provider;


/**
 * data.AppGraph with the shopping-list and clipboard DAOs, on the real database, against the stand-in
 * server.
 */
public final class ListsGraph extends AppGraph {
  final Provider<ShoppingDao> shoppingListDao = ShoppingDaoFactory.create(databaseModule, () -> database);
  /**
   * Both DAOs read the same database field through a lambda, so the repository sees what the
   * clipboard writes.
   */
  final Provider<ClipboardElementDao> productDao = ClipboardElementDaoFactory.create(databaseModule, () -> database);

  /**
   * Blocks until the default list exists, so every test starts with that list at index 0.
   */
  public ListsGraph() throws Exception {
    // A new file gets its default list from a thread started by the onCreate callback.
    ProgramStart.await(() -> !lists().getShoppingLists().blockingFirst().isEmpty());
  }

  /** AppComponent's createShoppingListsDao(): a new repository on the shared DAO. */
  ShoppingListRepository lists() {
    return new ShoppingListRepository(shoppingListDao.get(), schedulers.get());
  }

  ShoppingListWithProducts list(long id) {
    return lists().getShoppingList(id).blockingFirst();
  }
}
