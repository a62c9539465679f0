/*
 * Extends BooleanCallback, keeping its single method with the parameter named support.
 */
package ui.callback;

public interface ConsentListener extends BooleanCallback {

    @Override
    void onResult(boolean support);
}
