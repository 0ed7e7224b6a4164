/*
 * Holds the platform type plus default versions of platform services: analytics, sharing, ads,
 * purchases, accounts, HTTP calls, version checks and dialogs. The defaults do nothing, run a
 * given callback at once, or return fixed values such as false, true, null, -1, 0 or placeholder
 * strings. The final varargs analyticsLog turns key/value pairs into a map and forwards it to the
 * overridable map version. The final doUpdateVersion(boolean) forwards with a null url.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.HashMap;

public class PlatformSpecific {
	
	/**
	 * Maps each platform to the sound file extension loaded for it: ogg for Android and desktop,
	 * caf for iOS.
	 */
	public static enum PlatformType {
		Android_Desktop("ogg"), iOS("caf");
		
		private String soundFileExtension;
		private PlatformType(String soundFileExtension) {
			this.soundFileExtension = soundFileExtension;
		}
		
		/**
		 * The extension of sound file which will be loaded by using LibGDX
		 */
		public String getSoundFileExtension() {
			return this.soundFileExtension;
		}
	}

	/**
	 * Set once in the constructor and not reassigned.
	 */
	public final PlatformType platformType;
	
	public PlatformSpecific(PlatformType platformType) {
		this.platformType = platformType;
	}
	public void init() {
	}
	public int httpUseGift(String code){
		// The default reports -1 for any code.
		return -1;
	}
	public void showBackgroundMessage(String messae){
		
	}

	/**
	 * Report an analytics event
	 * 
	 * @param eventName
	 */
	public void analyticsLog(String eventName) {
	}

	/**
	 * Report an analytics event along with custom parameters
	 * 
	 * @param eventName
	 * @param parameters
	 */
	public void analyticsLog(String eventName, HashMap<String, String> parameters) {
	}

	/**
	 * Report an analytics event along with custom parameters
	 * 
	 * @param eventName
	 * @param keyValuePairs is constructed in the form of key1, value1, key2, value2, ...
	 */
	public final void analyticsLog(String eventName, Object...keyValuePairs) {
		// An odd count means a key has no value. It is rejected with an Error, which catch
		// (Exception) blocks do not catch.
		if (keyValuePairs.length % 2 != 0) {
			throw new Error ("Wrong size for key-value pairs");
		}
		
		HashMap<String,String> parameters = new HashMap<String, String>();
		// Pairs are read two at a time and converted with toString, so a null entry throws
		// NullPointerException and a repeated key keeps its last value; for example, ("level", 3,
		// "won", true) gives {level=3, won=true}.
		for (int i = 0; i < keyValuePairs.length; i += 2) {
			String key = keyValuePairs[i].toString();
			String value = keyValuePairs[i+1].toString();
			parameters.put(key, value);
		}
		
		analyticsLog(eventName, parameters);
	}
	public void facebookPublish(String message, Runnable onSuccess) {
	}

	public void facebookPublish(String message, FileHandle file, Runnable onSuccess, Runnable onFailure) {
	}

	public void shareImage(FileHandle file) {
	}


	public void submitUserGameData(String highscoreTableName, boolean force) {
	};

	public boolean showPopupAds(int reward_gem) {
		return false;
	}

	public void showFloatingAds() {
	}

	public void hideFloatingAds() {
	}
	public boolean isFacebookAppAvailable() {
		return false;
	}
	
	public boolean httpPostScore(String url, int score) {
		return false;
	}



	public boolean httpPostMessageChat(String url, String message){
		return false;
		
	}
	public void httpGetMessageChat(ArrayList<String> messageArr){
		
	}
	
	public void httpGetHighscores(String url, ArrayList<String> names, ArrayList<Integer> varArr) {
	}



	public void gotoMoreGames() {
	}

	public void gotoVoteGame() {
	}

	public Online.PreOnlineInformation getPreOnlineInformation() {
		return null;
	}

	public void changeUserName(LoginOrRegisterHandler loginOrRegisterHandler) {

	}
	public void checkCodeUserFistGame() {

	}

	public void loginOrRegister(LoginOrRegisterHandler loginOrRegisterHandler) {

	}

	public void showFreeGem(LoginOrRegisterHandler loginOrRegisterHandler,boolean isLogin) {

	}

	public void showMoveAccount(LoginOrRegisterHandler loginOrRegisterHandler) {

	}

	public void onExit() {

	}

	/**
	 * Receives the account ID, email and password once login or registration completes.
	 */
	public interface LoginOrRegisterHandler {
		public void ok(int userID, String email, String password);
	}
	public interface newsInvent{
		public void ok(int type,String message);
	}

	public interface GetFreeGemsHandler {
		public void addGems(int amount);
	}
	public interface InputDialogResultGetter {
		public void get(String result);
	}
	public interface InputResultPurchase {
		public void purchase(int result);
	}

	public void showMessageDialog(String title, String message, Runnable onOk) {
		// The default skips the dialog and runs onOk at once when it is given.
		if (onOk != null) {
			onOk.run();
		}
	}
	
	public void showYesNoDialog(String title, String message, Runnable onAccepted, Runnable onCancelled) {
		// The default behaves as if the user accepted: onAccepted runs at once and onCancelled
		// never does.
		if (onAccepted != null) {
			onAccepted.run();
		}
	}
	
	public void showGetFreeGemsDialog(GetFreeGemsHandler handler) {
	}

	/**
	 * The default reports purchases as available.
	 */
	protected boolean iapIsAvailable() {
		return true;
	}
	
	public void purchase(String productID, InputResultPurchase inputResultPurchase) {
	}

	public void openLinkBuyVietNam() {
	}

	public void httpLogOnlineBattle(int gems) {
		
	}
	public void httpLogBuy(boolean success, int gems, String productID) {
		
	}
	public void httpRequestUnbanned(String str) {
	}
	public void newNotificationInvent() {
		
	}
	public void newInvent(newsInvent inventListener) {
		
	}

	public boolean httpSendGemsHistory(ArrayList<String> gemsHistories) {
		return false;
	}
	
	public void showRequestMoveAccount(int userID, String text, String mail, Runnable onOK) {
	}
	
	
	public boolean haveNewVersion(){
		return false;
	}
	public final void doUpdateVersion(boolean isForce){
		doUpdateVersion(isForce,null);
	}
	public void doUpdateVersion(boolean isForce,String url){
		
	}
	public void showInputDialog(String title,String hint,InputDialogResultGetter getter){
		
	}
	public void showNoteToBuy() {
		
		
	}
	/**
	 * The default model string is the placeholder "(none)".
	 */
	public String getDeviceModel(){
		return "(none)";
	}
	public String getDeviceIPAddress() {
		return "ERROR";
	}
	public int getVersionGame() {
		return 0;
	}
	public String getVersionName() {
		return "";
	}
	
	
}
