/*
 * Holds four strings for a card: template, title, status and expiration time. status and
 * expirationTime stay as text and are not parsed or compared here.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class MyVipTopBean implements Serializable {
    public String cardTemplate;
    public String expirationTime;
    public String status;
    public String title;

    public String getCardTemplate() {
        return cardTemplate;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
