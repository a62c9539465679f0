/*
 * Default endpoint values and keys shared by every concrete config; subclasses only have to supply
 * baseUrl. A set hosts.override system property redirects the places, postal-code and image hosts
 * to one override origin. The key methods decode a fresh string on every call.
 */
package com.torritro.folderfan.api;

import android.util.Base64;

import java.nio.charset.Charset;

public abstract class BaseApiConfig implements ApiConfig {

  // Keys are stored Base64-encoded and decoded on each call.
  @Override
  public String placesApiKey() {
    return new String(Base64.decode("QUl6YVN5RENMVi1rTkpTR3FKUTluWnUtSVBZVzV0TG1FX1NDeTlV", Base64.DEFAULT),
        Charset.forName("UTF-8"));
  }

  @Override
  public String thumborKey() {
    return new String(Base64.decode("VldIY25MWmJlODlV", Base64.DEFAULT),
        Charset.forName("UTF-8"));
  }

  @Override
  public String basePlacesUrl() {
    if (System.getProperty("hosts.override") != null) return System.getProperty("hosts.override") + "/maps/api/place/";
    return "https://maps.googleapis.com/maps/api/place/";
  }

  @Override
  public String basePostalCodesUrl() {
    if (System.getProperty("hosts.override") != null) return System.getProperty("hosts.override") + "/postcodes/";
    return "https://postcodes.brochure-app.example/";
  }

  @Override
  public String gcmSenderId() {
    return "YOUR_GCM_SENDER_ID";
  }

  @Override
  public String thumborUrl() {
    // Unlike the other URLs, the override is returned as is, with no path added.
    if (System.getProperty("hosts.override") != null) return System.getProperty("hosts.override");
    return "https://img.brochure-app.example";
  }
}
