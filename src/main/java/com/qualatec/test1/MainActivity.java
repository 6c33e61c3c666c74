/*
 * Wires eight buttons and two text fields of a demo screen to TwOfflineSDK: init, login, pay,
 * order check, exit, an order status query, a storage read by key, and code redemption. The first
 * six pass a TwOfflineCallback whose result string Tools.ToObject converts into a bean; the bean's
 * integer code picks a Toast or a console line. The storage read and redemption instead use
 * callbacks with separate onSuccess and onError methods that show a toast and return null.
 * TwOfflineSDK.onCreate runs before any listener is attached, so every SDK call made from a click
 * comes after it. Codes that are not listed in a switch produce no output, except in pay, which
 * has a default.
 */
package com.qualatec.test1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydevan.fusion.pf.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Map;
import java.util.UUID;

/**
 * Besides the buttons, key supplies the lookup key for the get button; value is looked up
 * alongside it in onCreate.
 */
public class MainActivity extends Activity {
	private Button btnPay;
	private Button initBtn;
	private Button setBtn;
	private Button getBtn;
	private Button exitBtn;
	private Button login;
	private Button declareBtn;
	private Button redeem;
	private EditText key;
	private EditText value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main); // 这里改成自己Activity的xml文件

		// Runs before any listener exists, so every click-driven SDK call below comes after it.
		TwOfflineSDK.onCreate(this);
		// 绑定SDK中初始号按钮
		initBtn = findViewById(R.id.init_btn);// 这里填入f1init按钮的id
		btnPay = findViewById(R.id.pay_btn);// 这里填入f1指令按钮的id
		login = findViewById(R.id.login_btn);
		declareBtn = findViewById(R.id.declare_btn);// 这里填入declare指令按钮的id

		exitBtn = findViewById(R.id.exit_btn);
		setBtn = findViewById(R.id.set_btn);
		getBtn = findViewById(R.id.get_btn);

		// The field's text is read at click time, not here, so edits made before pressing get are
		// used.
		key = findViewById(R.id.key);

		value = findViewById(R.id.value);

		redeem = findViewById(R.id.redeem_btn);

		// SDK初始化接口调用示范
		initBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The game id string is passed unchanged; onResponse ignores its int argument and
				// only parses the string.
				TwOfflineSDK.init(MainActivity.this, "YOUR_GAME_ID", new TwOfflineCallback() {

					public void onResponse(int i, String s) {
						System.out.println("onResponse result is " + s);
						InitResultBean resultBean = (InitResultBean) Tools.ToObject(s, InitResultBean.class);

						// Only 4000 (success) and 4001 (failure) are handled; no follow-up query
						// runs after init here.
						switch (resultBean.code) {
							case 4000:
								Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
								break;
							case 4001:
								Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
								break;
						}
					}
				});

			}
		});
		// 登录按钮
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback() {

					public void onResponse(int i, String s) {
						System.out.println("onResponse result is " + s);
						LoginResultBean resultBean = (LoginResultBean) Tools.ToObject(s, LoginResultBean.class);
						// 3000 and 3006 both report success, but only the 3000 toast includes
						// resultBean.userId; other codes show nothing.
						switch (resultBean.code) {
							case 3000:
								Toast.makeText(MainActivity.this, "login success--uid===" + resultBean.userId, Toast.LENGTH_SHORT).show();
								break;
							case 3001:
								Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
								break;
							case 3002:
								Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
								break;
							case 3006:
								Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
								break;
						}
					}
				});
			}
		});

		// 调用购买接口购买道具示范
		btnPay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TwOfflineSDK.getCarrierPayType().equals(CarrierManager.CarrierType.CU);
				// The first 17 characters of a UUID include two hyphens, for example
				// "123e4567-e89b-12d3-..." gives "123e4567-e89b-12d".
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				System.out.println("orderNumber is " + orderNumber);
				// Pay code, order number and the third string "test" are passed unchanged; the
				// order number comes back as resultBean.orderId in the success and cancel toasts.
				TwOfflineSDK.pay("40020404", orderNumber, "test", MainActivity.this, new TwOfflineCallback() {
					public void onResponse(int i, String s) {
						System.out.println("onResponse result is " + s);
						PayResultBean resultBean = (PayResultBean) Tools.ToObject(s, PayResultBean.class);
						// 9999 is success and 2000 is cancel; 1000 and any unlisted code both show
						// the failure toast with resultBean.msg.
						switch (resultBean.code) {
							case 9999:
								System.err.println("支付成功了----------------");
								Toast.makeText(MainActivity.this, "successful orderNumber is " + resultBean.orderId, Toast.LENGTH_LONG).show();
								break;
							case 1000:
								Toast.makeText(MainActivity.this, "failed error msg is " + resultBean.msg, Toast.LENGTH_LONG).show();
								break;
							case 2000:
								Toast.makeText(MainActivity.this, "cancer orderNumber is " + resultBean.orderId, Toast.LENGTH_LONG).show();
								break;
							default:
								Toast.makeText(MainActivity.this, "failed error msg is " + resultBean.msg, Toast.LENGTH_LONG).show();
								break;
						}
					}
				});
			}
		});

		// 调用查询订阅状态接口示范
		declareBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TwOfflineSDK.checkOrder(MainActivity.this, new TwOfflineCallback() {

					public void onResponse(int i, String s) {
						System.out.println("onResponse result is " + s);
						CheckOrderResultBean resultBean = (CheckOrderResultBean) Tools.ToObject(s, CheckOrderResultBean.class);
						switch (resultBean.code) {
							case 6000:
								System.out.println("存在未完成訂單----------------");
								// Map keys are shown as order times and values supply payCode;
								// each entry shows its own long toast, so several pending orders
								// queue several toasts.
								for (Map.Entry<String, CheckOrderResult> mapEntry : resultBean.checkOrderMap.entrySet()) {
									System.out.println(mapEntry.toString() + "   " + mapEntry.getKey() + ":" + mapEntry.getValue());
									String orderTime = mapEntry.getKey();
									String payCode = mapEntry.getValue().payCode;

									Toast.makeText(MainActivity.this, "successful " + "payCode is:" + payCode + " orderTime is:" + orderTime, Toast.LENGTH_LONG).show();

								}
								break;
							case 6001:
								System.out.println("不存在未完成訂單----------------");
								break;
						}
					}
				});
			}
		});

		// 退出按钮 登出 关闭
		exitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {

					public void onResponse(int i, String s) {
						System.out.println("onResponse result is " + s);
						ExitResultBean resultBean = (ExitResultBean) Tools.ToObject(s, ExitResultBean.class);
						// On 5000 the toast is queued, the activity finishes and System.exit(0)
						// ends the process; on 5001 the activity stays open.
						switch (resultBean.code) {
							case 5000:
								Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
								finish();
								System.exit(0);
								break;
							case 5001:
								Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
								break;
						}
					}
				});
			}
		});

		// This button calls queryOrder with two empty strings passed as given; the bean code maps
		// 0 to ordered, 1 to not ordered, 2 to init failed, 3 to no network and 4 to query failed,
		// each printed to stderr, and other codes print nothing.
		setBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				TwOfflineSDK.queryOrder("", "", MainActivity.this, new TwOfflineCallback() {
					@Override
					public void onResponse(int i, String s) {
						QueryOrderResultBean bean = (QueryOrderResultBean) Tools.ToObject(s, QueryOrderResultBean.class);
						switch (bean.code) {

							case 0:
								System.err.println("已订购----------------");
								break;
							case 1:
								System.err.println("未订购----------------");
								break;
							case 2:
								System.err.println("初始化失败----------------");
								break;
							case 3:
								System.err.println("无网络连接----------------");
								break;
							case 4:
								System.err.println("查询失败----------------");
								break;
						}
					}
				});
			}
		});

		getBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The key comes from the key field's current text. Inside the callbacks, the
				// parameters named key and value hide the fields, so the toasts show what the SDK
				// returned, not the text fields.
				TwOfflineSDK.get(key.getText().toString(), new TwStorageGetCallBack() {

					@Override
					public String onSuccess(String key, String value) {
						// The duration argument is passed as the literal int 2, not as a Toast
						// constant; both callback methods return null.
						Toast.makeText(MainActivity.this, "onSuccess key is " + key + " value is " + value, 2).show();
						return null;
					}

					@Override
					public String onError(String key, int errorCode) {

						Toast.makeText(MainActivity.this, "onError key is " + key + " errorCode is " + errorCode, 2).show();
						return null;
					}
				});
			}
		});

		redeem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The redeem code string is passed unchanged; on success the toast shows the code
				// and the product reported back by the SDK.
				TwOfflineSDK.redeemCode("YOUR_REDEEM_CODE", new TwRedeemCallback() {

					@Override
					public String onSuccess(String code, String product) {
						// The duration argument is passed as the literal int 5; both redeem
						// callback methods return null.
						Toast.makeText(MainActivity.this, "onSuccess code " + code + " product is " + product, 5).show();
						return null;
					}

					@Override
					public String onError(int errorCode, String addErrorMsg) {
						Toast.makeText(MainActivity.this, "onError key is " + key.getText() + " errorCode is " + errorCode + " errorMsg:" + addErrorMsg, 5).show();
						return null;
					}

				});
			}
		});

	}
}
