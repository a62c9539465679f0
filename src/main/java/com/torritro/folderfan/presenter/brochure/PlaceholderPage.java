/*
 * Subclasses supply only the key. Every other constructor argument is a zero, an empty string or
 * an immutable empty list.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.api.models.Page;

import java.util.Collections;

/**
 * A page the viewer appends after the brochure's own pages (the shops map or the similar
 * brochures). It has no image or hotspots; its id is the given key.
 */
public abstract class PlaceholderPage extends Page {

    protected PlaceholderPage(String key) {
        super(key, 0, "", 0.0F, 0, 0, Collections.emptyList(), 0);
    }
}
