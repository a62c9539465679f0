/*
 * Contract for the base URLs, keys and sender identifier that the API layer reads.
 */
package com.torritro.folderfan.api;

public interface ApiConfig {

  String baseUrl();

  String basePostalCodesUrl();

  String basePlacesUrl();

  String placesApiKey();

  String gcmSenderId();

  String thumborKey();

  String thumborUrl();
}
