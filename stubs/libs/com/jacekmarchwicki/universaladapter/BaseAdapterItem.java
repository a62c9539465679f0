// Stand-in for universal-adapter's BaseAdapterItem (com.jacekmarchwicki.universaladapter, not served):
// one row of a UniversalAdapter list.
package com.jacekmarchwicki.universaladapter;

public interface BaseAdapterItem {
    /** The stable id of this row. */
    long adapterId();

    /** True when item stands for the same row as this one (it may hold newer content). */
    boolean matches(BaseAdapterItem item);

    /** True when item shows exactly the same content as this one. */
    boolean same(BaseAdapterItem item);
}
