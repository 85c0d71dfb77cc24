/*
 * Shows the appointment-failed screen. initData fills the hotline text from the remembered
 * Application. The reappoint button simply finishes this activity, returning to the previous
 * screen. Tapping the phone row opens a call dialog for the same hotline.
 */
package com.galriria.yimei.mei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.model.Application;

/**
 * 预约失败提示
 */
public class AppointmentFailureActivity extends BaseActivity implements View.OnClickListener {
    private TextView reappointButton;
    private TextView phoneView;
    /**
     * Filled by initData, and then passed to showCallDialog when the phone row is tapped.
     */
    private String hotline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.appointment_failure);
        getTitleBar().setUpBackIcon().setTitleRes(R.string.appointment_failed_title);
        reappointButton = (TextView) findViewById(R.id.appointment_failure_reappointment);
        reappointButton.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.appointment_failure_customer_service_phone);
        phoneView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The same hotline value fills the displayed text and the call dialog, so the two cannot
        // disagree.
        hotline = new Application().remembered().getHotline();
        phoneView.setText(String.format(getString(R.string.pay_customer_service_phone), hotline));
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.appointment_failure_reappointment:
                finish();
                break;
            case R.id.appointment_failure_customer_service_phone:
                CommonHelper.showCallDialog(this, hotline);
                break;
            default:
                break;
        }
    }
}
