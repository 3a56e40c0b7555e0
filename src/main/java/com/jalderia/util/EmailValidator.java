package com.jalderia.util;

import com.jalderia.util.interfaces.EmailRegexMatcher;

import java.util.regex.Pattern;

/**
 * Matches an e-mail address against an RFC 5322 based pattern (dot-atom local part, domain of labels).
 */
public class EmailValidator implements EmailRegexMatcher {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
            + "@([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

    @Override
    public boolean matches(String plainAddress) {
        return plainAddress != null && plainAddress.length() <= 254
                && EMAIL_PATTERN.matcher(plainAddress).matches();
    }
}
