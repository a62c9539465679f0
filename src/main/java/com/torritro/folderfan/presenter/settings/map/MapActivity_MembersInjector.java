/*
 * Hands MapActivity its ShopMapPresenter from outside the class by a plain assignment to its
 * field.
 */
package com.torritro.folderfan.presenter.settings.map;

public final class MapActivity_MembersInjector {
	/**
	 * Overwrites any presenter already on the activity. It must run before the activity first uses
	 * its presenter.
	 */
	public static void injectPresenter(MapActivity activity, ShopMapPresenter presenter) {
		activity.presenter = presenter;
	}
}
