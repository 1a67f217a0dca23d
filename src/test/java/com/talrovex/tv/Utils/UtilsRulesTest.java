/*
 * Checks two helpers that the sign-in and account code depends on. Constants.getErrorMessage reads
 * the code and message from the JSON error body of an HTTP failure, and for a failure with no
 * response it falls back to code 0 and the exception's own message. Helper.isValidPassword accepts
 * only strings that meet the length and character-class rules, and it rejects null.
 */
package com.talrovex.tv.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrovex.tv.model.DataError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/** The rules the sign-in and account jobs rest on: reading the server's error body, and password validity. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void errorMessageComesFromTheErrorBodyOrTheFailureItself() {
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"error\":{\"code\":1015,\"message\":\"Wrong password\"}}");
        // Response.error(422, body) builds a failed Retrofit response that carries the JSON above
        // as its error body, and HttpException wraps it the way a failed API call would surface
        // it.
        DataError fromBody = Constants.getErrorMessage(new HttpException(Response.error(422, body)));
        assertEquals(1015, fromBody.getError().getCode());
        assertEquals("Wrong password", fromBody.getError().getMessage());

        // An IOException has no response to read, so there is no server code and 0 is expected.
        DataError noBody = Constants.getErrorMessage(new IOException("timeout"));
        assertEquals(0, noBody.getError().getCode());
        assertEquals("timeout", noBody.getError().getMessage());
    }

    @Test
    public void passwordNeedsEightCharactersWithUpperLowerDigitAndSymbol() {
        assertTrue(Helper.isValidPassword("River#Line7"));
        // Each rejected case breaks exactly one rule: "Rv#7a" has only 5 characters, "riverline#7"
        // has no uppercase letter, and "RiverLine77" has no symbol.
        assertFalse(Helper.isValidPassword("Rv#7a"));
        assertFalse(Helper.isValidPassword("riverline#7"));
        assertFalse(Helper.isValidPassword("RiverLine77"));
        assertFalse(Helper.isValidPassword(null));
    }
}
