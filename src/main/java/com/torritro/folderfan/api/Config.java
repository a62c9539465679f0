/*
 * Singleton config that adds the main API base URL to the shared defaults inherited from
 * BaseApiConfig.
 */
package com.torritro.folderfan.api;

public final class Config extends BaseApiConfig {

  /**
   * The private constructor makes INSTANCE the only instance.
   */
  public static final Config INSTANCE = new Config();

  private Config() {
  }

  @Override
  public String baseUrl() {
    if (System.getProperty("hosts.override") != null) return System.getProperty("hosts.override") + "/api/";
    return "https://api.brochure-app.example/api/";
  }
}
