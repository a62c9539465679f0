/*
 * Lists the UI operations a main screen implements: loading and refresh state, offline mode, a
 * per-category error, and opening a brochure by shop id, brochure id and source, plus the
 * inherited toolbar title handling.
 */
package com.torritro.folderfan.activities;

import com.torritro.folderfan.api.models.BrochureOpenSource;
import com.torritro.folderfan.common.OfferCategory;
import com.torritro.folderfan.common.base.ToolbarTitleHost;

public interface MainView extends ToolbarTitleHost {


    void showLoading();

    void showBrochureOpened(String shopId, String brochureId, BrochureOpenSource source);

    void setOfflineMode(boolean isOffLine);

    void setRefreshing(boolean enabled);

    void showError(OfferCategory category);
}
