package com.torritro.folderfan.j0.brochures;

import com.torritro.folderfan.api.models.Brochure;
import com.torritro.folderfan.common.tracking.DateFormatter;
import com.torritro.folderfan.db.VisitedBrochureDao;
import com.torritro.folderfan.preferences.PreferencesStore;
import com.torritro.folderfan.presenter.settings.startscreen.BrochureOption;
import com.torritro.folderfan.adapters.BrochureAdapterItem;

import i.NoWhenBranchMatchedException;
import i.w.c.Function1;
import i.w.d.Intrinsics;
import i.w.d.Lambda;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.j0.BehaviorProcessor;
import io.reactivex.j0.FlowableProcessor;
import io.reactivex.j0.PublishProcessor;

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

        Intrinsics.e(visitedBrochuresDao, "visitedBrochuresDao");
        Intrinsics.e(ioScheduler, "ioScheduler");
        Intrinsics.e(uiScheduler, "uiScheduler");
        Intrinsics.e(dateValidityHelper, "dateValidityHelper");
        Intrinsics.e(appPreferences, "appPreferences");

        PublishProcessor<Brochure> clicks = PublishProcessor.create();
        Intrinsics.d(clicks, "PublishProcessor.create()");
        this.brochureClicks = clicks;

        PublishProcessor<Brochure> openRequests = PublishProcessor.create();
        Intrinsics.d(openRequests, "PublishProcessor.create()");
        this.brochureOpenRequests = openRequests;

        // Starting at 0 gives a new subscriber a count at once, before any update has been pushed.
        BehaviorProcessor<Integer> count = BehaviorProcessor.createDefault(0);
        Intrinsics.d(count, "BehaviorProcessor.createDefault(0)");
        this.unreadCount = count;

        PublishProcessor<Integer> updates = PublishProcessor.create();
        Intrinsics.d(updates, "PublishProcessor.create()");
        this.unreadUpdates = updates;


        // Builds one list item per brochure, wiring it to the shared click and open-request
        // processors.
        class BrochureItemFactory extends Lambda implements Function1<Brochure, BrochureAdapterItem> {
            BrochureItemFactory() {
                super(1);
            }

            @Override
            public final BrochureAdapterItem invoke(Brochure brochure) {
                Intrinsics.e(brochure, "brochure");
                // The unread mark is derived from the visit record for this brochure id;
                // ReadStateMapper turns a found record into false. The chain ends on uiScheduler
                // so the view can consume it directly.
                Flowable<Boolean> isUnreadMarkVisible = visitedBrochuresDao.findByBrochureId(brochure.getId())
                        .I0(ioScheduler)
                        .d0(ReadStateMapper.INSTANCE)
                        .A0(Boolean.TRUE)
                        .observeOn(uiScheduler);
                Intrinsics.d(isUnreadMarkVisible, "visitedBrochuresDao.getB\u2026  .observeOn(uiScheduler)");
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
                // Kotlin default-argument mask and marker: the third argument takes its default value
                return new BrochureAdapterItem(
                        brochure,
                        BrochureStreams.this.brochureClicks,
                        false,
                        label,
                        isUnreadMarkVisible.toObservable(),
                        BrochureStreams.this.getBrochureOpenRequests(),
                        4,
                        null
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
