/*
 * Shows shops on a map with a bottom-sheet list of nearby shops, connecting map callbacks and a
 * presenter's reactive streams to the views. onCreate subscribes to every presenter stream, but
 * the map is loaded only after the location permission check passes, either at start or when
 * onRequestPermissionsResult pushes into permissionGrantedSubject. Once the map arrives,
 * onMapReady installs the listeners and asks the presenter for a location and for shops. Presenter
 * output then drives the markers, the list, camera moves and snackbars. A gesture flag makes
 * camera-idle events search only after user drags, and the bottom sheet's state sets the map's
 * bottom padding.
 */
package com.torritro.folderfan.presenter.settings.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torritro.folderfan.ViewIds
import com.torritro.folderfan.api.models.Shop
import com.torritro.folderfan.api.models.ModelsKt.locationLngLat
import com.torritro.folderfan.common.LayoutAdapterDelegate
import com.torritro.folderfan.common.LocationError
import com.torritro.folderfan.common.PermissionsHelper.INSTANCE as PermissionsHelper
import com.torritro.folderfan.common.base.BaseActivity
import com.torritro.folderfan.common.extensions.drawableToBitmap
import com.torritro.folderfan.common.extensions.StringExtensionsKt.ensureHttpProtocol
import com.torritro.folderfan.common.extensions.makeLinkInText
import com.torritro.folderfan.common.extensions.showErrorSnackbar
import com.torritro.folderfan.common.extensions.showSnackbar
import com.torritro.folderfan.common.folderdrawable.FolderDrawable
import com.torritro.folderfan.common.list.ItemsConsumer
import com.torritro.folderfan.common.tracking.IntentFactory.INSTANCE as IntentFactory
import com.torritro.folderfan.common.tracking.ShopClusterer.INSTANCE as ShopClusterer
import com.torritro.folderfan.presenter.settings.location.LocationAddress
import com.torritro.promopromo.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class MapActivity : BaseActivity(), OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

  /**
   * Must be assigned before onCreate reaches its subscriptions, or the first access throws
   * UninitializedPropertyAccessException.
   */
  lateinit var presenter: ShopMapPresenter

  /**
   * Stays null until onMapReady runs, so every map-dependent method does nothing before then.
   */
  private var map: GoogleMap? = null
  /**
   * Restored from the saved Bundle in onCreate and written back in onSaveInstanceState under
   * KEY_LOCATION.
   */
  private var lastLocation: Location? = null
  /**
   * Restored in onCreate and also set by showSelectedLocation.
   */
  private var cameraPosition: CameraPosition? = null
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<RecyclerView>
  private lateinit var shopsAdapter: ItemsConsumer
  private lateinit var linearLayoutManager: LinearLayoutManager

  /**
   * Set by onCameraMoveStarted only for gestures and cleared by onCameraIdle, so camera moves made
   * in code by showShopDetails or showSelectedLocation never start a search.
   */
  private val userMovedMap: AtomicBoolean = AtomicBoolean()
  /**
   * Emits once for each granted permission result, to rerun the permission check and map loading
   * chain in onCreate.
   */
  private val permissionGrantedSubject: FlowableProcessor<Any> = PublishProcessor.create()

  /**
   * Reached from the loadMap subscription on the main thread rather than registered on the
   * fragment directly; zoom is clamped to 16–20, which the zoom levels 17 and 19 used elsewhere
   * stay inside.
   */
  override fun onMapReady(googleMap: GoogleMap?) {
    timber.log.Timber.d("Google map loaded and ready")
    map = googleMap
    googleMap?.apply {
      setMaxZoomPreference(20f)
      setMinZoomPreference(16f)
      isBuildingsEnabled = false
      uiSettings.isMyLocationButtonEnabled = false
      setOnMapClickListener(this@MapActivity)
      setOnCameraMoveStartedListener(this@MapActivity)
      setOnCameraIdleListener(this@MapActivity)
      setOnMarkerClickListener(this@MapActivity)
    }
    presenter.requestLocation()
    presenter.loadShops()
  }

  /**
   * Any tap on bare map hides the nearby-shops sheet.
   */
  override fun onMapClick(position: LatLng?) {
    timber.log.Timber.w("Map onClick $position")
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
  }

  /**
   * Only REASON_GESTURE sets the flag; moves from animations or API calls are ignored.
   */
  override fun onCameraMoveStarted(reason: Int) {
    when (reason) {
      GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
        timber.log.Timber.v("User moved map")
        userMovedMap.set(true)
      }
    }
  }

  override fun onCameraIdle() {
    timber.log.Timber.v("Finished camera move ${userMovedMap.get()}")
    // getAndSet clears the flag first, so one gesture yields at most one search, and a null
    // projection or target drops that search without retrying.
    if (userMovedMap.getAndSet(false)) {
      val visibleRegion = map?.projection?.visibleRegion?.latLngBounds ?: return
      val center = map?.cameraPosition?.target ?: return
      presenter.searchShops(center.toLocation(), visibleRegion)
    }
  }

  /**
   * The tag holds the Shop set in addShopMarkers; returning true consumes the click so the map
   * skips its default info-window and centering behavior.
   */
  override fun onMarkerClick(marker: Marker?): Boolean {
    timber.log.Timber.i("Marker onClick [$marker] [${marker?.tag}]")
    presenter.selectShop(marker?.tag as Shop)
    return true
  }

  /**
   * Handles the return from the location-settings resolution started in onCreate; only RESULT_OK
   * retries location and shop loading.
   */
  override fun onActivityResult(
    requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      REQUEST_CHECK_SETTINGS -> {
        if (resultCode == Activity.RESULT_OK) {
          presenter.requestLocation()
          presenter.loadShops()
        }
      }
    }
  }

  /**
   * Back first hides an open sheet and leaves the screen only when the sheet was already hidden.
   */
  override fun onBackPressed() {
    if (!collapseBottomSheetIfOpen()) {
      super.onBackPressed()
    }
  }

  /**
   * Layout, toolbar and list must be set up before the subscriptions, because subscribers use
   * shopsAdapter and bottomSheetBehavior.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_map)
    setupToolbar()
    initNearbyShopsList()

    if (savedInstanceState != null) {
      lastLocation = savedInstanceState.getParcelable(KEY_LOCATION)
      cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION)
    }

    // All subscriptions go into the inherited disposables. In the permission chain, startWith
    // triggers an immediate check, and only true results pass the filter to load the map.
    disposables.addAll(
        // Progress indicator
        presenter.progress()
            .subscribe(com.jakewharton.rxbinding2.view.RxView.visibility(findViewById<FrameLayout>(ViewIds.base_progress))),

        presenter.locationSettingsResolution()
            .subscribe(Consumer { it.startResolutionForResult(this, REQUEST_CHECK_SETTINGS) }),

        // Map ready and location fetch
        permissionGrantedSubject.startWith(Any())
            .map<Boolean> { requestLocationPermission() }
            .filter(Predicate { it })
            .flatMapSingle<GoogleMap> {
              // Each passing emission loads the map again through flatMapSingle, switching to the
              // main thread because onMapReady touches views.
              presenter
                  .loadMap(supportFragmentManager.findFragmentById(
                      R.id.map_fragment) as SupportMapFragment)
                  .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe { onMapReady(it) },

        // Show shops on map
        presenter.shopMarkers()
            .subscribe { addShopMarkers(it) },

        // Nearby shops list
        presenter.nearbyShops()
            .subscribe { items ->
              shopsAdapter.setItems(items)
              // Posting defers sizing until the RecyclerView has laid out the new items, since
              // sizeBottomSheetToItems reads child heights.
              findViewById<RecyclerView>(ViewIds.nearby_shops).post { sizeBottomSheetToItems(items.size) }
            },

        // Move the map to the selected address
        presenter.selectedAddress()
            .subscribe { showSelectedLocation(it) },

        // Display details for the shop selected by user on the map
        presenter.selectedShop()
            .subscribe { shop ->
              if (shop.isDefined()) {
                // Only defined selections reach showShopDetails; empty ones leave the current view
                // as it is.
                showShopDetails(shop.get())
              }
            },

        // Open navigation to the received location
        presenter.navigation()
            .subscribe { startActivity(IntentFactory.createNavigationIntent(it)) },

        // Other events
        presenter.noShopsInRange()
            .subscribe {
              // Hides the sheet so a stale list is not shown next to the no-shops message.
              collapseBottomSheetIfOpen()
              showSnackbar(this@MapActivity, R.string.map_no_shops_in_range, duration = 0)
            },

        presenter.locationErrors()
            .subscribe {
              collapseBottomSheetIfOpen()
              // MANUAL_INTERVENTION_REQUIRED gets the cannot-get-location message, EMPTY reuses
              // the no-shops message, and every other error shows the network error.
              when (it) {
                LocationError.MANUAL_INTERVENTION_REQUIRED -> showSnackbar(
                    this@MapActivity, R.string.location_cannot_get_location_error)
                LocationError.EMPTY -> showSnackbar(this@MapActivity,
                    R.string.map_no_shops_in_range, duration = 0)
                else -> showErrorSnackbar(this@MapActivity, R.string.network_error)
              }
            }
    )
  }

  override fun onRequestPermissionsResult(requestCode: Int,
      permissions: Array<String>, grantResults: IntArray) {
    when {
      // Only this request code with results accepted by verifyPermissions restarts the map chain;
      // everything else goes to the superclass.
      requestCode == PERMISSIONS_REQUEST_ACCESS_LOCATION && PermissionsHelper.verifyPermissions(grantResults) -> {
        permissionGrantedSubject.onNext(Any())
      } else -> {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable(KEY_LOCATION, lastLocation)
    // Saves the map's live camera, not the field, and stores null when the map is not ready yet.
    outState.putParcelable(KEY_CAMERA_POSITION, map?.cameraPosition)
  }

  /**
   * Replaces every marker on each emission, because clear() removes all of them; if the map is
   * still null the emission is dropped, not queued.
   */
  private fun addShopMarkers(shops: List<Pair<Shop, Bitmap>>) {
    val map = this.map ?: return
    map.clear()
    // Positions come back keyed by shop id; a shop missing from the result falls back to its own
    // location.
    val locations = ShopClusterer.clusterShops(shops.map { it.first })
    shops.forEach { pair ->
      val shop = pair.first
      val folderIcon = pair.second
      val location = locations[shop.id] ?: locationLngLat(shop.location)
      ShopClusterer.addShopMarker(
          map,
          location,
          FolderDrawable(resources,
              WeakReference(folderIcon)).drawableToBitmap(), null)
          .setTag(shop)
    }
  }

  /**
   * Asks for both fine and coarse location with the location rationale; the Boolean gates map
   * loading in onCreate.
   */
  private fun requestLocationPermission(): Boolean {
    return PermissionsHelper.checkPermissions(
        this@MapActivity,
        PERMISSIONS_REQUEST_ACCESS_LOCATION,
        arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
        R.string.rationale_location
    )
  }

  /**
   * Collapsed and expanded both count as open and become hidden; the result lets onBackPressed
   * decide whether to leave.
   */
  private fun collapseBottomSheetIfOpen(): Boolean {
    val isOpen = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
    if (isOpen) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
    return isOpen
  }

  private fun initNearbyShopsList() {
    shopsAdapter = ItemsConsumer(
        listOf(
            LayoutAdapterDelegate(
                R.layout.item_nearby_shop,
                { view -> MapShopViewHolder(view) },
                MapShop::class.java)
        )
    )
    linearLayoutManager = LinearLayoutManager(this)

    findViewById<RecyclerView>(ViewIds.nearby_shops).adapter = shopsAdapter
    findViewById<RecyclerView>(ViewIds.nearby_shops).layoutManager = linearLayoutManager

    // The RecyclerView itself is the sheet, and it starts hidden and stays hideable.
    with (BottomSheetBehavior.from(findViewById<RecyclerView>(ViewIds.nearby_shops))) {
      bottomSheetBehavior = this
      isHideable = true
      state = BottomSheetBehavior.STATE_HIDDEN
      setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
          when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
              // Bottom padding equal to the sheet height keeps map controls and centering clear of
              // it.
              map?.setPadding(0, 0, 0, bottomSheet.height)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
              // Hiding the sheet also hides the shop link so it is not shown with the next list.
              findViewById<TextView>(ViewIds.shop_url).visibility = View.GONE
              map?.setPadding(0, 0, 0, 0)
            }
          }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
          // For example, a 600 px sheet at slideOffset -0.25 gives 600 × 0.75 = 450 px; padding is
          // applied only while the user is dragging and is positive.
          val padding = (bottomSheet.height * (1 - Math.abs(slideOffset))).toInt()
          if (state == BottomSheetBehavior.STATE_DRAGGING && padding > 0) {
            map?.setPadding(0, 0, 0, padding)
          }
        }
      })
    }
  }

  private fun setupToolbar() {
    findViewById<Toolbar>(ViewIds.toolbar).apply {
      setSupportActionBar(this)
      supportActionBar?.apply {
        // Shows the up arrow and the map title.
        setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.map_title)
      }
    }
  }

  private fun sizeBottomSheetToItems(itemsCount: Int) {
    if (itemsCount > 0) {
      // sumBy is inline, so the return in the lambda leaves sizeBottomSheetToItems entirely; if
      // any adapter position has no laid-out child, the peek height and sheet state stay
      // unchanged.
      val height = (0 until shopsAdapter.itemCount).sumBy {
        // Gives up while a child view is not laid out yet
        findViewById<RecyclerView>(ViewIds.nearby_shops)?.getChildAt(it)?.apply { measure(-1, -2) }?.height ?: return
      }
      // Caps the sheet height by screen width: at 1080 px wide the cap is 1080 / 1.77 ≈ 610, so
      // three 200 px rows give a 600 px peek and four rows give 610.
      val maxHeight = resources.displayMetrics.widthPixels / 1.77
      bottomSheetBehavior.peekHeight = Math.min(height, maxHeight.toInt())
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
      // Padding matches the peek height so the collapsed sheet does not cover the map's bottom
      // edge.
      map?.setPadding(0, 0, 0, bottomSheetBehavior.peekHeight)
    } else {
      collapseBottomSheetIfOpen()
    }
  }

  private fun showShopDetails(shop: Shop) {
    map?.apply {
      // Jumps without animation to zoom 19 on the shop; because this is not a gesture, no new
      // search follows.
      val position = CameraPosition.Builder()
          .target(locationLngLat(shop.location))
          .zoom(19f)
          .build()
      moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    // The link line is shown only when the shop has a website, and tapping it opens that URL with
    // a protocol added if it lacks one.
    if (shop.websiteUrl.isNullOrEmpty()) {
      findViewById<TextView>(ViewIds.shop_url).visibility = View.GONE
    } else {
      findViewById<TextView>(ViewIds.shop_url).text =
          getString(R.string.map_shop_url_template, shop.websiteUrl)
      findViewById<TextView>(ViewIds.shop_url).makeLinkInText(shop
          .websiteUrl) {
        startActivity(IntentFactory.createViewIntent(ensureHttpProtocol(shop.websiteUrl)))
      }
      findViewById<TextView>(ViewIds.shop_url).visibility = View.VISIBLE
    }
  }

  private fun showSelectedLocation(address: LocationAddress) {
    // Nothing happens unless both latitude and longitude are present.
    address.latitude?.let { latitude ->
      address.longitude?.let { longitude ->
        timber.log.Timber.v("Display map at location $address")
        map?.apply {
          animateCamera(
              CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 17f),
              object : GoogleMap.CancelableCallback {
                // After the animation ends, searches the visible bounds using the address itself
                // rather than the camera centre.
                override fun onFinish() {
                  timber.log.Timber.v("Animation camera finished.")
                  map?.projection?.visibleRegion?.latLngBounds?.let {
                    presenter.searchShops(address, it)
                  }
                }
                // An interrupted animation runs no search.
                override fun onCancel() {
                  timber.log.Timber.v("Animation camera cancelled")
                }
              })
          // Inside apply, the right-hand cameraPosition is the GoogleMap's, read right after the
          // animation starts, not when it finishes.
          this@MapActivity.cameraPosition = cameraPosition
        }
      }
    }
  }

  companion object {

    private val KEY_LOCATION = "last-location"
    private val KEY_CAMERA_POSITION = "camera-position"
    /**
     * These request codes must match the checks in onRequestPermissionsResult and
     * onActivityResult.
     */
    private val PERMISSIONS_REQUEST_ACCESS_LOCATION: Int = 1002
    private val REQUEST_CHECK_SETTINGS = 1048

    /**
     * Builds a plain intent with no extras; the screen needs no arguments.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, MapActivity::class.java)
    }
  }
}
