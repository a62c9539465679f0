/*
 * Loading, empty and error flags that a brochure screen shows, beyond what ToolbarTitleHost
 * declares.
 */
package com.torritro.folderfan.presenter.brochure;

import com.torritro.folderfan.common.base.ToolbarTitleHost;

public interface BrochureView extends ToolbarTitleHost {

    void setLoading(boolean isLoading);

    void setEmpty(boolean isEmpty);

    void setError(boolean isError);

}
