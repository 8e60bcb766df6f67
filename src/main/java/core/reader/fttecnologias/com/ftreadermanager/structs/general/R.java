package core.reader.fttecnologias.com.ftreadermanager.structs.general;

import core.reader.fttecnologias.com.ftreadermanager.util.security6.DebugDetectedTask;
import core.reader.fttecnologias.com.ftreadermanager.util.security6.EmulatorDetectedTask;
import core.reader.fttecnologias.com.ftreadermanager.util.security6.RootDetectedTask;
import core.reader.fttecnologias.com.ftreadermanager.util.security6.SecurityCheckTask;

/**
 * Not a resource class: gives RecurrentSecurity the classes it builds by reflection. Each caller
 * passes the length of its entry, a key and the position of the entry (last argument); the
 * position picks the entry whose span [start, start + length) holds it.
 */
public class R {
    // Start of each entry, ascending, and the class it gives.
    private static final int[] ENTRY_STARTS = {468, 548, 628, 708};
    private static final Class<?>[] ENTRY_CLASSES = {
            SecurityCheckTask.class,     // the periodic check
            DebugDetectedTask.class,     // a debugger was found
            EmulatorDetectedTask.class,  // an emulator was found
            RootDetectedTask.class       // root was found
    };

    public static Object loadClass(int length, char key, int position) {
        for (int entry = ENTRY_STARTS.length - 1; entry >= 0; entry--) {
            if (position >= ENTRY_STARTS[entry] && position < ENTRY_STARTS[entry] + length) {
                return ENTRY_CLASSES[entry];
            }
        }
        throw new IllegalArgumentException("No class at position " + position);
    }
}
