/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lanvezo.app.model;

public class CardBean {
}
