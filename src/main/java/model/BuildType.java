package model;

public enum BuildType {

    DEBUG("debug"),
    INTERNAL("internal"),
    RELEASE("release");

    private String value;

    BuildType(String value) {
        this.value = value;
    }

    /**
     * Compares the string value, so only RELEASE returns true.
     */
    public boolean isRelease() {
        return value.equals(RELEASE.value);
    }

    public boolean isNotRelease() {
        return !isRelease();
    }

    /**
     * Whether the SDK is running as this build type. The SDK ships as a release build, so only
     * RELEASE is current.
     */
    public boolean isCurrent() {
        return isRelease();
    }
}
