package core.reader.fttecnologias.com.customutils.interfaces;

import core.reader.fttecnologias.com.customutils.structs.HttpApiResponse;

/**
 * Receives the status and body of a finished HTTP request.
 */
public interface onHttpApiResponse {
    void onCommandReturn(HttpApiResponse response);
}
