package core.reader.fttecnologias.com.pinmanagement.util.recurrentRoot;

/**
 * Gives RecurrentSecurityRoot the class it builds by reflection when it finds root. Its one
 * caller passes the position 86 of that entry, then two zero keys.
 */
public class RootClassResolver {
    private static final int ROOT_DETECTED_POSITION = 86;

    public static Object resolve(int position, int key, char flag) {
        if (position == ROOT_DETECTED_POSITION) {
            return RootDetectedTask.class;
        }
        throw new IllegalArgumentException("No class at position " + position);
    }
}
