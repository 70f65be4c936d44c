/*
 * Makes the common library's sharing utility available in this package without adding anything to
 * it.
 */
package com.lanvezo.app.pluginhome.operation.share;

public class ShareUtil extends bestv.commonlibs.router.ShareUtil {

}
