package com.ralbeFen;

/**
 * The result of a login.
 */
public class SocialLoginResult extends SocialResult {
}
