package app.theme;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.fonts.FontRegistry;

import kotlin.KotlinNothingValueException;

import vc.t_2;

/**
 * Looks up font families and font resource ids by name in one FontRegistry.
 */
public final class FontResolver {

    private final FontRegistry registry = new FontRegistry();

    private final Void throwWrongFontName() {
        throw new IllegalArgumentException("Wrong font name - check app client palette!");
    }

    /**
     * The name must match a registry key exactly; a miss throws IllegalArgumentException.
     */
    public x0.k_2 getFontFamily(String name) {
    t_2.h(name, "name");
        x0.k_2 fontFamily = (x0.k_2)this.registry.getFontFamilies().get(name);
        if (fontFamily != null) {
            return fontFamily;
        }
        throwWrongFontName();
        // Never reached, because throwWrongFontName always throws. This line only satisfies the
        // method's return requirement.
        throw new KotlinNothingValueException();
    }

    public Typeface getTypeface(String name, Context context) {
    t_2.h(name, "name");
    t_2.h(context, "context");
        Integer fontResId = (Integer)this.registry.getFontResIds().get(name);
        if (fontResId != null) {
            // fontResId is unboxed only after the null check.
            return ResourcesCompat.getFont(context, fontResId.intValue());
        }
        throwWrongFontName();
        throw new KotlinNothingValueException();
    }
}
