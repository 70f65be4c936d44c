/*
 * Empty class with no fields or methods.
 */
package com.lanvezo.app.model;

public class ModeBean{
}
