/*
 * Declares no fields or methods, so its instances hold no state.
 */
package com.lanvezo.app.fragments.download;

public class ItemClickListener {
}
