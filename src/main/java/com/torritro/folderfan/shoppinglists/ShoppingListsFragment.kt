/*
 * Shows the shopping lists in a RecyclerView and hands user actions to a presenter through
 * reactive streams. onViewCreated builds the adapter and a swipe helper. It then subscribes the
 * views to the presenter's flowables for items, delete confirmation, errors, opening details,
 * returning a chooser result, add and rename dialogs, and empty-state visibility. Every
 * subscription and the presenter's bindActions result go into the inherited disposables. The
 * presenter must be assigned before onViewCreated runs, because it is lateinit and used there.
 */
package com.torritro.folderfan.shoppinglists

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.activities.MainHostActivity
import com.torritro.folderfan.common.DialogHelper.INSTANCE as DialogHelper
import com.torritro.folderfan.common.base.BaseFragment
import com.torritro.folderfan.common.extensions.showSnackBarRes
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.common.list.SwipeDeleteCallback
import com.torritro.folderfan.db.ShoppingList
import com.torritro.folderfan.presenter.shoppinglist.details.ShoppingListDetailsActivity
import com.torritro.promopromo.R
import io.reactivex.functions.Consumer

class ShoppingListsFragment : BaseFragment() {
    companion object {
        private const val MODE_KEY = "shopping_lists_mode"

        /**
         * Saves the mode's string value in the arguments bundle under MODE_KEY. Android keeps
         * fragment arguments when it recreates the fragment, so ModeResolver can read the mode
         * back later.
         */
        fun newInstance(mode: Mode = Mode.DETAILS): ShoppingListsFragment {
            val instance = ShoppingListsFragment()
            val args = Bundle()
            args.putString(MODE_KEY, mode.value)
            instance.arguments = args

            return instance
        }

        fun newDefaultInstance(): ShoppingListsFragment {
            return ShoppingListsFragment.newInstance()
        }
    }

    enum class Mode(val value: String) {
        DETAILS(value = "mode_details"),
        CHOOSER(value = "mode_chooser");

        companion object {
            /**
             * Turns a stored string back into a Mode. Only the two exact values match; any other
             * string, such as "mode_list", throws IllegalStateException instead of falling back to
             * a default.
             */
            fun fromValue(rawValue: String): Mode {
                return when(rawValue) {
                    DETAILS.value -> DETAILS
                    CHOOSER.value -> CHOOSER
                    else -> throw IllegalStateException("Invalid scene mode: $rawValue")
                }
            }
        }
    }

    // Reads the selection mode from the fragment arguments, falling back to details
    abstract class ModeResolver {
        companion object {
            @JvmStatic
            fun fromFragment(fragment: Fragment): Mode {
                // A null arguments bundle or a missing key both give DETAILS. A key that is
                // present but holds an unknown value still throws in fromValue.
                val modeValue = fragment.arguments?.getString(MODE_KEY) ?: Mode.DETAILS.value
                return Mode.fromValue(modeValue)
            }
        }
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ShoppingListsViewModel

    private fun setupToolbar() {
        // Also returns early when the fragment is not attached, because a null activity fails the
        // type check.
        if (activity !is MainHostActivity) {
            return
        }

        (activity as MainHostActivity).run {
            setRefreshing(false)
            setToolbarTitle(R.string.shopping_lists_title)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shopping_lists, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        val consumer = ItemsConsumer(
            listOf(
                ShoppingListDelegate()
            )
        )

        // Only left swipes are handled. The swiped adapter position is sent to deleteRequests and
        // the row is not removed here. The dialog callback and the error handler call
        // notifyDataSetChanged, which redraws the swiped row.
        val swipeToDeleteCallback = object : SwipeDeleteCallback(ItemTouchHelper.LEFT, 0) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                presenter.deleteRequests.onNext(viewHolder.adapterPosition)
            }
        }

        val itemHelper = ItemTouchHelper(swipeToDeleteCallback)

        view.findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = consumer

            addItemDecoration(ShoppingListItemDecoration(context))
            itemHelper.attachToRecyclerView(this)
        }

        // Each stream stays subscribed only as long as its disposable in disposables is kept.
        disposables.addAll(
            presenter.bindActions(),
            presenter.shoppingListItems.subscribe(consumer),
            presenter.deleteListFlowable.subscribe(Consumer {
                DialogHelper.showConfirmOrCancelFromResources(
                    requireContext(),
                    R.string.shopping_list_options_action_remove_list,
                    R.string.shopping_list_delete_confirmation_message,
                    it,
                    { consumer.notifyDataSetChanged() }
                )
            }),
            presenter.errors.subscribe(Consumer {
                // Redraws the list so a row swiped away shows again after a failed delete. Then it
                // shows a snackbar anchored on the root FrameLayout.
                consumer.notifyDataSetChanged()
                activity?.showSnackBarRes(
                    view.findViewById<FrameLayout>(ViewIds.shopping_lists_root_view),
                    R.string.shopping_list_remove_error)
            }),
            presenter.detailsListFlowable.subscribe(Consumer { list: ShoppingList ->
                startActivity(ShoppingListDetailsActivity.createIntent(activity!!, list.id, list.name))
            }),
            presenter.isEmptyFlowable.subscribe(
                com.jakewharton.rxbinding2.view.RxView.visibility(view.findViewById<LinearLayout>(ViewIds.shopping_lists_empty_view))
            ),
            presenter.chooserListFlowable.subscribe(Consumer { list: ShoppingList ->
                activity?.let {
                    // The caller reads the chosen list from the extra keys "extra_list_id" and
                    // "extra_list_name", so those keys must stay in step with it.
                    val result = Intent()
                    result.putExtra("extra_list_id", list.id)
                    result.putExtra("extra_list_name", list.name)
                    it.setResult(Activity.RESULT_OK, result)
                }

                // Closes the host activity after the result is set. Each step is skipped on its
                // own if the fragment has no activity.
                activity?.finish()
            }),
            presenter.addNewListFlowable.subscribe(Consumer { onSave: (String) -> Unit ->
                AddShoppingListDialog.instance.showAddDialog(activity!!, onSave)
            }),
            presenter.changeNameDialogFlowable.subscribe(Consumer { (onSave, list) ->
                val context = this.requireContext()
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the event arrives.
                ChangeListNameDialog.instance.showChangeNameDialog(context, list, onSave)
            }),
            com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById<FloatingActionButton>(ViewIds.add_shopping_list_button))
                .subscribe { presenter.requestAddList() }
        )
    }

    /**
     * Only calls the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty, so no views are released here.
     */
    override fun releaseViews() {
    }
}
