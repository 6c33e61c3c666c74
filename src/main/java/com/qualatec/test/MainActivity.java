/*
 * Wires five buttons of a demo screen to TwOfflineSDK calls for init, login, pay, order check and
 * exit. Each call passes a TwOfflineCallback; its onResponse gets a result string, which
 * Tools.ToObject turns into a bean whose integer code picks a Toast or a log line.
 * TwOfflineSDK.onCreate runs before any listener is attached, so no button can reach the SDK
 * before it. A successful init (code 4000) chains into queryOrder, so pending orders are logged
 * right after startup. Only the pay handler has a default branch; elsewhere, codes that are not
 * listed show nothing.
 */
package com.qualatec.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cydevan.fusion.pf.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.Map;
import java.util.UUID;

/**
 * The button fields are filled in onCreate and only used there, to attach click listeners.
 */
public class MainActivity extends Activity {
	private Button btnPay;
	private Button initBtn;
	private Button exitBtn;
	private Button login;
	private Button declareBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main); // 这里改成自己Activity的xml文件

		// This must precede every other SDK call; the calls below can only run from click
		// handlers, which exist only after onCreate returns.
		TwOfflineSDK.onCreate(this);
		// 绑定SDK中初始号按钮
		initBtn = findViewById(R.id.init_btn);// 这里填入f1init按钮的id
		btnPay = findViewById(R.id.pay_btn);// 这里填入f1指令按钮的id
		login = findViewById(R.id.login_btn);
		declareBtn = findViewById(R.id.declare_btn);// 这里填入declare指令按钮的id

		exitBtn = findViewById(R.id.exit_btn);

		// SDK初始化接口调用示范
		initBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The game id string is passed unchanged; onResponse ignores its int argument and
				// parses only the string.
				TwOfflineSDK.init(MainActivity.this, "YOUR_GAME_ID", new TwOfflineCallback() {

					public void onResponse(int i, String result) {
						LogUtils.i("onResponse result is " + result);
						InitResultBean resultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
						// Only 4000 and 4001 are handled; any other code leaves the screen
						// unchanged.
						switch (resultBean.code) {
							case 4000:
								Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
								// 初始化成功，确认有无未成功订单，有无订阅激活
								queryOrder();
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

					public void onResponse(int i, String result) {
						LogUtils.i("onResponse result is " + result);
						LoginResultBean resultBean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
						// Both 3000 and 3006 are treated as success, but only the 3000 toast
						// includes resultBean.userId.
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
				// A UUID string has 36 characters; the first 17 keep two hyphens, for example
				// "123e4567-e89b-12d3-..." gives "123e4567-e89b-12d", which is 15 hex digits in
				// all.
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				LogUtils.i("orderNumber is " + orderNumber);
				// The pay code string is passed unchanged; the order number made above comes back
				// as resultBean.orderId in the success and cancel toasts.
				TwOfflineSDK.pay("40010906", orderNumber, MainActivity.this, new TwOfflineCallback() {
					public void onResponse(int i, String result) {
						LogUtils.i("onResponse result is " + result);
						PayResultBean resultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
						// 9999 is success and 2000 is cancel; 1000 and every unlisted code share
						// the same failure toast showing resultBean.msg.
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

					public void onResponse(int i, String result) {
						LogUtils.i("onResponse result is " + result);

						CheckOrderResultBean resultBean = (CheckOrderResultBean) Tools.ToObject(result, CheckOrderResultBean.class);
						switch (resultBean.code) {
							case 6000:
								System.out.println("存在未完成訂單----------------");
								// Keys of checkOrderMap are shown as order times and values supply
								// payCode; one long toast per entry, so several pending orders
								// queue several toasts.
								for (Map.Entry<String, CheckOrderResult> mapEntry : resultBean.checkOrderMap.entrySet()) {
									LogUtils.i(mapEntry.toString() + "   " + mapEntry.getKey() + ":" + mapEntry.getValue());
									String orderTime = mapEntry.getKey();
									String payCode = mapEntry.getValue().payCode;

									Toast.makeText(MainActivity.this, "successful " + "payCode is:" + payCode + " orderTime is:" + orderTime, Toast.LENGTH_LONG).show();

								}
								break;
							case 6001:
								LogUtils.i("不存在未完成訂單----------------");
								break;
						}
					}
				});
			}
		});

		// 退出按钮 登出 关闭
		exitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The SDK decides between exiting and cancelling; only its reply code acts on the
				// process here.
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {

					public void onResponse(int i, String s) {
						LogUtils.i("onResponse result is " + s);
						ExitResultBean resultBean = (ExitResultBean) Tools.ToObject(s, ExitResultBean.class);
						switch (resultBean.code) {
							// On 5000 the toast is queued, the activity finishes and System.exit(0)
							// then ends the process; on 5001 the activity keeps running.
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

	}

	/**
	 * Same checkOrder query as the declare button, but it only logs each pending entry and shows
	 * no toast; code 6001 does nothing. It is public and also called from the init success branch.
	 */
	public void queryOrder() {
		TwOfflineSDK.checkOrder(MainActivity.this, new TwOfflineCallback() {
			@Override
			public void onResponse(int i, String result) {
				LogUtils.i("onResponse result is " + result);
				CheckOrderResultBean resultBean = (CheckOrderResultBean) Tools.ToObject(result, CheckOrderResultBean.class);

				switch (resultBean.code) {
					case 6000:
						for (Map.Entry<String, CheckOrderResult> mapEntry : resultBean.checkOrderMap.entrySet()) {
							LogUtils.i(mapEntry.toString() + "   " + mapEntry.getKey() + ":" + mapEntry.getValue());
						}
						break;
					case 6001:
						break;
				}
			}
		});
	}
}
