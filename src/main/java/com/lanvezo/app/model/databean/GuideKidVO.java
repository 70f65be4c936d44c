/*
 * Holds an int image value and a name, with no methods.
 */
package com.lanvezo.app.model.databean;

public class GuideKidVO {

    public int img;
    public String name;
}
