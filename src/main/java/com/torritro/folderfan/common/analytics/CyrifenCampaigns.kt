package com.torritro.folderfan.common.analytics

import com.torritro.folderfan.api.models.Brochure

// The extension form in which Kotlin callers use CyrifenCampaignKt's helper (a Java class).

fun Brochure.toCyrifenCampaign(): String = CyrifenCampaignKt.toCyrifenCampaign(this)
