/*
 * Receives WeChat payment results: the SDK reads the launching or newer intent and calls onResp.
 * The response's extData holds the remote order id, with a "taocan" marker for package purchases.
 * The marker chooses the RemotePay endpoint and the reply callback. The activity then finishes.
 */
package com.galriria.yimei.mei.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.BaseActivity;
import com.galriria.yimei.mei.controller.Orders;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.remote.RemotePay;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private static final int orderType = 1;
    private static final int taocanType = 2;
    public static final String taocanTag = "taocan";
    private int payType;
    private Order order;

    public WXPayEntryActivity() {
        payType = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
	public void initViews() {
	}

	@Override
	public void initData() {

	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent, because this activity may be reused
        // rather than recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        handlePayResult((PayResp) baseResp);
        // Finishes right after dispatching; the server reply arrives later through the callback.
        finish();
    }

    private int resolvePayType(String str) {
        // The marker may appear anywhere: "taocan123" gives taocanType, and "123" gives orderType.
        if (str.contains(taocanTag)) {
            return taocanType;
        } else {
            return orderType;
        }
    }

    private void handlePayResult(PayResp payResp) {
        payType = resolvePayType(payResp.extData);
        // Removing the marker leaves the bare id, so "taocan123" becomes "123".
        order = new Order().setRemoteId(payResp.extData.replace(taocanTag, ""));
        // Codes -5, -4 and -3 send the SDK's own errStr with status 1, like -1. Any other code is
        // not reported.
        switch (payResp.errCode) {
            case -5:
            case -4:
            case -3:
                Orders.PayTaocan.needRefresh = true;
                updatePayStatus(order, CollectionUtils.join(payResp.errStr, payResp.errCode), 1);
                break;
            case -2:
                // Sent silent, so no result screen opens; a toast is shown instead, and
                // needRefresh stays unchanged.
                updatePayStatus(order, CollectionUtils.join(getString(R.string.pay_result_canceled), payResp.errCode), 3, true);
                ToastUtils.showShort(this, R.string.pay_result_canceled);
                break;
            case -1:
                Orders.PayTaocan.needRefresh = true;
                updatePayStatus(order, CollectionUtils.join(getString(R.string.pay_result_failed), payResp.errCode), 1);
                break;
            case 0:
                Orders.PayTaocan.needRefresh = true;
                updatePayStatus(order, CollectionUtils.join(getString(R.string.pay_result_success), payResp.errCode), 2);
                break;
        }
    }

    private void updatePayStatus(Order order, String payInfo, int status) {
        updatePayStatus(order, payInfo, status, false);
    }


    /**
     * handlePayResult must set payType first. Only order payments pass silent and the order to
     * their callback.
     */
    private void updatePayStatus(Order order, String payInfo, int status, boolean silent) {
        if (orderType == payType) {
            RemotePay.update(order.getRemoteId(), payInfo, status, 1, new PayStatusCallback(this, resultCallback, silent, order));
        } else {
            RemotePay.updateTaocan(order.getRemoteId(), payInfo, status, 1, new TaocanStatusCallback(this, resultCallback));
        }
    }

}
