package com.jalderia.util.interfaces;

/**
 * Wraps an e-mail address regex matcher.
 */
public interface EmailRegexMatcher {  
  public boolean matches(String plainAddress);
}
