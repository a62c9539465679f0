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
}
