/*
 * Bridges native code to the offline-payment and ad SDKs, TalkingData analytics and two name-entry
 * dialogs, entirely through static methods. Each public method fetches the current Activity from
 * Globals and posts its work with runOnUiThread, so native callers may use any thread. Results go
 * back to native code through the private native methods, mostly onTwCommonResult, often from SDK
 * callbacks that fire later. initialize must run before the SDK-dependent calls, and its init
 * callback starts the login flow. Static fields carry state across calls: the analytics account,
 * the video-ad timestamps, the open dialogs with their hint views, and the chosen avatar id.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cydevan.fusion.Globals;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手游联盟的java层代码
 */
public class QualaTec {
	
	/**
	 * TAG and UI_TAG only tag log output; UI_TAG marks many of the logs written from UI-thread
	 * runnables and SDK callbacks.
	 */
	private static final String TAG = "QualaTec";
	private static final String UI_TAG = "(UI) QualaTec";
	/**
	 * Replaced with a new instance on every initialize call.
	 */
	private static QualatecActivityListener activityListener;

	/**
	 * Only static members are used, so the private constructor blocks instantiation.
	 */
	private QualaTec() {}
	
	/**
	 * Reads an int system property by reflection, because android.os.SystemProperties is not
	 * public API; getInt is static, so the Class object passed to invoke is ignored as receiver.
	 */
	private static Integer SystemPropertiesProxygetInt(Context context, String key, int def)
			throws IllegalArgumentException {
		// Preset to def so the caller gets the fallback if reflection fails before invoke returns.
		Integer ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] paramTypes = { String.class, int.class };
			Method get = SystemProperties.getMethod("getInt", paramTypes);
			// 参数
			Object[] params = {key, def};
			ret = (Integer) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			// IllegalArgumentException is rethrown to the caller, while every other failure (class
			// or method missing, access denied) quietly falls back to def.
			throw iAE;
		} catch (Exception e) {
			ret = def;
		}
		return ret;
	}

	/********************** public static定义的函数 ********************************/
	public static TDGAAccount account;
	/**
	 * Starts the SDK chain in a fixed order: the SDKs are set up first, then TwOfflineSDK.init,
	 * whose callback logs the user in.
	 */
	public static void initialize() {
		Log.d(TAG, "initialize Qualatec");
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "activity task id: " + activity.getTaskId());
		/**
		 * activityListener初始化
		 */
		Log.d(TAG, "Initializing QualatecActivityListener");
		activityListener = new QualatecActivityListener();
		Log.d(TAG, "QualatecActivityListener running");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Any exception here is swallowed, so TwOfflineSDK.init below still runs even when
				// SDK setup, the analytics account or the name generator fails.
				try{
					//手游联盟sdk初始化
					TwGameSDK.init(activity);				
					TwOfflineSDK.onCreate(activity);					

					//TalkingDataGA数据分析
					account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
					account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
					//用户名随机生成
					AutoGenerateUserName.init();
				}catch(Exception e){
					
				}
				Log.d(UI_TAG, "initialize");
				// Init is asynchronous; login only starts when the result JSON parsed into
				// InitResultBean carries code 4000, and any other code ends the flow with only a
				// log line.
				TwOfflineSDK.init(activity, "219", new TwOfflineCallback()
                {
                    @Override
                    public void onResponse(int eventCode, String result)
                    {
                        Log.d(UI_TAG, "initialize completed, " + "eventCode: " + eventCode + ", result: " + result);
                        int code = ((InitResultBean) Tools.ToObject(result, InitResultBean.class)).code;
                        // 初始化成功后登录
                        if (code == 4000)
                        {
                        	login();
                        }
                    }
                });
			}
		});
	}
	
	/**
	 * Called only from the init callback, not posted to the UI thread; the login outcome is logged
	 * by result code and not forwarded to native code.
	 */
	private static void login() {
		final Activity activity = Globals.getActivity();
		Log.d(UI_TAG, "login");
		TwOfflineSDK.login(activity, new TwOfflineCallback() {

            @Override
            public void onResponse(int eventCode, String result)
            {
                Log.d(UI_TAG, "login completed, " + "eventCode: " + eventCode + ", result: " + result);
                LoginResultBean resultBean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
                int code = resultBean.code;
                switch (code)
                {
                case 3000:
                    Log.d(UI_TAG, "login success");
                    break;
                case 3001:
                    Log.d(UI_TAG, "login failure");
                    break;
                case 3002:
                    Log.d(UI_TAG, "login cancel");
                    break;
                case 3006:
                    Log.d(UI_TAG, "login guest success");
                    break;
                default:
                    break;
                }
            }
        });
	}
	
	/**
	 * Asks the offline SDK to tear down and reports the outcome asynchronously to native code
	 * through onExitResult.
	 */
	public static void exitGame() {
		Log.d(TAG, "exitGame");
		final Activity activity = Globals.getActivity();
		//关闭游戏
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "exitGame");
				TwOfflineSDK.destory(activity, new TwOfflineCallback()
	            {
	                @Override
	                public void onResponse(int eventCode, String result)
	                {
	                    Log.d(TAG, "destroy completed, " + "eventCode: " + eventCode + ", result: "
	                            + result);
	                    ExitResultBean resultBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
	                    // Only result code 5000 counts as exit; any other code sends false, e.g. a
	                    // code of 5001 gives onExitResult(false).
	                    boolean exitFlag = resultBean.code == 5000;
	                    onExitResult(exitFlag);
	                }
	            });
			}
		});
	}
	
	/**
	 * Implemented in native code; receives the exit decision from exitGame.
	 */
	private static native void onExitResult(boolean bExitGame);
	
	/**
	 * Queries the SDK for pending orders and hands each one's payCode to native code, which can
	 * then reissue the items.
	 */
	public static void checkOrder() {
		final Activity activity = Globals.getActivity();
		//检查是否有计费失败的订单
		activity.runOnUiThread(new Runnable() {
			public void run() {
				TwOfflineSDK.checkOrder(activity, new TwOfflineCallback()
	            {

	                @Override
	                public void onResponse(int eventCode, String result)
	                {
	                    System.out.println("onResponse result is " + result);
	                    CheckOrderResultBean checkOrderResult = (CheckOrderResultBean) Tools.ToObject(result,CheckOrderResultBean.class);
	                    switch (checkOrderResult.code)
	                    {
	                    // Code 6000 means the map holds pending orders; onDropOrder runs once per
	                    // entry, so a map with two entries makes two native calls in map iteration
	                    // order.
	                    case 6000:
	                        System.out.println("存在未完成訂單----------------");
	                        Map<String, CheckOrderResult> checkOrderMap = checkOrderResult.checkOrderMap;
	                        for (Map.Entry<String, CheckOrderResult> entry : checkOrderMap.entrySet())
	                        {
	                            System.out.println(entry + "   " + entry.getKey() + ":" + entry.getValue());
	                            onDropOrder(entry.getValue().payCode);
	                        }
	                        break;
	                    case 6001:
	                        System.out.println("不存在未完成訂單----------------");
	                        break;
	                    default:
	                        break;
	                    }
	                }
	            });
			}
		});
	}
	
	/**
	 * Implemented in native code; called once per pending order found by checkOrder.
	 */
	private static native void onDropOrder(String payCode);
	
	

	/**
	 * Sends one behavior event to TalkingData and sets the player level; levelid must parse as an
	 * int or the whole event is dropped by the catch below.
	 */
	public static void jniUserBehavior(final String moduleId,final String levelid, final String parm1,final String parm2) {
		//moduleId: “guanka_begin”、“guanka_win”、“guanka_lose”、“mrtz_begin”、“mrtz_win”
		//				param1:mission ID
		//				param2:任务失败时失败原因
		//moduleId: “guanka_Unlocked_Free”、“guanka_Unlocked_Gems”
		//				param1:解锁第几关(String类型)；
		//		UPGRADE THE UNICORN: “game_MightyEagle”
		//Gem -> item: "product_Item"
		Log.d(TAG, "用户行为分析: moduleId: "+moduleId+"; levelid: "+levelid+"; param1:"+parm1+"; param2="+parm2);
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// Spaces are stripped from mission id and reason, so "level 3" becomes
					// "level3"; a null parm1 or parm2 throws here and the event is skipped.
					String missionId = parm1.replaceAll(" ", "");
					String reason = parm2.replaceAll(" ", "");
					int user_level = Integer.parseInt(levelid);
					// 设置玩家等级
					HttpUtil.setUserLevel(activity, user_level);
					if ("guanka_begin".equals(moduleId)) {
						TDGAMission.onBegin(missionId);
					} else if ("guanka_win".equals(moduleId)){
						TDGAMission.onCompleted(missionId);
					} else if ("guanka_lose".equals(moduleId)){
						// An empty reason falls back to a fixed failure text, so onFailed always
						// gets a non-empty reason.
						if (reason!=null && !"".equals(reason)) {
							TDGAMission.onFailed(missionId, reason);
						} else {
							TDGAMission.onFailed(missionId, "未定义原因的失败");
						}
					} else if ("mrtz_begin".equals(moduleId)){
						// The mrtz branches pass parm1 as given, with any spaces kept, unlike the
						// guanka branches that use the stripped missionId.
						TDGAMission.onBegin(parm1);
					} else if ("mrtz_win".equals(moduleId)){
						TDGAMission.onCompleted(parm1);
					} else if ("guanka_Unlocked_Free".equals(moduleId)) {
						String itemId = "episode_Free_"+missionId;
						Double someFreeMoney = 1.0;
						// Free unlocks are recorded as one unit at a fixed price of 1.0.
						TDGAItem.onPurchase(itemId, 1, someFreeMoney);
					} else if ("guanka_Unlocked_Gems".equals(moduleId)) {
						// For the purchase branches parm2 holds the price: moduleId
						// "guanka_Unlocked_Gems", parm1 "12", parm2 "30" records
						// "episode_Gems_12", one unit, price 30; a non-numeric parm2 throws and
						// skips the event.
						int moneyOfGems = Integer.parseInt(reason);
						String itemId = "episode_Gems_"+missionId;
						TDGAItem.onPurchase(itemId, 1, moneyOfGems);
					} else if ("mrtz_refresh".equals(moduleId)) {
						int moneyOfRefresh = Integer.parseInt(reason);
						TDGAItem.onPurchase("mrtz_refresh", 1, moneyOfRefresh);
					} else if ("game_MightyEagle".equals(moduleId)) {
						int moneyOfRefresh = Integer.parseInt(reason);
						TDGAItem.onPurchase("game_MightyEagle", 1, moneyOfRefresh);
					} else if ("product_Item".equals(moduleId)) {
						int moneyOfItem = Integer.parseInt(reason);
						String productId = "product_"+missionId;
						TDGAItem.onPurchase(productId, 1, moneyOfItem);
					}
					// The account is re-fetched from the device id each time so the level is set
					// on the current account object.
					account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
					account.setLevel(user_level);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Forwards a named event with its raw Map to TalkingData and refreshes the shared account.
	 */
	public static void onEvent(final String eventName,final Map map) {
		Log.d(TAG, "用户行为分析: onEvent eventName: "+eventName);
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					TalkingDataGA.onEvent(eventName, map);
					account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Fetches the SDK's declaration text and hands it straight to native code through
	 * onContentReceived.
	 */
	public static void getNotice() {
		Activity activity = Globals.getActivity();
		Log.d(TAG, "getNotice()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				onContentReceived(TwOfflineSDK.getDeclareMsg());
			}
		});
	}

	private static native void onContentReceived(String notice);
	//////////////////////////////////////////////////////////////////////////
	/**
	 * 手游联盟sdk
	 */
	//检查当前获取媒体类型
	public static void getTwMediaType(){
		// The SDK reports the ad type asynchronously as an int, which is passed on as its decimal
		// string, e.g. 2 becomes "2"; failures to start the query are swallowed and nothing is
		// reported.
		Activity activity = Globals.getActivity();
		Log.d(TAG, "getTwMediaType()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					TwGameSDK.adType(activity, new ADTypeCallback() {
						
						@Override
						public void resultAdType(int adType) {
							String mType = adType+"";
							onTwMediaResult(mType);
							Log.d(TAG, "getTwMediaType-->"+mType);
						}
					});					
				} catch (Exception e) {
				}
			}
		});
	}
	private static native void onTwMediaResult(String mediaType);
	
	//获取手游Id
	public static void getTwPackageName(){
		// Reports the app's package name to native code; no SDK is involved.
		Activity activity = Globals.getActivity();
		Log.d(TAG, "getTwPackageName()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					String pckName = activity.getPackageName();
					onTwPackageNameResult(pckName);
				} catch (Exception e) {
				}
			}
		});
	}
	private static native void onTwPackageNameResult(String packageName);
	
	//判断当前运营商是否是联通
	public static void getTwIsExitCUOrderMonthResult(){
		// Reports true only when the SDK's carrier pay type string equals CarrierType.CU; any
		// exception, including a null pay type, reports false, so native code always gets an
		// answer.
		Activity activity = Globals.getActivity();
		Log.d(TAG, "getTwIsExitOrderMonthResult()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					//获取运营商类型
				    if (TwOfflineSDK.getCarrierPayType().equals(CarrierManager.CarrierType.CU.toString()))
				    {
				    	onTwIsExitCUOrderMonthResult(true);
				    }else{
				    	onTwIsExitCUOrderMonthResult(false);
				    }
				} catch (Exception e) {
					onTwIsExitCUOrderMonthResult(false);
				}
			}
		});
	}
	private static native void onTwIsExitCUOrderMonthResult(boolean isCU);
	
	/**
	 * Registers a click on the native ad, passing the activity's decor view and the fixed value 56
	 * used by getNativeAdvertisingReceived; also reached through showTWMsg("onClickNativeAD").
	 */
	public static void onClickNativeAD(){
		Activity activity = Globals.getActivity();
		Log.d(TAG, "onClickNativeAD()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.d(TAG, "onClickNativeAD...56");
					TwGameSDK.onClickNativeAD(activity.getWindow().getDecorView(), 56);	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Implemented in native code; gets "true" when a video reward is granted and "false" when the
	 * video fails to load.
	 */
	private static native void onTwMediaViewResult(String result);
	//输入兑换码
	public static void twRedeemCode(final String code){
		// Redeems a code through the offline SDK and reports through onTwCommonResult with cmd
		// "redeemCode"; success passes the SDK's value and message with "ok".
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "txh--twRedeemCode="+code);
				try {
					TwOfflineSDK.redeemCode(code,new TwRedeemCallback() {
						@Override
						public String onSuccess(String value, String message) {
							Log.d(UI_TAG, "txh--showMsg onSuccess arg0="+value+";arg1="+message);
							onTwCommonResult("redeemCode", value,message,"ok");
							return null;
						}
						@Override
						public String onError(int errorCode, String message) {
							Log.d(UI_TAG, "txh--showMsg onError arg11="+message);
							// The SDK's errorCode is dropped; native code always receives "-1"
							// with the message and "no".
							onTwCommonResult("redeemCode", -1+"",message,"no");
							return null;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//判定当前平台是否有刘海
	public static void getHasNotchReceived() {
		// Reports true when any vendor check passes; the checks short-circuit left to right, so
		// later ones are skipped once one returns true.
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "initialize");
				if(hasNotchInOppo(activity)||hasNotchInVivo(activity)||hasNotchInHuawei(activity)||hasNotchInXiaoMi(activity)||hasNotchInSamsung(activity))
				{
					onhasNotchReceived(true);
				}
				else
				{
					onhasNotchReceived(false);
				}
				
			}
		});
	}
	
	//OPPO
	private static boolean hasNotchInOppo(Context context) {
        // Asks the package manager for a vendor feature flag; any exception yields false.
        try {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
	
	//VIVO
	private static boolean hasNotchInVivo(Context context) {
        // Calls a vendor class's isFeatureSupport by reflection with the fixed flag below; a
        // missing class or method is caught and leaves false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Class[] paramTypes= new Class[1];
            paramTypes[0] = int.class;
            Method get = ftFeature.getMethod("isFeatureSupport", paramTypes);
            Object[] params = new Object[1];
            params[0] = 0x00000020;//检测是否是刘海屏手机
            ret = (Boolean) get.invoke(ftFeature, params);
        } catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }
	
	//HuaWei    
    private static boolean hasNotchInHuawei(Context context) {
        // Calls a vendor utility's static hasNotchInScreen by reflection; absence of the class on
        // other devices ends in the catch and returns false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * True only when the vendor property reads exactly 1; an absent property gives the default 0,
     * and an IllegalArgumentException rethrown by the helper is caught here.
     */
    private static boolean hasNotchInXiaoMi(Context context) {
        boolean ret = false;
        try {
            ret = SystemPropertiesProxygetInt(context, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Looks up a framework string resource by name; getIdentifier returns 0 when it is absent,
     * leaving value null, and only a non-empty string counts as a cutout.
     */
    private static boolean hasNotchInSamsung(Context context){
    	 final String CONFIG_NOTCH = "config_mainBuiltInDisplayCutout";
    	   String value = null;
    	   boolean ret = false;
    	   try {
          Resources resources = context.getResources();
          int resId = resources.getIdentifier(CONFIG_NOTCH, "string", "android");
          if (resId > 0) {
              value = resources.getString(resId);
          }
          if(value == null || TextUtils.isEmpty(value)) {
        	  ret = false;
          } else {
        	  ret = true;
          }
    	   } catch (Exception e){
           e.printStackTrace();
       }
   
      return ret;
    }
	
	/**
	 * Implemented in native code; receives the combined notch result.
	 */
	private static native void onhasNotchReceived(boolean hasNotchRet);
	
	//原生广告接口
	/**
	 * 该方法用来调取原生广告
	 */
	public static void getNativeAdvertisingReceived(){
		// Requests a native ad with the fixed value 56 and, when the parsed NativeData code equals
		// NATIVEDATA_CODE_TRUE, passes its image URL, file name, title and content to native code;
		// other codes report nothing.
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "getNativeAdvertisingReceived 56");
		activity.runOnUiThread(new Runnable() {
			public void run() {
			try{
					TwGameSDK.showNativeAD(new NativeCallback() {
						
						@Override
						public void resultData(String resultStr) {
							Log.d(TAG, "resultStr："+resultStr);
							Gson gson = new Gson();
							NativeData nativeData = gson.fromJson(resultStr, NativeData.class);
							if(nativeData.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)){
								Log.d(TAG, "获取数据成功!");
								String imgUrl = nativeData.getImgUrl();
								String conten = nativeData.getConten();
								String title = nativeData.getTitle();
								// Finds the first word-character name followed by an image
								// extension: for "img/banner_01.png" the match is "banner_01.png";
								// with no match the name stays an empty string.
								String reg = "[\\w]+[\\.](" + "jpeg|gif|jpg|png"+ ")"; 
								Pattern pattern = Pattern.compile(reg);
								Matcher matcher = pattern.matcher(imgUrl);
								String substring = "";
								if (matcher.find()) {
									substring = matcher.group();
									Log.e("substring:", substring);
								} 
								onTwNativeAdvertisingResult(imgUrl, substring,title, conten);
							}
						}
					}, 56);
			}catch(Exception e){
				
			}
			
			}
		});
	}
	
	private static native void onTwNativeAdvertisingResult(String imgUrl,String imgName, String title,String content);

	/**
	 * 手游联盟sdk
	 * 视频广告
	 */
	public static void showTwMediaView(final int viewType) {
		// Two gates run before a rewarded video is requested: at least MIN_CLICK_DELAY_TIME since
		// the last request that passed the first gate, and at least three minutes since the last
		// rewarded request.
		Log.d(TAG, "txh--->showTwMediaView..viewType="+viewType);
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				long secondTime = System.currentTimeMillis();
				//限制15秒
				long dokeyTime = System.currentTimeMillis();
				// Example: lastClickTime 100000 and now 110000 gives 10000 < 15000, so a toast
				// shows and lastClickTime stays 100000.
				if (dokeyTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
					Toast.makeText(activity, "视频加载中，请稍等...", Toast.LENGTH_LONG).show();
					return;
				}
				// Updated before the three-minute check, so a request rejected by that check still
				// restarts the 15-second window.
				lastClickTime = dokeyTime;
				//限制3分钟
				if (secondTime - firstTime < 3 * 60 * 1000) {
					Toast.makeText(activity, "视频播放时间间隔太短，稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				Log.d(UI_TAG, "txh--->showTwMediaView");
				try {								
					TwGameSDK.showMedia(new MediaCallback() {
						@Override
						public void onMediaPreparedFailed(String errMsg) {
							Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaPreparedFailed ");
							Toast.makeText(activity, "视频加载失败", Toast.LENGTH_SHORT).show();
							onTwMediaViewResult("false");
						}
						
						@Override
						public void onMediaExposure() {
							Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaExposure ");
						}
						
						@Override
						public void onMediaClosed() {
							Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaClosed ");
						}
										
						@Override
						public void onMediaIncentived() {
							Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaIncentived ");
							// firstTime takes secondTime, the moment this request was made, not
							// the moment the reward arrived, and only a rewarded view restarts the
							// three-minute wait.
							firstTime = secondTime;
							onTwMediaViewResult("true");
						}
										
						@Override
						public void onMediaClicked() {
							Log.d(UI_TAG, "txh--->showTwMediaView==>onMediaClicked ");
						}
					}, viewType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * Time of the last request that passed the 15-second gate in showTwMediaView.
	 */
	private static long lastClickTime = 0;
	// 两次请求视频广告的最短间隔(单位:毫秒)
	public static final int MIN_CLICK_DELAY_TIME = 15000; // 15seconds
	/**
	 * Request time of the last video that reached onMediaIncentived; 0 until then.
	 */
	private static long firstTime = 0;
	/**
	 * 插屏广告
	 */
	public static void showTwScreenView(final int viewType) {
		// Shows an interstitial at one of two SDK positions and only logs its callbacks; nothing
		// is reported to native code.
		Log.d(TAG, "txh--->showTwScreenView");
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "txh--->showTwScreenView");
				try {
					int position = GameConstant.SCREENVIEWPOSITION_RESULT;
					// viewType 1 selects the pause position; every other value, including 0, uses
					// the result position.
					if(viewType==1){
						position = GameConstant.SCREENVIEWPOSITION_PAUSE;
					}
					
					TwGameSDK.showScreenView(new ScreenCallback() {
						@Override
						public void onScreenPreparedFailed(String errMsg) {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenPreparedFailed ");
						}
						@Override
						public void onScreenExposure() {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenExposure ");
						}
						@Override
						public void onScreenClosed() {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClosed ");
						}
						@Override
						public void onScreenClicked() {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClicked ");
						}
					 },position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//直接显示登录界面
	public static void showConfirmDialog() {
		// Builds the name-entry dialog from layout, style and view ids looked up by name, so
		// renaming any of those resources breaks it at run time.
		Log.d(UI_TAG, "txh------showConfirmDialog");
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final Dialog dialog;
					final EditText content;
					LayoutInflater inflater = activity.getLayoutInflater();
					
					int viewId = activity.getResources()
							.getIdentifier("confirm_pay_dialog_txh", "layout", activity.getPackageName());
					// The inflated view is discarded; the layout actually shown is the one set on
					// the window after show().
					inflater.inflate(viewId, null);
					
					int alertDialogStyle = activity.getResources()
							.getIdentifier("abc_AsyncTaskDialog", "style", activity.getPackageName());
					dialog = new Dialog(activity,alertDialogStyle);
					dialog.setCanceledOnTouchOutside(false);
					// Kept so showTWMsg can later dismiss this dialog or reveal its hint text.
					loginDialog = dialog;
					
					Window dialogWindow = dialog.getWindow();
					dialog.show();
					dialogWindow.setContentView(viewId);//载入界面
					dialogWindow.setGravity(Gravity.CENTER);
					// The dim flag is cleared and the background replaced so only the layout
					// itself is visible; width is forced to fill the screen and height wraps the
					// content.
					dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					dialogWindow.setBackgroundDrawable(new ColorDrawable());
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					dialogWindow.setAttributes(lp);
					
					ImageView login_dialogclose = dialogWindow
							.findViewById(activity.getResources()
									.getIdentifier("abc_login_btn_close", "id", activity.getPackageName()));
					login_dialogclose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 处理返回事件
							onTwCommonResult("abc_userlogin", "", "close","");
							dialog.dismiss();
						}
					});
					content = dialogWindow
							.findViewById(activity.getResources()
									.getIdentifier("abc_login_edit_txt", "id", activity.getPackageName()));
					// Pre-filled with a generated name, which relies on AutoGenerateUserName.init
					// having run during initialize.
					content.setText(AutoGenerateUserName.getAutoUserName());
					Button login_dialogok = dialogWindow
							.findViewById(activity.getResources()
									.getIdentifier("abc_login_btn_ok", "id", activity.getPackageName()));
					login_dialogok.setOnClickListener(new View.OnClickListener() {
						// 处理确定按钮的事件
						public void onClick(View v) {
							String userLogin_name = content.getText().toString()
									.trim();
							// The name is trimmed first, so input of only spaces is refused with a
							// toast and nothing is sent.
							if (userLogin_name == null
									|| "".equals(userLogin_name)) {
								Toast.makeText(activity, "用户名不能为空",
										Toast.LENGTH_LONG).show();
								return;
							}
							// Sends the name with "ok" and a fixed "1" but leaves the dialog open;
							// it closes when native code calls showTWMsg("abc_userlogin_close").
							onTwCommonResult("abc_userlogin", userLogin_name, "ok","1");
							Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin name="
									+ userLogin_name);

						}
					});
					
					//提示语句
					abc_login_textview_txt = dialogWindow.findViewById(activity.getResources()
							.getIdentifier("abc_login_textview_txt", "id", activity.getPackageName()));
					// The hint starts hidden and is shown only by showTWMsg("abc_user_failed").
					abc_login_textview_txt.setVisibility(View.GONE);
					
					ImageView login_btnAutoUserName = dialogWindow
							.findViewById(activity.getResources()
							.getIdentifier("abc_login_btn_autoUserName", "id",activity.getPackageName()));
					login_btnAutoUserName
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// 处理随机用户名生成按钮
									String user_name = AutoGenerateUserName.getAutoUserName();
									Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin AutoGenerateUserName=" + user_name);
									content.setText(user_name);
								}
							});
				} catch (Exception e) {
					// Any failure while building the dialog, such as a missing view producing a
					// NullPointerException, ends here with a toast.
					e.printStackTrace();
					Toast.makeText(activity, "请开启对话框的权限",Toast.LENGTH_LONG).show();
					return;
				}
			}

		});
	}
	/**
	 * Avatar id sent as arg3 when the edit dialog is confirmed; shared between the dialog setup
	 * and the picker clicks, starting at "1".
	 */
	static String editlogin_imgId = "1";
	/**
	 * Edit variant of the name dialog: pre-fills username, shows the avatar named by picId and
	 * lets the user pick another from a hidden grid of nine images.
	 */
	public static void showEditConfirmDialog(final String username,final String picId) {
		Log.d(UI_TAG, "txh------showEditConfirmDialog");
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final Dialog dialog;
					final EditText content;
					LayoutInflater inflater = activity.getLayoutInflater();
					
					int viewId = activity.getResources()
							.getIdentifier("confirm_pay_dialog_txh3", "layout", activity.getPackageName());
					inflater.inflate(viewId, null);
					
					int alertDialogStyle = activity.getResources()
							.getIdentifier("abc_AsyncTaskDialog", "style", activity.getPackageName());
					dialog = new Dialog(activity,alertDialogStyle);
					dialog.setCanceledOnTouchOutside(false);
					// Kept so showTWMsg can dismiss this dialog or reveal its hint.
					loginEditDialog = dialog;
					
					Window dialogWindow = dialog.getWindow();
					dialog.show();
					dialogWindow.setContentView(viewId);//载入界面
					dialogWindow.setGravity(Gravity.CENTER);
					dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					dialogWindow.setBackgroundDrawable(new ColorDrawable());
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					dialogWindow.setAttributes(lp);
					
					ImageView login_dialogclose = dialogWindow
							.findViewById(activity.getResources()
									.getIdentifier("abc_editlogin_btn_close", "id", activity.getPackageName()));
					login_dialogclose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 处理返回事件
							onTwCommonResult("abc_useredit", "", "close","");
							dialog.dismiss();
						}
					});
					content = dialogWindow
							.findViewById(activity.getResources()
									.getIdentifier("abc_editlogin_edit_txt", "id", activity.getPackageName()));
					content.setText(username);
					Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin username=" + username);
					abc_loginedit_textview_txt = dialogWindow
							.findViewById(activity.getResources().getIdentifier("abc_editlogin_textview_txt", "id", activity.getPackageName()));
					abc_loginedit_textview_txt.setVisibility(View.GONE);
					Button login_dialogok = dialogWindow
							.findViewById(activity.getResources()
									.getIdentifier("abc_editlogin_btn_ok", "id", activity.getPackageName()));
					login_dialogok.setOnClickListener(new View.OnClickListener() {
						// 处理确定按钮的事件
						public void onClick(View v) {
							String userLogin_name = content.getText().toString()
									.trim();
							if (userLogin_name == null
									|| "".equals(userLogin_name)) {
								Toast.makeText(activity, "用户名不能为空",
										Toast.LENGTH_LONG).show();
								return;
							}
							// Sends the current editlogin_imgId, which reflects either picId or
							// the last avatar picked; the dialog stays open until
							// showTWMsg("abc_useredit_close").
							onTwCommonResult("abc_useredit", userLogin_name, "ok",editlogin_imgId);
							Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin name="
									+ userLogin_name);

						}
					});
					final ImageView imagead = dialogWindow
							.findViewById(activity.getResources()
							.getIdentifier("abc_editlogin_btn_changeimg", "id",activity.getPackageName()));
					// picId is lowercased to match the drawable name: "Random_Profile_15" finds
					// drawable random_profile_15, and a name with no drawable gives resource id 0.
					int resId = activity.getResources()
							.getIdentifier(picId.toLowerCase(), "drawable", activity.getPackageName());
					imagead.setImageResource(resId);
					// Stripping the prefix leaves the bare number, so "random_profile_15" becomes
					// "15"; a bare picId such as "1" stays "1".
					editlogin_imgId = picId.toLowerCase().replace("random_profile_","");
					Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin newpicId="+picId.toLowerCase());
					Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin newresId="+resId);
					Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin editlogin_imgId="+editlogin_imgId);
					imagead.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// 显示头像选择列表
							int resId = activity.getResources()
									.getIdentifier("abc_editlogin_LinearLayout_images", "id",activity.getPackageName());
							LinearLayout li = dialogWindow.findViewById(resId);
							li.setVisibility(View.VISIBLE);
						}
					});
					
					// Wires the nine picker images abc_editlogin_imgdemo1 to 9; the avatar number
					// comes from each view's tag, not from the loop index.
					for (int i = 1; i <= 9; i++)
					{
						int imageid = activity.getResources()
								.getIdentifier("abc_editlogin_imgdemo" + i, "id",activity.getPackageName());
						ImageView iv = dialogWindow
								.findViewById(imageid);
						iv.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								int resId = activity.getResources()
										.getIdentifier("abc_editlogin_LinearLayout_images", "id",activity.getPackageName());
								LinearLayout li = dialogWindow.findViewById(resId);
								li.setVisibility(View.GONE);
								int id = 1;
								// Only tags 1, 2, 4, 5, 9, 10, 11, 15 and 18 are recognised; any
								// other or missing tag keeps id 1. Tag "18" sets editlogin_imgId
								// to "18" and shows drawable random_profile_18.
								if ("1".equals(v.getTag()))
								{
									id = 1;
								} else if ("10".equals(v.getTag()))
								{
									id = 10;
								} else if ("11".equals(v.getTag()))
								{
									id = 11;
								} else if ("15".equals(v.getTag()))
								{
									id = 15;
								} else if ("18".equals(v.getTag()))
								{
									id = 18;
								} else if ("2".equals(v.getTag()))
								{
									id = 2;
								} else if ("4".equals(v.getTag()))
								{
									id = 4;
								} else if ("5".equals(v.getTag()))
								{
									id = 5;
								} else if ("9".equals(v.getTag()))
								{
									id = 9;
								}
								editlogin_imgId = id+"";
								Log.d(UI_TAG, "txh--showConfirmDialog_abc_userLogin editlogin_imgId="+editlogin_imgId);
								int profileResId = activity.getResources()
										.getIdentifier("random_profile_" + id, "drawable",activity.getPackageName());
								imagead.setImageResource(profileResId);
							}
						});
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "请开启对话框的权限",Toast.LENGTH_LONG).show();
					return;
				}
			}

		});
	}
	/**
	 * The four fields below are shared with showTWMsg and are only touched inside UI-thread
	 * runnables.
	 */
	static Dialog loginDialog = null;
	static Dialog loginEditDialog = null;
	static TextView abc_login_textview_txt = null;
	static TextView abc_loginedit_textview_txt = null;
	//消息类型
	public static void showTWMsg(final String msgType) {
			// Dispatches a message key from native code: three keys show toasts, the close keys
			// dismiss and clear the stored dialog, the failed keys reveal the hidden hint, and
			// unknown keys are ignored.
			Activity activity = Globals.getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(UI_TAG, "txh--showMsg="+msgType);
					if("dhmCode".equals(msgType)){
						Toast.makeText(activity, "兑换码领取成功",Toast.LENGTH_SHORT).show();
						
					}else if("DropOrder".equals(msgType)){
						Toast.makeText(activity, "道具补发成功",Toast.LENGTH_SHORT).show();
					}else if("activityemptymsg".equals(msgType)){
						Toast.makeText(activity, "暂无活动信息",Toast.LENGTH_SHORT).show();
					}else if("abc_userlogin_close".equals(msgType)){
						try {
							if (null !=loginDialog) {
								loginDialog.dismiss();
								loginDialog = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("abc_useredit_close".equals(msgType)){
						try {
							if (null !=loginEditDialog) {
								loginEditDialog.dismiss();
								loginEditDialog = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("abc_user_failed".equals(msgType)){
						try {
							// The hint is shown only while the dialog reference is set; after a
							// close message clears loginDialog, a later failure message does
							// nothing.
							if (null !=loginDialog&&null !=abc_login_textview_txt) {
								abc_login_textview_txt.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("abc_useredit_failed".equals(msgType)){
						try {
							if (null !=loginEditDialog&&null !=abc_loginedit_textview_txt) {
								abc_loginedit_textview_txt.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if("onClickNativeAD".equals(msgType)){
						try {
							onClickNativeAD();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
	}
	/**
	 * Implemented in native code; the shared result channel whose first argument names the
	 * command, such as "redeemCode", "abc_userlogin", "abc_useredit", "abc_uuid" or
	 * "abc_channelId".
	 */
	private static native void onTwCommonResult(String cmd, String arg, String arg2, String arg3);
	
	//接受到随机用户名等请求
	public static void showTwCommonResult(final String serviceId) {
		// Routes a service request from native code: three fixed ids return a dialog or a value,
		// and any other string is parsed as a JSON command.
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "txh---->showTwCommonResult..serviceId="+serviceId);
				if("abc_userlogin".equals(serviceId)){
					try {
						showConfirmDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("abc_uuid".equals(serviceId)){
					try {
						// Replies with the device's unique id through onTwCommonResult, with empty
						// second and third arguments.
						String uuid = DeviceUtils.getUniqueId(activity);
						Log.d(UI_TAG, "txh---uuid="+uuid);
						onTwCommonResult("abc_uuid", uuid, "" ,"");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("abc_channelId".equals(serviceId)){
					Log.d(TAG, "getNotice abc_channelId");
					try {
						String ChannelId = TwOfflineSDK.getChannelId();
						Log.d(TAG, "getNotice abc_channelId="+ChannelId);
						onTwCommonResult("abc_channelId", ChannelId, "" ,"");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						// Non-matching ids must be JSON; only cmd "abc_useredit" opens the edit
						// dialog, with missing name or imageId defaulting to empty strings.
						JSONObject jsonObject = new JSONObject(serviceId);
						//{"name":"...","imageId":"15","cmd":"abc_useredit"}
						String cmd = jsonObject.optString("cmd", "");
						String name = jsonObject.optString("name", "");
						String imageId = jsonObject.optString("imageId", "");
						Log.d(UI_TAG, "txh---->showTwCommonResult..cmd="+cmd+";name="+name+";imageId="+imageId);
						if("abc_useredit".equals(cmd)){
							showEditConfirmDialog(name, imageId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON still opens the edit dialog, with an empty name and
						// avatar "1".
						showEditConfirmDialog("", "1");
					}
				}
			}
		});
	}
}
