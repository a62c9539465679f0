package com.torritro.folderfan.category.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.j0.f.q;
import com.torritro.folderfan.ViewIds;
import com.torritro.folderfan.common.ThumborUrlBuilder;

import org.jetbrains.annotations.NotNull;

import io.reactivex.subjects.PublishSubject;

/**
 * Base holder for items with a single cover image.
 */
public abstract class CoverItemHolder<T extends e.e.b.a> extends e.e.b.c_2.a<T> {

    private final int screenWidth;
    private final ThumborUrlBuilder thumborUrl;
    private final io.reactivex.b0.b_2 disposables = new io.reactivex.b0.b_2();
    private final PublishSubject<com.facebook.n0.k.g_2> imageInfoSubject = PublishSubject.create();

    public CoverItemHolder(@NotNull View itemView, @NotNull ThumborUrlBuilder thumborUrl, int columns) {
        super(itemView);
        this.thumborUrl = thumborUrl;

        // Resources.getSystem() reports the whole display, not this window. With 3 columns, a 1080
        // px screen gives 360 px items, and integer division drops any remainder. A columns value
        // of 0 throws ArithmeticException.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        com.facebook.j0.g.b_2 builder = new com.facebook.j0.g.b_2(itemView.getResources());
        builder.u(q.b_2.c);
        SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
        cover.setHierarchy(builder.a());

        // each item takes an equal share of the screen width
        itemView.getLayoutParams().width = screenWidth / columns;
    }

    @Override
    public void a(@NotNull T item) {
        // resizeCover needs the cover container's real size, so image info that arrives before
        // layout is deferred instead of applied.
        disposables.d(imageInfoSubject.subscribe(imageInfo -> {
            if (!isViewLaidOut(itemView.findViewById(ViewIds.cover_container))) {
                scheduleImageInfo(imageInfo);
            } else {
                CoverHelper.instance.resizeCover(imageInfo, itemView);
            }
        }));
    }

    @Override
    public void e() {
        // Hides the background so a reused view does not show the previous item's sizing before
        // new image info arrives.
        super.e();
        CoverHelper.instance.resetCover(itemView);
        disposables.e();
    }

    /**
     * Waits for the container observable to emit. take(1) limits this to a single resize per
     * deferral.
     */
    private void scheduleImageInfo(@NotNull com.facebook.n0.k.g_2 imageInfo) {
        disposables.b(e.f.a.c.a.b(itemView.findViewById(ViewIds.cover_container))
            .take(1L)
            .subscribe(ignored -> {
                CoverHelper.instance.resizeCover(imageInfo, itemView);
                // The layout request is posted so it runs after this callback returns, once the
                // new background params are set.
                itemView.findViewById(ViewIds.cover_background).postDelayed(() -> {
                    itemView.findViewById(ViewIds.cover_background).requestLayout();
                }, 1L);
            })
        );
    }

    /**
     * Before layout, a view reports 0 for width and height.
     */
    private boolean isViewLaidOut(@NotNull View view) {
        return view.getHeight() != 0 && view.getWidth() != 0;
    }

    private com.facebook.j0.d.a<Object, Object> buildController(@NotNull Uri uri) {
        com.facebook.j0.d.b_2 builder = com.facebook.j0.b.a.c_2.g().a(uri);
        builder.C(true);
        // Loaded image info reaches the subscription made in a() through imageInfoSubject.
        builder.z(new ImageInfoSubscriber(imageInfoSubject));
        builder.D(true);
        return ((com.facebook.j0.b.a.e_2) builder).build();
    }

    public final void setCoverImageUrl(@NotNull String imageUrl) {
        SimpleDraweeView cover = itemView.findViewById(ViewIds.cover);
        // The cover is always requested at 226×292 px, whatever the column width.
        cover.setController(buildController(thumborUrl.getResizedUrl(imageUrl, 226, 292)));
    }
}
