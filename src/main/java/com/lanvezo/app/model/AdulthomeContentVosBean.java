/*
 * A name paired with a boxed Integer url, with no methods. Because url is an Integer, it is null
 * rather than 0 when unset.
 */
package com.lanvezo.app.model;

public class AdulthomeContentVosBean {
    public String name;

    public Integer url;
}
