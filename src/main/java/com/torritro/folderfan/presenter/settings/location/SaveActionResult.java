/*
 * Immutable value holding two flags, whether the address and whether the language were saved, with
 * value equality so equal flag pairs compare and hash the same.
 */
package com.torritro.folderfan.presenter.settings.location;

public final class SaveActionResult {
    private final boolean addressSaved;
    private final boolean languageSaved;

    public SaveActionResult(boolean addressSaved, boolean languageSaved) {
        this.addressSaved = addressSaved;
        this.languageSaved = languageSaved;
    }

    public final boolean isAddressSaved() {
        return this.addressSaved;
    }

    public final boolean isLanguageSaved() {
        return this.languageSaved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveActionResult)) return false;
        SaveActionResult other = (SaveActionResult) o;
        return addressSaved == other.addressSaved && languageSaved == other.languageSaved;
    }

    @Override
    public int hashCode() {
        // Hash is 31 times the address bit plus the language bit, so (false, false), (false,
        // true), (true, false) and (true, true) hash to 0, 1, 31 and 32.
        int result = addressSaved ? 1 : 0;
        result = 31 * result + (languageSaved ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SaveActionResult(addressSaved=" + addressSaved + ", languageSaved=" + languageSaved + ")";
    }
}
