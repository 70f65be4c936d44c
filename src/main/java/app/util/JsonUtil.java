/*
 * Tells whether a string looks like a JSON object. Only its first and last characters after
 * trimming are checked, so "{x}" passes and the content between the braces is never parsed.
 */
package app.util;

public class JsonUtil {
    /**
     * 判断字符串是否是一个json对象
     */
    public static boolean isJsonObject(String str){
        String left = "{";
        String right = "}";
        if(null == str || "".equals(str)){
            return false;
        }
        str = str.trim();
        if(str.isEmpty()){
            return false;
        }
        if(!left.equals(str.substring(0,1)) || !right.equals(str.substring(str.length()-1))){
            return false;
        }
        return true;
    }
}
