/*
 * Shows the result of an order's payment. start() launches this page only for statuses 3, 4 and 5,
 * passing the status under payResultKey. loadData writes that status into the order with
 * setStatus().update() and then fills the success (3), timeout (4) or failure (5) layout. The
 * reappoint and continue buttons and the back key all leave through closeWithResult, so the caller
 * gets RESULT_OK.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.StringUtils;
import com.galriria.base.util.Logger;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.Order;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    private Order order;
    /**
     * Stays -1 until loadData runs; it is also the value used when the intent lacks the extra.
     */
    private int status = -1;

    private ImageView resultIcon;
    private TextView resultText;
    private TextView tipText;
    private TextView customerServicePhoneText;
    private TextView orderIdText;
    private TextView checkoutButton;
    private TextView goOnAppointButton;
    private TextView reappointmentButton;

    private String hotline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        setContentView(R.layout.pay_result);
        // The title bar's back action goes to PayResultBackListener, held with this activity.
        getTitleBar().setMoreTitleRes(R.string.complete).setTitleRes(R.string.pay_result_title).setUpBackListener(new PayResultBackListener(this));

        resultIcon = (ImageView) findViewById(R.id.pay_result_icon);
        resultText = (TextView) findViewById(R.id.pay_result);
        tipText = (TextView) findViewById(R.id.pay_result_tip);
        customerServicePhoneText = (TextView) findViewById(R.id.pay_result_customer_service_phone);
        customerServicePhoneText.setOnClickListener(this);
        orderIdText = (TextView) findViewById(R.id.pay_result_order_id);
        checkoutButton = (TextView) findViewById(R.id.pay_result_checkout_order);
        checkoutButton.setOnClickListener(this);
        goOnAppointButton = (TextView) findViewById(R.id.pay_result_go_on_appoint);
        goOnAppointButton.setOnClickListener(this);
        reappointmentButton = (TextView) findViewById(R.id.pay_result_reappointment);
        reappointmentButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        order = (Order) getIntent().getSerializableExtra(Order.class.getName());

        // A missing order is logged, and the page keeps its layout defaults.
        if (order == null) {
            Logger.error("PayResultActivity order is null!");
            return;
        }

        status = getIntent().getIntExtra(AppConstants.IntentKeys.payResultKey, -1);
        // The status is saved on the order model before anything is displayed.
        order.setStatus(status).update();

        // 显示支付成功情况
        if (3 == status) {
            resultIcon.setBackgroundResource(R.drawable.pay_success);
            resultText.setText(R.string.pay_result_success);
            orderIdText.setVisibility(View.VISIBLE);
            orderIdText.setText(String.format(getResources().getString(R.string.pay_result_order_id), order.getRemoteId()));
            tipText.setText(R.string.pay_result_success_tip);
            checkoutButton.setVisibility(View.VISIBLE);
            goOnAppointButton.setVisibility(View.VISIBLE);
        }
        // 显示支付超时情况
        if (4 == status) {
            resultIcon.setBackgroundResource(R.drawable.pay_timeout);
            resultText.setText(R.string.pay_result_timeout);
            tipText.setText(R.string.pay_result_timeout_tip);
            reappointmentButton.setVisibility(View.VISIBLE);
        }
        // 支付失败显示
        if (5 == status) {
            resultIcon.setBackgroundResource(R.drawable.pay_failed);
            resultText.setText(R.string.pay_result_failed);
            orderIdText.setVisibility(View.VISIBLE);
            orderIdText.setText(String.format(getResources().getString(R.string.pay_result_order_id), order.getRemoteId()));
            tipText.setText(R.string.pay_result_failed_tip);
            checkoutButton.setVisibility(View.VISIBLE);
            goOnAppointButton.setVisibility(View.VISIBLE);
        }

        // 获取客服电话
        hotline = new Application().remembered().getHotline();
        if (StringUtils.isNotBlank(hotline)) {
            this.customerServicePhoneText.setVisibility(View.VISIBLE);
            this.customerServicePhoneText.setText(String.format(getResources().getString(R.string.pay_customer_service_phone), hotline));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // 拨打客服电话
            case R.id.pay_result_customer_service_phone:
                // Reachable only when the phone row was made visible, i.e. the hotline is
                // non-blank.
                CommonHelper.showCallDialog(this, hotline);
                break;
            // 查看订单
            case R.id.pay_result_checkout_order:
                // Opens the order page without closing this one.
                OrderActivity.launch(this, order.getRemoteId());
                break;
            // 支付超时重新预约
            case R.id.pay_result_reappointment:
                // Reappoint and continue both finish with RESULT_OK, so the caller cannot tell
                // them apart.
                this.closeWithResult();
                break;
            // 继续预约
            case R.id.pay_result_go_on_appoint:
                this.closeWithResult();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Releasing back finishes with RESULT_OK before the default key handling runs.
            this.closeWithResult();
        }
        return super.onKeyUp(keyCode, event);
    }

    public static void start(Activity activity, Order order, int requestCode) {
        Intent intent = new Intent().putExtra(Order.class.getName(), order);

        // Example: status 4 launches the page with 4 as the extra, while status 2 starts nothing
        // and the call has no effect.
        int status = order.getStatus();
        if (3 == status || 4 == status || 5 == status) {
            intent.putExtra(AppConstants.IntentKeys.payResultKey, status);
            intent.setClass(activity, PayResultActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * setResult must come before finish for the result to reach the caller.
     */
    final void closeWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
