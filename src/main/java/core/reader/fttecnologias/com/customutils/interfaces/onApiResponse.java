package core.reader.fttecnologias.com.customutils.interfaces;

/**
 * Receives the raw body of a finished HTTP request; an empty string means the request failed.
 */
public interface onApiResponse {
    void onCommandReturn(String response);
}
