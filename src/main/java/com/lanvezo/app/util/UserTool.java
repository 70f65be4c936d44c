/*
 * Holds only a private log tag constant and has no behaviour.
 */
package com.lanvezo.app.util;

public class UserTool {
    private static final String TAG = "UserTool" ;
}
