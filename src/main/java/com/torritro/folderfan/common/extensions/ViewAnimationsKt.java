/*
 * Plays a two-second flash on a view: it fades the view in, holds it, fades it out, and leaves it
 * gone.
 */
package com.torritro.folderfan.common.extensions;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimationsKt {
    public static final void animateFadeInOut(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "$this$animateFadeInOut");
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(250L);
        // The fade-out starts 1750 ms after the set begins and lasts 250 ms. The view is therefore
        // fully opaque from 250 ms to 1750 ms, and the whole set ends at 2000 ms.
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setStartOffset(1750L);
        fadeOutAnimation.setDuration(250L);
        // false keeps each child animation's own interpolator instead of sharing one across the
        // set.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeInAnimation);
        animation.addAnimation(fadeOutAnimation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animation anim) {
                view.setVisibility(View.VISIBLE);
            }
        });
        view.setAnimation(animation);
        // INVISIBLE hides the view until onAnimationStart makes it VISIBLE, and onAnimationEnd
        // then sets GONE so the view no longer takes layout space.
        view.setVisibility(View.INVISIBLE);
        view.getAnimation().start();
    }
}
