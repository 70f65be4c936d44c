/*
 * An empty Serializable type: it declares no fields, so an instance holds no data.
 */
package com.lanvezo.app.pluginhome.model.user;

import java.io.Serializable;

public class OpgClubModel implements Serializable {
}
