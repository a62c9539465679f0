/*
 * Maps three languages to locale codes and resolves a language from a code or its prefix.
 */
package model;

public enum Language {

    NL("nl_BE"),
    FR("fr_BE"),
    EN("en_EN");

    private String code;

    Language(String code) {
        this.code = code;
    }

    public static Language fromCode(String code) {
        // Null and one-character codes are rejected before matching.
        if (code == null || code.length() < 2) {
            throw new IllegalArgumentException("Unsupported language: " + code);
        }

        for (Language language : Language.values()) {
            // The match is a case-insensitive prefix test, so "fr" or "FR_be" both give FR, and
            // the first match in declaration order wins.
            if (language.code.toLowerCase().startsWith(code.toLowerCase())) {
                return language;
            }
        }
        throw new IllegalArgumentException("Unsupported language: " + code);
    }

    public String getCode() {
        return code;
    }
}
