/*
 * Pairs one name with a list of other names; nothing sets a default, so the list is null until it
 * is assigned.
 */
package com.lanvezo.app.model.bean;

import java.util.List;

public class ExVO {

    public String name;
    public List<String> sonNames;//存子的name
}
