package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.AID;
import core.reader.fttecnologias.com.ftreadermanager.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The certification authority of a payment scheme (RID) and the public keys the terminal holds
 * for it. The keys are issued by each scheme to the acquirer; none is built in, so a scheme
 * without keys has an empty list and offline data authentication with it fails.
 */
public class CA {
    // Keys by upper-case RID
    private static final Map<String, List<CAPublicKey>> KEYS = new HashMap<>();

    private final List<CAPublicKey> caPublicKeys;

    private CA(List<CAPublicKey> caPublicKeys) {
        this.caPublicKeys = caPublicKeys;
    }

    /**
     * The authority for the RID of the AID, never null.
     */
    public static CA getCA(AID aid) {
        List<CAPublicKey> keys = KEYS.get(Util.byteArrayToHexString(aid.getRIDBytes()).toUpperCase());
        return new CA(keys != null ? keys : new ArrayList<CAPublicKey>());
    }

    public Collection<CAPublicKey> getCAPublicKeys() {
        return caPublicKeys;
    }
}
