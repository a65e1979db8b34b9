/*
 * Bridges a union game SDK to the UC game SDK, forwarding init, login, pay, role data, logout,
 * exit and float-button calls and reporting UC status codes back through LTUnionSDK callbacks. A
 * single shared instance holds the activity, the last role info and the UC game and CP ids, so
 * call order matters. initSDK(Activity, SDKConfigData) must run first because it stores the
 * activity and ids that the UC init, login and float-button code read. sendRoleInfo must run
 * before pay, since the payment fields come from the stored role. Float-button work is always
 * posted to the stored activity's UI thread.
 */
package com.platform.sdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.bh.sdk.ActivityCallbackAdapter;
import com.bh.sdk.Interface.LTUnionSDK;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.SDKConfigData;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.utils.SDKTools;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PlatformSDK {

	Activity activity = null;
	/**
	 * Lazily created on the first getInstance call and then reused, so every caller shares the
	 * stored activity, role and ids.
	 */
	private static PlatformSDK instance;
	RoleInfo roleinfo;
	LTEntity entity;
	private boolean debugMode = false;
	/**
	 * 游戏真实信息
	 */
	private int ucgameId;
	private int cpId;

	private PlatformSDK() {
	}

	public static PlatformSDK getInstance() {
		if (instance == null) {
			instance = new PlatformSDK();
		}
		return instance;
	}

	/**
	 * Both ids are read from the config keys "UCGameId" and "UCCpId" and are later copied into
	 * GameParamInfo by ucSdkInit, so they must be parsed before that call.
	 */
	private void parseSDKParams(SDKConfigData params) {
		ucgameId = params.getInt("UCGameId");
		cpId = params.getInt("UCCpId");
	}

	// Activity必须实现-------------------------
	public void initSDK(Activity context, SDKConfigData params) {
		// Only this overload sets the activity field, which login and the float-button methods
		// dereference.
		activity = context;
		parseSDKParams(params);
		initSDK(context);
	}

	// Activity必须实现_--------------------------
	public void initSDK(final Activity context) {
		
		// Back press opens the UC exit dialog instead of closing directly, and activity destroy
		// removes the float button.
		LTUnionSDK.getInstance().LTsetActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onBackPressed() {
				ucSdkExit(context);
			}

			@Override
			public void onDestroy() {
				ucSdkDestoryFloatButton();
			}
		});

		ucSdkInit(context);

	}

	public void login(Activity context) {
		// 登录部分必须实现
		this.ucSdkLogin();
	}

	// 解析支付账单 注意聚合要传orderId
	private PaymentInfo decodePayParams(LTProduct product) {
		// Needs roleinfo from an earlier sendRoleInfo; with none stored, the role getters below
		// throw a NullPointerException.
		PaymentInfo pInfo = new PaymentInfo();
		if (!SDKTools.isNullOrEmpty(product.getExtension()))
			pInfo.setCustomInfo(product.getExtension());
		pInfo.setServerId(0); // Integer类型，必须为0。如果用户有多个区服，请使用游戏接口setServerId(int serverId)传递服务器id
		pInfo.setRoleId(roleinfo.getPlayerid()); //角色ID,重要信息(请按实际情况传值) 
		pInfo.setRoleName(roleinfo.getRolename()); //角色名,重要信息(请按实际情况传值)
		// Level is turned into text by string concatenation, e.g. level 12 becomes "12".
		pInfo.setGrade(roleinfo.getRolelevel() + ""); //等级,重要信息(请按实际情况传值) 
		pInfo.setTransactionNumCP(product.getOrderId()); // 订单号唯一，最大长度50字符
		// Price is parsed or boxed to a float in yuan, so a price of 6 becomes 6.0.
		pInfo.setAmount(Float.valueOf(product.getPrice())); // 单位 元
		return pInfo;
	}

	// 获取充值的返回数据
	public void pay(final Activity context, LTProduct data) {
		PaymentInfo pInfo = decodePayParams(data);

		try {
			UCGameSDK.defaultSDK().pay(context, pInfo,
					new UCCallbackListener<OrderInfo>() {

						@Override
						public void callback(int statuscode, OrderInfo orderInfo) {
							// A -10 status sends a logout callback to the union layer and falls
							// through to the remaining checks, which do not match it.
							if (statuscode == -10) {
								LTUnionSDK.getInstance().LTUnionSDKLogoutCallBack(2, "");
							}
							if (statuscode == 0) {
								
								// Success is reported only when UC also returns an order; the
								// getter results below are read but not used.
								if (orderInfo != null) {
									orderInfo.getOrderId(); // 返回UC订单号
									orderInfo.getOrderAmount(); // 返回充值的游戏币个数
									orderInfo.getPayWay(); // 充值方式
									orderInfo.getPayWayName(); // 返回支付方式名字
									LTUnionSDK.getInstance().LTUnionSDKPayCallBack(11, "uc");
								}

							} else if (statuscode == -2) {
								//支付取消
								LTUnionSDK.getInstance().LTUnionSDKPayCallBack(12, "");
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			// A null-listener failure is only printed, so the union layer gets no pay callback in
			// that case.
			e.printStackTrace();
		}
	}

	// 退出 界面提示要实现
	private void ucSdkExit(Activity context) {

		UCGameSDK.defaultSDK().exitSDK(context,
				new UCCallbackListener<String>() {

					public void callback(int code, String msg) {
						// Codes other than -703 and -702 are ignored, so the game gets no exit
						// callback for them.
						switch (code) {
						case -703:
							// 继续游戏
							LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(15, msg);
							break;
						case -702:
							// 退出游戏
							ucSdkDestoryFloatButton();
							LTUnionSDK.getInstance().LTUnionSDKExitgameCallBack(14, msg);
							break;
						default:
							break;
						}
					}
				});

	}

	public void accountcenter(Activity context) {
	}

	// 游戏数据 传递：1.创建角色时，2.等级升级时，3.进入游戏时，4.退出游戏时
	public void sendRoleInfo(RoleInfo roleinfo, LTEntity entity) {
		// Role and entity are stored before the JSON is built, so pay can use them even if the
		// submit below fails.
		this.roleinfo = roleinfo;
		this.entity = entity;
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleinfo.getPlayerid()); // 选填，游戏角色ID
			jsonExData.put("roleName", roleinfo.getRolename()); // 必填，游戏角色名称
			jsonExData.put("roleLevel", roleinfo.getRolelevel()); // 必填，游戏角色的等级
			jsonExData.put("zoneId", roleinfo.getServerid()); // 选填，角色游戏区服ID
			jsonExData.put("zoneName", roleinfo.getServername()); // 必填，角色游戏区服名称
			// Any exception while building or submitting the data is swallowed with no callback.
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}
	}

	public void logout(Activity context) {

		this.ucSdkLogout();
	}

	// sdk退出游戏提示的界面，不再显示
	public boolean isltexitgame() {
		// Always true, so the union layer's own exit prompt is never used and exit goes through
		// the UC dialog.
		return true;
	}

	public void exitgame(Activity context) {
		this.ucSdkExit(context);
	}

	// 浮标操作
	public void showwindowmanager(Activity context, boolean isshow) {
		// Create and show are each posted to the UI thread in that order, so the button exists
		// before it is shown.
		if (isshow) {
			ucSdkCreateFloatButton();
			ucSdkShowFloatButton();
		} else {
			ucSdkDestoryFloatButton();
		}
	}

	// ------------------------------第三方SDK初始化方法-start-------------------------------------------------------------//

	// 初始化需要实现的-----------异步-----------
	public void ucSdkInit(final Activity loginactivity) {

		try {
			// 设置登出状态回调监听器：
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
				
				public void callback(int statuscode, String msg) {
					if (statuscode == -10) {
						// A -10 status repeats the whole init, including registering this listener
						// again.
						ucSdkInit(loginactivity);
					}
					// 用户登出成功时的返回码。当登出成功后，返回游戏的初始界面（即没有创建浮标和登录的时候）
					if (statuscode == 0) {
						// 会丢失浮标！！！！！！
						ucSdkDestoryFloatButton();
						LTUnionSDK.getInstance().LTUnionSDKLogoutCallBack(9, msg);
					}
					// 用户会话失效（会话超时）返回码，返回游戏的初始界面（即没有创建浮标和登录的时候）：
					if (statuscode == -2) {
						// On session timeout this only asks UC to log out; float-button removal
						// and the union callback happen only on status 0.
						ucSdkLogout();
					}
				}
			});
		} catch (UCCallbackListenerNullException e1) {
			
		}

		try {

			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(cpId);
			gpi.setGameId(ucgameId);
			gpi.setServerId(0); // Integer类型， 必须为0。如果用户有多个区服，请使用游戏接口setServerId(int serverId)传递服务
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));

			// 设置横竖屏
			if (UnionSDKInterface.getInstance().getScreenOrientation() == 0) {
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			} else {
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			}
			// 设置登陆界面,如果不显示SDK自带的登录界面可以不调用此接口
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			// 初始化游戏
			UCGameSDK.defaultSDK().initSDK(loginactivity, UCLogLevel.DEBUG, debugMode, gpi, new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
				}
			});
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// ----------浮标-------------------------
	public void ucSdkCreateFloatButton() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(activity, new UCCallbackListener<String>() {

						@Override
						public void callback(int statusCode, String data) {
							// The status is only logged; float-button creation failures are not
							// reported to the union layer.
							Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statusCode + "  data == " + data);
						}
					});

				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void ucSdkShowFloatButton() {
		activity.runOnUiThread(new Runnable() {

			public void run() {
				try {
					// 设置浮标显示位置。
					// 注意 当前坐标未转换为当前手机尺寸的坐标，调用后浮标的显示位置有可能与设置的不同。
					UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void ucSdkDestoryFloatButton() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Uses the stored activity, so the destroy hooks rely on initSDK(Activity,
				// SDKConfigData) having run.
				UCGameSDK.defaultSDK().destoryFloatButton(activity);
			}
		});
	}

	// 注销--------
	public void ucSdkLogout() {
		try {
			// A null-listener failure is swallowed, so no logout callback follows it.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	// 登录需要实现的------------异步-----------
	public void ucSdkLogin() {
		try {
			UnionSDKInterface.getInstance().getGameName();
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
				@SuppressWarnings("deprecation")
				public void callback(int code, String msg) {

					if (code == 0) {
						// 登陆成功
						ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
						// On success, UC's session id is passed to the union login callback under
						// the key "sid", and the float button is then created and shown.
						params.add(new BasicNameValuePair("sid", UCGameSDK.defaultSDK().getSid()));
						LTUnionSDK.getInstance().LTUnionSDKLoginCallBack(4, "", params);
						ucSdkCreateFloatButton();
						ucSdkShowFloatButton();
						} 
					if (code == -10) {
						// 重新初始化
						ucSdkInit(activity);
						}
				}
			};

			UCGameSDK.defaultSDK().login(activity, loginCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	// ------------------------------第三方SDK初始化方法-end-------------------------------------------------------------//
}
