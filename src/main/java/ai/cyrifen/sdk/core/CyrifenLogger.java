package ai.cyrifen.sdk.core;

/**
 * The name most of the SDK logs through; it is the debug file logger {@link Logger} itself (its
 * static members are reached through this name).
 */
public final class CyrifenLogger extends Logger {

    private CyrifenLogger() {}
}
