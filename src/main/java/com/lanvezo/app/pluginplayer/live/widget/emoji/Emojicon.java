package com.lanvezo.app.pluginplayer.live.widget.emoji;

/**
 * One face of the emoji keyboards: its drawable, the text it stands for in a message and the face
 * file name it was read from (emoji_0 ...).
 */
public class Emojicon {
    private int id;
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
