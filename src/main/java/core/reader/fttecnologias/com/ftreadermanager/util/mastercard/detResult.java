/*
 * Carries the outcome of matching a DEK: the dekdet that was picked, if any, and an unexpectedDek
 * flag that starts true until a caller clears it.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.mastercard;

import java.util.ArrayList;
import java.util.List;

public class detResult {
    private boolean unexpectedDek = true;
    private dekdet dekDetValue = null;

    public detResult() {
    }

    public dekdet getDekDetValue() {
        return dekDetValue;
    }

    /**
     * Gives a new empty list when no entry is set, otherwise the entry's own list, which is null
     * if that entry never had one set.
     */
    public List<String> getDetList() {
        if (dekDetValue == null) {
            return new ArrayList<>();
        }
        return getDekDetValue().getDetValue();
    }

    public boolean isUnexpectedDek() {
        return unexpectedDek;
    }

    public void setDekDetValue(dekdet value) {
        dekDetValue = value;
    }

    public void setUnexpectedDek(boolean value) {
        unexpectedDek = value;
    }
}
