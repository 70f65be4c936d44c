/*
 * Defines the two horizontal directions a slide gesture or animation can take.
 */
package com.lanvezo.app.view.ClearScreen;

public enum SlideDirection {
    LEFT, RIGHT;
}
