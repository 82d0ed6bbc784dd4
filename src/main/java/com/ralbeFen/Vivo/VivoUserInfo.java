/*
 * Carries the Vivo account name and nickname and adds both to the base map.
 */
package com.ralbeFen.Vivo;

import com.ralbeFen.SocialUserInfo;

import java.util.HashMap;

public class VivoUserInfo extends SocialUserInfo {
    String openid;
    String nickname;

    @Override
    public void getHashMap(HashMap<String, String> hashMap) {
        super.getHashMap(hashMap);
        hashMap.put("openid", openid);
        hashMap.put("nickname", nickname);
    }

    @Override
    public String getAccountId() {
        // The account name received at login serves as the account id.
        return openid;
    }
}
