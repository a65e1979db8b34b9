/*
 * Hosts the Unity player and connects it to a login and payment SDK and to device battery and
 * network state. onCreate registers a battery receiver and a connectivity receiver, then
 * PlatformInit starts the SDK with a listener that turns its numeric status codes into JSON or
 * plain strings sent to the Unity object "Platform" with UnitySendMessage. The public Platform*
 * methods are entry points the game calls to forward login, role, payment, account and exit
 * requests to the SDK. Lifecycle callbacks are passed on to the SDK, and onStop and onResume tell
 * Unity when the app leaves or returns to the foreground.
 */
package com.mobile.fps.cmstrike.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.UnionSDKListener;
import com.tools.libproject.data.JJJson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Static handle to the newest instance, assigned in onCreate; PlatformInit and isOnWIFI read
	 * it, so onCreate must have run before either is used.
	 */
	static Activity act = null;
	/**
	 * When true, onCreate shows the layout and every send method returns before messaging Unity;
	 * nothing in this class sets it, so it stays false.
	 */
	boolean isTestActivity=false;
	/**
	 * Set by onStop and cleared by onResume, so only a resume that follows a stop (not a plain
	 * pause) sends the foreground message.
	 */
	static boolean isAppBack = false;
	//网络变化接收
	WebChangeReceiver webChangeReceiver;
    IntentFilter webChangeintentFilter;
    //电池信息接口
    BatteryReceiver batteryReceiver;
    IntentFilter batteryintentFilter;
    /**
     * Last battery percentage reported, kept as a string; starting at "100" means a first reading
     * of 100% is not re-sent, and getBattery replays this value on request.
     */
    private String lastBattery="100";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 if(isTestActivity){
			 setContentView(R.layout.activity_main);
		 }
		 Context context=getApplicationContext();
		 act=this;
		 Log.e("Unity","aaaa");
		 xg.getIntance().onCreate(context);
		 
		 // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
		 // soon after registration, not only on the next change.
		 batteryintentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		 batteryReceiver = new BatteryReceiver();
		 registerReceiver(batteryReceiver, batteryintentFilter);
		 webChangeintentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		 webChangeReceiver = new WebChangeReceiver();
		 // Both receivers registered here are unregistered in onDestroy; adding a receiver here
		 // needs a matching unregister there.
		 registerReceiver(webChangeReceiver, webChangeintentFilter);
	     // Runs after act is assigned, because PlatformInit passes act to the SDK.
	     PlatformInit("");
	}
	 
	 /**
     * 恢复的时候认为是回到前台
     */
    @Override
    protected void onResume() {
        super.onResume();
        UnionSDKInterface.getInstance().onResume();
        xg.getIntance().onResume(act);
        // The foreground message goes out only after the SDK and xg have been resumed.
        if (isAppBack) {
            isAppBack = false;
            L("回复前台");
            sendToUnityOnResume();
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        UnionSDKInterface.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }
    @Override  
    protected  void  onPause() {  
        super.onPause();
        xg.getIntance().onPause(act);
        UnionSDKInterface.getInstance().onPause();
    }  
    @Override
    protected void onDestroy() {
        UnionSDKInterface.getInstance().onDestroy();
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(webChangeReceiver);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UnionSDKInterface.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Sets the flag read by onResume, then Unity gets appHomeCallback with "1" before the SDK
        // is stopped.
        isAppBack = true;
        L("切换后台");
        sendToUnitybackground();
        UnionSDKInterface.getInstance().onStop();
    }
    @Override
    protected void onRestart() {
        UnionSDKInterface.getInstance().onRestart();
        super.onRestart();
    }
    @Override
    public void onBackPressed() {
        UnionSDKInterface.getInstance().onBackPressed();
        super.onBackPressed();
    }
	
	/**
	 * Log打印
	 * @param msg
	 * 
	 */
	public void L(String msg){
		logs.L(msg);
	}
	/**
	 * 获取网络信息
	 */
	public void getConncetInfo(){
		// Both states start null, so if either getNetworkInfo call returns null (a device without
		// that network type) the exception is caught and no branch matches, leaving Unity without
		// a message.
		NetworkInfo.State wifiState = null;
		NetworkInfo.State mobileState = null;
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
			wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI ).getState();
			mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		}catch(Exception e){
			L("ConncetInfo"+e.toString());
		}
		
		// Example: wifi CONNECTED and mobile DISCONNECTED reach the second branch and send "2"; if
		// both are CONNECTED, no branch matches and nothing is sent.
		if (wifiState != null && mobileState != null 
				&& NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED == mobileState) {
			L("手机网络连接成功！");
			sendUnityConnect("1");
			// 手机网络连接成功
		}else if (wifiState != null && mobileState != null 
				&& NetworkInfo.State.CONNECTED == wifiState
				&& NetworkInfo.State.CONNECTED != mobileState) {
			// 无线网络连接成功
			L("无线网络连接成功！");
			sendUnityConnect("2");
		}else if (wifiState != null && mobileState != null 
				&& NetworkInfo.State.CONNECTED != wifiState	
				&& NetworkInfo.State.CONNECTED != mobileState) {
			// 手机没有任何的网络
			L("手机没有任何网络...");	
			sendUnityConnect("0");
		}
	}
	/**
     * 把最近一次记录的电池电量发给Unity
     */
	public void getBattery(){
		sendUnityBattery(lastBattery);
	}
	 /**
     * 访问网络变化的信息的接收广播
     */
	class WebChangeReceiver extends BroadcastReceiver{
		NetworkInfo.State wifiState = null;
		NetworkInfo.State mobileState = null;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Applies the same three-way test as getConncetInfo: "1" mobile only, "2" wifi only,
			// "0" neither.
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				wifiState = cm.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				mobileState = cm.getNetworkInfo(
						ConnectivityManager.TYPE_MOBILE).getState();
			} catch (Exception e) {
				L("ConncetInfo"+e.toString());
			}
			if (wifiState != null && mobileState != null 
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED == mobileState) {
				L("手机网络连接成功！");
				// 手机网络连接成功
				 sendUnityConnect("1");
			}else if (wifiState != null && mobileState != null 
					&& NetworkInfo.State.CONNECTED == wifiState
					&& NetworkInfo.State.CONNECTED != mobileState) {
				// 无线网络连接成功
				L("无线网络连接成功！");
				 sendUnityConnect("2");
				
			}else if (wifiState != null && mobileState != null 
					&& NetworkInfo.State.CONNECTED != wifiState	
					&& NetworkInfo.State.CONNECTED != mobileState) {
				// 手机没有任何的网络
				L("手机没有任何网络...");				
				 sendUnityConnect("0");
			}
		}
	};
	class BatteryReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){
			 // Missing extras default to level 0 and scale 100, giving 0%.
			 int level = intent.getIntExtra("level", 0);
			 //电池管理系统中获得当前电池信息保存在Intent对象
			 int scale = intent.getIntExtra("scale", 100);
			 // The percentage uses integer division: level 37 with scale 50 gives 3700 / 50 = 74,
			 // so "74" is sent only if it differs from lastBattery.
			 if(!lastBattery.equals(String.valueOf(level * 100/ scale))){
				 //比较上次电池电量是否一致
		            lastBattery = String.valueOf(level * 100/ scale);
		            L("获取到电池电量:"+lastBattery);
		            sendUnityBattery(lastBattery);
			  }
			}
		}
	}
	/**
	 * 发送广播给Unity更新当前网络状态
	 * @param val 0 无网络 1手机网络 2无限网络
	 */
	public  void sendUnityConnect(String val){
		if(isTestActivity){
			return;
		}
		// val is "0" for no network, "1" for mobile and "2" for wifi, as chosen in the
		// connectivity checks.
		UnityPlayer.UnitySendMessage("Platform", "PlatformWifior4G", val);
	}
	/**
	 * 发送广播给Unity更新当前电池状态
	 * @param val 电池电量百分比
	 */
	public  void sendUnityBattery(String val){
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage("Platform", "PlatformPower", val);
	}
	/**
	 * 发送广播告诉Unity用户登录成功
	 */
	public  void sendUnityPlatformLoginSuccessCallback(String uid,String channelid,String token){
		// The JSON is built before the test-mode check; any exception from put is swallowed, so
		// Unity still gets the object with whatever keys were added, e.g.
		// {"uid":"u1","channelid":"c1","token":"t1"}.
		JSONObject json = new JSONObject();
		try {
			json.put("uid",uid );
			json.put("channelid",channelid );
			json.put("token",token );
		}catch(Exception e){
			
		}	
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage("Platform","PlatformLoginSuccessCallback",json.toString());
	}
	/**
	 * 发送广播告诉Unity用户登录失败
	 * @param result 2 失败 3 取消 4 超时
	 * @param Msg 错误信息
	 */
	public  void sendUnityPlatformLoginFailCallback(int result,String Msg){
		// result follows the listener mapping: 2 for SDK code 5, 3 for 6 and 4 for 7; Msg goes
		// under the key "value".
		JSONObject json = new JSONObject();
		try {
			json.put("result",result );
			json.put("value",Msg );
		}catch(Exception e){
					
		}
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage("Platform","PlatformLoginFailCallback",json.toString());
	}
	/**
	 * 发送广播告诉Unity用户支付
	 * @param result 1 成功 2 失败 3 取消
	 * @param Msg 错误信息
	 */
	public  void sendUnityPlatformPayCallback(int result,String Msg){
		// result 1, 2 or 3 comes from SDK pay codes 11, 12 and 13.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result );
			json.put("value",Msg );
		}catch(Exception e){
					
		};
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage("Platform","PlatformPayCallback",json.toString());
	}
	/**
	 * 退出游戏回调
	 * @param result
	 * @param Msg
	 */
	public  void sendUnityPlatformExitGameCallback(int result,String Msg){
		// result is 1 for SDK code 14 and 2 for 15.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result );
			json.put("value",Msg );
		}catch(Exception e){
					
		}
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage("Platform","PlatformExitGameCallback",json.toString());
	}
	/**
	 * 登出回调
	 * @param result
	 * @param Msg
	 */
	public  void sendUnityPlatformLogoutCallback(int result,String Msg){
		// result is 1 for SDK code 9 and 2 for 10.
		JSONObject json = new JSONObject();
		try {
			json.put("result",result );
			json.put("value",Msg );
		}catch(Exception e){
					
		}
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage("Platform","PlatformLogoutCallback",json.toString());
	}
	/**
	 * Returns true only when there is an active network and its type is TYPE_WIFI; a missing
	 * ConnectivityManager or no active network gives false. The service is fetched through act.
	 */
	public static boolean isOnWIFI(Context context){
		boolean isOnWIFI=true;
		ConnectivityManager connectivityManager=(ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=null;
		if(connectivityManager!=null){
			    info=connectivityManager.getActiveNetworkInfo();
			    // 没有活动网络时 info 为 null
			    isOnWIFI=info!=null && info.getType()==ConnectivityManager.TYPE_WIFI;
		}
		else{
			isOnWIFI=false;
		}
		return isOnWIFI;
	}
	/**
     * sdk初始化
     * @param initextension 保留
     */
    public void PlatformInit(String initextension){
       L("PlatformInit");
       // The SDK is initialised before the listener is attached; every later result reaches Unity
       // only through this listener.
       LTUnionSDK.getInstance().LTUnionSDKInit(act);
       LTUnionSDK.getInstance().LTUnionSDKListener(new UnionSDKListener() {
            @Override
            public void LTUnionSDKLoginCallBack(int loginStatus,String msg, LTEntity userEntity) {
                // Codes other than 4 to 7 fall through the switch and send nothing to Unity.
                switch (loginStatus){
                    case 4:
                    	L("登陆成功 :"+msg+" userID="+userEntity.getUid());
                    	// Copies uid, channel id and token from the SDK user entity into the
                    	// success JSON.
                    	sendUnityPlatformLoginSuccessCallback(userEntity.getUid(),userEntity.getChannelid(),userEntity.getToken());
                        break;
                    case 5:
                    	sendUnityPlatformLoginFailCallback(2, msg);
                    	L("登陆失败:"+msg);
                        break;
                    case 6:
                    	sendUnityPlatformLoginFailCallback(3, msg);
                    	L("登陆取消:"+msg);
                        break;
                    case 7:
                    	sendUnityPlatformLoginFailCallback(4, msg);
                    	L("登陆超时:"+msg);
                        break;
                }
            }

            @Override
            public void LTUnionSDKPayCallBack(int payStatus, String msg) {
                // Pay codes are remapped from 11/12/13 to 1/2/3; other codes are ignored.
                switch (payStatus) {
                    case 11:
                    	/////////////////执行支付成功回调
                    	sendUnityPlatformPayCallback(1, msg);
                    	L("支付成功:"+msg);
                        break;
                    case 12:
                    	sendUnityPlatformPayCallback(2, msg);
                    	L("支付失败:"+msg);
                        break;
                    case 13:
                    	sendUnityPlatformPayCallback(3, msg);
                    	L("支付取消:"+msg);
                        break;
                }
            }

            @Override
            public void LTUnionSDKLogoutCallBack(int logoutStatus, String msg) {
                // Logout code 9 becomes 1 and 10 becomes 2.
                switch (logoutStatus){
                    case 9:
                    	/////////////////退出成功回调
                    	L("退出账户成功:"+msg);
                    	sendUnityPlatformLogoutCallback(1, msg);
                        break;
                    case 10:
                    	L("退出账户失败:"+msg);
                    	sendUnityPlatformLogoutCallback(2, msg);
                        break;
                }
            }

            @Override
            public void LTUnionSDKExitgameCallBack(int exitStatus, String msg) {
                // Exit code 14 becomes 1 and 15 becomes 2.
                switch (exitStatus){
                    case 14:
                    	/////////////////退出游戏成功回调
                    	L("退出游戏成功:"+msg);
                    	sendUnityPlatformExitGameCallback(1, msg);
                    	break;
                    case 15:
                    	L("退出游戏失败:"+msg);
                    	sendUnityPlatformExitGameCallback(2, msg);
                        break;
                }
            }

        });
    }
 
    /**
     * 登陆
     */
    public void PlatformLogin(){
        L("调用登录");
        LTUnionSDK.getInstance().LTUnionSDKShowLoginView();
    }
    /**
     * 上传角色信息
     * @param rolejson 角色信息json字符串
     */
    public void PlatformRoleInfo(String rolejson){
        L("上传用户信息"+rolejson);
        // Reads each role field from the JSON string by key and copies it as a string into the
        // RoleInfo passed to the SDK.
        JJJson RoleJson=new JJJson(rolejson);
        RoleInfo roleinfo=new RoleInfo();
        roleinfo.setPlayerid(RoleJson.JsonString("playerid"));    		//UID
        roleinfo.setRolename(RoleJson.JsonString("rolename")); 		    //角色名称
        roleinfo.setRolelevel(RoleJson.JsonString("rolelevel"));    		//角色等级
        roleinfo.setViplevel(RoleJson.JsonString("viplevel"));  		    //vip等级
        roleinfo.setServerid(RoleJson.JsonString("serverid")); 		//区服id
        roleinfo.setServername(RoleJson.JsonString("servername"));   	//区服名称
        roleinfo.setLaborunion(RoleJson.JsonString("laborunion")); 	//帮派
        LTUnionSDK.getInstance().LTUnionSDKRoleInfo(roleinfo);
    }
    /**
     * 支付
     *  @param payjson  商品信息
     */
    public void PlatformPay(String payjson){
        L("支付"+payjson);
        // Every product field, including price and counts, is read from the JSON as a string and
        // passed to the SDK unparsed.
        JJJson PayJson=new JJJson(payjson);
        LTProduct product=new LTProduct();
        product.setProductId(PayJson.JsonString("productId"));							//商品ID
        product.setProductName(PayJson.JsonString("productName"));		//商品名称
        product.setProductDesc(PayJson.JsonString("productDesc"));		//商品描述
        product.setPrice(PayJson.JsonString("price"));								//商品价格
        product.setCoinNum(PayJson.JsonString("coinNum"));							//货币数量
        product.setBuyNum(PayJson.JsonString("buyNum"));							//商品数量
        product.setCurrency(PayJson.JsonString("currency"));			//商品币种
        product.setRate(PayJson.JsonString("rate"));								//汇率
        product.setExtension(PayJson.JsonString("extension"));			//透传参数
        // The outcome comes back later through LTUnionSDKPayCallBack, not from this call.
        LTUnionSDK.getInstance().LTUnionSDKPay(product);
    }
    /**
     * 开启账户中心
     */
    public void PlatformAccountCenter(){
        L("打开用户中心");
        LTUnionSDK.getInstance().LTUnionSDKShowUserCenter();
    }
    /**
     * 显示/隐藏悬浮窗
     * @param isshow
     */
    public void PlatformShowWindowManager(String isshow){
    	// Only the exact string "1" shows the window; any other value hides it, and null would
    	// throw.
    	LTUnionSDK.getInstance().LTUnionSDKShowWindowManager(isshow.equals("1"));
    }
    public  void PlatformLogout(){
    	L("登出");
        LTUnionSDK.getInstance().LTUnionSDKLogout();
    }
    public  void PlatformExitGame(){
    	L("退出游戏");
        // If the SDK has its own exit flow it shows that, and the result comes back through
        // LTUnionSDKExitgameCallBack; otherwise System.exit ends the process at once with no
        // message to Unity.
        if(LTUnionSDK.getInstance().LTUnionSDKIsLTExitGame()){
            LTUnionSDK.getInstance().LTUnionSDKShowExitgame();
        }else{
            System.exit(0);
        }
    }
	/**
	 * 发送广播告诉unity应用切换到后台
	 */
	public  void sendToUnitybackground(){
		// appHomeCallback carries "1" for going to the background and "0" for returning to the
		// foreground.
		SendToUnity("Platform","appHomeCallback","1");
	}
	/**
	 *从后台切到前台
	 */
	public void sendToUnityOnResume() {
		SendToUnity("Platform", "appHomeCallback", "0");
	}
	/**
	 * 调用unity代码
	 * @param gameObjectName 接收消息的对象名称
	 * @param funcname 方法名称
	 * @param msg 需要传送的数据
	 */
	public void SendToUnity(String gameObjectName,String funcname,String msg){
		// Shares the test-mode guard used by the other send methods.
		if(isTestActivity){
			return;
		}
		UnityPlayer.UnitySendMessage(gameObjectName, funcname,msg);
	}
}
