/*
 * Holds a single amount as text, read through a plain getter.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class ProductActivity implements Serializable {
    public String amount;

    public String getAmount() {
        return amount;
    }
}
