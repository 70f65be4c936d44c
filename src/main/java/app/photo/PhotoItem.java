/*
 * Holds one photo's path, name and selection state, which starts unselected.
 */
package app.photo;

public class PhotoItem {

    public String path;
    public String name;
    public boolean selected = false;

}
