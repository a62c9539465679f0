/*
 * Holds a point count grouped at one latitude/longitude position.
 */
package com.torritro.folderfan.api.models

data class Cluster(val count: Int, val lat: Double, val lng: Double)
