package com.torritro.folderfan.adapters;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.folderfan.common.widget.ItemBrochureView;
import com.torritro.promopromo.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * A grid item which contains a brochure.
 */
public class BrochureViewHolder extends com.jacekmarchwicki.universaladapter.ViewHolderManager.BaseViewHolder<BrochureAdapterItem> {
    private final ItemBrochureView brochureView;
    private final int screenWidth;
    private final ThumborUrlBuilder thumborUrl;
    private final CompositeDisposable disposables;
    private final Flowable<Boolean> validDotFlowable;

    /**
     * Cell width is the screen width divided evenly by gridSize, with the remainder dropped. For
     * example, 1080 px over 3 columns gives 360 px. A gridSize of 0 throws ArithmeticException.
     */
    public BrochureViewHolder(View itemView,
                              ThumborUrlBuilder thumborUrlBuilder,
                              int gridSize,
                              Flowable<Boolean> shouldShowValidDot) {
        super(itemView);

        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(thumborUrlBuilder, "thumborUrl");
        Intrinsics.checkParameterIsNotNull(shouldShowValidDot, "shouldShowValidDot");

        this.thumborUrl = thumborUrlBuilder;
        this.validDotFlowable = shouldShowValidDot;

        // This is the whole display width, not the parent's width, so padding around the grid is
        // not subtracted.
        Resources system = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
        this.screenWidth = system.getDisplayMetrics().widthPixels;
        itemView.getLayoutParams().width = this.screenWidth / gridSize;
        ItemBrochureView brochureView1 = itemView.findViewById(ViewIds.brochure_view);
        Intrinsics.checkExpressionValueIsNotNull(brochureView1, "itemView.brochure_view");
        this.brochureView = brochureView1;
        this.disposables = new CompositeDisposable();

    }

    @Override
    public void onViewRecycled() {
        brochureView.setUnreadBandVisibility(false);
        disposables.clear();
        super.onViewRecycled();
    }

    @Override
    public void bind(final BrochureAdapterItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        itemView.setOnClickListener(new BrochureClickListener(item));
        // The cover is requested at 226 by 292 whatever the cell width.
        brochureView.loadImage(thumborUrl.getResizedUrl(item.getBrochure().getCover().getImageUrl(), 226, 292));

        View itemView1 = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView1, "itemView");
        TextView label = itemView1.findViewById(ViewIds.brochure_label);
        // brochure_label may be missing from the layout, hence the null checks. The label shows
        // only when getLabel() is non-null.
        if (label != null) {
            label.setVisibility(item.getLabel() != null ? View.VISIBLE : View.GONE);
        }
        TextView label1 = itemView1.findViewById(ViewIds.brochure_label);
        if (label1 != null) {
            label1.setText(item.getLabel());
        }

        // Both subscriptions are added to disposables on every bind.
        disposables.addAll(
                this.validDotFlowable.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public final void accept(Boolean isValid) {
                                // When the valid-dot preference is off, the indicator is hidden.
                                if (!isValid) {
                                    ImageView valid_indicator = (ImageView) getBrochureView(BrochureViewHolder.this).findCachedView(ViewIds.valid_indicator);
                                    Intrinsics.checkExpressionValueIsNotNull(valid_indicator, "itemViewBrochure.valid_indicator");
                                    valid_indicator.setVisibility(View.GONE);
                                } else {
                                    // The current time is taken each time a preference value
                                    // arrives, not at bind time.
                                    Calendar instance = Calendar.getInstance();
                                    Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
                                    Date nowDate = instance.getTime();
                                    long activeFrom;
                                    // Both bounds are in seconds and scaled to milliseconds, e.g.
                                    // 1700000000 becomes 1700000000000. A value of 0 means unset
                                    // and is replaced by nowDate.
                                    if (item.getBrochure().getActiveFrom() != 0L) {
                                        activeFrom = item.getBrochure().getActiveFrom() * 1000;
                                    } else {
                                        Intrinsics.checkExpressionValueIsNotNull(nowDate, "nowDate");
                                        activeFrom = nowDate.getTime();
                                    }
                                    Date activeFromDate = new Date(activeFrom);
                                    long expireAfter;
                                    if (item.getBrochure().getExpireAfter() != 0L) {
                                        expireAfter = item.getBrochure().getExpireAfter() * 1000;
                                    } else {
                                        Intrinsics.checkExpressionValueIsNotNull(nowDate, "nowDate");
                                        expireAfter = nowDate.getTime();
                                    }
                                    Date expireAfterDate = new Date(expireAfter);
                                    ImageView valid_indicator = (ImageView) getBrochureView(BrochureViewHolder.this).findCachedView(ViewIds.valid_indicator);
                                    Intrinsics.checkExpressionValueIsNotNull(valid_indicator, "itemViewBrochure.valid_indicator");
                                    valid_indicator.setVisibility(View.VISIBLE);

                                    // before and after are strict, and an unset bound equals
                                    // nowDate. A brochure with either bound unset therefore always
                                    // gets the inactive dot.
                                    if (nowDate.before(expireAfterDate) && nowDate.after(activeFromDate)) {
                                        ((ImageView) getBrochureView(BrochureViewHolder.this).findCachedView(ViewIds.valid_indicator)).setImageResource(R.drawable.active_dot);
                                    } else {
                                        ((ImageView) getBrochureView(BrochureViewHolder.this).findCachedView(ViewIds.valid_indicator)).setImageResource(R.drawable.inactive_dot);
                                    }
                                }
                            }
                        }
                ),
                item.isUnreadMarkVisible().subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean isUnreadMarkVisible) {
                        ItemBrochureView brochureView = getBrochureView(BrochureViewHolder.this);
                        Intrinsics.checkExpressionValueIsNotNull(isUnreadMarkVisible, "isUnreadMarkVisible");
                        brochureView.setUnreadBandVisibility(isUnreadMarkVisible);
                    }
                })
        );
        item.click();
        timber.log.Timber.v("BrochureAdapter " + item);
    }

    /**
     * Static accessor through which the anonymous consumers reach brochureView.
     */
    public static final ItemBrochureView getBrochureView(BrochureViewHolder $this) {
        return $this.brochureView;
    }
}
