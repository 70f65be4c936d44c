/*
 * Plain holder of public fields with no methods: paired selected and unselected ints for four
 * groups, their text labels, a map value, two network strings and two flags.
 */
package com.lanvezo.app.model;

public class MainVO {
    public int selectAdult;
    public int unSelectAdult;
    public int selectChild;
    public int unSelectChild;
    public int selectEdu;
    public int unSelectEdu;
    public int selectEld;
    public int unSelectEld;
    public String adultText;
    public String childText;
    public String eduText;
    public String eldText;
    public String mapValue;
    public String netselectAdult;
    public String netunSelectAdult;
    public  boolean isSelect;
    public  boolean isLoad;
}
