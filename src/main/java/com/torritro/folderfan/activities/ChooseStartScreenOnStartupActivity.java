/*
 * Lets the user pick which screen the app opens on, then continue to MainActivity. onCreate
 * inflates the layout, hides the favorites option and the bottom separator, and sets up three Rx
 * subscriptions. The presenter's screen stream checks the matching radio button through
 * onScreenSelected. Radio group changes are mapped by ScreenIdMapper and passed back to the
 * presenter with selectScreen. The continue button starts MainActivity. The presenter field must
 * be set before onCreate runs, and views are fetched through findCachedView, which only finds them
 * after setContentView.
 */
package com.torritro.folderfan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.view.ViewCompat;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.base.BaseActivity;
import com.torritro.folderfan.presenter.settings.startscreen.SelectedScreen;
import com.torritro.folderfan.presenter.settings.startscreen.StartScreenPresenter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

public final class ChooseStartScreenOnStartupActivity extends BaseActivity {

    /**
     * Must be assigned from outside before onCreate; onCreate and getPresenter throw
     * UninitializedPropertyAccessException while it is null.
     */
    public StartScreenPresenter presenter;

    /**
     * Lazily created map from view id to the View found for it, filled by findCachedView.
     */
    private HashMap viewCache;

    public final StartScreenPresenter getPresenter() {
        StartScreenPresenter startScreenPresenter = this.presenter;
        if (startScreenPresenter != null) {
            return startScreenPresenter;
        }

        // This call always throws, so the throw null below is never reached; it only gives the
        // method a terminating statement.
        Intrinsics.throwUninitializedPropertyAccessException("presenter");

        throw null;
    }

    /**
     * Shows a screen emitted by the presenter by checking its radio button; inside the RadioGroup,
     * checking one button unchecks the others. FAVORITES targets a button that onCreate hides, and
     * the default branch throws NoWhenBranchMatchedException for a value without a case.
     */
    private final void onScreenSelected(SelectedScreen selectedScreen) {
        switch (selectedScreen) {
            case NEW_BROCHURES:
                RadioButton radioButton = (RadioButton) this.findCachedView(ViewIds.radio_new_brochures);
                // Throws if the id is not found in the inflated layout, so a renamed or removed
                // view fails here instead of later.
                Intrinsics.checkExpressionValueIsNotNull(radioButton, "radio_new_brochures");
                radioButton.setChecked(true);
                break;
            case CATEGORIES:
                RadioButton radioButton2 = (RadioButton) this.findCachedView(ViewIds.radio_categories);
                Intrinsics.checkExpressionValueIsNotNull(radioButton2, "radio_categories");
                radioButton2.setChecked(true);
                break;
            case FAVORITES:
                RadioButton radioButton3 = (RadioButton) this.findCachedView(ViewIds.radio_favorites);
                Intrinsics.checkExpressionValueIsNotNull(radioButton3, "radio_favorites");
                radioButton3.setChecked(true);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /** Like MainActivity's, a new task with this screen as its only entry. */
    public static Intent createIntent(Context context) {
        // Because FLAG_ACTIVITY_NEW_TASK is set, the intent can also be started from a context
        // that is not an activity.
        return new Intent(context, ChooseStartScreenOnStartupActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before every findCachedView call, because findViewById returns null until a
        // layout is set and the not-null checks below would throw.
        this.setContentView(com.torritro.promopromo.R.layout.actvity_choose_start_screen_on_startup);
        RadioButton radioButton = (RadioButton) this.findCachedView(ViewIds.radio_favorites);
        Intrinsics.checkExpressionValueIsNotNull(radioButton, "radio_favorites");
        // With favorites hidden the user can only pick new brochures or categories, and
        // ScreenIdMapper has no mapping for the favorites id either.
        radioButton.setVisibility(View.GONE);
        View view = this.findCachedView(ViewIds.bottom_separator);
        Intrinsics.checkExpressionValueIsNotNull(view, "bottom_separator");
        view.setVisibility(View.GONE);
        // Right-to-left direction on the two visible buttons puts the radio circle on the other
        // side of the label than the default left-to-right layout does.
        ViewCompat.setLayoutDirection((RadioButton) this.findCachedView(ViewIds.radio_new_brochures), ViewCompat.LAYOUT_DIRECTION_RTL);
        ViewCompat.setLayoutDirection((RadioButton) this.findCachedView(ViewIds.radio_categories), ViewCompat.LAYOUT_DIRECTION_RTL);
        CompositeDisposable disposables = this.getDisposables();
        // Three slots, for the presenter stream, radio group changes and continue clicks, all
        // added at the end.
        Disposable[] subscriptions = new Disposable[3];
        StartScreenPresenter startScreenPresenter = this.presenter;
        // Same guard as getPresenter; a missing presenter ends in the throw in the else branch.
        if (startScreenPresenter != null) {
            Flowable flowable = startScreenPresenter.getScreenFlowable();

            // Function reference to onScreenSelected, bound to the activity.
            final class ScreenSelectedHandler extends FunctionReference implements Function1 {
                /**
                 * Arity 1 with the activity as bound receiver; invoke casts the receiver back to
                 * call onScreenSelected.
                 */
                ScreenSelectedHandler(ChooseStartScreenOnStartupActivity activity) {
                    super(1, activity);
                }

                @Override
                public Object invoke(Object p1) {
                    // Untyped entry point used by InvokeConsumer; an item that is not a
                    // SelectedScreen throws ClassCastException.
                    return invoke((SelectedScreen) p1);
                }

                public Unit invoke(SelectedScreen p1) {
                    // A null item is rejected before it reaches onScreenSelected.
                    Intrinsics.checkParameterIsNotNull(p1, "p1");
                    ((ChooseStartScreenOnStartupActivity) receiver).onScreenSelected(p1);
                    return Unit.INSTANCE;
                }

                /**
                 * getName, getOwner and getSignature describe the referenced method for Kotlin
                 * reflection and do not change what invoke does.
                 */
                @Override
                public final String getName() {
                    return "onScreenSelected";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(ChooseStartScreenOnStartupActivity.class);
                }

                @Override
                public final String getSignature() {
                    return "onScreenSelected(Lcom/torritro/folderfan/presenter/settings/startscreen/SelectedScreen;)V";
                }
            }

            ScreenSelectedHandler handler = new ScreenSelectedHandler(this);
            // InvokeConsumer adapts the handler, so each screen the presenter emits checks its
            // radio button.
            subscriptions[0] = flowable.subscribe(new InvokeConsumer(handler));
            Function mapper = ScreenIdMapper.INSTANCE;
            // startWith emits the categories id first, so CATEGORIES reaches the presenter as soon
            // as the subscription starts; later ids come from the radio group and go through
            // ScreenIdMapper, which throws for an id it does not know.
            subscriptions[1] = com.jakewharton.rxbinding2.widget.RxRadioGroup.checkedChanges((RadioGroup) this.findCachedView(ViewIds.radio_group_select_screen))
                    .startWith(Integer.valueOf(com.torritro.promopromo.R.id.radio_categories))
                    .map(mapper)
                    .subscribe(new Consumer<SelectedScreen>() {
                        @Override
                        public final void accept(SelectedScreen it) {
                            StartScreenPresenter screenPresenter = getPresenter();
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            // Every mapped selection, including the seeded CATEGORIES, is handed
                            // to the presenter.
                            screenPresenter.selectScreen(it);
                        }
                    });
            subscriptions[2] = com.jakewharton.rxbinding2.view.RxView.clicks((Button) this.findCachedView(ViewIds.button_continue)).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        // Each click starts MainActivity again. The chosen screen travels only
                        // through presenter.selectScreen, not through this intent.
                        ChooseStartScreenOnStartupActivity.this.startActivity(MainActivity.Companion.createIntent(ChooseStartScreenOnStartupActivity.this));
                    }
                });
            // Registers all three subscriptions at once with the CompositeDisposable from
            // getDisposables.
            disposables.addAll(subscriptions);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    // Looks views up by id once and caches them.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key.
        View view = (View)this.viewCache.get(i);
        // A null result is stored too, but get cannot tell it apart from a missing entry, so ids
        // that are not found are looked up again on every call.
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
