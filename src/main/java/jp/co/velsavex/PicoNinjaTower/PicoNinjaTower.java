/*
 * Hosts the Cocos2d-x game activity and relays each lifecycle event to AdvertisingManager and
 * GooglePlayServicesManager, with GooglePlayServicesManager left out of resume, pause and destroy.
 * On creation, when a mobile or Wi-Fi network is active, it may show an on-demand ad or a dialog
 * recommending an app that is not installed. The static methods are called from C++ over JNI and
 * pass the shared static activity reference to ad, sharing, review and ranking helpers. They
 * therefore only work after onCreate has assigned that reference.
 */
package jp.co.velsavex.PicoNinjaTower;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import jp.co.velsavex.Advertising.AdvertisingManager;
import jp.co.velsavex.Advertising.CheckRecomJson;
import jp.co.velsavex.Advertising.CheckSplSpfJson;
import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import jp.co.velsavex.Advertising.Providers.AdCropsHelper;
import jp.co.velsavex.Advertising.Providers.FelloHelper;
import jp.co.velsavex.Advertising.Providers.FlurryHelper;
import jp.co.velsavex.Advertising.Providers.IMobileHelper;
import jp.co.velsavex.Advertising.Providers.LiveAidHelper;
import jp.co.velsavex.Advertising.SceneManager;
import jp.co.velsavex.Advertising.SplashAdManager;
import jp.co.velsavex.Social.GooglePlayServices.GooglePlayServicesManager;
import jp.co.velsavex.Social.RateApp;
import jp.co.velsavex.Social.ShareUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PicoNinjaTower extends Cocos2dxActivity {
	private static final String TAG = "PicoNinjaTower";
    /**
     * Holds the most recently created instance; every static bridge method hands it to a helper,
     * and it stays null until onCreate runs.
     */
    private static FragmentActivity activity = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Assigned before the manager calls because AdvertisingManager.doOnCreate and all later
        // static bridge methods read this field.
        activity = this;     
        
        // Receives the inherited mFrameLayout together with the activity, so it follows
        // super.onCreate.
        AdvertisingManager.doOnCreate(activity,mFrameLayout);
        
        GooglePlayServicesManager.doOnCreate(activity);
        
		// Makes the hardware volume keys control the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //起動時に告知ポップアップを表示
        //ネットワークに繋がってんなら起動時にHOTNewsの判定
        if(isOnline()){
            Log.d("myTag", "online");

            //起動回数を調べる
            SharedPreferences prefs = activity.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE);
            // Defaults to 0 when the key is absent, so the very first launch reads 0.
            int launch_count = prefs.getInt("LaunchCount", 0);

            //初回起動だと１回目
            if(launch_count < 1){
                SharedPreferences.Editor editor = prefs.edit();
                if(editor!=null){
                    editor.putInt("LaunchCount", launch_count + 1);
                    // commit writes synchronously, so the stored flag is in place before onCreate
                    // continues.
                    editor.commit();
                }
            }
            //ニュースの種類をチェック
            else if(CheckSplSpfJson.getNewsType().equals("2")){
                LiveAidHelper.showOnDemandAd(activity);
            }else{
                CheckRecomJson cr = new CheckRecomJson(this);
                Log.d(TAG, "flg:" + cr.checkFlg());
                Log.d(TAG, "installed:" + checkInstalled(cr.getScheme()));
                //ONかつインストールしてないおすすめ有
                if(cr.checkFlg() && checkInstalled(cr.getScheme()) == false){
                    //告知ポップアップ作成
                    createRecomDialog(cr.getTitle(),cr.getUrl());
                    //flurry
                    FlurryAgent.logEvent("POPUP_SHOW:" + getAppName(cr.getTitle()));
                }
            }

        }
	}

	@Override
    protected void onStart() {
        super.onStart();
        
        AdvertisingManager.doOnStart(activity);
        
        GooglePlayServicesManager.doOnStart(activity);
    }
	
    @Override
    protected void onResume() {
        super.onResume();
        
        AdvertisingManager.doOnResume(activity);
    }
    
	/**
	 * From here on, the managers are told before the base class handles pause, stop and destroy,
	 * the reverse of the start and resume order.
	 */
	@Override
    protected void onPause() {
        
        AdvertisingManager.doOnPause(activity);
        
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        
        AdvertisingManager.doOnStop(activity);
        
        GooglePlayServicesManager.doOnStop(activity);
        
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        
        AdvertisingManager.doOnDestroy(activity);
        
        super.onDestroy();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Replaces the stored intent so that later getIntent() calls see the newest one instead of
      // the launch intent.
      setIntent(intent);
    } 
    
    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event){
   	 	// Only a released back key is forwarded to AdvertisingManager; all keys, back included,
   	 	// still go to the base handler below.
   	 	switch(keyCode){
   	 		case KeyEvent.KEYCODE_BACK:
   	 			Log.i(TAG, "Back pressed");
                AdvertisingManager.doOnBackPressed(activity);
             break;
   	 	}    	
 	
    	// The returned value comes from the base class's onKeyDown for every key.
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Every result is forwarded whatever its request code, after the base class has seen it.
    	GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
 
    }
    
    //アプリ名取得
    private String getAppName(String title){
        // Takes the piece after the first 「, or the whole title if there is none. Example:
        // "新作「忍者」登場" splits to ["新作","忍者」登場"], index min(1,1)=1 is used, and cutting at 」 gives
        // "忍者". For "Hello", min(1,0)=0 picks "Hello" unchanged.
        String [] array_name = title.split("「");
        String [] array_name_2 = array_name[Math.min(1, array_name.length - 1)].split("」");
        return array_name_2[0];
    }

    //アプリ情報から、アプリをインストールしているかチェック
    private boolean checkInstalled(String scheme){

        boolean installed = false;

        //インストールしているアプリの一覧を取得
        PackageManager pm = getPackageManager();
        // Flags 0 asks for the plain application list with no extra metadata.
        int flags = 0;
        List<ApplicationInfo> infos = pm.getInstalledApplications(flags);

        for(ApplicationInfo ai : infos){
            // Compares the given string with each installed package name and stops at the first
            // match.
            if(scheme != null && scheme.equals(ai.packageName)){//該当アプリ有
                installed = true;
                break;
            }
        }

        return installed;
    }

    //ネットつながってるかチェック
    public boolean isOnline(){


        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        //そのネットワークが使える状態かを調べる
        NetworkInfo info =
                cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case falls through
        // to false.
        if(info != null){
            int type = info.getType();
            // Only mobile and Wi-Fi count as online; any other active network type returns false.
            if(type == ConnectivityManager.TYPE_MOBILE ||
                type == ConnectivityManager.TYPE_WIFI){
                Log.d("myTag", "NetworkInfo:" + info.getTypeName());
                return true;
            }
        }
        return false;
    }

    //おすすめポップアップ
    private void createRecomDialog(final String title, final String url){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        //日本語対応
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            adb.setTitle("お知らせ");
            adb.setMessage(title);
            adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //flurry
                    FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                    //次画面へ進む
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // The empty listener still gives the button a label; clicking it just dismisses the
            // dialog.
            adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        }else{
            adb.setTitle("Hot News!");
            adb.setMessage(title);
            adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //flurry
                    FlurryAgent.logEvent("POPUP_TAP_YES:" + getAppName(title));
                    //次画面へ進む
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            adb.setNegativeButton("NO", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        }

        AlertDialog ad = adb.create();
        ad.show();
    }

	/**
	 * Implemented in the native game library and called from Java.
	 */
	public static native int continueToGame(boolean fadeOut);
	static public native float windowSizeX();
	static public native float windowSizeY();
	
	
	/*
	 * C++ からJNIで呼び出されるメソッド群
	 */
	public static void vibrate(){
	} 

	public static void setWindowSize(float x,float y){
		// Passes the game's window size from C++ on to SceneManager along with the activity.
		SceneManager.setWindowSize(activity,x,y);
	}

	public static void onSceneEnter(int scene){
    	// Reports the scene the game has just entered, so SceneManager can act for that scene.
    	SceneManager.setScene(activity,scene);
    }
	    
	public static void setAmoadButton(int scene,boolean isOff,float x,float y,float marginx,float marginy){
		
		// Passes position, margins and the off switch through unchanged, keyed by scene.
		AMoAdHelper.setAmoadButton(activity, scene,isOff, x, y, marginx, marginy);
	}
	
	
	public static void launchWebView(String url){
		ShareUtils.launchUrl(activity, url);
    }
    
	public static void launchTwitter(int score,int rank,String hashTag){
                                            
		// Score, rank and hashtag go to ShareUtils, which builds the tweet.
		ShareUtils.launchTwitter(activity,score,rank,hashTag);
		
    }
	
    public static void shareToSNS(int row_id,String hashTag){
    	
    	// row_id and the hashtag go to ShareUtils to choose what is shared.
    	ShareUtils.shareToSNS(activity,row_id,hashTag);
    }


    public static void showFelloLocalNotification(String message,int effectDelaySecond,String data){
        // The delay is given in seconds, and data identifies the notification for
        // cancelFelloLocalNotification.
        FelloHelper.showFelloLocalNotification(message,effectDelaySecond,data);
    }

    public static void cancelFelloLocalNotification(String data){
        FelloHelper.cancelFelloLocalNotification(data);
    }

    public static void reportFlurryWithGameCount(int gameCount){
		FlurryHelper.reportFlurryWithGameCount(gameCount);
		
	}
    
    public static void reportFlurryWithEvent(String eventName){
		FlurryHelper.reportFlurryWithEvent(eventName);
    }
 
    
    /**
     * ランキング関連
     */
	
    public static void rankingShowLeaderBoard(int scene){
        
    	GooglePlayServicesManager.showWorldLeaderboard(activity);
    }
	
    public static void rankingReportScore(int highScore,int Score){
    	
    		GooglePlayServicesManager.pushAcomplishements(activity,highScore);
    }
    
    /**
     * optional広告関連
     */
    public static  void showExitAd(){
    	// Each optional-ad bridge below hands the activity to SplashAdManager, which decides what
    	// is shown.
    	SplashAdManager.showExitAd(activity);
    }
    public static  void showOptionalAdRank(){
    	SplashAdManager.showOptionalAdRank(activity);
    }
    
    public static  void showOptionalAd(int adInterval){
    	// adInterval is passed unchanged to SplashAdManager.
    	SplashAdManager.showOptionalAd(activity,adInterval);
    	
    }
    
    public static  void showIMobileOptionalAd(){
    	SplashAdManager.showIMobileOptionalAd(activity);
    }
    
    public static  void showIMobileExitAd(){
    	SplashAdManager.showIMobileExitAd(activity);
    }
    
    /**
     * レビュー関連
     */
    public static  void showReviewPopup(){
    	// showReviewPopup shows the rating dialog, while showReview below calls RateApp.rate
    	// directly.
    	RateApp.showRateDialog(activity);
    }
	
	public static void showReview(){
		RateApp.rate(activity);
	}
	
	
    public static void showWallAd(){
    	Log.d(TAG,"showWallAd");
    	// "P", "C" and "I" choose among the three wall ads below; null or any other value shows
    	// nothing.
    	String type = CheckSplSpfJson.getWallType();
    	Log.d(TAG,"type:"+ type);
    	if(type != null){
			if(type.equals("P")){
				showAppliPromotion();
			}else if(type.equals("C")){
				showAdcropsWallAd();
			}else if(type.equals("I")){
				showIMobileWallAd();
			}
    	}
    }
    
    public static  void showAppliPromotion(){
    	AMoAdHelper.showAppliPromotion(activity);
    }
    
    
    public static void showAdcropsWallAd(){
        AdCropsHelper.showAd(activity);
    }
    
    public static void showIMobileWallAd(){
    	IMobileHelper.showWallAd(activity);
    }

 
   	
}
