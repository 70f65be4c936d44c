package bestv.commonlibs.util;

import java.util.List;

/** Empty checks for lists (null counts as empty). */
public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }
}
