/*
 * Settings screen that lists notification options in a RecyclerView and connects them to
 * NotificationSettingsPresenter. onAttach keeps the host as a MainView, onViewCreated builds the
 * adapter and subscribes to the presenter's item, error, progress and open-settings streams, and
 * onStart reports the system's current notification permission to the presenter. The presenter
 * field must be injected before these lifecycle methods run. Views are looked up through
 * findCachedView, whose cache is cleared when the view hierarchy is destroyed.
 */
package com.torritro.folderfan.presenter.settings.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.activities.MainView;
import com.torritro.folderfan.common.tracking.IntentFactory;
import com.torritro.folderfan.common.MyLinearLayoutManager;
import com.torritro.folderfan.common.base.BaseFragment;
import com.torritro.folderfan.common.base.ToolbarTitleHost;
import com.torritro.folderfan.common.extensions.SnackbarExtensionsKt;
import com.torritro.folderfan.common.list.ItemsConsumer;
import com.torritro.promopromo.R;

import com.jacekmarchwicki.universaladapter.ViewHolderManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public final class NotificationsFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    /**
     * Set by NotificationsFragment_MembersInjector. Every lifecycle method that reads it throws if it is
     * still null.
     */
    public @Nullable NotificationSettingsPresenter presenter;
    /**
     * Created in setupRecyclerView; the item subscription in onViewCreated needs it to exist
     * first.
     */
    private @Nullable ItemsConsumer adapter;
    private @Nullable MainView callbackActivity;
    /**
     * Maps view ids to looked-up views for findCachedView; created lazily and emptied by
     * releaseViews.
     */
    private HashMap viewCache;

    private boolean notificationsEnabled() {
        // Asks the system whether the user allows this app's notifications; requireContext throws
        // if the fragment is not attached.
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    private void setupRecyclerView() {
        // Each delegate's matches accepts only its own item class, so the two row kinds are told
        // apart by type.
        List<ViewHolderManager> items = CollectionsKt.listOf(new ViewHolderManager[]{
                new DisabledNotificationsAdapterDelegate(),
                new GeneralNotificationsAdapterDelegate()
        });
        this.adapter = new ItemsConsumer(items);
        // If the view is not yet created or the id is missing from the layout, this is null and
        // getContext throws a NullPointerException.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.notifications_recycler_view);
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        ItemsConsumer itemsConsumer = adapter;
        if (itemsConsumer != null) {
            recyclerView.setAdapter(itemsConsumer);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement MainView.
        callbackActivity = (MainView) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        NotificationSettingsPresenter notificationsPresenter = presenter;
        if (notificationsPresenter != null) {
            // Runs on every start, so returning to this screen from another activity refreshes the
            // permission state the presenter sees.
            notificationsPresenter.getNotificationsEnabledRelay().onNext(notificationsEnabled());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainView mainView = callbackActivity;
        if (mainView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callbackActivity");
        }

        // Stops the host's refresh indicator and sets the toolbar title before the list is built.
        mainView.setRefreshing(false);
        ToolbarTitleHost.DefaultImpls.setToolbarTitle$default(mainView, R.string.notifications, null, 2, null);
        // Must precede the item subscription below, which reads the adapter this call creates.
        setupRecyclerView();
        CompositeDisposable disposables = getDisposables();
        // Collects the five subscriptions so they are added to the fragment's disposables in one
        // addAll call.
        Disposable[] subscriptions = new Disposable[5];
        NotificationSettingsPresenter notificationsPresenter = presenter;
        if (notificationsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        subscriptions[0] = (Disposable) notificationsPresenter.getDisposablesFactory().invoke();
        notificationsPresenter = presenter;
        if (notificationsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        Flowable<List<com.jacekmarchwicki.universaladapter.BaseAdapterItem>> notificationItems = notificationsPresenter.getItems();
        ItemsConsumer itemsConsumer = adapter;
        if (itemsConsumer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        // Each list the presenter emits goes straight to the adapter.
        subscriptions[1] = notificationItems.subscribe(itemsConsumer);
        notificationsPresenter = presenter;
        if (notificationsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        subscriptions[2] = notificationsPresenter.getErrors().subscribe(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // IOException errors show the network-error message and all others the generic
                // one; nothing is shown if the fragment has left its activity.
                if (error instanceof IOException) {
                    FragmentActivity activity = NotificationsFragment.this.getActivity();
                    if (activity != null) {
                        SnackbarExtensionsKt.showSnackbar$default(activity, R.string.network_error, null, 0, 6, null);
                    }
                } else {
                    FragmentActivity activity = NotificationsFragment.this.getActivity();
                    if (activity != null) {
                        SnackbarExtensionsKt.showSnackbar$default(activity, R.string.base_error, null, 0, 6, null);
                    }
                }
            }
        });
        notificationsPresenter = presenter;
        if (notificationsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        // RxView.visibility shows the progress overlay for true and hides it with GONE for false.
        subscriptions[3] = notificationsPresenter.getEnabledState().subscribe(com.jakewharton.rxbinding2.view.RxView.visibility((FrameLayout) findCachedView(ViewIds.base_progress)));
        notificationsPresenter = presenter;
        if (notificationsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        subscriptions[4] = notificationsPresenter.getOpenNotificationSettings().subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                // The emitted value is ignored; each event starts the activity built by
                // IntentFactory for notification settings.
                FragmentActivity activity = NotificationsFragment.this.getActivity();
                if (activity != null) {
                    NotificationsFragment.this.startActivity(IntentFactory.INSTANCE.createNotificationSettingsIntent(activity));
                }
            }
        });
        disposables.addAll(subscriptions);
    }

    @Override
    public void releaseViews() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View cached = (View) viewCache.get(id);
        // A null lookup result is stored too, so a missing id is searched again on every call.
        if (cached == null) {
            View root = getView();
            if (root == null) {
                // Without a view there is nothing to search, and nothing is cached.
                return null;
            }

            cached = root.findViewById(id);
            viewCache.put(id, cached);
        }
        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops a recreated view from being served the views of the
        // destroyed one.
        this.releaseViews();
    }

    public static final class Companion {

        private Companion() {
        }

        @NonNull public final NotificationsFragment newInstance() {
            // Creates the fragment without arguments; the presenter is still left for injection.
            NotificationsFragment fragment = new NotificationsFragment();
            return fragment;
        }

    }

}
