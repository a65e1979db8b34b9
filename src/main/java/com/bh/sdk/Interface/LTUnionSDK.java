/*
 * Exposes the entry points the game calls and sends each through
 * UnionSDKInterface.runOnMainThread, so the work runs later on the main thread rather than inside
 * the call. Init must come first: it stores the activity that the dialogs and toasts of the other
 * methods use, decides beta mode, and sends a version check to the server. A successful login
 * authentication fills entity, and a valid role submission fills roleinfo. Pay will not start
 * until both are set, and a logout callback with code 9 clears both. In beta mode, Betaview
 * screens replace the channel login and the order request, and appear alongside the channel calls
 * for role submission and exit.
 */
package com.bh.sdk.Interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.sdk.IActivityListener;
import com.bh.sdk.LTEntity;
import com.bh.sdk.LTProduct;
import com.bh.sdk.RoleInfo;
import com.bh.sdk.UnionSDKInterface;
import com.bh.sdk.UnionSDKListener;
import com.bh.sdk.betaview.Betaview;
import com.bh.sdk.components.UnionSDKPayInterface;
import com.bh.sdk.components.UnionSDKUserInterface;
import com.bh.sdk.utils.SDKTools;
import com.tools.libproject.data.JJJson;
import com.tools.libproject.network.NetworkManager;
import com.tools.libproject.network.StringCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LTUnionSDK {

	/**
	 * Created lazily by getInstance on first use.
	 */
	private static LTUnionSDK instance;
	private Handler mainThreadHandler;
	/**
	 * Set only by a role submission that passes validation and cleared by a logout. Pay needs it
	 * to be non-null.
	 */
	static RoleInfo roleinfo = null;
	/**
	 * Set only by a successful login authentication and cleared by a logout. Pay needs it to be
	 * non-null.
	 */
	public static LTEntity entity = null;
	/**
	 * Turned on by init when no merchant name is configured; nothing in this class sets it back to
	 * false, so beta mode lasts for the rest of the process.
	 */
	private static boolean IsBeta = false;
	/**
	 * The activity passed to init, stored inside init's posted runnable; it is null until that
	 * runnable has run, so toasts, dialogs and the CPSID lookup rely on init having run first.
	 */
	private Activity context;
	private ArrayList<NameValuePair> PlatformParams = null;

	public static LTUnionSDK getInstance() {
		if (instance == null)
			instance = new LTUnionSDK();
		return instance;
	}

	public void LTsetActivityCallback(IActivityListener callback) {
		UnionSDKInterface.getInstance().setActivityCallback(callback);
	}

	public void LTUnionSDKListener(UnionSDKListener listener) {
		UnionSDKInterface.getInstance().setSDKListener(listener);
	}

	/**
	 * 获取CPSID
	 * 
	 * @return
	 */
	public String LTUnionSDKGetCPSID() {
		// Reads the CPSID through the activity saved by init.
		return SDKTools.GetCPSID(context);
	}

	/**
	 * 初始化接口
	 * 
	 * @param activity
	 */
	public void LTUnionSDKInit(final Activity activity) {
		SDKTools.logd("LTUnionSDKInit");
		// getMerchantName returns an empty string both when the key is absent and when configs
		// have not been loaded, so calling init before UnionSDKInterface.initAllConfigs also
		// selects beta mode.
		if (UnionSDKInterface.getInstance().getMerchantName().equals("")) {
			LTUnionSDK.IsBeta = true;
		}
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// context is assigned here, on the main thread, so it is only available once this
				// posted runnable has executed.
				LTUnionSDK.this.context = activity;
				if (IsBeta) {
					Betaview.getInstance().ShowInitView(activity);
				} else {
					// The channel components are initialised only when a network is available, but
					// the version check below is sent either way; a later retry through the
					// failure dialog is what initialises them once the network returns.
					if (SDKTools.isNetworkAvailable(activity)) {
						UnionSDKInterface.getInstance().UnionSDKInit(context);
					}
					// The version-check body holds device identifiers plus the configured game and
					// channel ids, posted to the GameUpdateUrl config entry.
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("macaddress", SDKTools.getMacAddress(context)));
					params.add(new BasicNameValuePair("version", SDKTools.GetVersionName(context)));
					params.add(new BasicNameValuePair("udid", SDKTools.GetIMEI(context)));
					params.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(context)));
					params.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
					params.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
					SDKTools.logd("Update   Url=" + UnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl")
							+ "\nParams=" + params.toString());
					NetworkManager request = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams().getString("GameUpdateUrl"),
							NetworkManager.NetworkMode.POST);
					request.setEntity(params);
					request.setCallback(new StringCallback() {
						@Override
						public void onSuccess(Object result) {
							SDKTools.logd("UpdateResult   " + result.toString());
							String updatedata = result.toString();
							final JJJson updatejson = new JJJson(updatedata);
							// Only a msg of success is acted on; any other reply leaves the game
							// running with no dialog.
							if (updatejson.JsonString("msg").equals("success")) {
								// The update field holds a nested JSON string that is parsed again
								// to read version and url.
								final JJJson versionjson = new JJJson(updatejson.JsonString("update"));
								// When SDKTools.CompareVersion returns true for the installed
								// version name and the server's version, the update prompt is
								// built.
								if (SDKTools.CompareVersion(SDKTools.GetVersionName(context), versionjson.JsonString("version"))) {
									LinearLayout layout = new LinearLayout(activity);
									layout.setOrientation(LinearLayout.VERTICAL);
									layout.setGravity(Gravity.CENTER_HORIZONTAL);
									layout.setPadding(20, 20, 20, 20);
									TextView text = new TextView(activity);
									text.setText("发现新版本,请更新");
									text.setTextSize(17);
									Button btn = new Button(activity);
									btn.setText("更新");
									layout.addView(text);
									layout.addView(btn);
									AlertDialog.Builder dialog = new AlertDialog.Builder(context);
									dialog.setView(layout);
									// The dialog is not cancelable, and the button below opens the
									// link without dismissing it, so the prompt stays on screen.
									dialog.setCancelable(false);
									dialog.show();
									btn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Intent intent = new Intent();
											intent.setAction("android.intent.action.VIEW");
											Uri content_url = Uri.parse(versionjson.JsonString("url"));
											intent.setData(content_url);
											// Hands the server-supplied url to whichever app
											// handles a VIEW intent for it.
											context.startActivity(intent);
										}

									});
								}
							}
						}

						// Any transport failure shows the retry dialog, which reruns init when
						// confirmed.
						@Override
						public void onFilure(Exception arg0) {
							ShowDialogVersionFail(context, "版本验证异常，请检查网络");
						}
					});
					request.execute();

				}
			}
		});
	}

	/**
	 * Shows a non-cancelable message whose only button reruns LTUnionSDKInit with the same
	 * activity, so the version check repeats on each confirmation until a reply arrives; posting
	 * keeps the dialog on the main thread whatever thread the caller is on.
	 */
	public void ShowDialogVersionFail(final Activity context, final String error) {
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle("版本验证").setMessage(error)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								LTUnionSDKInit(context);
							}
						}).setCancelable(false).show();
			}
		});
	}

	/**
	 * 角色登陆信息提交接口
	 * 
	 * @param myroleinfo
	 */
	public void LTUnionSDKRoleInfo(final RoleInfo myroleinfo) {
		// The log line reads every field on the caller's thread, so a null role throws here before
		// anything is posted.
		SDKTools.logd("LTUnionSDKRoleInfo  playerid=" + myroleinfo.getPlayerid() + " rolename=" + myroleinfo.getRolename()
				+ " rolelevel=" + myroleinfo.getRolelevel() + " viplevel=" + myroleinfo.getViplevel() + " serverid="
				+ myroleinfo.getServerid() + " laborunion=" + myroleinfo.getLaborunion() + " servername="
				+ myroleinfo.getServername() + " extension=" + myroleinfo.getExtension());

		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// DetectionParam returns success or the name of the first missing id; on failure
				// the previous roleinfo is kept and nothing is forwarded.
				String detection = RoleInfo.DetectionParam(myroleinfo);
				if (!detection.equals("success")) {
					Toast.makeText(context, "角色参数异常:" + detection, Toast.LENGTH_LONG).show();
				} else {
					// Beta mode shows its own role screen but still stores and forwards the role,
					// as the normal path does.
					if (IsBeta) {
						Betaview.getInstance().ShowRoleInfoView(context, myroleinfo);
					}
					roleinfo = myroleinfo;
					// Forwarded together with the current entity, which is still null if login
					// authentication has not succeeded yet.
					if (roleinfo != null) {
						UnionSDKUserInterface.getInstance().UnionSDKRoleInfo(roleinfo, entity);
					}
				}
			}
		});
	}

	/**
	 * 支付接口
	 * 
	 * @param product
	 */
	public void LTUnionSDKPay(final LTProduct product) {
		SDKTools.logd("LTUnionSDKPay  productId=" + product.getProductId() + " productName=" + product.getProductName()
				+ " productDesc=" + product.getProductDesc() + " price=" + product.getPrice() + " buyNum=" + product.getBuyNum()
				+ " currency=" + product.getCurrency() + " rate=" + product.getRate() + " extension=" + product.getExtension());
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Checks run in order: authentication, then role, then beta. Beta mode skips the
				// order request and shows its own pay screen.
				if (entity == null) {
					Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
				} else if (roleinfo == null) {
					Toast.makeText(context, "角色信息异常", Toast.LENGTH_LONG).show();
				} else if (IsBeta) {
					Betaview.getInstance().ShowPayView(context, product);
				} else {
					// The progress dialog is dismissed on every outcome of the request below:
					// success, server refusal and transport failure.
					final ProgressDialog prodialog = ProgressDialog.show(context, "加载数据", "获取订单号");
					ArrayList<NameValuePair> OrderParams = new ArrayList<NameValuePair>();
					OrderParams.add(new BasicNameValuePair("cpsid", SDKTools.GetCPSID(context)));
					// Appending an empty string turns the server id and the price into text for
					// the form body.
					OrderParams.add(new BasicNameValuePair("serverid", roleinfo.getServerid() + ""));
					OrderParams.add(new BasicNameValuePair("uid", entity.getUid()));
					OrderParams.add(new BasicNameValuePair("playerid", roleinfo.getPlayerid()));
					OrderParams.add(new BasicNameValuePair("goodsid", product.getProductId()));
					OrderParams.add(new BasicNameValuePair("money", product.getPrice() + ""));
					OrderParams.add(new BasicNameValuePair("payext", product.getExtension()));
					OrderParams.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
					OrderParams.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
					SDKTools.logd("BuyOrder   Url=" + UnionSDKInterface.getInstance().getSDKParams().getString("BuyOrderUrl")
							+ "\nParams=" + OrderParams.toString());
					NetworkManager request = new NetworkManager(UnionSDKInterface.getInstance().getSDKParams().getString("BuyOrderUrl"),
							NetworkManager.NetworkMode.POST);
					request.setEntity(OrderParams);
					request.setCallback(new StringCallback() {
						@Override
						public void onSuccess(Object result) {
							SDKTools.logd("BuyOrderResult   " + result.toString());
							JJJson orderjson = new JJJson(result.toString());
							// A success reply supplies billno, stored as the product's order id,
							// and webextension; only then is the product handed to the channel pay
							// component.
							if (orderjson.JsonString("msg").equals("success")) {
								prodialog.dismiss();
								product.setOrderId(orderjson.JsonString("billno"));
								product.setWebextension(orderjson.JsonString("webextension"));
								UnionSDKPayInterface.getInstance().UnionSDKPay(product);
							} else {
								prodialog.dismiss();
								// Any other reply is shown in full in the toast.
								Toast.makeText(context, "订单获取失败" + result.toString(), Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFilure(Exception arg0) {
							prodialog.dismiss();
							Toast.makeText(context, "获取商品订单失败，检查网络", Toast.LENGTH_LONG).show();
						}
					});
					request.execute();
				}
			}
		});
	}

	/**
	 * 显示登陆接口
	 */
	public void LTUnionSDKShowLoginView() {
		SDKTools.logd("LTUnionSDKShowLoginView");
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			// Beta mode shows its own login screen; otherwise the channel login view is opened.
			public void run() {
				if (IsBeta) {
					Betaview.getInstance().ShowLoginView(context);
				} else {
					UnionSDKUserInterface.getInstance().UnionSDKShowLoginView();
				}
			}
		});
	}

	/**
	 * 注销接口
	 * 
	 */
	public void LTUnionSDKLogout() {
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				// In beta mode the logout callback fires at once with code 9, clearing entity and
				// roleinfo; the channel logout below still runs in both modes.
				if (IsBeta) {
					LTUnionSDKLogoutCallBack(9, "测试环境登出");
				}
				UnionSDKUserInterface.getInstance().UnionSDKLogout();
			}
		});
	}

	/**
	 * 显示用户中心接口
	 */
	public void LTUnionSDKShowUserCenter() {
		SDKTools.logd("LTUnionSDKShowUserCenter");
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				UnionSDKUserInterface.getInstance().UnionSDKShowUserCenter();
			}
		});

	}

	/**
	 * 退出游戏接口
	 */
	public void LTUnionSDKShowExitgame() {
		SDKTools.logd("LTUnionSDKShowExitgame");
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				// Beta mode shows its exit screen in addition to the channel exit flow, not
				// instead of it.
				if (IsBeta) {
					Betaview.getInstance().ShowExitgameView(context);
				}
				UnionSDKUserInterface.getInstance().UnionSDKShowExitgame();
			}
		});

	}

	/**
	 * 显示或隐藏浮动按钮
	 */
	public void LTUnionSDKShowWindowManager(final boolean isshow) {
		SDKTools.logd("LTUnionSDKShowWindowManager " + isshow);
		UnionSDKInterface.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UnionSDKUserInterface.getInstance().UnionSDKShowWindowManager(isshow);
			}
		});
	}

	/**
	 * 是否有退出页面
	 */
	public boolean LTUnionSDKIsLTExitGame() {
		SDKTools.logd("LTUnionSDKIsLTExitGame");
		// Returns the channel's answer synchronously, so unlike the other entry points it is not
		// posted to the main thread.
		return UnionSDKUserInterface.getInstance().UnionSDKIsLTExitGame();
	}

	/**
	 * 第三方登录回调
	 */
	public void LTUnionSDKLoginCallBack(final int code, final String msg, ArrayList<NameValuePair> params) {
		// The caller's list is kept and, for code 4, extended in place with gameid and channelid,
		// so the caller's own list gains those entries too.
		PlatformParams = params;
		// Only code 4 triggers server authentication; with code 4 a null params list throws at the
		// first add.
		if (code == 4) {
			params.add(new BasicNameValuePair("gameid", UnionSDKInterface.getInstance().getGameID()));
			params.add(new BasicNameValuePair("channelid", UnionSDKInterface.getInstance().getCurrChannel()));
			SDKTools.logd("LoginAuthentication   Url="
					+ UnionSDKInterface.getInstance().getSDKParams().getString("LoginAuthenticationUrl") + "\nParams="
					+ params.toString());
			NetworkManager request = new NetworkManager(
					UnionSDKInterface.getInstance().getSDKParams().getString("LoginAuthenticationUrl"),
					NetworkManager.NetworkMode.POST);
			request.setEntity(params);
			request.setCallback(new StringCallback() {
				@Override
				public void onSuccess(Object result) {
					SDKTools.logd("LoginAuthenticationResult   " + result.toString());
					JJJson loginjson = new JJJson(result.toString());
					// On success a fresh entity is built from the uid, token and channelid in the
					// reply, plus the game id from config, and the original code 4 is reported to
					// the game listener.
					if (loginjson.JsonString("msg").equals("success")) {
						entity = new LTEntity();
						entity.setUid(loginjson.JsonString("uid"));
						entity.setToken(loginjson.JsonString("token"));
						entity.setChannelid(loginjson.JsonString("channelid"));
						entity.setGameid(UnionSDKInterface.getInstance().getGameID());
						UnionSDKInterface.getInstance().UnionSDKLoginCallBack(code, "登陆认证成功", entity);
					} else {
						// A refused authentication and the network failure below both report code
						// 5 with no entity, leaving any earlier entity untouched.
						UnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "登陆认证失败", null);
					}
				}

				@Override
				public void onFilure(Exception arg0) {
					UnionSDKInterface.getInstance().UnionSDKLoginCallBack(5, "认证失败,请检查网路", null);
				}
			});
			request.execute();
		} else {
			// Any code other than 4 is passed straight to the game listener with a fixed message
			// and no entity; the msg argument is not forwarded in any branch.
			UnionSDKInterface.getInstance().UnionSDKLoginCallBack(code, "第三方登陆异常", null);
		}

	}

	/**
	 * 支付回调
	 * 
	 * @param code
	 * @param msg
	 */
	public void LTUnionSDKPayCallBack(int code, String msg) {
		// Passes the channel's pay result straight to the game listener without changing any state
		// here.
		UnionSDKInterface.getInstance().UnionSDKPayCallBack(code, msg);
	}

	/**
	 * 注销回调
	 * 
	 * @param code
	 * @param msg
	 */
	public void LTUnionSDKLogoutCallBack(int code, String msg) {
		// Only code 9 clears the session, so pay refuses again until a new authentication and role
		// submission; other codes are forwarded without clearing anything.
		if (code == 9) {
			entity = null;
			roleinfo = null;
		}
		UnionSDKInterface.getInstance().UnionSDKLogoutCallBack(code, msg);
	}

	/**
	 * 退出游戏回调
	 * 
	 * @param code
	 * @param msg
	 */
	public void LTUnionSDKExitgameCallBack(int code, String msg) {
		// Pass-through to the game listener.
		UnionSDKInterface.getInstance().UnionSDKExitgameCallBack(code, msg);
	}
}
