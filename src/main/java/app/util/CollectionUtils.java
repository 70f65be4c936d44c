/*
 * Emptiness checks and a size that treat null as empty, for collections, maps and object arrays;
 * each isNotEmpty is the negation of the matching isEmpty.
 */
package app.util;

import java.util.Collection;
import java.util.Map;

/** Empty checks for collections, maps and arrays (null counts as empty). */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * Primitive arrays such as int[] are not Object[], so they cannot be passed here.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
