package com.torritro.folderfan.presenter.brochure;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;
import com.torritro.promopromo.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Holds one brochure page thumbnail. The image, page number, selection state and click target are
 * rebound on every bind.
 */
final class BrochurePageViewHolder extends e.e.b.c_2.a<Thumbnail> {
    private final ThumborUrlBuilder imageUrlProvider;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BrochurePageViewHolder(View itemView, ThumborUrlBuilder thumborImageUrl) {
        super(itemView);
        this.imageUrlProvider = thumborImageUrl;

        // The drawee hierarchy is built once per holder and kept across binds; only the controller
        // changes per item.
        com.facebook.j0.g.b_2 builder =
                new com.facebook.j0.g.b_2(itemView.getResources());
        builder.u(com.facebook.j0.f.q.b_2.c);
        // Resolving with the context theme lets theme attributes inside border_rect take effect.
        builder.A(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.border_rect,
                itemView.getContext().getTheme()));
        com.facebook.j0.g.a hierarchy = builder.a();

        SimpleDraweeView imageView = itemView.findViewById(ViewIds.thumbnail);
        imageView.setHierarchy(hierarchy);
    }

    @Override public void e() {
        super.e();
        disposables.e();

        // Dropping the controller keeps a recycled view from showing or finishing the previous
        // item's image.
        itemView.<SimpleDraweeView>findViewById(ViewIds.thumbnail).setController(null);
    }

    @Override public void a(final Thumbnail item) {
        // The listener captures this bind's item, so a click always selects the page currently
        // shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                item.selectThumbnail();
            }
        });

        // Each bind adds a subscription here; it is held until disposables.e() runs in the
        // override above.
        disposables.d(item.getSelectedThumbnailFlowable().D0(new Consumer<Integer>() {
            @Override public void accept(Integer position) {
                // A null position means nothing is selected, and the check also avoids unboxing
                // null. A holder without an adapter position (-1) never matches.
                itemView.<SimpleDraweeView>findViewById(ViewIds.thumbnail)
                        .setSelected(position != null && getAdapterPosition() == position);
            }
        }));

        com.facebook.j0.d.b_2 controllerBuilder = com.facebook.j0.b.a.c_2.g()
                .a(imageUrlProvider.buildUrl(item.getImageUrl(), 226, 292));
        controllerBuilder.C(true);
        com.facebook.j0.b.a.e_2 pipelineBuilder = (com.facebook.j0.b.a.e_2) controllerBuilder;
        pipelineBuilder.D(false);
        com.facebook.j0.d.a imageController$ = pipelineBuilder.build();
        itemView.<SimpleDraweeView>findViewById(ViewIds.thumbnail).setController(imageController$);
        // Pages are numbered from one, so adapter position 0 shows "1".
        itemView.<TextView>findViewById(ViewIds.page_number)
                .setText(String.valueOf(getAdapterPosition() + 1));
    }
}
