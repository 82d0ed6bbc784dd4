/*
 * Loads a vivo native ad for an ADParam, builds a message view from the first response, and later
 * shows or closes it through ADManager. loadMsg, whose first call is delayed, leads to
 * loadVivoMsg. The listener in loadVivoMsg fills the inflated layout according to the response's
 * material mode. On success it stores the view in msgViewMap, and in video mode the video view in
 * msgVideoArray, both keyed by the ADParam id. openMsg looks these up by the same id, so it does
 * nothing until a load for that id has stored a view. Load results and clicks are reported to
 * ADManager.onADTJ and recorded on the ADParam.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.VivoUtils.NativeImageView;
import com.norneVio.utils.NormalLoadPictrue;
import com.selnoVio.VigameLog;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class VivoNativeMAgent {

	private final String TAG = "VivoNativeMAgent";
	private Activity mActivity;

	public VivoNativeMAgent() {
	}

	public void setActivity(Activity act) {
		this.mActivity = act;
	}

	/**
	 * Built message views keyed by ADParam id; a successful load adds an entry, and a later
	 * success for the same id replaces it. Nothing in this class removes entries.
	 */
	private SparseArray<RelativeLayout> msgViewMap = new SparseArray<RelativeLayout>();

	private boolean isFirstTime = true;

	/** 加载信息流 */
	public void loadMsg(final ADParam adParam) {
		VigameLog.i(TAG, "loadMsg adParam:" + adParam.getId());
		// Cleared by the first call itself, before its delay runs, so a second call within those 5
		// seconds loads at once.
		if (isFirstTime) {
			VigameLog.d(TAG, "It's the first time to loadVivoMsgPlaque, delay 5s");
			isFirstTime = false;
			// new Handler() binds to the calling thread's Looper, so loadMsg must be called on a
			// thread that has one; the delayed load then runs on that thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					VigameLog.d(TAG, "5s gone, loadVivoMsgPlaque");
					loadVivoMsg(adParam);
				}
			}, 5000);
		} else {
			loadVivoMsg(adParam);
		}
	}

	/**
	 * Requests one native ad for the param's code; results arrive only through this listener,
	 * which is the only place the agent marks the param as loaded or failed.
	 */
	private void loadVivoMsg(final ADParam adParam) {
		NativeAdParams.Builder builder = new NativeAdParams.Builder(adParam.getCode());
		NativeAdParams nativeAdParams = builder.build();

		new VivoNativeAd(mActivity, nativeAdParams, new NativeAdListener() {

			@Override
			public void onADLoaded(List<NativeResponse> responses) {
				// Only the first response is used; a null or empty list, or a null first entry,
				// counts as a failed load.
				if (responses == null || responses.size() <= 0 || responses.get(0) == null) {
					adParam.setStatusLoadFail();
					ADManager.getInstance().onADTJ(adParam,0,0);
					return;
				}

				final NativeResponse nativeResponse = responses.get(0);

				LayoutInflater inflater = mActivity.getLayoutInflater();
				// Inflated without a parent; it gets one only when a branch below adds it to a
				// VivoNativeAdContainer.
				final RelativeLayout msgView = (RelativeLayout) inflater.inflate(
						R.layout.native_m_msg, null);
				final AQuery query = new AQuery(msgView);

				int materialMode = nativeResponse.getMaterialMode();
				// A mode of -1 fails at once. A mode with no case below sets no status and stores
				// no view, but it still gets the text, logo and close handling after the switch.
				if (materialMode == -1) {
					adParam.setStatusLoadFail();
					ADManager.getInstance().onADTJ(adParam,0,0);
					return;
				}
				// display advertisement
				switch (materialMode) {
				case 1: {
					// Three-image mode needs at least three URLs, so a list of size 2 fails here.
					if (nativeResponse.getImgUrl() == null
							|| nativeResponse.getImgUrl().size() <= 2) {
						adParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(adParam,0,0);
						return;
					}
					// Each non-null URL loads on its own. The callbacks pick a slot by the URL's
					// position, so only positions 0 to 2 show. A repeated URL resolves to its
					// first position: with [a, b, a], both loads of a go to the left slot and the
					// right slot is never filled.
					for (final String url : nativeResponse.getImgUrl()) {
						if (url != null) {
							new NormalLoadPictrue().getPicture(url, new NormalLoadPictrue.PicLoadListener() {

								@Override
								public void onLoaded(Bitmap bitmap) {

									if (nativeResponse.getImgUrl().indexOf(url) == 0) {
										ImageView imgLeft = msgView.findViewById(R.id.img_left);
										imgLeft.setImageBitmap(bitmap);
									} else if (nativeResponse.getImgUrl().indexOf(url) == 1) {
										ImageView imgMiddle = msgView.findViewById(R.id.img_middle);
										imgMiddle.setImageBitmap(bitmap);
									} else if (nativeResponse.getImgUrl().indexOf(url) == 2) {
										ImageView imgRight = msgView.findViewById(R.id.img_right);
										imgRight.setImageBitmap(bitmap);
									}
								}

								@Override
								public void onFail() {
									// A failed picture only hides its own slot; the ad stays
									// counted as loaded.
									if (nativeResponse.getImgUrl().indexOf(url) == 0) {
										msgView.findViewById(R.id.img_left).setVisibility(View.GONE);
									} else if (nativeResponse.getImgUrl().indexOf(url) == 1) {
										msgView.findViewById(R.id.img_middle).setVisibility(View.GONE);
									} else if (nativeResponse.getImgUrl().indexOf(url) == 2) {
										msgView.findViewById(R.id.img_right).setVisibility(View.GONE);
									}
								}
							});
						}
					}

					// The container is registered and success reported without waiting for the
					// pictures above, which may still be loading.
					VivoNativeAdContainer container = new VivoNativeAdContainer(mActivity);
					container.addView(msgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT));
					nativeResponse.registerView(container, null, null);

					adParam.setStatusLoadSuccess();
					msgViewMap.put(adParam.getId(), msgView);
					ADManager.getInstance().onADTJ(adParam, 0, 1);
					break;
				}

				case 2:
				case 3: {
					// Single-image modes take the first image URL and fall back to the icon URL;
					// if both are null, the load fails.
					NativeImageView imgBig = msgView.findViewById(R.id.img_big);
					String imgUrl = null;
					if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
						imgUrl = nativeResponse.getImgUrl().get(0);
					}
					if (imgUrl == null)
						imgUrl = nativeResponse.getIconUrl();
					if (imgUrl != null) {
						VigameLog.i(TAG, "nativeM Msg ImgUrl=" + imgUrl);
						// Here success waits on the picture: the container is registered and the
						// view stored only in success(), and failed() reports a failed load
						// instead.
						imgBig.setImageURL(imgUrl, new NativeImageView.SetImgCallBack() {

							@Override
							public void success() {
								VigameLog.i(TAG, "Msg load success");
								VivoNativeAdContainer container = new VivoNativeAdContainer(mActivity);
								container.addView(msgView, new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
								nativeResponse.registerView(container, null, null);

								adParam.setStatusLoadSuccess();
								msgViewMap.put(adParam.getId(), msgView);
								ADManager.getInstance().onADTJ(adParam, 0, 1);
							}

							@Override
							public void failed() {
								VigameLog.i(TAG, "Msg load failed");
								adParam.setStatusLoadFail();
								ADManager.getInstance().onADTJ(adParam,0,0);
							}
						});
					} else {
						adParam.setStatusLoadFail();
						ADManager.getInstance().onADTJ(adParam,0,0);
						return;
					}
					break;
				}
				case 4: {
					// In video mode the picture is optional: its result is only logged, and a
					// missing URL simply skips it.
					NativeImageView imgBig = msgView.findViewById(R.id.img_big);
					String imgUrl = null;
					if (nativeResponse.getImgUrl() != null
							&& nativeResponse.getImgUrl().size() > 0)
						imgUrl = nativeResponse.getImgUrl().get(0);

					if (imgUrl == null) {
						imgUrl = nativeResponse.getIconUrl();
					}
					if (imgUrl != null) {
						VigameLog.i(TAG, "nativeM Msg ImgUrl=" + imgUrl);
						imgBig.setImageURL(imgUrl, new NativeImageView.SetImgCallBack() {
									
							@Override
							public void success() {
								VigameLog.i(TAG, "Msg load success");
							}
									
							@Override
							public void failed() {
								VigameLog.i(TAG, "Msg load failed");
							}
						});
					}
					// The video view fills fl_videoContainer and is passed to registerView along
					// with the container.
					NativeVideoView videoView = new NativeVideoView(mActivity);
					FrameLayout videoContainer = msgView.findViewById(R.id.fl_videoContainer);
					FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					videoLayoutParams.gravity = Gravity.CENTER;
					videoContainer.addView(videoView, videoLayoutParams);
					VivoNativeAdContainer container = new VivoNativeAdContainer(mActivity);
					container.addView(msgView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					nativeResponse.registerView(container, null, null, videoView);
					videoView.setMediaListener(new MediaListener() {
						
						@Override
						public void onVideoStart() {
							// The picture acts as a placeholder until playback starts, and is then
							// hidden.
							imgBig.setVisibility(View.GONE);
							VigameLog.i(TAG, "Msg video start");
						}

						@Override
						public void onVideoPause() {
							VigameLog.i(TAG, "Msg video pause");
						}

						@Override
						public void onVideoPlay() {
							VigameLog.i(TAG, "Msg video play");
						}

						@Override
						public void onVideoError(VivoAdError error) {
							VigameLog.e(TAG, "Msg video error,errorCode="
									+ error.getCode() + ",errorMsg="
									+ error.getMsg());
						}

						@Override
						public void onVideoCompletion() {
							VigameLog.e(TAG, "Msg video complete");
						}
					});

					// Video mode is reported as loaded right away; the video view is stored under
					// the same id so openMsg can start playback.
					adParam.setStatusLoadSuccess();
					msgViewMap.put(adParam.getId(), msgView);
					ADManager.getInstance().onADTJ(adParam, 0, 1);
					msgVideoArray.put(adParam.getId(), videoView);
				}
					break;
				}

				// Texts, logo and close button are set on msgView for every mode that gets this
				// far, including modes that store the view later in an asynchronous callback.
				if (nativeResponse.getTitle() != null) {
					query.id(R.id.title_tv).text(nativeResponse.getTitle());
				}

				if (nativeResponse.getDesc() != null) {
					query.id(R.id.desc_tv).text(nativeResponse.getDesc());
				}

				// The ad mark comes from the logo bitmap first, then the mark URL, then the mark
				// text drawn into a 20dp bitmap; if all are null, the logo view keeps its inflated
				// content.
				if (nativeResponse.getAdLogo() != null) {
					query.id(R.id.img_logo).image(nativeResponse.getAdLogo());
				} else if (nativeResponse.getAdMarkUrl() != null) {
					query.id(R.id.img_logo).image(nativeResponse.getAdMarkUrl());
				} else if (nativeResponse.getAdMarkText() != null) {
					query.id(R.id.img_logo).image(text2Bitmap(12, nativeResponse.getAdMarkText()));
				}

				ImageView close = msgView.findViewById(R.id.close);
				close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						VigameLog.i(TAG, "Msg closed");
						closeMsg(adParam);
					}
				});
			}

			@Override
			public void onNoAD(AdError error) {
				// Only the status is set and the error logged; unlike the other failure paths
				// here, no onADTJ report is sent.
				adParam.setStatusLoadFail();
				VigameLog.e(
						TAG,
						"Msg load failed.errorCode=" + error.getErrorCode()
								+ ", errorMsg=" + error.getErrorMsg());
			}

			@Override
			public void onClick(NativeResponse response) {
				VigameLog.i(TAG, "Msg onClick");

				// Each click is recorded on the param and reported as (2, 1).
				adParam.onClicked();
				ADManager.getInstance().onADTJ(adParam,2,1);		
			}

		}
		).loadAd();
	}

	/** 打开信息流 */
	public void openMsg(ADParam adParam) {
		// With no stored view for this id, the call does nothing: no view is added, and no status
		// or report is recorded.
		RelativeLayout v = msgViewMap.get(adParam.getId());
		if (v != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			String widthStr = adParam.getValue("width");
			// An empty width or height means match parent; a non-numeric value throws
			// NumberFormatException. getValue must not return null for these keys.
			params.width = widthStr.length() > 0 ? Integer.parseInt(widthStr) : FrameLayout.LayoutParams.MATCH_PARENT;
			String heightStr = adParam.getValue("height");
			params.height = heightStr.length() > 0 ? Integer.parseInt(heightStr) : FrameLayout.LayoutParams.MATCH_PARENT;
			String xStr = adParam.getValue("x");
			// An empty x or y becomes a margin of -1, and the right and bottom margins are always
			// -1; for example, x "40" and y "" give margins (40, -1, -1, -1).
			int x = xStr.length() > 0 ?  Integer.parseInt(xStr): -1;
			String yStr = adParam.getValue("y");
			int y = yStr.length() > 0 ? Integer.parseInt(yStr) : -1;
			params.setMargins(x, y, -1, -1);
			VigameLog.i(TAG, "x=" + x + "  y=" + y + " with=" + params.width
					+ " height=" + params.height);
			// The stored view sits in the container registered with the response at load; that
			// container is what gets shown.
			ADManager.getInstance().addView("msg", (View) v.getParent(), params);
			// Only video-mode loads store a video view, so playback starts only for those.
			NativeVideoView videoView = msgVideoArray.get(adParam.getId());
			if (videoView != null) {
				videoView.start();
			}

			adParam.openSuccess();
			ADManager.getInstance().onADTJ(adParam,1, 1);
		}
	}

	/** 关闭信息流 */
	public void closeMsg(ADParam adParam) {
		// Closes whatever ADManager holds under "msg", not a view looked up by this param's id;
		// the stored view stays in msgViewMap.
		ADManager.getInstance().closeAd("msg");
		adParam.setStatusClosed();
	}

	/**
	 * Multiplies dp by the system display density and rounds; at density 2.75, 20dp becomes 55 px.
	 */
	private static int dip2px(int dpValue) {
	    final float scale = Resources.getSystem().getDisplayMetrics().density;
	    return Math.round(dpValue * scale);
	}
	/**
	 * Draws str in black at textSize pixels into a fixed 20x20dp bitmap. The text starts at x 0,
	 * with its baseline at leading minus ascent (ascent is negative) so the tallest glyphs start
	 * near the top. Text beyond the bitmap's edges is cut off.
	 */
	private Bitmap text2Bitmap(float textSize, String str) {

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);

        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();

        int width = dip2px(20);
        int height = dip2px(20);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
	
        canvas.drawText(str, 0, metrics.leading - metrics.ascent, textPaint);
        canvas.save();

        return b;
	}

	/**
	 * Video views from video-mode loads, keyed by ADParam id like msgViewMap and filled in the
	 * same step.
	 */
	private SparseArray<NativeVideoView> msgVideoArray = new SparseArray<NativeVideoView>();
}
