/*
 * Maps font names to Compose FontFamily objects or Android Typeface objects, using the two maps of
 * its own FontRegistry. An unregistered name makes either method throw IllegalArgumentException
 * through throwWrongFontName. A name present in only one of the maps works only in the matching
 * method.
 */
package app.theme;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.ui.text.font.FontFamily;
import androidx.core.content.res.ResourcesCompat;

import app.fonts.FontRegistry;

import kotlin.KotlinNothingValueException;

import kotlin.jvm.internal.Intrinsics;

public final class FontResolver {

    private final FontRegistry registry = new FontRegistry();

    private final Void throwWrongFontName() {
        throw new IllegalArgumentException("Wrong font name - check app client palette!");
    }

    public FontFamily getFontFamily(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
        FontFamily fontFamily = this.registry.getFontFamilies().get(name);
        if (fontFamily != null) {
            return fontFamily;
        }
        throwWrongFontName();
        // Never reached, since throwWrongFontName always throws. It only gives Java the return or
        // throw the method must end with.
        throw new KotlinNothingValueException();
    }

    public Typeface getTypeface(String name, Context context) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(context, "context");
        Integer fontResId = this.registry.getFontResIds().get(name);
        if (fontResId != null) {
            // The resource id from the registry goes straight to ResourcesCompat.getFont, and its
            // result is returned unchanged.
            return ResourcesCompat.getFont(context, fontResId.intValue());
        }
        throwWrongFontName();
        throw new KotlinNothingValueException();
    }
}
