/*
 * Sends one HTTP request on AsyncTask's background thread via HttpHelper.htmlRequest, passing the
 * stored method, content type, body, optional pinning certificate and headers, then delivers the
 * returned String to an onApiResponse callback on the UI thread. Arguments given to execute() are
 * unused. Unlike the HttpApiResponse variant, failures are not reported as a result code.
 */
package core.reader.fttecnologias.com.customutils.webutils;

import android.os.AsyncTask;

import core.reader.fttecnologias.com.customutils.interfaces.onApiResponse;

import java.security.cert.Certificate;
import java.util.HashMap;

public class AsyncTaskSendRequest extends AsyncTask<String, Void, String> {

    private String url;
    private HttpHelper.httpMethod requestMethod;
    private HttpHelper.contentType contentType;
    private onApiResponse callback;
    private String body;
    /**
     * Null unless one of the two longer constructors supplies it.
     */
    private Certificate certificateForPinning;
    /**
     * Set only by the seven-argument constructor; null otherwise.
     */
    private HashMap<String, String> customHeaders;

    public AsyncTaskSendRequest(onApiResponse response, String URL, HttpHelper.httpMethod method, HttpHelper.contentType type, String dataToSend){
        callback = response;
        url      = URL;
        requestMethod = method;
        contentType = type;
        body = dataToSend;
    }

    public AsyncTaskSendRequest(onApiResponse response, String URL, HttpHelper.httpMethod method, HttpHelper.contentType type, String dataToSend, Certificate certificate){
        callback = response;
        url      = URL;
        requestMethod = method;
        contentType = type;
        body = dataToSend;
        certificateForPinning = certificate;
    }

    public AsyncTaskSendRequest(onApiResponse response, String URL, HttpHelper.httpMethod method, HttpHelper.contentType type, String dataToSend, Certificate certificate, HashMap<String, String> customHeadersMap){
        callback = response;
        url      = URL;
        requestMethod = method;
        contentType = type;
        body = dataToSend;
        certificateForPinning = certificate;
        customHeaders = customHeadersMap;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Empty string is the fallback: if htmlRequest throws, the stack trace is printed and the
        // callback receives "", so a failure looks the same as an empty reply body.
        String response = "";
        try {
            response = HttpHelper.htmlRequest(this.url, this.requestMethod, this.contentType ,this.body, this.certificateForPinning, this.customHeaders);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String results) {
        super.onPostExecute(results);
        // Called on the UI thread with whatever doInBackground returned, including the empty
        // fallback.
        callback.onCommandReturn(results);
    }
}
