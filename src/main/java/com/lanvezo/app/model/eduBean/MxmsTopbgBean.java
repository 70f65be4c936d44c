/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

public class MxmsTopbgBean implements Serializable {
}
