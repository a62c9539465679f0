/*
 * Turns a brochure's validity window into a short campaign label of the form "dd.MM - dd.MM",
 * using the device's default time zone and locale.
 */
package com.torritro.folderfan.common.analytics;

import android.annotation.SuppressLint;

import com.torritro.folderfan.api.models.Brochure;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class CyrifenCampaignKt {
    // Brochure timestamps are in seconds.
    @SuppressLint({"SimpleDateFormat"})
    public static final String toCyrifenCampaign(Brochure $this$toCyrifenCampaign) {
        Intrinsics.checkParameterIsNotNull($this$toCyrifenCampaign, "$this$toCyrifenCampaign");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM");
        // Because this factor is long, the products below are computed in long arithmetic;
        // activeFrom 1,000,000 seconds becomes Date(1,000,000,000), which formats as 12.01 in UTC.
        long msPerSecond = 1000;
        String from = simpleDateFormat.format(new Date($this$toCyrifenCampaign.getActiveFrom() * msPerSecond));
        String to = simpleDateFormat.format(new Date($this$toCyrifenCampaign.getExpireAfter() * msPerSecond));
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // For example, from "03.03" and to "10.03" give "03.03 - 10.03".
        String format = String.format("%s - %s", Arrays.copyOf(new Object[]{from, to}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
