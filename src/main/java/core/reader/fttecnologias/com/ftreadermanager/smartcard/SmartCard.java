package core.reader.fttecnologias.com.ftreadermanager.smartcard;

import core.reader.fttecnologias.com.ftreadermanager.emv.DDF;
import core.reader.fttecnologias.com.ftreadermanager.emv.EMVApplication;
import core.reader.fttecnologias.com.ftreadermanager.iso7816.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * The card being read: its payment system environment, the candidate applications found there
 * and the one selected.
 */
public class SmartCard {

    public enum Type {
        CONTACTLESS, CONTACT
    }

    private Type type;
    private DDF pse;
    private final List<EMVApplication> emvApplications = new ArrayList<>();
    private final List<BERTLV> unhandledRecords = new ArrayList<>();
    private EMVApplication selectedApplication;

    public void setType(Type type) {
        this.type = type;
    }

    public void setPSE(DDF pse) {
        this.pse = pse;
    }

    /**
     * The candidates in the order the card listed them, never null.
     */
    public List<EMVApplication> getEmvApplications() {
        return emvApplications;
    }

    public void addEMVApplicationList(List<EMVApplication> applications) {
        emvApplications.addAll(applications);
    }

    public void addUnhandledRecord(BERTLV record) {
        unhandledRecords.add(record);
    }

    public EMVApplication getSelectedApplication() {
        return selectedApplication;
    }

    public void setSelectedApplication(EMVApplication selectedApplication) {
        this.selectedApplication = selectedApplication;
    }
}
