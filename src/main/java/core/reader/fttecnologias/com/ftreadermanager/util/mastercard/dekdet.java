/*
 * Holds one DEK entry read by dekdetParser: its DEKVALUE string and the DETVALUE strings found
 * inside it. The list is stored and returned as the same reference, not copied.
 */
package core.reader.fttecnologias.com.ftreadermanager.util.mastercard;

import java.util.List;

public class dekdet {
    private String dekValue;
    private List<String> detValues;

    public dekdet(){}

    public dekdet(String dekValue, List<String> detValues) {
        this.dekValue = dekValue;
        this.detValues = detValues;
    }

    public String getDekValue() {
        return dekValue;
    }

    public List<String> getDetValue() {
        return detValues;
    }

    public void setDekValue(String value) {
        dekValue = value;
    }

    public void setDetValue(List<String> values) {
        detValues = values;
    }
}
