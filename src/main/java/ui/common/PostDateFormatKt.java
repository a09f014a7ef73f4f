/*
 * Turns a post's creation time into a short label. Posts under a day old get relative wording from
 * string resources; older ones get a fixed month-day-year pattern.
 */
package ui.common;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.I_2;

import app.config.StringIds;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import H.k_2;
import H.m_2;

import vc.t_2;

public abstract class PostDateFormatKt {
    public static final String formatPostCreationDate(ZonedDateTime date, k_2 $composer, int $changed) {
        t_2.h(date, "date");
        $composer.f(-1334427906);
        if (m_2.M()) {
            m_2.X(-1334427906, $changed, -1, "com.ixlator.wla.android.common.ui.postCreationDate (Values.kt:11)");
        }
        Resources resources = ((Context) $composer.O(I_2.g())).getResources();
        // Counts whole seconds from date to now, so a future date gives a negative value and falls
        // into the just-now case. Example: 5400 s is past the minute range and produces hoursAgo
        // with 5400 / 3600 = 1.
        long deltaSeconds = Duration.between(date, ZonedDateTime.now()).getSeconds();
        String format;
        if (deltaSeconds < 60L) {
            format = resources.getString(StringIds.justNow);
            t_2.g(format, "getString(...)");
        } else if (deltaSeconds < 3600L) {
            format = resources.getString(StringIds.minutesAgo, Integer.valueOf((int) (deltaSeconds / 60)));
            t_2.g(format, "getString(...)");
        } else if (deltaSeconds < 86400L) {
            format = resources.getString(StringIds.hoursAgo, Integer.valueOf((int) (deltaSeconds / 3600)));
            t_2.g(format, "getString(...)");
        } else {
            // ofPattern without a Locale formats month names in the default locale.
            format = date.format(DateTimeFormatter.ofPattern("MMM d, yyyy"));
            t_2.e(format);
        }
        if (m_2.M()) {
            m_2.W();
        }
        $composer.L();
        return format;
    }
}
