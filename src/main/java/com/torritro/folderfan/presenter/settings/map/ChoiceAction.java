/*
 * Two outcomes of a choice: a picked value or a cancel.
 */
package com.torritro.folderfan.presenter.settings.map;

enum ChoiceAction {
	VALUE,
	CANCEL;

	private ChoiceAction() {
	}
}
