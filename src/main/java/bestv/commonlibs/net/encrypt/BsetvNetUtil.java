package bestv.commonlibs.net.encrypt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Request signing helpers.
 */
public class BsetvNetUtil {

    /**
     * The query "k=v&k2=v2" with its parameters sorted by name (then value), empty parts dropped:
     * "b=2&a=1" becomes "a=1&b=2".
     */
    public static String sortContentParams(String params) {
        if (params == null || params.length() == 0) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (String part : params.split("&")) {
            if (part.length() > 0) {
                parts.add(part);
            }
        }
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
