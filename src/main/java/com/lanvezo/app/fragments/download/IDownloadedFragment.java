/*
 * Declares one callback, onEditClick, that implementers run on edit.
 */
package com.lanvezo.app.fragments.download;

public interface IDownloadedFragment {
    public void onEditClick();
}
