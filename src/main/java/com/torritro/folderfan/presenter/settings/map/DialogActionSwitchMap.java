/*
 * Maps ChoiceAction ordinals to branch numbers; only VALUE gets 1, while CANCEL keeps 0.
 */
package com.torritro.folderfan.presenter.settings.map;

public final class DialogActionSwitchMap {
	public static final int[] WhenMappings = new int[ChoiceAction.values().length];

	static {
		WhenMappings[ChoiceAction.VALUE.ordinal()] = 1;
	}
}
