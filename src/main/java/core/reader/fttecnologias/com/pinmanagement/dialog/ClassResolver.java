package core.reader.fttecnologias.com.pinmanagement.dialog;

import core.reader.fttecnologias.com.pinmanagement.util.recurrentDebug.DebugActivatedTask;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentDebug.DebugCheckTask;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentEmulator.EmulatorCheckTask;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentEmulator.EmulatorDetectedTask;
import core.reader.fttecnologias.com.pinmanagement.util.recurrentRoot.RootCheckTask;

/**
 * Gives the PIN pad and its recurrent checks the classes they build by reflection. Each caller
 * passes the position of its entry in the table (first argument), a key and the entry's length;
 * the position alone picks the entry: a caller's position may come out a little higher than the
 * entry's start (PinEntryActivity's long-click key adds the sign of the process CPU time, which
 * is 0 under Robolectric), but it always falls inside its own entry.
 */
public class ClassResolver {
    // Start of each entry, ascending, and the class it gives.
    private static final int[] ENTRY_STARTS = {0, 69, 138, 207, 276, 345, 433, 521, 615, 709};
    private static final Class<?>[] ENTRY_CLASSES = {
            DebugSecurityResult.class,       // PinEntryActivity: debugger found
            EmulatorSecurityResult.class,    // PinEntryActivity: emulator found
            RootSecurityResult.class,        // PinEntryActivity: root found
            BackspaceLongClickListener.class, // PinEntryActivity: long press on backspace
            PinTimeoutTask.class,            // PinEntryActivity: one-minute timeout
            DebugCheckTask.class,            // RecurrentSecurityDebug: periodic check
            DebugActivatedTask.class,        // RecurrentSecurityDebug: debugger found
            EmulatorCheckTask.class,         // RecurrentSecurityEmulator: periodic check
            EmulatorDetectedTask.class,      // RecurrentSecurityEmulator: emulator found
            RootCheckTask.class              // RecurrentSecurityRoot: periodic check
    };

    // Returns the class of the entry whose span [start, start + length) holds the position.
    public static Object resolve(int position, char key, int length) {
        for (int entry = ENTRY_STARTS.length - 1; entry >= 0; entry--) {
            if (position >= ENTRY_STARTS[entry] && position < ENTRY_STARTS[entry] + length) {
                return ENTRY_CLASSES[entry];
            }
        }
        throw new IllegalArgumentException("No class at position " + position);
    }

    // The same table, under the name RecurrentSecurityDebug calls.
    public static Object resolveClass(int position, char key, int length) {
        return resolve(position, key, length);
    }
}
