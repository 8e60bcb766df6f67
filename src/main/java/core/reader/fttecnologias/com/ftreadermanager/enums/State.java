package core.reader.fttecnologias.com.ftreadermanager.enums;

/**
 * Processing state of an EMV application, given to EmvUtility.verifyProcessingStateExact. That
 * check only verifies that an application is selected, so no state is named yet.
 */
public enum State {
}
