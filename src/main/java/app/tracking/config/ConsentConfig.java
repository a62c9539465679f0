/*
 * Holds the constant for how often the consent flow may ask the user.
 */
package app.tracking.config;

/**
 * Timing of the consent flow.
 */
public final class ConsentConfig {

    /**
     * Least time between two consent requests shown to the user: one day, in milliseconds.
     */
    public static final long CONSENT_REQUEST_INTERVAL = 24L * 60L * 60L * 1000L;

    private ConsentConfig() {}
}
