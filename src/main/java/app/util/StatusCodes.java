/*
 * Holds one public static final integer constant, STATUS_CODE.
 */
package app.util;

public class StatusCodes {

    public static final int STATUS_CODE = 502;

}
