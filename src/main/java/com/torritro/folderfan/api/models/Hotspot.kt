package com.torritro.folderfan.api.models

// Describing an area/spot which redirects to an URL.
data class Hotspot(
	val id: String,
	val title: String?,
	val url: String,
	val x: Float,
	val y: Float,
	val width: Float,
	val height: Float)
