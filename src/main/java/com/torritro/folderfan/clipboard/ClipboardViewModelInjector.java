/*
 * Sets the fragment's presenter field to the given view model.
 */
package com.torritro.folderfan.clipboard;

public final class ClipboardViewModelInjector {
  public static void injectViewModel(ClipboardFragment target, ClipboardViewModel viewModel) {
    target.presenter = viewModel;
  }
}
