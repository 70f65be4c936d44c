/*
 * Pairs a number with a name; the no-argument constructor leaves number 0 and name null.
 */
package com.lanvezo.app.pluginhome.model.home;

import java.io.Serializable;

public class MatchEntranceModel implements Serializable {
    public String name;
    public int number;

    public MatchEntranceModel() {
    }

    public MatchEntranceModel(int number, String name) {
        this.number = number;
        this.name = name;
    }
}
