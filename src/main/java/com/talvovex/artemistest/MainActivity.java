package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.vending.billing.iap.IabHelper;
import com.android.vending.billing.iap.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;
import com.talvovex.galaxyalert.R;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.tapjoy.TapjoyConnect;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The Android start: sets up the outside services, then runs MainGame with an AndroidPlatform in a
 * RelativeLayout that also holds the ad banner.
 */
public class MainActivity extends AndroidApplication implements LoginListener {
	/**
	 * The keys and ids of the outside services are placeholders, like AdManager's ad unit ids.
	 */
	private static final String BILLING_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
	private static final String TAPJOY_SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";
	private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	int versionCode;
	String versionName;
	boolean facebookSignatureValid;
	boolean freedomCheatInstalled;

	Runnable onLoginDone;
	Runnable onLoginFailed;
	String lastMessage;
	String lastImageUrl;
	FBLoginManager facebookLoginManager;
	Facebook facebook;

	PlatformSpecific.InputResultPurchase purchaseResultListener;
	String purchasePrice;
	IabHelper billingHelper;
	boolean billingSupported;

	AdsManager adsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// S reads Global.buildFor when it is first loaded, so it is set before anything touches S.
		Global.buildFor = Global.BuildFor.GooglePlay;

		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		try {
			PackageInfo facebookApp = pm.getPackageInfo("com.facebook.katana", PackageManager.GET_SIGNATURES);
			facebookSignatureValid = facebookApp.signatures != null && facebookApp.signatures.length > 0;
		} catch (PackageManager.NameNotFoundException e) {
			facebookSignatureValid = false;
		}
		try {
			pm.getPackageInfo("cc.madkite.freedom", 0);
			freedomCheatInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			freedomCheatInstalled = false;
		}

		// Before the game starts: MainGame.create reaches AccountDialogs through checkCodeUserFistGame.
		AccountDialogs.init(this, Global.buildFor.getStoreVersionName());

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		View gameView = initializeForView(new MainGame(new AndroidPlatform(this,
				PlatformSpecific.PlatformType.Android_Desktop)), cfg);
		// AdManager places the banner with RelativeLayout rules.
		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.main, null);
		layout.addView(gameView);
		layout.addView(AdManager.createBanner(this));
		setContentView(layout);

		billingHelper = new IabHelper(this, BILLING_PUBLIC_KEY);
		billingHelper.startSetup(new IabSetupListener(this));

		TapjoyConnect.requestTapjoyConnect(this, TAPJOY_APP_ID, TAPJOY_SECRET_KEY);
		HeyzapLib.load(this, false);
		facebookLoginManager = new FBLoginManager(this, R.layout.main, FACEBOOK_APP_ID,
				new String[] { "publish_stream", "photo_upload" });
		adsManager = new AdsManager();

		if (freedomCheatInstalled) {
			new AlertDialog.Builder(this).setTitle(S.cheat_installed_cant_start_title)
					.setMessage(S.cheat_installed_cant_start_game)
					.setPositiveButton(S.DIALOG_BUTTON_OK, new ExitClickListener(this)).setCancelable(false).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		billingHelper.dispose();
		AdManager.releaseBanner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			// The share chooser of AccountDialogs.shareGameLink.
			AccountDialogs.saveFreeGemCode();
		} else if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			facebookLoginManager.loginSuccess(data);
		}
	}

	@Override
	public void loginSuccess(Facebook facebook) {
		this.facebook = facebook;
		new FacebookShareTask(this).execute();
	}

	@Override
	public void loginFail() {
		if (onLoginFailed != null) {
			Director.postRunOnUpdateThread(onLoginFailed);
		}
	}

	@Override
	public void logoutSuccess() {
	}

	/**
	 * Starts the purchase of the given sku; the answer reaches purchaseResultListener.
	 */
	void purchaseProduct(String sku) {
		purchasePrice = sku;
		if (!billingSupported) {
			showMessage(S.IAP_PURCHASE_NOT_SUPPORTED);
		} else {
			// launchPurchaseFlow starts the store's screen, which needs the UI thread.
			runOnUiThread(new PurchaseRunnable(this, sku));
		}
	}

	void handlePurchase(Purchase purchase) {
		runOnUiThread(new ConsumePurchaseRunnable(this, purchase));
	}

	void showMessage(String message) {
		runOnUiThread(new ToastRunnable(this, message));
	}

	/**
	 * POSTs keys[i]=values[i], url-encoded in UTF-8, and returns the body without its trailing
	 * newline, or null on any error. It blocks, so it is never called on the UI thread.
	 */
	static String postForm(String[] keys, String[] values, String url) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < keys.length; i++) {
				if (i > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(values[i], "UTF-8"));
			}
			return post(url, "application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Uploads the PNG at filePath as a multipart POST (one part, "image") and returns the body,
	 * the public URL of the uploaded image, or null on any error.
	 */
	static String uploadImage(String filePath, String url) {
		try {
			String boundary = "----galaxyalert" + System.currentTimeMillis();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\""
					+ new File(filePath).getName() + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
			body.write(Gdx.files.absolute(filePath).readBytes());
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		} catch (Exception e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private static String post(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			return readBody(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The lines of the body joined by "\n", so the last line's newline is dropped.
	 */
	private static String readBody(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder result = new StringBuilder();
		String line;
		boolean first = true;
		while ((line = reader.readLine()) != null) {
			if (!first) {
				result.append('\n');
			}
			result.append(line);
			first = false;
		}
		reader.close();
		return result.toString();
	}

	/**
	 * Keeps the value AndroidPlatform.onExit hands over when the game closes; nothing else of it
	 * is known.
	 */
	static class AdsManager {
		int value;

		void setValue(int value) {
			this.value = value;
		}
	}
}
