package ai.cyrifen.sdk.core;

/**
 * Any call to unavailable throws NullPointerException and never returns.
 */
public class StubSource {

    public boolean unavailable() {
        throw new NullPointerException();
    }

}
