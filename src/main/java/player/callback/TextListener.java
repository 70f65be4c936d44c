/*
 * Callback that receives a file name and a type string when text changes.
 */
package player.callback;

public interface TextListener {
    void onTextChanged(String fileName, String type);
}
