/*
 * Named server result codes with two checks on them. isTokenError is true for 30005, 30006 or
 * 40008, and isLoginOut only for 20036. Any other code, 0 included, gives false to both.
 */
package bestv.commonlibs.net;

/**
 * 错误码
 */
public class ErrorCode {
    public static final int code_token_expired=30006;//token过期
    public static final int code_token_invalid=30005;//token无效
    public static final int code_token_empty=40008;//token为空
    public static final int code_login_out=20036;

    public static boolean isTokenError(int code) {
        return code==code_token_invalid||code==code_token_expired||code==code_token_empty;
    }

    public static boolean isLoginOut(int code) {
        return code==code_login_out;
    }
}
