/*
 * Java code calls usesDeviceLocation as LocationSettingsKt.usesDeviceLocation(setting), which is
 * true only for DEVICE.
 */
@file:JvmName("LocationSettingsKt")

package com.torritro.folderfan.presenter.settings.location

/**
 * Where a screen takes its location from: the device's position, or the address saved in the
 * location screen.
 */
enum class LocationSetting {
    DEVICE,
    SAVED_ADDRESS
}

fun LocationSetting.usesDeviceLocation(): Boolean = this == LocationSetting.DEVICE
