/*
 * Records which brochure ids have been seen, as a string set in the private "brochure_prefs" file,
 * and streams the list after each change. markBrochureSeen reads the current list, appends the id,
 * stores the result as a set and emits the appended list. observeSeenBrochures prefixes the stored
 * list, read at call time.
 */
package com.torritro.folderfan.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class SeenBrochureStore {

    private final SharedPreferences preferences;
    private final FlowableProcessor<List<String>> seenBrochureProcessor;
  public SeenBrochureStore(Context context) {
      super();

      this.seenBrochureProcessor = PublishProcessor.create();
      SharedPreferences sharedPreferences = context.getSharedPreferences("brochure_prefs", 0);

  preferences = sharedPreferences;
    }

    public final void markBrochureSeen(String brochureId) {
        List<String> seenBrochures = this.getSeenBrochures();
        // The list can hold the id twice if it was already seen: with {a} stored, marking a emits
        // [a, a], while toSet keeps {a}.
        List<String> seenBrochureUpdated = CollectionsKt.plus(seenBrochures, brochureId);
        this.preferences.edit().putStringSet("seen_brochure", CollectionsKt.toSet(seenBrochureUpdated)).apply();
        this.seenBrochureProcessor.onNext(seenBrochureUpdated);
    }

    public final Flowable<List<String>> observeSeenBrochures() {
        return this.seenBrochureProcessor.startWith(this.getSeenBrochures());
    }

    public final List<String> getSeenBrochures() {
        Set<String> brochures = this.preferences.getStringSet("seen_brochure", SetsKt.<String>emptySet());
        return brochures != null ? CollectionsKt.toList(brochures) : CollectionsKt.<String>emptyList();
    }
}
