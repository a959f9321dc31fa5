/*
 * Receives WeChat's answer to a payment started by the app. The intent that launched the activity,
 * and any intent delivered to it later, goes to the WeChat API object, which calls onResp with the
 * result. For a pay response, the transaction, error string and open id are logged. A message
 * matching the result code is written into the pay_info view, and then the activity closes itself.
 * Requests and other response types are ignored.
 */
package com.zf.craftsman.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zf.craftsman.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * These are the BaseResp.errCode values of the WeChat SDK: 0 for success, -1 for a general
	 * failure, -2 when the user cancelled.
	 */
	private static final int Sucess = 0;
	private static final int Fail = -1;
	private static final int Cancle = -2;
	private IWXAPI mApi; 
	TextView mPayResult;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wexin_pay_layout);
		
		mPayResult = (TextView) findViewById(R.id.pay_info);
		
		mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); 
        mApi.handleIntent(getIntent(), this);
        ButterKnife.bind(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// With setIntent, getIntent keeps returning the newest intent after the activity is
		// reused.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}
	
	
	@Override
	public void onReq(BaseReq baseReq) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("pay","支付回调  onResp() 执行 》》》");
	        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {// 只处理微信支付的回调
	        	int code = resp.errCode;
	            StringBuilder msg = new StringBuilder().append("\"transaction\"")
	            		.append("\"").append(resp.transaction).append("\"");
	            msg = msg.append("\"errStr\"");
	            msg = msg.append("\"").append(resp.errStr).append("\"");
	            msg = msg.append("\"openId\"").append("\"").append(resp.openId).append("\"");
	            Log.e("pay","支付回调----> msg---> "+msg);
	            Log.e("pay","支付回调----> code---> "+code);
	            // Any code other than the three constants is shown as a failure, and every branch
	            // finishes the activity.
	            switch (code) {
	            case Sucess:
					mPayResult.setText("调用微信支付成功！");
					finish();
					break;
				case Fail:
					mPayResult.setText("调用微信支付失败！");
					finish();
					break;
				case Cancle:
					mPayResult.setText("已取消支付！");
					finish();
					break;
				default:
					mPayResult.setText("调用微信支付失败！");
					finish();
					break;
				}
	           
	        }
	}

	
}
