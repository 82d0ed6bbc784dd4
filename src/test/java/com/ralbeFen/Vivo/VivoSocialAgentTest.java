/*
 * Tests VivoSocialAgent sign-in against the stub config, with game and useConfig coming from
 * HostTestBase. login() initialises the agent, logs in and runs 100 ms of app time, and collects
 * both the login result and the user info seen inside onResult into one map. One test checks the
 * account, token, role log line and updateUserInfo; the other switches to a config with no account
 * and expects nothing in the map and no login.
 */
package com.ralbeFen.Vivo;

import static com.norneVio.adapter.VivoHostExample.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norneVio.adapter.HostTestBase;
import com.ralbeFen.SocialResult;
import com.ralbeFen.SocialResultCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** Vivo sign-in and the role report. */
public class VivoSocialAgentTest extends HostTestBase {

    /**
     * Filled inside the login callback, so it shows whether user info is already there when
     * onResult runs; it stays empty if onResult gets no values or is never called.
     */
    private final HashMap<String, String> seenInOnResult = new HashMap<>();

    private VivoSocialAgent login() throws InterruptedException {
        final VivoSocialAgent agent = new VivoSocialAgent();
        final boolean[] initFinished = {false};
        agent.init(game, () -> initFinished[0] = true);
        // init's callback must have run before init returned, because no looper time has passed at
        // this point.
        assertTrue(initFinished[0]);
        agent.login(new SocialResultCallback() {
            @Override
            public void onResult(SocialResult result) {
                result.getHashMap(seenInOnResult);
                agent.getUserInfo().getHashMap(seenInOnResult);
            }
        });
        run(100);
        return agent;
    }

    @Test
    public void loginGivesTheAccountAndTheUserInfoAndReportsTheRole() throws Exception {
        VivoSocialAgent agent = login();
        assertTrue(agent.isLogined());
        assertEquals("vivo_user_1001", seenInOnResult.get("openid"));
        assertEquals("Player One", seenInOnResult.get("nickname"));
        assertEquals("登录成功", seenInOnResult.get("reason"));

        HashMap<String, String> login = new HashMap<>();
        agent.getLoginResult().getHashMap(login);
        assertEquals("1", login.get("retCode"));
        // Only the token's length is checked, not its value.
        assertEquals(36, login.get("authToken").length());
        assertEquals("vivo_user_1001", login.get("openid"));

        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "1001");
        role.put("roleName", "Knight");
        agent.setUserInfo(role);
        // Role keys that were not given appear as null in the log line. Index 0 requires this to
        // be the first VivoUnionSDK log of the test.
        assertEquals("reportRoleInfo roleId=1001 roleLevel=null roleName=Knight serviceAreaId=null serviceAreaName=null",
                ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg);

        HashMap<String, String> updated = new HashMap<>();
        agent.updateUserInfo(result -> result.getHashMap(updated));
        assertEquals("Player One", updated.get("nickname"));
    }

    @Test
    public void loginWithNoAccountIsCancelled() throws Exception {
        // A config with a title but no account entry, so the login has no account to return.
        useConfig("P1.title=Space Trader\n");
        VivoSocialAgent agent = login();
        assertTrue(seenInOnResult.isEmpty());
        assertFalse(agent.isLogined());
    }
}
