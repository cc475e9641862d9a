package dino.model.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * The part of a request's signature that one parameter map gives: the map's values in the order
 * of their sorted keys, joined without separator. Null values are left out, as they are left out
 * of the request.
 */
public class SortUtils {

    public static String sortMap(Map<String, String> map) {
        StringBuilder values = new StringBuilder();
        for (String value : new TreeMap<>(map).values()) {
            if (value != null) {
                values.append(value);
            }
        }
        return values.toString();
    }
}
