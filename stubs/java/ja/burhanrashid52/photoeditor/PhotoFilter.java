/*
 * Stand-in for the PhotoEditor library's filter list (the library is not served here): the filters
 * the editor screen offers.
 */
package ja.burhanrashid52.photoeditor;

/**
 * The library's enum has many more filters; only these exist here.
 */
public enum PhotoFilter {
    NONE, GRAY_SCALE, SEPIA, NEGATIVE, SATURATE, BRIGHTNESS
}
