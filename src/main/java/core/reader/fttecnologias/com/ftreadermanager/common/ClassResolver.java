package core.reader.fttecnologias.com.ftreadermanager.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives ftContactlessManager the classes it calls by reflection. Each call passes the three parts
 * of a key, worked out from platform values that are fixed on a device; the key names the class in
 * a plain table.
 */
class ClassResolver {

    private static final Map<String, Class<?>> classes = new HashMap<>();

    static {
        // The internal message manager that serves every facade request.
        classes.put(key(0, 54, (char) 0), InternalContactlessMessageManager.class);
    }

    private static String key(int first, int second, char third) {
        return first + "," + second + "," + (int) third;
    }

    /**
     * Returns the class listed under the key, or null for a key that is not in the table.
     */
    static Object resolve(int first, int second, char third) {
        return classes.get(key(first, second, third));
    }
}
