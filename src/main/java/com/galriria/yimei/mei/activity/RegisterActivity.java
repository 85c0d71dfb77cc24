/*
 * Serves both registration and password reset on one screen, selected by the boolean extra
 * "reset_password". In reset mode loadData hides the terms, relabels the button and hint, and
 * fills in the stored phone. doRegister validates the phone and then the password, showing a
 * dialog on the first failure. Reset sends the User to RegisterSmsActivity for a result, and
 * registration calls RemoteUser.register. A child result code of 100 is passed up and closes this
 * screen.
 */
package com.galriria.yimei.mei.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.SignInValidator;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.controller.Browser;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.remote.RemoteUser;
import com.galriria.base.util.Preferences;

public class RegisterActivity extends BaseActivity {
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView stipulationText;
    private TextView stipulationSrcText;
    /**
     * Disabled while a submit is in progress; a validation failure or onResume re-enables it.
     */
    Button registButton;

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        setContentView(R.layout.regist);
        phoneInput = (EditText) findViewById(R.id.regist_phone);
        passwordInput = (EditText) findViewById(R.id.regist_password);
        registButton = (Button) findViewById(R.id.regist_regist);
        stipulationText = (TextView) findViewById(R.id.regist_stipulation);
        stipulationSrcText = (TextView) findViewById(R.id.regist_stipulation_src);
        getTitleBar().setTheme(1).setUpIconRes(R.drawable.back_circle).setUpBackListener(new RegisterBackListener(this));
    }

    @Override
    public void loadData() {
        // Reset mode; without the extra the screen stays in registration mode.
        if (getIntent().getBooleanExtra("reset_password", false)) {
            hideStipulation();
            registButton.setText(R.string.reset_password);
            passwordInput.setHint(R.string.please_input_new_pwd);

            // The phone stored under phoneKey is filled in only when it is non-empty.
            String phone = Preferences.getString(AppConstants.UserKeys.phoneKey, new String[]{});

            if (StringUtils.isNotEmpty(phone)) {
                phoneInput.setText(phone);
            }
        }
    }

    /**
     * 执行注册操作
     */
    private void doRegister() {
        // Disabled first so repeated taps or Enter presses don't submit twice; the checks
        // re-enable it when they fail.
        registButton.setClickable(false);
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // && short-circuits, so the password is validated only after the phone passes, and at most
        // one dialog appears.
        if (!(checkPhone(phone) && checkPassword(password))) {
            return;
        }

        if (getIntent().getBooleanExtra("reset_password", false)) {
            Intent registSms = new Intent(getContext(), RegisterSmsActivity.class);
            // Passes a User holding the phone and password under this class's simple name, plus
            // the reset flag.
            registSms.putExtra(RegisterActivity.class.getSimpleName(), new User(phone, password));
            registSms.putExtra("reset_password", true);
            // attachCallback is applied to the intent before it starts with request code 0; the
            // result arrives in onActivityResult.
            startActivityForResult(attachCallback(registSms), 0);
        } else {
            // The callback is given the phone and password along with this activity.
            RemoteUser.register(phone, password, new RegisterCallback(this, resultCallback, phone, password));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registButton.setClickable(true);
    }

    /**
     * 校验手机号
     */
    private boolean checkPhone(String phone) {
        boolean result = true;
        // The validator returns a message when validation fails; an empty message means the phone
        // is valid.
        String phoneMessage = SignInValidator.validatePhone(phone);
        if (StringUtils.isNotEmpty(phoneMessage)) {
            registButton.setClickable(true);
            new Dialog(phoneMessage).show(getFragmentManager(), "MY_DIALOG");
            result = false;
        }
        return result;
    }

    /**
     * 校验密码
     */
    private boolean checkPassword(String password) {
        boolean result = true;
        String passwordMessage = SignInValidator.validatePassword(password);
        if (StringUtils.isNotEmpty(passwordMessage)) {
            registButton.setClickable(true);
            new Dialog(passwordMessage).show(getFragmentManager(), "MY_DIALOG");
            result = false;
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Enter submits, the same as pressing the button.
        if (keyCode == event.KEYCODE_ENTER) {
            doRegister();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Has the public (View) signature that an XML onClick attribute requires; it only delegates to
     * doRegister.
     */
    public void regist(View v) {
        doRegister();
    }

    public void stipulation(View v) {
        // Opens the privacy URL from Application in Browser.
        Browser.open(RegisterActivity.this, Application.privacyUrl());
    }

    private void hideStipulation() {
        // Each terms view is hidden only if it was found.
        if (StringUtils.isNotNull(stipulationText)) {
            stipulationText.setVisibility(View.GONE);
        }
        if (StringUtils.isNotNull(stipulationSrcText)) {
            stipulationSrcText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 from a child, for any request code, is passed to this screen's caller and
        // closes it; other codes leave it open.
        if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }
}
