/*
 * Hosts the brochure viewer: it adds the fragment on first creation, wires the presenter's streams
 * to sharing, cutting, snackbars and the progress bar, and mirrors the fragment's state into the
 * toolbar menu. The fragment reports through the BrochureHostActivity calls, which set normalPage
 * and thumbnailsOpen and then invalidate the menu, so onPrepareOptionsMenu works out item
 * visibility again. Menu taps go to the presenter, and its results come back on the streams
 * subscribed in onCreate.
 */
package com.torritro.folderfan.presenter.brochure

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.SchedulerProvider
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.common.extensions.showSnackBarRes
import com.torritro.promopromo.R
import io.reactivex.Observable
import java.io.File

/**
 * The brochure viewer: a toolbar over BrochureViewFragment, which shows the brochure named by the
 * intent's extras. The toolbar's actions share the current page as an image, cut it to the
 * clipboard and open the page thumbnails.
 */
class BrochureViewActivity : BaseActivity(), BrochureHostActivity {

    /**
     * Read in onCreate, so it must be assigned before the subscriptions there run; reading a
     * lateinit property while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: BrochurePresenter
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Menu flags set by setEmpty and setError. Both start false, so share, cut and thumbnails stay
     * hidden until the fragment reports.
     */
    private var normalPage = false
    private var thumbnailsOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brochure_view)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would drop its state. Missing extras become empty strings.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, BrochureViewFragment.newInstance(
                    intent.getStringExtra(EXTRA_BROCHURE_ID) ?: "",
                    intent.getStringExtra(EXTRA_PAGE_ID) ?: ""))
                .commit()
        }

        val content = findViewById<View>(R.id.content)
        // Every subscription goes into the activity's disposables together with the presenter's
        // own, so disposing that container ends them all at once.
        disposables.addAll(
            presenter.disposablesProvider(),
            presenter.shareImages.subscribe { shareImage(it) },
            // A page cut out of the brochure shown now (a similar brochure may have replaced the
            // first one) is kept in the clipboard's folder.
            presenter.cutImageFiles.subscribe { presenter.cropImage(it, File(filesDir, CLIPBOARD_FOLDER), currentBrochureId()) },
            presenter.clipboardResults.subscribe {
                analytics.trackBrochureCut(currentBrochureId())
                showSnackBarRes(content, R.string.brochure_cut_saved)
            },
            Observable.merge(presenter.cutErrors, presenter.clipboardErrors.toObservable())
                .subscribe { showSnackBarRes(content, R.string.brochure_cut_failed) },
            presenter.shareErrors.subscribe { showSnackBarRes(content, R.string.brochure_share_failed) },
            presenter.loadingState.subscribe {
                // The safe call means a layout without the progress bar just skips the update.
                findViewById<ProgressBar>(ViewIds.brochure_progress)?.visibility = if (it) View.VISIBLE else View.GONE
            }
        )
    }

    /**
     * Gives an empty string when no fragment sits in the content container.
     */
    private fun currentBrochureId(): String =
        supportFragmentManager.findFragmentById(R.id.content)?.let { BrochureFactory.getImageUrl(it) } ?: ""

    private fun shareImage(share: ShareDetailsWithImage) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the app picked in the chooser read the image URI.
        // The share is counted before the chooser opens, so a cancelled share is counted too.
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(share.imagePath))
            .putExtra(Intent.EXTRA_TEXT, share.shareDetails.shareUrl)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        analytics.trackViewerShare()
        startActivity(Intent.createChooser(send, getString(R.string.brochure_share_title)))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.brochure_view, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Only a brochure page can be shared or cut, not the shops map or the similar brochures.
        menu.findItem(R.id.action_share)?.isVisible = normalPage
        menu.findItem(R.id.action_cut)?.isVisible = normalPage
        // The thumbnails item also stays visible while the drawer is open away from a brochure
        // page (normalPage false, thumbnailsOpen true), so the drawer can still be closed.
        menu.findItem(R.id.action_thumbnails)?.isVisible = normalPage || thumbnailsOpen
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Handled items return true even when nothing happens, as when the content fragment is not a
     * BrochureViewFragment.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> true.also { presenter.requestShare() }
        R.id.action_cut -> true.also { presenter.requestCut() }
        R.id.action_thumbnails -> true.also {
            (supportFragmentManager.findFragmentById(R.id.content) as? BrochureViewFragment)?.toggleDrawer()
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setTitles(title: CharSequence?, subtitle: CharSequence?) {
        supportActionBar?.title = title
        supportActionBar?.subtitle = subtitle
    }

    override fun setToolbarTitle(titleId: Int, subtitle: CharSequence?) = setTitles(getString(titleId), subtitle)

    /** Fullscreen hides the toolbar. */
    override fun setLoading(isLoading: Boolean) {
        findViewById<Toolbar>(ViewIds.toolbar)?.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /** Whether a brochure page (not the map or the similar brochures after it) is in view. */
    override fun setEmpty(isEmpty: Boolean) {
        normalPage = isEmpty
        // Makes the framework call onPrepareOptionsMenu again with the new flag.
        invalidateOptionsMenu()
    }

    /** Whether the thumbnail drawer is open. */
    override fun setError(isError: Boolean) {
        // Tracks the grid only when the drawer goes from closed to open. Two true calls in a row
        // track it once.
        if (isError && !thumbnailsOpen) {
            analytics.trackViewerGrid()
        }
        thumbnailsOpen = isError
        invalidateOptionsMenu()
    }

    // Named so that callers reach it both as BrochureViewActivity.createIntent and as
    // BrochureViewActivity.launcher.createIntent.
    companion object launcher {
        /**
         * The same keys serve createIntent and onCreate, so renaming one changes both sides.
         */
        private const val EXTRA_BROCHURE_ID = "meta/xtra-brochure-id"
        private const val EXTRA_PAGE_ID = "meta/xtra-brochure-page-id"
        // The extra BrochureHelper.getOpenSource reads.
        private const val EXTRA_OPEN_SOURCE = "meta/xtra-brochure_source"
        private const val CLIPBOARD_FOLDER = "clipboard"

        fun createIntent(context: Context, brochureId: String, pageId: String, openSource: BrochureOpenSource): Intent =
            Intent(context, BrochureViewActivity::class.java)
                .putExtra(EXTRA_BROCHURE_ID, brochureId)
                .putExtra(EXTRA_PAGE_ID, pageId)
                .putExtra(EXTRA_OPEN_SOURCE, openSource)
    }
}
