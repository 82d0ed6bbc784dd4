/*
 * Shows a vivo splash ad as its own activity, then hands control to
 * SplashManager.onEnterMainActivity. onCreate reads the appid, position code and ADParam from the
 * intent and initialises the SDK if needed. It then either moves on at once or, on API 23 and up,
 * asks for permissions before fetching the ad. The exits run through toNextActivity, which records
 * open success or failure on the param, cancels the timeout and marks the param closed. The
 * canJump and isDismissed flags, the handler, and onPause/onResume together decide when to move on
 * after a click takes the user away from this screen.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.norneVio.VivoUtils.VivoADAPI;
import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VivoSplashActivity extends Activity implements SplashAdListener {

	private static final String TAG = "Splash -- ";

	// 控制是否可以跳转到主界面
	public boolean canJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// 设置splash background
		getWindow()
				.getDecorView()
				.setBackgroundResource(
						getResources().getIdentifier("bg_splash_vigame",
								"drawable", getPackageName()));
		mAppid = getIntent().getStringExtra("appid");
		mSplashPosId = getIntent().getStringExtra("code");

		final ADParam adparam = (ADParam) getIntent().getSerializableExtra("adparam");
		// The param is kept only when its isSplash value is empty; otherwise mADParam stays null,
		// so no status is recorded on it and onADTJ receives null.
		if(TextUtils.isEmpty(adparam.getValue("isSplash"))) {
			mADParam = adparam;
		}

		// The SDK is initialised only when an appid came with the intent and it is not already
		// initialised.
		if(mAppid != null && !VivoADAPI.getInstance().isInited()) {
			VivoADAPI.getInstance().init(this, mAppid);
		}

		// With no appid or no position code, the activity moves on at once as a failed open,
		// without requesting permissions or setting the timeout.
		if(mAppid == null || mSplashPosId == null || mSplashPosId.length()<=0) {
			toNextActivity(true);
			return;
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkAndRequestPermission();
			} else {
				// 直接加载开屏广告
				fetchSplashAD(this, mSplashPosId, this);
			}
		}

		//超时
		timer = new Timer();
		// A 6-second fallback that runs on the Timer thread and moves on as a failed open when no ad
		// has shown. Every other path cancels it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toNextActivity(true);
			}
		}, 6 * 1000);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		// Collects the phone-state and storage permissions not yet granted; the ad is fetched here
		// only when none is missing, otherwise from onRequestPermissionsResult.
		List<String> lackedPermission = new ArrayList<String>();
		if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		// 权限都已经有了，那么直接调用SDK
		if (lackedPermission.size() == 0) {
			fetchSplashAD(this, mSplashPosId, this);
		} else {
			// 请求权限方法
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1024);
		}
	}

	/**
	 * Returns false at the first denied result; an empty array yields true.
	 */
	private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	// 请求权限回调结果
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denied permission, or a result for another request code, shows the toast, opens this
		// app's settings page and finishes without fetching the ad or calling toNextActivity.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			fetchSplashAD(this, mSplashPosId, this);
		} else {
			// 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			finish();
		}
	}

	private void fetchSplashAD(Activity activity, final String posId,
			SplashAdListener listener) {

		// The builder and the ad are created on the UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				SplashAdParams.Builder builder = new SplashAdParams.Builder(
						posId);
				builder.setFetchTimeout(3000);

				try {
					PackageManager packageManager = VivoSplashActivity.this
							.getPackageManager();
					PackageInfo packageInfo = packageManager.getPackageInfo(
							getPackageName(), 0);
					// Uses the app label and version name as the splash title and description. The
					// label may be a string resource or a literal string.
					builder.setAppTitle(packageInfo.applicationInfo.loadLabel(packageManager).toString());
					builder.setAppDesc(packageInfo.versionName);
					// Landscape screens pass orientation 2, portrait screens 1.
					if (!VigameLoader.isScreenPortrait()) {
						builder.setSplashOrientation(2);
					} else {
						builder.setSplashOrientation(1);
					}
					// Waits 150 ms on the UI thread before creating the ad.
					Thread.sleep(150);
					vivoSplashAd = new VivoSplashAd(activity, listener,
							builder.build());

					vivoSplashAd.loadAd();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private VivoSplashAd vivoSplashAd;
	private String mSplashPosId = "";
	private String mAppid;

	/**
	 * Null unless the intent's param had an empty isSplash value; each use below checks for null
	 * except the onADTJ calls.
	 */
	private ADParam mADParam = null;

	private Timer timer = null;

	@Override
	public void onADDismissed() {
		Log.d(TAG, "vivo测试 -- onADDismissed");
		// A dismissal with no click before it moves on at once. After a click, canJump is already
		// set, so only isDismissed is recorded and moving on is left to the handler or onResume.
		// Either way canJump ends true, so a later onResume moves on.
		if (!canJump) {
			toNextActivity(false);
		} else {
			isDismissed = true;
		}

		canJump = true;
	}

	@Override
	public void onNoAD(AdError error) {
		VigameLog.d(TAG, "vivo测试 -- onNoAD:" + error.getErrorMsg());
		// The failed fetch is reported as (0, 0) before leaving as a failed open.
		ADManager.getInstance().onADTJ(mADParam, 0,0);

		if(vivoSplashAd != null) {
			vivoSplashAd.close();
		}
		toNextActivity(true);
	}

	@Override
	public void onADPresent() {
		VigameLog.d(TAG, "vivo测试 -- onADPresent");
		// A presented splash is counted as both loaded and opened. The timeout stops, so only the
		// ad's own dismissal or a click moves on.
		if(timer != null) {
			timer.cancel();
		}
		ADManager.getInstance().onADTJ(mADParam, 0 ,1 );
		ADManager.getInstance().onADTJ(mADParam,1 ,1 );
		if(mADParam != null) {
			mADParam.openSuccess();
		}
	}

	@Override
	public void onADClicked() {
		// A click stops the timeout, sets canJump and posts a check one second later. If a landing
		// page then covers this activity, onPause drops the check and onResume moves on when the
		// user returns. If no pause comes within the second, the check moves on only if the ad was
		// already dismissed, and otherwise clears canJump.
		if(timer != null) {
			timer.cancel();
		}
		VigameLog.d(TAG, "vivo测试 -- onADClicked");
		ADManager.getInstance().onADTJ(mADParam,2,1);
		if(mADParam != null) {
			mADParam.onClicked();
		}

		canJump = true;
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Set only by a dismissal that follows a click.
	 */
	public boolean isDismissed = false;
	private Handler handler = new Handler() {
		public void handleMessage(@NonNull Message msg) {
			if (isDismissed) {
				VigameLog.d(TAG, "vivo测试 -- handleMessage -- toNextActivity");
				toNextActivity(false);
			}
			canJump = false;
		}
	};

	/**
	 * Can run more than once, for example a dismissal followed by onResume; each run records the
	 * open result again, with isFail choosing openFail over openSuccess.
	 */
	private void toNextActivity(boolean isFail) {
		if(mADParam != null) {
			if(isFail) {
				mADParam.openFail();
			} else {
				mADParam.openSuccess();
			}
		}
		if(timer != null) {
			timer.cancel();
		}
		if(mADParam != null) {
			mADParam.setStatusClosed();
		}
		SplashManager.getInstance().onEnterMainActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the pending click check only while canJump is set, leaving onResume to move on.
		if(handler != null && canJump) {
			handler.removeMessages(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(canJump) {
			VigameLog.d(TAG, "vivo测试 -- onResume");
			toNextActivity(false);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home are consumed so they cannot leave the splash; other keys get the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
