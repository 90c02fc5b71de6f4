/*
 * A bottom share sheet sends the caller-supplied shareParams to a chosen platform. shareParams
 * must be set before onCreate runs. onCreate removes the image URL from the params and fills in
 * the image data asynchronously. If the image is in ImageLoader's memory cache, that bitmap is
 * compressed; otherwise it is downloaded with OkHttp and the bytes are compressed. Either way the
 * compression runs on the AsyncTask thread pool and the result is stored on the main thread. A
 * button click adds the launcher icon if no image data has arrived yet, shares or copies the link,
 * then dismisses.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.util.BitmapUtils;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppShareDialog extends AppCompatDialog implements PlatformActionListener {
	private static final String TAG = AppShareDialog.class.getSimpleName();
	Platform.ShareParams shareParams;
	/**
	 * Equals 30720; both BitmapUtils compress calls receive it as their size limit.
	 */
	static long maxImageSize = 30 * 1024;

	protected AppShareDialog(Context context) {
		super(context, R.style.CommonDialog);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		Window w = getWindow();
		WindowManager.LayoutParams params = w.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(params);
		ButterKnife.bind(this);
		final String imageUrl = shareParams.getImageUrl();
		// With the URL cleared, platforms get the image only as image data, set below or by the
		// launcher-icon fallback.
		shareParams.setImageUrl(null);
		// When the URL is null or empty, nothing is fetched and a share always uses the launcher
		// icon.
		if (TextUtils.isEmpty(imageUrl)) return;
		final Bitmap bitmap = ((ImageLoader.memoryCache != null) && (imageUrl != null))
				? ImageLoader.memoryCache.get(imageUrl) : null;
		if (bitmap != null) {
			new AsyncTask<Void, Integer, Bitmap>() {
				private Bitmap compressBitmap() {
					Bitmap ret = null;
					try {
						// If compression throws, the result is null, so the image data stays unset
						// and a click falls back to the icon.
						ret = BitmapUtils.compressBitmap(bitmap, maxImageSize);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ret;
				}
				@Override protected Bitmap doInBackground(Void... params) {
					return compressBitmap();
				}
				@Override protected void onPostExecute(Bitmap bitmap) {
					super.onPostExecute(bitmap);
					// This runs on the main thread; a tap that comes before it still shares the
					// launcher icon.
					shareParams.setImageData(bitmap);
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new OkHttpClient.Builder().build().newCall(
					new Request.Builder().url(imageUrl).build()).enqueue(new Callback() {

				// A failed download leaves the image data unset, so the icon fallback applies.
				@Override public void onFailure(Call call, IOException e) {
				}

				@Override public void onResponse(Call call, Response response) {
					try {
						// The whole body is read on OkHttp's callback thread, and decoding is then
						// handed to an AsyncTask.
						final byte[] data = response.body().bytes();
						new AsyncTask<Void, Integer, Bitmap>() {
							private Bitmap compressBytes() {
								Bitmap ret = null;
								try {
									ret =
											BitmapUtils.compressBytes(data,
													maxImageSize);
								} catch (Exception e) {
									e.printStackTrace();
								}
								return ret;
							}
							@Override protected Bitmap doInBackground(Void... params) {
								return compressBytes();
							}
							@Override protected void onPostExecute(Bitmap bitmap) {
								super.onPostExecute(bitmap);
								shareParams.setImageData(bitmap);
							}
						}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		LogUtils.log(TAG, "onComplete platform = " + platform.getName() + ", hashMap = "
				+ hashMap);
	}

	@Override public void onError(Platform platform, int i, Throwable throwable) {
		LogUtils.log(TAG, "onError platform = " + platform.getName() + ", msg = "
				+ throwable.getMessage());
	}

	@Override public void onCancel(Platform platform, int i) {
		LogUtils.log(TAG, "onError platform = " + platform.getName() + ", i = " + i);
	}

	@OnClick({
			R.id.cancelTv, R.id.shareWeiBoTv, R.id.shareQQTv, R.id.shareQzoneTv,
			R.id.shareWeChatCircleTv, R.id.shareWeChatTv, R.id.shareCopyLinkTv
	}) public void onViewClick(View view) {
		// Fallback image for a share made before any download or compression has stored data.
		if (shareParams.getImageData() == null) {
			shareParams.setImageData(BitmapFactory.decodeResource(getContext().getResources(),
					R.mipmap.ic_launcher));
		}
		// cancelTv matches no case and only dismisses.
		switch (view.getId()) {
			case R.id.shareWeiBoTv:
				ShareSDK.getPlatform(SinaWeibo.NAME).share(shareParams);
				break;
			case R.id.shareQQTv:
				ShareSDK.getPlatform(QQ.NAME).share(shareParams);
				break;
			case R.id.shareQzoneTv:
				ShareSDK.getPlatform(QZone.NAME).share(shareParams);
				break;
			case R.id.shareWeChatTv:
				Platform w = ShareSDK.getPlatform(Wechat.NAME);
				// Only the two WeChat targets register this dialog as their listener, so only
				// their outcomes are logged.
				w.setPlatformActionListener(this);
				w.share(shareParams);
				break;
			case R.id.shareWeChatCircleTv:
				Platform wc = ShareSDK.getPlatform(WechatMoments.NAME);
				wc.setPlatformActionListener(this);
				wc.share(shareParams);
				break;
			case R.id.shareCopyLinkTv:
				// Copies the params' link text without calling any platform.
				CommonUtils.copyText(shareParams.getUrl());
				break;
		}
		// Every click closes the dialog, including after a share request has started.
		dismiss();
	}
}
