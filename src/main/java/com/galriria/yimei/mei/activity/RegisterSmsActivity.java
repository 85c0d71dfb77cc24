/*
 * Verifies the SMS code sent to a user's phone, either to finish registration or, when the
 * intent's reset_password flag is set, to reset a password. initViews wires the views first;
 * initData then reads the User and the flag from the intent, shows the phone number and starts a
 * 60-second countdown that keeps the retry link disabled. Submitting by button or Enter key checks
 * the code and sends it through RemoteUser to userCallback. Retrying restarts the countdown and
 * requests a new code through codeCallback. A launched screen that returns result 100 makes this
 * one return 100 and close.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.remote.RemoteUser;
import com.galriria.yimei.mei.remote.model.ViewUser;
import com.galriria.yimei.mei.common.StringUtils;

public class RegisterSmsActivity extends BaseActivity implements View.OnClickListener {

    private static final int CODE_LENGTH = 4;

    User user;

    private TextView phoneText;
    private EditText codeInput;
    private TextView retryText;

    Button submitButton;
    private ResendTimer resendTimer;
    private final int countdownMillis = 60 * 1000;
    private final int tickMillis = 1 * 1000;
    boolean isResetPassword;

    @Override
    public void initViews() {


        setContentView(R.layout.regist_sms);

        // Title bar with a back button
        getTitleBar().setTheme(1).setUpIconRes(R.drawable.back_circle).setUpBackListener(new RegisterSmsBackListener(this));

        phoneText = (TextView) findViewById(R.id.regist_sms_phone);

        codeInput = (EditText) findViewById(R.id.regist_sms_code);

        retryText = (TextView) findViewById(R.id.regist_sms_retry);

        submitButton = (Button) findViewById(R.id.regist_sms_submit);
        submitButton.setOnClickListener(this);
        retryText.setOnClickListener(this);


        // Placed after setOnClickListener, since that call marks the view clickable and would undo
        // this.
        submitButton.setClickable(false);

        codeInput.addTextChangedListener(new SmsCodeTextWatcher(this));
    }

    @Override
    public void initData() {
        // The User arrives as a serializable extra keyed by RegisterActivity's simple class name;
        // if it is absent, user stays null and getPhone below throws.
        user = (User) getIntent().getSerializableExtra(RegisterActivity.class.getSimpleName());

        isResetPassword = getIntent().getBooleanExtra("reset_password", false);

        phoneText.setText(String.format(getResources().getString(R.string.receive_sms_input_code), user.getPhone()));

        retryText.setClickable(false);

        // Counts down 60000 ms in 1000 ms ticks, and retryText stays unclickable until onFinish.
        resendTimer = new ResendTimer(countdownMillis, tickMillis);

        resendTimer.start();

        // A password reset requests its code right away
        if(isResetPassword)
        {
            // Restarts the countdown just begun above and asks for a reset code without waiting
            // for a tap.
            resendCode();
        }

    }

    private void submitCode() {

        String code = codeInput.getText().toString().trim();

        if(StringUtils.isEmpty(code)) {
            new Dialog(R.string.dialog_code_null).show(getFragmentManager(), "MY_DIALOG");
            return;
        }

        // Only exactly four characters pass, after trimming; for example " 12345 " trims to five
        // characters and is rejected.
        if(code.length() != 4) {
            new Dialog(R.string.dialog_code_length_error).show(getFragmentManager(), "MY_DIALOG");
            return;
        }

        if(isResetPassword)
        {
            // The password sent with the code is the one carried in the intent's User.
            RemoteUser.resetPassword(user.getPhone(), user.getPassword(), code, userCallback);
        }
        else
        {
            RemoteUser.verifyCode(user.getPhone(), code, userCallback);
        }
    }

    final void loadBeauticians() {

        BeauticiansHelper.checkAppointment(new RegisterSmsResultHandler(this));
    }

    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            retryText.setClickable(true);
            retryText.setText(R.string.dialog_resend_code_normal);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, so 59500 ms left shows as 59500 / 1000 = 59
            // seconds.
            retryText.setText(String.format(getResources().getString(R.string.dialog_resend_code), (int) millisUntilFinished / tickMillis));
        }
    }

    private void resendCode() {
        // Calling start again resets the full 60-second window.
        resendTimer.start();
        retryText.setClickable(false);

        if(isResetPassword) {
            RemoteUser.requireCodeOfResetPassword(user.getPhone(), codeCallback);
        }
        else {
            RemoteUser.requireCode(user.getPhone(), codeCallback);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
            case R.id.regist_sms_retry:
                resendCode();
                break;
            case R.id.regist_sms_submit:
                submitCode();
                break;
            default:
                break;
        }


    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            {
                submitCode();
                break;
            }
            default:{break;}
        }
        // Enter submits the code, but the event still reaches the base handler.
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Built once, when the activity object is constructed, and shared by every submit.
     */
    private ResultCallback<ViewUser> userCallback = new RegisterSmsCallback(this, resultCallback);

    private ObjectCallback codeCallback = new SendCodeCallback(this, resultCallback);


    @Override
    protected void onDestroy() {
        if(resendTimer != null) {
            // Stops further ticks from writing to views of a destroyed activity.
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from a launched screen is passed on to this activity's caller, closing both
        // screens.
        if(resultCode == 100) {
            setResult(100);
            finish();
        }
    }
}
