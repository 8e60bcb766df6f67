package core.reader.fttecnologias.com.ftreadermanager.emv;

import core.reader.fttecnologias.com.ftreadermanager.iso7816.ShortFileIdentifier;

/**
 * A directory definition file, here the proximity payment system environment (PPSE) the card
 * answers SELECT "2PAY.SYS.DDF01" with.
 */
public class DDF {
    private byte[] name;
    private ShortFileIdentifier sfi;
    private LanguagePreference languagePreference;
    private int issuerCodeTableIndex = -1;

    public void setName(byte[] name) {
        this.name = name;
    }

    public void setSFI(ShortFileIdentifier sfi) {
        this.sfi = sfi;
    }

    public void setLanguagePreference(LanguagePreference languagePreference) {
        this.languagePreference = languagePreference;
    }

    public void setIssuerCodeTableIndex(int issuerCodeTableIndex) {
        this.issuerCodeTableIndex = issuerCodeTableIndex;
    }
}
