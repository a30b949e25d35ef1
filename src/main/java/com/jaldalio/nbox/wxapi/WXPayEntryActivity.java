/*
 * Creates the WeChat API handle and passes the launching intent, and any later one, to
 * handleIntent, which calls back onReq or onResp. Only payment responses are acted on: a toast
 * reports the result by error code and the activity closes.
 */
package com.jaldalio.nbox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jaldalio.nbox.util.RxToast;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;//IWXAPI是第三方app和微信通信的openApi接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                RxToast.success("支付成功");
                finish();
            } else if (resp.errCode == -1) {
                RxToast.error("支付异常");
            } else if (resp.errCode == -2) {
                RxToast.error("取消支付");
            }
            // Codes other than 0, -1 and -2 show no toast but still close the activity.
            finish();
        }
    }
}
