/*
 * Signs a user in with phone and password: both fields are trimmed, checked by SignInValidator one
 * at a time, and sent through RemoteUser.login with a LoginCallback that also gets the phone. The
 * forgot-password and register links both open RegisterActivity for a result, with their intents
 * passed through attachCallback. A result code of 100 coming back closes this screen too.
 */
package com.galriria.yimei.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.SignInValidator;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.ActivityCallback;
import com.galriria.yimei.mei.model.remote.RemoteUser;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText passwordInput;
    private Button loginButton;
    private TextView forgotView;
    private TextView registerView;

    User user;

    public static void start(Context context, ActivityCallback callback) {
        context.startActivity(putCallbackExtra(new Intent(context, LoginActivity.class), callback));
    }

    @Override
    public void initViews() {
        // Must precede setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        getTitleBar().setTheme(1).setUpIconRes(R.drawable.close)
                .setUpBackListener(new LoginBackListener(this));

        phoneInput = (EditText) findViewById(R.id.login_phone);
        passwordInput = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_login);
        forgotView = (TextView) findViewById(R.id.login_forget_pwd);
        registerView = (TextView) findViewById(R.id.login_to_regitst);

        loginButton.setOnClickListener(this);
        forgotView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Needs initViews to have run so phoneInput exists; a remembered user's phone is
        // prefilled, and with none remembered a new User is used instead.
        user = User.remembered(User.class);
        if (user == null)
            user = new User();
        phoneInput.setText(user.getPhone());
    }

    private void attemptLogin() {
        final String phone = phoneInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();

        // The && short-circuits, so a bad phone shows only its own dialog and the password is not
        // checked; both must pass before any request is sent.
        if (validatePhone(phone) && validatePassword(password)) {
            RemoteUser.login(phone, password,
                    new LoginCallback(LoginActivity.this, resultCallback, phone));
        }
    }

    private boolean validatePhone(final String phone) {
        String message = SignInValidator.validatePhone(phone);
        // The validator returns a message for invalid input; a blank message counts as valid.
        if (StringUtils.isNotBlank(message)) {
            new Dialog(message).show(getFragmentManager(), "MY_DIALOG");
            return false;
        } else {
            return true;
        }
    }

    private boolean validatePassword(final String password) {
        String message = SignInValidator.validatePassword(password);
        if (StringUtils.isNotBlank(message)) {
            new Dialog(message).show(getFragmentManager(), "MY_DIALOG");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // The Enter key submits the same way as the login button, and the event still reaches the
        // base handler.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            attemptLogin();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.login_login:
                attemptLogin();
                break;
            case R.id.login_forget_pwd:
                // Same RegisterActivity as sign-up, switched to password reset by the
                // reset_password extra.
                startActivityForResult(attachCallback(new Intent(this, RegisterActivity.class).putExtra(
                        "reset_password",
                        true)), 0);
                break;
            case R.id.login_to_regitst:
                startActivityForResult(attachCallback(new Intent(this, RegisterActivity.class)), 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 100 from either child screen also finishes login; other codes leave it open.
        if (resultCode == 100) {
            finish();
        }
    }
}
