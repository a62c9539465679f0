package com.torritro.folderfan.presenter.brochure.adapter;

public final class SelectionMapper {

    // The first shop in the list is the selected one, the second the closest; others get no header.
    public static final MapItemHeader map(int position) {
        switch (position) {
            case 0:
                return MapItemHeader.SELECTED;
            case 1:
                return MapItemHeader.CLOSEST;
            // Positions from 2 upward, and any negative position, get NONE.
            default:
                return MapItemHeader.NONE;
        }
    }
}
