package com.torritro.folderfan.common

import java.io.File

// The top-level form in which Kotlin callers use FileCopyKt's helper (a Java class).

fun copyFile(file: File, dst: File): Boolean = FileCopyKt.copyFile(file, dst)
