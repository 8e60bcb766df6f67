/*
 * Runs one HTTP request through HttpHelper.htmlWebRequest on AsyncTask's background thread, then
 * hands the resulting HttpApiResponse to an onHttpApiResponse callback on the UI thread. All
 * request data comes from the constructor, and the arguments passed to execute() are ignored. An
 * exception thrown by the request becomes a response carrying code 96 instead of propagating.
 */
package core.reader.fttecnologias.com.customutils.webutils;

import android.os.AsyncTask;

import core.reader.fttecnologias.com.customutils.interfaces.onHttpApiResponse;
import core.reader.fttecnologias.com.customutils.structs.HttpApiResponse;

import java.security.cert.Certificate;
import java.util.HashMap;

public class AsyncTaskSendHttpApiRequest extends AsyncTask<String, Void, HttpApiResponse> {

    private String url;
    private HttpHelper.httpMethod requestMethod;
    private onHttpApiResponse callback;
    private String body;
    /**
     * Stays null when the first constructor is used, and is passed to HttpHelper as null in that
     * case.
     */
    private Certificate certificateForPinning;
    /**
     * Set only by the six-argument constructor; otherwise null is handed to HttpHelper.
     */
    private HashMap<String, String> customHeaders;

    public AsyncTaskSendHttpApiRequest(onHttpApiResponse response, String URL, HttpHelper.httpMethod method, String dataToSend){
        callback = response;
        url      = URL;
        requestMethod = method;
        body = dataToSend;

    }

    public AsyncTaskSendHttpApiRequest(onHttpApiResponse response, String URL, HttpHelper.httpMethod method, String dataToSend, Certificate certificate){
        callback = response;
        url      = URL;
        requestMethod = method;
        body = dataToSend;
        certificateForPinning = certificate;
    }

    public AsyncTaskSendHttpApiRequest(onHttpApiResponse response, String URL, HttpHelper.httpMethod method, String dataToSend, Certificate certificate, HashMap<String, String> customHeadersMap){
        callback = response;
        url      = URL;
        requestMethod = method;
        body = dataToSend;
        certificateForPinning = certificate;
        customHeaders = customHeadersMap;
    }

    @Override
    protected HttpApiResponse doInBackground(String... strings) {
        // Created up front so the catch block has an object to fill when htmlWebRequest throws
        // before returning.
        HttpApiResponse response = new HttpApiResponse();

        try {
            response = HttpHelper.htmlWebRequest(this.url, this.requestMethod, this.body, this.certificateForPinning, this.customHeaders);

        } catch (Exception e) {
            // Code 96 marks a failure inside this task; the exception message, which may be null,
            // becomes the result data.
            response.setResultCode(96);
            response.setResultPhrase("Internal Async Error, verify the response management process");
            response.setResultData(e.getMessage());

        }

        return response;
    }

    @Override
    protected void onPostExecute(HttpApiResponse results) {
        super.onPostExecute(results);
        // Runs on the UI thread after doInBackground; the callback is not null-checked, so
        // constructing with a null listener fails here.
        callback.onCommandReturn(results);
    }
}
