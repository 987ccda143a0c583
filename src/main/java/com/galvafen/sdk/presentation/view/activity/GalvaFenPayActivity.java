/*
 * Runs the payment flow. A root pay fragment, fixed or unfixed as set by an intent flag, leads to
 * createPayOrder. CreateOrderCallback stores the reply in payOrder, and startPayment hands it to
 * Alipay, WeChat or an in-app web page. Shown fragments are tracked in fragmentStack, whose last
 * entry is treated as the top for back handling and for returning from identity auth. Pay results
 * arrive through the PayResultListener registered in onCreate and are shown in a dialog.
 */
package com.galvafen.sdk.presentation.view.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.identity.PayResultListener;
import com.galvafen.sdk.internal.pay.PayChannel;
import com.galvafen.sdk.internal.pay.PayManager;
import com.galvafen.sdk.internal.pay.WeChatPayer;
import com.galvafen.sdk.pay.view.callback.FragmentCallback;
import com.galvafen.sdk.platform.view.fragment.GalvaFenPayFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenPayUnFixedFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenWebPayFragment;
import com.galvafen.sdk.presentation.view.fragment.identity.IdentityAuthFragment;
import com.galvafen.sdk.presentation.view.GalvaFenBaseActivity;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.payresult.PayResultDialog;
import com.galvafen.sdk.ui.view.widget.TokenStore;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 支付界面
 */

public class GalvaFenPayActivity extends GalvaFenBaseActivity implements PayResultListener,FragmentCallback {
	private AlertDialog exitDialog;
	/**
	 * Last order reply, with paymentType added. CreateOrderCallback sets it, and the identity-auth
	 * callbacks read it again, so it must be set before showIdentityAuth runs.
	 */
	public JSONObject payOrder;
	/**
	 * getAuthType returns one of these codes. Only defaultAuthType reaches the auth fragment,
	 * which receives it as an argument.
	 */
	private final int phoneAuthType = 2;
	private final int idCardAuthType = 4;
	private final int defaultAuthType = 6;

	/**
	 * Mirrors the fragments shown in xy_main_view in display order. Each show method appends to
	 * it; back handling and the identity callbacks remove entries; finish and configuration
	 * changes clear it.
	 */
	public List<GalvaFenBaseFragment> fragmentStack = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeListener in onDestroy; onPayResult relies on this registration.
		CoreInnerSDK.getInstance().addListener(PayResultListener.class, this);
		setContentView(GalvaFenResourceUtils.getLayout(this , "xy_activity_pay_layout"));
		if (getIntent().getBooleanExtra("galvafen_key_is_fixed_pay", false)) {
			showFixedPayFragment(null);
		} else {
			showUnfixedPayFragment();
		}
		// Must run in onCreate, because showExitDialog uses exitDialog without checking for null.
		initExitDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showFixedPayFragment (String price) {
        GalvaFenPayFragment fragment = new GalvaFenPayFragment();
		// Turns a decimal price string into hundredths: "12.34" gives 1234.0, which rounds to
		// 1234. Rounding absorbs results such as 0.1 * 100 = 10.000000000000002. The amount
		// overwrites the money extra that createPayOrder later sends. A null or empty price leaves
		// the existing extra in place.
		if (!TextUtils.isEmpty(price)) {
			Double realPrice = Double.valueOf(price) * 100;
			int priceFen = (int) Math.round(realPrice);
			getIntent().putExtra("galvafen_key_money", priceFen);
		}
        // The fragment gets the whole extras bundle, including the money just written.
        fragment.setArguments(getIntent().getExtras());
        // replace swaps the view, but fragmentStack keeps its earlier entries.
        getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this,"xy_main_view"),fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

	public void showUnfixedPayFragment () {
		GalvaFenPayUnFixedFragment fragment = new GalvaFenPayUnFixedFragment();
		getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this,"xy_main_view"),fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

	public void showWebPayFragment(String payUrl, String params, String method, PayChannel paymentType) {
		GalvaFenWebPayFragment fragment = GalvaFenWebPayFragment.newInstance(this, payUrl, params, method, paymentType);
		getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);
	}

	public void showIdentityAuth(boolean isCanBack) {
		int authType = getAuthType();
		// A recorded phone or id-card auth skips the auth screen and pays at once. The fragment
		// appears only when neither is recorded.
		if(authType != defaultAuthType){
			startPayment(payOrder);
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putInt("Fragment:param:auth:type", authType);
		// isCanBack controls only the close button; the back-navigation button is always off.
		bundle.putBoolean("Fragment:param:auth:nav:back", false);
		bundle.putBoolean("Fragment:param:auth:nav:close", isCanBack);
		bundle.putBoolean("Fragment:param:auth:show:law", true);
		IdentityAuthFragment fragment = IdentityAuthFragment.newInstance(this);
		fragment.setFragmentCallback(this);
		// Back presses inside the auth fragment are routed through onBackPressed below.
		fragment.registerForBackPress(new PayBackPressCallback(this));
		fragment.setArguments(bundle);
		// add, rather than replace, keeps the pay fragment underneath, so onIdentityBound and
		// onIdentityClosed can restore it.
		getSupportFragmentManager().beginTransaction().add(GalvaFenResourceUtils.getId(this,"xy_main_view"),fragment).commitAllowingStateLoss();
		fragmentStack.add(fragment);

	}

	private int getAuthType(){

		int authType = defaultAuthType;
		org.json.JSONObject jsonObject = TokenStore.loadJson();
		if (jsonObject != null) {
			// optString gives an empty string for a missing key, so a non-empty value marks that
			// auth as done. Phone is checked before id card, and a missing store gives
			// defaultAuthType.
			String phoneState = jsonObject.optString("auth_phone");
			if(!"".equals(phoneState) && null != phoneState){
				authType = phoneAuthType;
				return authType;
			}
			String idCardState = jsonObject.optString("auth_idcard");
			if(!"".equals(idCardState) && null != idCardState ){
				authType = idCardAuthType;
				return authType;
			}
		}
		return authType;
	}

	@Override
	public void finish() {
		super.finish();
		fragmentStack.clear();
		overridePendingTransition(-1,-1);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
		CoreInnerSDK.getInstance().removeListener(PayResultListener.class, this);
    }

	@Override
	public void onBackPressed() {

		// Hides the soft keyboard of the focused view before any navigation.
		if(null != getCurrentFocus()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// The top fragment gets the first chance only when something lies beneath it. A lone root
		// fragment never receives the back press here.
		if(fragmentStack.size() > 1 && fragmentStack.get(fragmentStack.size()-1).handleBackPressed()){
			// the top fragment handled the back press itself
		}else {
			// A single root pay fragment shows the exit dialog. An empty stack or any other lone
			// fragment does nothing, so back never closes this activity directly.
			if(fragmentStack.size() <= 1){
				if(fragmentStack.size() == 1 &&
						(fragmentStack.get(0) instanceof GalvaFenPayFragment || fragmentStack.get(0) instanceof GalvaFenPayUnFixedFragment)){
					showExitDialog();
				}
			}else {
				// Pops one level: the entry below the top is shown again and the top is dropped,
				// so [pay, web] becomes [pay].
				GalvaFenBaseFragment previous = fragmentStack.get(fragmentStack.size()-2);
				getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this,"xy_main_view"),previous).commitAllowingStateLoss();
				fragmentStack.remove(fragmentStack.size()-1);
			}
		}
	}

	public void showExitDialog () {
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	public void initExitDialog () {
		exitDialog = new AlertDialog.Builder(this)
				.setMessage("您的订单尚未支付，是否取消支付？")
				.setPositiveButton("继续支付", new PayContinueClickListener(this))
				.setNegativeButton("取消支付", new PayCancelClickListener(this)).create();
		// Outside taps cannot dismiss the dialog; the user must choose continue or cancel.
		exitDialog.setCanceledOnTouchOutside(false);
	}


	public void createPayOrder(PayChannel payType) {
		if(null != getIntent()) {
			String cpOrderNo = getIntent().getStringExtra("galvafen_key_cp_order_no");
			String currencyType = getIntent().getStringExtra("galvafen_key_currency");
			String extension = getIntent().getStringExtra("galvafen_key_extension");
			// Defaults to 0 when the extra is absent, and is sent as a decimal string, so 1234
			// becomes "1234".
			int money = getIntent().getIntExtra("galvafen_key_money", 0);
			String userId = getIntent().getStringExtra("galvafen_key_user_id");
			String serverId = getIntent().getStringExtra("galvafen_key_server_id");
			String serverName = getIntent().getStringExtra("galvafen_key_server_name");
			String productName = getIntent().getStringExtra("galvafen_key_product_name");
			String productDesc = getIntent().getStringExtra("galvafen_key_product_desc");
			BLRequestParam param = new BLRequestParam();
			param.put("payment_type", payType.getCode());
			param.put("cp_order_no",cpOrderNo);
			param.put("currency",currencyType);
			param.put("extension",extension);
			param.put("money", money+"");
			param.put("user_id",userId);
			param.put("server_id",serverId);
			param.put("server_name",serverName);
			param.put("product_name",productName);
			param.put("product_desc",productDesc);
			// The callback carries payType so the reply can be tagged before startPayment reads
			// it.
			CreateOrderCallback callback = new CreateOrderCallback(this, payType);
			HttpUtil.getInstance().httpPost(Constant.SDK.URL.CREATE_PAY_ORDER, param, callback);
		}
	}

	public void startPayment(JSONObject data) {
		// This is the PayChannel object that CreateOrderCallback put into the reply.
		PayChannel paymentType = data.getObject("paymentType", PayChannel.class);
		JSONObject params = data.containsKey("param") ? data.getJSONObject("param") : null;
		// A missing or empty param object gives a null query string.
		String strPay = buildUrlQuery(params, "utf-8");
		String payUrl = data.containsKey("url") ? data.getString("url") : "";
		String method = data.containsKey("method") ? data.getString("method") : "";
		if (paymentType == PayChannel.ALIPAY) { //支付宝app支付
			PayManager.getInstance().pay(strPay);
		} else if (paymentType == PayChannel.WXPAY) { //微信app支付
			WeChatPayer.getInstance().pay(params);
		} else {
			// Any other channel opens the web pay page with the url, the encoded query and the
			// HTTP method from the reply. A missing url or method becomes an empty string.
			showWebPayFragment(payUrl, strPay, method, paymentType);
		}
		// App channels leave this screen waiting behind a cancelable progress dialog until
		// onPayResult dismisses it.
		if (paymentType == PayChannel.ALIPAY || paymentType == PayChannel.WXPAY) {
			showProgressDialog(true);
			setProgressCancelable(true);
		}
	}

	private String buildUrlQuery(JSONObject params, String encode) {
		if (null == params || params.isEmpty()) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		Set<String> keys = params.keySet();
		// Keys are appended as they are and values are URL-encoded, in the JSONObject's key order.
		// The trailing & is then removed, so {a:"x y", b:"1"} gives a=x+y&b=1. A value that throws
		// is left out.
		for (String key : keys) {
			try {
				String value = params.getString(key);
				String encodedValue = URLEncoder.encode(value, encode);
				query.append(key).append("=").append(encodedValue).append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		query.deleteCharAt(query.length() - 1);
		return query.toString();
	}

	@Override
	public void onPayResult(int resultCode, String resultMessage) {
		// Closes the waiting dialog started by startPayment before the result is shown.
		dismissProgressDialog();
		PayResultDialog resultDialog = new PayResultDialog(this, GalvaFenResourceUtils.getStyle(this,"xy_dialog"));
		resultDialog.showResult(resultCode, resultMessage);
		resultDialog.show();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean isFixed = getIntent().getBooleanExtra("galvafen_key_is_fixed_pay", false);
		// Rebuilds the stack from a fresh root pay fragment, dropping any web or auth fragment. A
		// fixed price written earlier stays in the intent extras.
		fragmentStack.clear();
		if (isFixed) {
			showFixedPayFragment(null);
		} else {
			showUnfixedPayFragment();
		}
	}
	@Override
	public void onIdentityBound(GalvaFenBaseFragment fragment) {
		// Needs at least two entries. The entry below the top is shown again, the given auth
		// fragment is removed by identity, and payment resumes with payOrder.
		GalvaFenBaseFragment previous = fragmentStack.get(fragmentStack.size() - 2);
		getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), previous).commitAllowingStateLoss();
		fragmentStack.remove(fragment);
		GalvaFenToast.showToastShort(this, "绑定成功");
		startPayment(payOrder);
	}


	@Override
	public void onIdentityClosed() {
		int rechargeRealName =  SDKSettingManager.getInstance().getVariableSetting().getRechargeRealName();
		// Setting 2 is the mode where the auth screen was closable, so payment still goes ahead.
		// Any other value ends in a failure result through onPayResult.
		if(rechargeRealName == 2) {
			GalvaFenBaseFragment previous = fragmentStack.get(fragmentStack.size() - 2);
			getSupportFragmentManager().beginTransaction().replace(GalvaFenResourceUtils.getId(this, "xy_main_view"), previous).commitAllowingStateLoss();
			fragmentStack.remove(fragmentStack.size() - 1);
			startPayment(payOrder);
		}else {
			onPayResult(1000010, "pay fail!");
		}
	}
}
