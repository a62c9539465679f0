/*
 * Exposes a country code fixed when the class loads: "BE" when BuildFlavor reports a non-promo
 * flavor, otherwise "NL".
 */
package com.torritro.folderfan.common.tracking;

public final class CountryCode {
  private static final String countryCodeValue = BuildFlavor.INSTANCE.isNotPromoFlavor() ? "BE" : "NL";

  public static final CountryCode INSTANCE = new CountryCode();

  private CountryCode() {
  }

  public final String getCountryCode() {
    return countryCodeValue;
  }
}
