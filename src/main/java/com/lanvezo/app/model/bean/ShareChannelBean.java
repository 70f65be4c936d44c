/*
 * One share channel entry: a name, an int res and a grey flag, each readable through a getter
 * only.
 */
package com.lanvezo.app.model.bean;

import java.io.Serializable;

public class ShareChannelBean implements Serializable {
    public boolean grey;
    public String name;
    public int res;

    public boolean isGrey() {
        return grey;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
