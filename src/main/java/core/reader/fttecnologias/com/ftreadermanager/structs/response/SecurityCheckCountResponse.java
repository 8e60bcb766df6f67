/*
 * Holds the result of a security check count request as a mutable bean whose fields start at
 * defaults and are filled through setters. Beyond approval and response codes, it reports a
 * security message value and whether the terminal is active.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.response;

import core.reader.fttecnologias.com.ftreadermanager.enums.GeneralSecurityException;

public class SecurityCheckCountResponse {

    /**
     * Defaults to false, like activeTerminal, and the strings start empty, so an unfilled response
     * reads as not approved.
     */
    private boolean approved = false;
    private String responseCode = "";
    private String reasonText = "";
    private String systemTrace = "";
    /**
     * Starts at NONE rather than null, so readers can compare it without a null check unless the
     * setter is given null.
     */
    private GeneralSecurityException securityMessage = GeneralSecurityException.NONE;
    private boolean activeTerminal = false;

    public SecurityCheckCountResponse(){

    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getSystemTrace() {
        return systemTrace;
    }

    public void setSystemTrace(String systemTrace) {
        this.systemTrace = systemTrace;
    }

    public GeneralSecurityException getSecurityMessage() {
        return securityMessage;
    }

    public void setSecurityMessage(GeneralSecurityException securityMessage) {
        this.securityMessage = securityMessage;
    }

    public boolean isActiveTerminal() {
        return activeTerminal;
    }

    public void setActiveTerminal(boolean activeTerminal) {
        this.activeTerminal = activeTerminal;
    }
}
