package com.jalderia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.parse.ParseException;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends BackendTestBase {

    @Test
    public void signUpThenLogIn() throws Exception {
        String email = "coach" + System.nanoTime() + "@team.it";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.signUp();
        ParseUser.logOut();
        assertNotNull(ParseUser.logIn(email, "secret1").getSessionToken());
        try {
            ParseUser.logIn(email, "wrong");
        } catch (ParseException e) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
        }
    }
}
