package com.torritro.folderfan.db

import com.torritro.folderfan.api.models.Brochure
import java.io.File

// The companion form in which Kotlin callers use BrochureMappingKt's helper (a Java class):
// ClipboardElementEntity.Companion.createFromBrochureAndFile(brochure, file).

fun ClipboardElementEntity.Builder.createFromBrochureAndFile(brochure: Brochure, file: File): ClipboardElementEntity =
    BrochureMappingKt.createFromBrochureAndFile(this, brochure, file)
