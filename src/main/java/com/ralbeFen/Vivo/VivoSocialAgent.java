/*
 * Wraps the Vivo union SDK as a social login agent. init creates one login result and one user
 * info object. login registers an account callback and starts the SDK login, and that callback
 * fills both objects and sets the shared isLogined flag. The getters and both updateUserInfo
 * overloads return those same instances, so their fields stay unset until a login succeeds. init
 * must run before login, because the callback writes into the objects init creates.
 */
package com.ralbeFen.Vivo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralbeFen.BaseSocialAgent;
import com.ralbeFen.SocialResult;
import com.ralbeFen.SocialResultCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

public class VivoSocialAgent extends BaseSocialAgent {
    private String TAG = "VivoSocialAgent";
    VivoUserInfo vivoUserInfo;
    VivoLoginResult vivoLoginResult;

    private boolean isLogined = false;
    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean isInited() {
        // Reports the login flag, not whether init finished, so this stays false after init until
        // the SDK reports a login.
        return isLogined;
    }

    @Override
    public void init(Activity activity, Runnable initFinishCallback) {
        super.init(activity, initFinishCallback);

        vivoLoginResult = new VivoLoginResult();
        vivoUserInfo = new VivoUserInfo();

        // The finish callback runs synchronously, because init waits on nothing from the SDK.
        initFinishCallback.run();
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isLogined() {
        return isLogined;
    }

    /**
     * The account callback is registered before VivoUnionSDK.login is called, and each call to
     * login registers a new one.
     */
    @Override
    public void login(final SocialResultCallback callback) {

        //在用户完成登录操作后该接口会回调
        //登录成功后保存昵称、openid和授权凭证，并回调登录结果
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String nickName, String userName, String accessToken) {
                isLogined = true;

                vivoLoginResult.setRetCode(1);
                vivoLoginResult.setReason("授权登录成功");
                vivoLoginResult.authToken = accessToken;
                vivoLoginResult.nickname = nickName;
                // The SDK's userName is stored as the openid in both objects.
                vivoLoginResult.openid = userName;

                vivoUserInfo.openid = userName;
                vivoUserInfo.nickname = nickName;
                vivoUserInfo.setReason("登录成功");
                vivoUserInfo.setRetCode(1);

                // vivoUserInfo is filled before the caller is told, so reading getUserInfo inside
                // onResult already gives the new values.
                callback.onResult(vivoLoginResult);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancel is only logged, and the caller's callback is never invoked, so the
                // caller gets no result.
                Log.i(TAG, "登录取消回调->"  );
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                //登出操作完成后的回调
                Log.i(TAG, "登录退出回调->logoutCode= " + retCode);
                // Only the flag is cleared here; the stored user info and login result keep their
                // last values.
                isLogined = false;
            }
        });

        // 开始登录
        VivoUnionSDK.login(mActivity);
    }

    @Override
    public void setUserInfo(HashMap<String, String> userInfoMap) {
        super.setUserInfo(userInfoMap);

        // A missing key yields null from the map, and that null is passed into VivoRoleInfo
        // unchanged.
        String roleId = userInfoMap.get("roleId");   //角色ID

        String roleLevel = userInfoMap.get("roleLevel");   //角色等级

        String roleName = userInfoMap.get("roleName");   //角色名称

        String serviceId = userInfoMap.get("serviceAreaID");   //区服ID

        String serviceName = userInfoMap.get("serviceAreaName");   //区服名称

        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId,roleLevel,roleName,serviceId,serviceName));
    }

    @Override
    public SocialResult getUserInfo() {
        // The same instance is returned on every call, and the login callback fills it in place.
        return vivoUserInfo;
    }

    @Override
    public void updateUserInfo(SocialResultCallback callback) {
        // Hands back the cached info at once without querying the SDK.
        callback.onResult(vivoUserInfo);
    }

    @Override
    public SocialResult getLoginResult() {
        // Until a login succeeds, this class has set no retCode or reason on the returned object.
        return vivoLoginResult;
    }

    @Override
    public void askPeopleForSomething(final int requestCode, final String[] permissions, final String reason, final String pathKey, final SocialResultCallback callback) {

    }

    /**
     * The flags value is ignored, and this behaves the same as the one-argument overload.
     */
    @Override
    public void updateUserInfo(SocialResultCallback callback, int flags) {
        callback.onResult(vivoUserInfo);
    }

    @Override
    public void share(HashMap<String, String> params, SocialResultCallback callback) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
