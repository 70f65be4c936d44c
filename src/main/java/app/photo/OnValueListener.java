/*
 * Callback that receives a single string value.
 */
package app.photo;

public interface OnValueListener {

    void onValue(String value);

}
