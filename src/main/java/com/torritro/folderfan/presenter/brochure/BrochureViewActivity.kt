package com.torritro.folderfan.presenter.brochure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.api.models.BrochureOpenSource
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.promopromo.R

/**
 * The brochure viewer: a toolbar over BrochureViewFragment, which shows the brochure named by the
 * intent's extras.
 */
class BrochureViewActivity : BaseActivity(), BrochureHostActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brochure_view)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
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

    /** Whether a brochure page (not the map or similar brochures after it) is in view. */
    override fun setEmpty(isEmpty: Boolean) {
        normalPage = isEmpty
        invalidateOptionsMenu()
    }

    /** Whether the thumbnail drawer is open. */
    override fun setError(isError: Boolean) {
        thumbnailsOpen = isError
    }

    private var normalPage = false
    private var thumbnailsOpen = false

    companion object launcher {
        private const val EXTRA_BROCHURE_ID = "meta/xtra-brochure-id"
        private const val EXTRA_PAGE_ID = "meta/xtra-brochure-page-id"
        // The extra BrochureHelper.getOpenSource reads.
        private const val EXTRA_OPEN_SOURCE = "meta/xtra-brochure_source"

        fun createIntent(context: Context, brochureId: String, pageId: String, openSource: BrochureOpenSource): Intent =
            Intent(context, BrochureViewActivity::class.java)
                .putExtra(EXTRA_BROCHURE_ID, brochureId)
                .putExtra(EXTRA_PAGE_ID, pageId)
                .putExtra(EXTRA_OPEN_SOURCE, openSource)
    }
}
