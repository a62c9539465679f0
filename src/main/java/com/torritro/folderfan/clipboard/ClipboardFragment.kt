/*
 * Shows clipboard entries in a vertical RecyclerView and reacts to streams from the injected
 * ClipboardViewModel. Items feed the adapter, while errors and deletions show snackbars. Share
 * results start an image share, and add-to-list results open a shopping list chooser.
 * Swipe-to-refresh pushes a signal into the view model's refreshProcessor. Sharing first checks
 * write-storage permission and keeps the URI in shareUri so the permission callback can resume it,
 * and the chooser's result returns through onActivityResult into saveToShoppingList.
 */
package com.torritro.folderfan.clipboard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.activities.MainHostActivity
import com.torritro.folderfan.common.analytics2.Screen
import com.torritro.folderfan.common.base.BaseFragment
import com.torritro.folderfan.common.extensions.animateFadeInOut
import com.torritro.folderfan.common.extensions.ViewExtensionsKt.dpToPx
import com.torritro.folderfan.common.extensions.showSnackBarRes
import com.torritro.folderfan.common.list.EmptyItemManager
import com.torritro.folderfan.common.list.GridSpacingItemDecoration
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.common.tracking.BuildFlavor.INSTANCE as BuildFlavor
import com.torritro.folderfan.common.tracking.CrashReporter.INSTANCE as CrashReporter
import com.torritro.folderfan.common.widget.AddConfirmationView
import com.torritro.folderfan.common.widget.InternalRotatableSwipeRefreshLayout
import com.torritro.folderfan.common.widget.OrientationSwipeRefreshLayout
import com.torritro.folderfan.presenter.shoppinglist.chooser.ShoppingListChooserActivity
import com.torritro.promopromo.R

import io.reactivex.functions.Consumer

import java.io.FileNotFoundException
import javax.inject.Inject

class ClipboardFragment : BaseFragment() {

    /**
     * Holds the URI from the latest share result so onRequestPermissionsResult can share it after
     * permission is granted; it stays null until a share result arrives.
     */
    private var shareUri: Uri? = null

    @Inject
    lateinit var presenter: ClipboardViewModel
    /**
     * Set in onViewCreated by casting the host activity; a host of any other type throws
     * ClassCastException at that cast.
     */
    private lateinit var injectedActivity: MainHostActivity

    companion object {
        /**
         * Request code for the shopping list chooser, matched in onActivityResult to pick out that
         * result from any other.
         */
        private const val REQUEST_SAVE_TO_SHOPPING_LIST = 1379
        fun newInstance(): ClipboardFragment = ClipboardFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_clipboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectedActivity = activity as MainHostActivity
        injectedActivity.setToolbarTitle(R.string.clipboard_title)
        injectedActivity.setRefreshing(false)
        view.setBackgroundResource(R.drawable.bg_clipboard)


        // One adapter combines a delegate for clipboard entries with an empty-state manager, and
        // it is also the consumer that receives clipboardItems emissions below.
        val adapter = ItemsConsumer(
                listOf(
                        ClipboardAdapterDelegate(),
                        EmptyItemManager()
                )
        )

        requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        requireView().findViewById<OrientationSwipeRefreshLayout>(ViewIds.clipboard_orientation_refresh_layout).setOrientation(0)
        // The 16dp spacing is converted to pixels through resources, and toInt drops any
        // fractional pixel.
        requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view).addItemDecoration(GridSpacingItemDecoration(dpToPx(resources, 16f).toInt()))
        requireView().findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout).setOnRefreshListener {
            // Emits a throwaway object, since only the emission itself acts as the refresh
            // trigger.
            presenter.refreshProcessor.onNext(Any())
        }

        // All subscriptions, plus the view model's own composite, go into one container, so they
        // share its lifetime instead of being disposed one by one.
        disposables.addAll(
                presenter.compositeDisposableProvider.invoke(),
                presenter.clipboardItems.subscribe(adapter),
                presenter.errors.subscribe(Consumer {
                    timber.log.Timber.e(it, "Error loading clipboards")
                    // The activity is checked because a stream may emit after detach, but
                    // requireView still throws IllegalStateException if the view is already gone.
                    activity?.let { activity ->
                        activity.showSnackBarRes(requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view), R.string.clipboard_loading_error)
                    }
                }),
                presenter.deleteResults.subscribe(Consumer {
                    // The shop name from the result is what analytics records, before the snackbar
                    // is shown.
                    analytics.trackClipboardDelete(it.shopName)
                    activity?.let { activity ->
                        activity.showSnackBarRes(requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view), R.string.clipboard_deleted_successfully)
                    }
                }),
                presenter.shareResults.subscribe(Consumer {
                    analytics.trackClipboardShare(it.shopName)
                    // The path string of clipPath is parsed into a URI, and shareImage later reads
                    // shareUri.path back out of it.
                    shareUri = Uri.parse(it.clipPath.path)
                    requestShare(shareUri!!)
                }),
                presenter.isEmpty.subscribe(Consumer { isRefreshing ->
                    requireView().findViewById<InternalRotatableSwipeRefreshLayout>(ViewIds.refresh_layout).isRefreshing = isRefreshing
                }),
                presenter.addToListResults.subscribe(Consumer {
                    // The chosen list comes back in onActivityResult under
                    // REQUEST_SAVE_TO_SHOPPING_LIST.
                    startActivityForResult(ShoppingListChooserActivity.createIntent(requireContext()), REQUEST_SAVE_TO_SHOPPING_LIST)
                }),
                presenter.savedListNames.subscribe(Consumer {
                    requireView().findViewById<AddConfirmationView>(ViewIds.clipboard_add_confirmation_view).apply {
                        // Fills the confirmation text with the emitted list name before the
                        // fade-in-out animation plays.
                        findViewById<TextView>(ViewIds.view_add_confirmation_text).text = getString(R.string.shopping_product_added_format, it)
                    }.animateFadeInOut()
                })
        )
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every onStart, not only when the fragment is first created.
        analytics.trackScreenView(Screen.CLIPBOARD)
    }

    // Asks for the storage permission first when it is missing; 1002 is the permission request code
    private fun requestShare(uri: Uri) {
        if (isPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1002)
        } else {
            shareImage(uri)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array is ignored, and only the first entry is read because a
        // single permission was requested.
        if (requestCode == 1002 && grantResults.isNotEmpty()) {
            when {
                // Uses the field because the permission round trip does not carry the URI that
                // requestShare received.
                grantResults[0] == PackageManager.PERMISSION_GRANTED -> shareImage(shareUri)
                // When the system still allows a rationale the user gets advice text; after a
                // permanent refusal a plain share error is shown instead.
                grantResults[0] == PackageManager.PERMISSION_DENIED -> {
                    activity!!.let { activity ->
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            activity.showSnackBarRes(requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view), R.string.clipboard_share_advice)
                        } else {
                            activity.showSnackBarRes(requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view), R.string.clipboard_share_error)
                        }
                    }
                }
            }
        }
    }

    private fun shareImage(shareUri: Uri?) {
        if (shareUri == null) {
            activity!!.showSnackBarRes(requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view), R.string.clipboard_share_error)
            // A null URI is sent to crash reporting only in release or staging builds, while other
            // builds just show the snackbar.
            if (BuildFlavor.isReleaseOrStaging()) {
                CrashReporter.recordException(FileNotFoundException("ClipboardFragment: Uri is null!"))
            }
        } else {
            // insertImage copies the file at this path into the device image store and returns a
            // content URI string, or null on failure; other apps receive that URI rather than the
            // raw path.
            val insertedUrl = MediaStore.Images.Media.insertImage(context?.contentResolver, shareUri.path, "brochure", null)
            if (insertedUrl == null) {
                activity!!.showSnackBarRes(requireView().findViewById<RecyclerView>(ViewIds.clipboard_recycler_view), R.string.clipboard_share_error)
                if (BuildFlavor.isReleaseOrStaging()) {
                    CrashReporter.recordException(FileNotFoundException("MediaStore.Images.Media.insertImage returned null! shareUri: $shareUri"))
                }
            } else {
                ShareCompat.IntentBuilder.from(activity!!)
                        .setType("image/*")
                        .setStream(Uri.parse(insertedUrl))
                        .setChooserTitle(R.string.brochure_share_title)
                        .startChooser()
                timber.log.Timber.d("Share $insertedUrl from $shareUri")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SAVE_TO_SHOPPING_LIST && resultCode == Activity.RESULT_OK) {
            // Missing data or extras fall back to -1 for the id and an empty string for the name,
            // and these values reach saveToShoppingList as they are.
            presenter.saveToShoppingList(
                    data?.getLongExtra("extra_list_id", -1L) ?: -1L,
                    data?.getStringExtra("extra_list_name") ?: ""
            )
        }
    }

    override fun releaseViews() {
    }
}
