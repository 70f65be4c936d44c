/*
 * Holds optional settings for the expanded web dialog, with null meaning unset.
 */
package cn.com.qualezo.sdk.show.views;

public class MplusDialogOptions {
    Integer backgroundColor = null;
    Integer height = null;
    Integer width = null;

    Boolean customClose = null;
    Boolean noClose = null;

    Runnable dismissRunnable = null;
}
