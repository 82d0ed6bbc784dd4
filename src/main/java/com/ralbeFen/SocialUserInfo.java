package com.ralbeFen;

/**
 * The signed-in user's information.
 */
public abstract class SocialUserInfo extends SocialResult {

    public abstract String getAccountId();
}
