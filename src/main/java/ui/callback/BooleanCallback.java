/*
 * Callback receiving one boolean result.
 */
package ui.callback;

public interface BooleanCallback {

    void onResult(boolean passed);
}
