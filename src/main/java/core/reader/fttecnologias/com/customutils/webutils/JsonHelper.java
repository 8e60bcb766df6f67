/*
 * Static helpers that convert objects to and from JSON text with Gson, and check whether a string
 * parses as a JSON object or array using org.json. Each conversion builds a fresh Gson instance.
 */
package core.reader.fttecnologias.com.customutils.webutils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static String ObjectToJson(Object object){
        Gson gson = new Gson();

        String json = gson.toJson(object);

        return json;
    }

    /**
     * Returns Object, so callers must cast the result to the requested type.
     */
    public static Object JsonToObject(String json, Class<?> type){
        Gson gson = new Gson();

        Object object = gson.fromJson(json, type);

        return (object);
    }
    
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
           try
           {
               // Fallback so a top-level array such as "[1,2]", which JSONObject rejects, still
               // counts as valid.
               new JSONArray(test);

           }
           catch (JSONException ex1) {
            return false;
           }
        }
        return true;
    }
}
