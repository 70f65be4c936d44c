/*
 * Receives a selected position together with its PhotoItem.
 */
package app.photo;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position, PhotoItem item);
}
