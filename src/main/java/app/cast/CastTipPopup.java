/*
 * Declares an empty class with no fields, methods or state.
 */
package app.cast;

public class CastTipPopup {
}
