/*
 * Device endpoints: registering a device returns its DeviceIdentifier, and two PATCH calls switch
 * a device on or off by its id. The toggles send no body and only report completion through a Unit
 * value.
 */
package com.torritro.folderfan.api;

import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.api.models.DeviceParamsModel;

import io.reactivex.Single;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DevicesApi {

  /**
   * The id from this response is what the enable and disable calls take as deviceId.
   */
  @POST("v3/devices")
  Single<DeviceIdentifier> deviceRegistration(@Body DeviceParamsModel device);

  /**
   * The Content-Type header is set explicitly because the PATCH carries no body parameter.
   */
  @Headers("Content-Type: application/json")
  @PATCH("v3/devices/{deviceId}/enable")
  Single<Unit> setDeviceUrlEnabled(@Path("deviceId") String deviceId);

  @Headers("Content-Type: application/json")
  @PATCH("v3/devices/{deviceId}/disable")
  Single<Unit> setDeviceUrlDisabled(@Path("deviceId") String deviceId);

}
