package core.reader.fttecnologias.com.ftreadermanager.common;

import core.reader.fttecnologias.com.ftreadermanager.core.CardReadTimeoutTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the classes the card reading code creates or reads by reflection, by the keys its
 * callers pass.
 */
public class EncryptedFile$Builder {
    private static final Map<String, Class<?>> CLASSES = new HashMap<>();

    static {
        // CardCommandManager.startReadingCardData: the task that ends the wait for a card
        CLASSES.put(key(75, (char) 57358, 71), CardReadTimeoutTask.class);
    }

    public static Object EncryptedFile(int first, char second, int third) {
        Class<?> found = CLASSES.get(key(first, second, third));
        if (found == null) {
            throw new IllegalArgumentException("No class for " + key(first, second, third));
        }
        return found;
    }

    private static String key(int first, char second, int third) {
        return first + "," + (int) second + "," + third;
    }
}
