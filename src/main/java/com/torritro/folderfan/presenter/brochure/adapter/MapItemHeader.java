/*
 * The three header states that OtherShopAdapterItem stores and compares.
 */
package com.torritro.folderfan.presenter.brochure.adapter;

public enum MapItemHeader {
   NONE,
   SELECTED,
   CLOSEST
}
