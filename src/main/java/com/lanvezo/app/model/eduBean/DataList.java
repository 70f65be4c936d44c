/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.lanvezo.app.model.eduBean;

public class DataList {
}
