/*
 * Holds the nickname, access token and account name from a Vivo login and adds them to the base
 * result's map under fixed keys.
 */
package com.ralbeFen.Vivo;

import com.ralbeFen.SocialLoginResult;

import java.util.HashMap;

public class VivoLoginResult extends SocialLoginResult {
    /**
     * Package-private so VivoSocialAgent's login callback can set these directly.
     */
    String nickname;
    String authToken;
    String openid;

    public VivoLoginResult() {
    }

    @Override
    public void getHashMap(HashMap<String, String> hashMap) {
        super.getHashMap(hashMap);
        hashMap.put("nickname", nickname);
        hashMap.put("authToken", authToken);
        hashMap.put("openid", openid);
    }
}
