package com.torritro.folderfan.j0.brochures;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.startscreen.BrochureOption;
import com.torritro.folderfan.adapters.BrochureAdapterItem;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Shared stream setup for brochure lists: click, open-request and unread-count processors, plus a
 * factory that turns a Brochure into a BrochureAdapterItem.
 */
public abstract class BrochureStreams {

    private final FlowableProcessor<Brochure> brochureClicks;
    private final PublishProcessor<Brochure> brochureOpenRequests;
    private final Function1<Brochure, BrochureAdapterItem> itemFactory;
    private final Flowable<Brochure> brochureStream;
    private final BehaviorProcessor<Integer> unreadCount;
    private final PublishProcessor<Integer> unreadUpdates;
    private final BehaviorProcessor<Integer> unreadCountState;
    private final PublishProcessor<Integer> unreadUpdateEvents;

    /**
     * All five dependencies are captured by the item factory and used on every invoke, not only
     * during construction.
     */
    public BrochureStreams(
            final VisitedBrochureDao visitedBrochuresDao,
            final Scheduler ioScheduler,
            final Scheduler uiScheduler,
            final DateFormatter dateValidityHelper,
            final PreferencesStore appPreferences
    ) {
        super();

        Intrinsics.checkParameterIsNotNull(visitedBrochuresDao, "visitedBrochuresDao");
        Intrinsics.checkParameterIsNotNull(ioScheduler, "ioScheduler");
        Intrinsics.checkParameterIsNotNull(uiScheduler, "uiScheduler");
        Intrinsics.checkParameterIsNotNull(dateValidityHelper, "dateValidityHelper");
        Intrinsics.checkParameterIsNotNull(appPreferences, "appPreferences");

        PublishProcessor<Brochure> clicks = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(clicks, "PublishProcessor.create()");
        this.brochureClicks = clicks;

        PublishProcessor<Brochure> openRequests = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(openRequests, "PublishProcessor.create()");
        this.brochureOpenRequests = openRequests;

        // Starting at 0 gives a new subscriber a count at once, before any update has been pushed.
        BehaviorProcessor<Integer> count = BehaviorProcessor.createDefault(0);
        Intrinsics.checkExpressionValueIsNotNull(count, "BehaviorProcessor.createDefault(0)");
        this.unreadCount = count;

        PublishProcessor<Integer> updates = PublishProcessor.create();
        Intrinsics.checkExpressionValueIsNotNull(updates, "PublishProcessor.create()");
        this.unreadUpdates = updates;


        // Builds one list item per brochure, wiring it to the shared click and open-request
        // processors.
        class BrochureItemFactory extends Lambda<BrochureAdapterItem> implements Function1<Brochure, BrochureAdapterItem> {
            BrochureItemFactory() {
                super(1);
            }

            @Override
            public final BrochureAdapterItem invoke(Brochure brochure) {
                Intrinsics.checkParameterIsNotNull(brochure, "brochure");
                // The unread mark is derived from the visit record for this brochure id;
                // ReadStateMapper turns a found record into false. The chain ends on uiScheduler
                // so the view can consume it directly.
                Flowable<Boolean> isUnreadMarkVisible = visitedBrochuresDao.findByBrochureId(brochure.getId())
                        .subscribeOn(ioScheduler)
                        .map(ReadStateMapper.INSTANCE)
                        .startWith(Boolean.TRUE)
                        .observeOn(uiScheduler);
                Intrinsics.checkExpressionValueIsNotNull(isUnreadMarkVisible, "visitedBrochuresDao.getB\u2026  .observeOn(uiScheduler)");
                // The option is read on each invoke, so a changed preference only affects items
                // created afterwards.
                BrochureOption option = appPreferences.getBrochureOption();
                String label;
                switch (option) {
                    case SHOP_NAME:
                        label = brochure.getShop().getName();
                        break;
                    case VALID:
                        label = dateValidityHelper.formatDate(brochure.getExpireAfter());
                        break;
                    case NOTHING:
                        // NOTHING gives a null label, which BrochureAdapterItem has to accept.
                        label = null;
                        break;
                    default:
                        // A BrochureOption constant added without a case here makes every item
                        // creation throw. A null option already throws a NullPointerException at
                        // the switch.
                        throw new NoWhenBranchMatchedException();
                }
                return new BrochureAdapterItem(
                        brochure,
                        BrochureStreams.this.brochureClicks,
                        false,
                        label,
                        isUnreadMarkVisible.toObservable(),
                        BrochureStreams.this.getBrochureOpenRequests()
                );
            }
        }
        this.itemFactory = new BrochureItemFactory();
        // These three fields alias processors created above. getBrochureStream returns the click
        // processor, getUnreadCountState the same object as getUnreadCount, and
        // getUnreadUpdateEvents the same object as getUnreadUpdates, so public callers can push
        // into them.
        this.brochureStream = brochureClicks;
        this.unreadCountState = unreadCount;
        this.unreadUpdateEvents = unreadUpdates;
    }

    protected final PublishProcessor<Brochure> getBrochureOpenRequests() {
        return this.brochureOpenRequests;
    }

    protected final Function1<Brochure, BrochureAdapterItem> getItemFactory() {
        return this.itemFactory;
    }

    protected final Flowable<Brochure> getBrochureStream() {
        return this.brochureStream;
    }

    protected final PublishProcessor<Integer> getUnreadUpdates() {
        return this.unreadUpdates;
    }

    public final PublishProcessor<Integer> getUnreadUpdateEvents() {
        return this.unreadUpdateEvents;
    }

    protected final BehaviorProcessor<Integer> getUnreadCount() {
        return this.unreadCount;
    }

    public final BehaviorProcessor<Integer> getUnreadCountState() {
        return this.unreadCountState;
    }
}
