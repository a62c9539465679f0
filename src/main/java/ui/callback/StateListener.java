/*
 * Callback reporting, as one boolean, whether something is active.
 */
package ui.callback;

public interface StateListener {

    void onResult(boolean isActive);
}
