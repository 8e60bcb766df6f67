package core.reader.fttecnologias.com.customutils.webutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import core.reader.fttecnologias.com.ftreadermanager.klaptopay.structs.response.UserLogInResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

    /** The web API's log-in answer is read into its response struct, as WebApiManager reads it. */
    @Test
    public void readsAnApiAnswerIntoItsStruct() {
        UserLogInResponse response = (UserLogInResponse) JsonHelper.JsonToObject(
                "{\"applicationName\":\"app\",\"userName\":\"ana\",\"approved\":true,\"apiStatus\":\"00\"}",
                UserLogInResponse.class);
        assertEquals("ana", response.getUserName());
        assertTrue(response.isApproved());
        assertTrue(JsonHelper.ObjectToJson(response).contains("\"userName\":\"ana\""));
    }

    /** Only a JSON object or array counts as valid; a bare value does not. */
    @Test
    public void validatesOnlyObjectsAndArrays() {
        assertTrue(JsonHelper.isJSONValid("{\"a\":1}"));
        assertTrue(JsonHelper.isJSONValid("[1,2]"));
        assertFalse(JsonHelper.isJSONValid("\"text\""));
        assertFalse(JsonHelper.isJSONValid("{broken"));
    }
}
