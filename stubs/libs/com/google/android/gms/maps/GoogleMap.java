// Stand-in for Google Maps' GoogleMap (play-services-maps; the map needs Play services on a device,
// and nothing is drawn here): keeps its markers, camera position (within the zoom preferences),
// padding, map type and flags, UI settings and listeners. moveCamera changes the camera at once;
// animateCamera changes it on the main looper's next turn and then calls its callback's onFinish,
// or onCancel when another camera change comes first. Camera listeners hear each change as a
// developer animation followed by idle. The projection covers the host view's size.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final View host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), 2f);
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private int mapType = 1; // normal
    private boolean buildingsEnabled = true;
    /**
     * The padding is stored but never used here, while in Google Maps it moves the camera's centre
     * into the padded area and narrows the visible region.
     */
    private final int[] padding = new int[4];
    /**
     * The click listeners are kept but never called here, since nothing can be tapped, while
     * Google Maps calls them when the user taps the map or a marker.
     */
    private OnMapClickListener mapClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private PendingAnimation pendingAnimation;

    GoogleMap(View host) {
        this.host = host;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        maxZoom = Math.max(maxZoom, zoom);
        cameraPosition = clamp(cameraPosition);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        minZoom = Math.min(minZoom, zoom);
        cameraPosition = clamp(cameraPosition);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        DisplayMetrics metrics = host.getResources().getDisplayMetrics();
        float density = metrics.density;
        int width = host.getWidth() > 0 ? host.getWidth() : metrics.widthPixels;
        int height = host.getHeight() > 0 ? host.getHeight() : metrics.heightPixels;
        return new Projection(cameraPosition, width / density, height / density);
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        cameraPosition = clamp(update.change.apply(cameraPosition));
        mainHandler.post(this::reportCameraMoved);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cancelPendingAnimation();
        PendingAnimation animation = new PendingAnimation(update, callback);
        pendingAnimation = animation;
        mainHandler.post(animation);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        this.cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    private CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        return zoom == position.zoom ? position
                : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private void cancelPendingAnimation() {
        PendingAnimation animation = pendingAnimation;
        pendingAnimation = null;
        if (animation != null) {
            mainHandler.removeCallbacks(animation);
            if (animation.callback != null) {
                animation.callback.onCancel();
            }
        }
    }

    private void reportCameraMoved() {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    private final class PendingAnimation implements Runnable {
        final CameraUpdate update;
        final CancelableCallback callback;

        PendingAnimation(CameraUpdate update, CancelableCallback callback) {
            this.update = update;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (pendingAnimation != this) {
                return;
            }
            pendingAnimation = null;
            // The camera jumps to its target in one step here, so getCameraPosition never shows a
            // position in between, while Google Maps animates over a duration.
            cameraPosition = clamp(update.change.apply(cameraPosition));
            reportCameraMoved();
            if (callback != null) {
                callback.onFinish();
            }
        }
    }
}
