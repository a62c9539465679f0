/*
 * Caches one value per key from the provider, creating and reading entries under one lock on the
 * map.
 */
package com.torritro.folderfan.common;

import java.util.HashMap;

public final class Memoizer<K, V> {

    private final Provider<K, V> provider;
    private final HashMap<K, V> cache;

    @SuppressWarnings("unchecked")
    public Memoizer(Provider<? super K, ? extends V> provider) {
        this.provider = (Provider<K, V>) provider;
        cache = new HashMap<>();
    }

    public interface Provider<K, V> {
        V create(K input);
    }

    public final V get(K key) {
        synchronized (cache) {
            V v = cache.get(key);
            // A null result cannot be told from a missing entry, so a provider returning null is
            // called again on each get.
            if (v == null) {
                v = provider.create(key);
                cache.put(key, v);
            }
            return v;
        }
    }
}
