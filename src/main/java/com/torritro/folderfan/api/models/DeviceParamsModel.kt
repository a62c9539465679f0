/*
 * Wraps DeviceParams under a single device field, nesting it one level.
 */
package com.torritro.folderfan.api.models

data class DeviceParamsModel(val device: DeviceParams)
