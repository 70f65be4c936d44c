/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.qualezo.sdk.show.util;

public class MplusVideoPlayer {
}
