package core.reader.fttecnologias.com.ftreadermanager.Interfaces;

import android.nfc.tech.IsoDep;

/**
 * Listener of NfcAdapterUtils.WaitForCardTap: told when a tapped card offers ISO-DEP, or when the
 * tapped tag cannot be used.
 */
public interface onCurrentCardConnection {

    /**
     * A card with ISO-DEP was tapped; the listener opens the connection and reads the card.
     * Returns whether the connection was set up.
     */
    boolean onCurrentCardConnectionEstablished(IsoDep isoDep);

    /**
     * The tapped tag is not an NFC-A card with ISO-DEP. Reader mode stays on, so by default the
     * tap is ignored and the reader keeps waiting for a card until its own timeout.
     */
    default void OnInvalidCard() {
    }
}
