/*
 * Boxed defaults for text uppercasing; the header flag reuses the body flag, so both are FALSE.
 */
package app.config;

public abstract class BooleanDefaults {
    // Dynamic Text Transform defaults
    public static final Boolean IS_BODY_UPPERCASE = Boolean.FALSE;
    public static final Boolean IS_HEADER_UPPERCASE = BooleanDefaults.IS_BODY_UPPERCASE;
}
