/*
 * Pairs an AID string with a label; both start empty and are replaced as given by their setters,
 * with no validation or filtering.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.card;

public class CardAID {
    private String aid = "";
    private String label = "";

    public String getAID() {
        return aid;
    }

    public String getLabel() {
        return label;
    }

    public void setAID(String aid) {
        this.aid = aid;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
