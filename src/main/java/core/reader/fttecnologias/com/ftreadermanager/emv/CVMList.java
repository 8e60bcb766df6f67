package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.SmartCardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cardholder verification method list (tag 8E): amount X (4 bytes), amount Y (4 bytes), then
 * two-byte rules (method code, condition code) in the issuer's order of preference.
 */
public class CVMList {
    private final List<CVRule> rules = new ArrayList<>();

    public CVMList(byte[] data) {
        if (data.length < 8 || (data.length - 8) % 2 != 0) {
            throw new SmartCardException("Invalid CVM list length: " + data.length);
        }
        byte[] amountX = Arrays.copyOfRange(data, 0, 4);
        byte[] amountY = Arrays.copyOfRange(data, 4, 8);
        for (int i = 8; i < data.length; i += 2) {
            rules.add(new CVRule(data[i], data[i + 1], amountX, amountY));
        }
    }

    public List<CVRule> getRules() {
        return rules;
    }
}
