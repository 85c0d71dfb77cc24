/*
 * Start-up and sign-in activity built from fragments pushed onto its navigator. onCreate reads the
 * start_index extra and picks the first fragment. By default it loads startup data and pushes
 * Index, which shows a planned image, waits briefly, or plays a bundled video before launching
 * MainActivity and finishing. With the extra false it pushes Signin instead. The form fragments
 * keep their inputs and a User in package-visible fields, and doLogin and doRegister send the
 * values held in that User rather than reading the inputs.
 */
package com.galriria.yimei.mei.controller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.base.BackCallback;
import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.FullScreenVideoView;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.image.NbsInit;
import com.galriria.yimei.mei.model.PlannedImage;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.remote.RemoteUser;

import java.io.File;

public class Welcome extends SuperActivity {
    /**
     * Opens the flow at Index; quick true skips the video only when no planned welcome image
     * exists.
     */
    public static void startWithQuick(Activity activity, boolean quick) {
        activity.startActivity(
            new Intent(activity, Welcome.class)
                .putExtra(Keys.QUICK_KEY, quick));
    }

    /**
     * Opens the flow straight at Signin, and the calling activity receives the result under
     * requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(
            new Intent(activity, Welcome.class)
                .putExtra(Keys.START_INDEX_KEY, false),
            requestCode);
    }

    /**
     * Same as the activity variant, but the result is delivered to the fragment.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(
            new Intent(fragment.getActivity(), Welcome.class)
                .putExtra(Keys.START_INDEX_KEY, false),
            requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.config.nbsEnabled()) {
            NbsInit.start(this);
        }
        // The extra defaults to true, so a plain launch of this activity lands on Index; only an
        // explicit false leads to Signin.
        if (getIntent().getBooleanExtra(Keys.START_INDEX_KEY, true)) {
            CommonHelper.loadStartupData();
            boolean quickStart =
                getIntent().getBooleanExtra(Keys.QUICK_KEY, false);
            // Any non-zero quickStartFlag in the config forces quick start whatever the extra
            // says. With zero, the extra's value stands.
            if (App.config.quickStartFlag != 0) {
                quickStart = true;
            }
            Index index = new Index();
            // Assigned on the new instance before the push, because initViews reads it when the
            // fragment builds its views.
            index.quickStart = quickStart;
            navigator.push(index);
        } else {
            navigator.push(new Signin());
        }
    }

    /**
     * Splash fragment whose initViews takes one of three exclusive paths: a planned image held for
     * LONG_DELAY_MS, a quick wait of SHORT_DELAY_MS, or the bundled start_animation video. Only
     * the video path assigns videoView, so onResume and onPause control playback only on that
     * path.
     */
    public static class Index extends SuperFragment {

        private static final long SHORT_DELAY_MS = 100;
        private static final long LONG_DELAY_MS = 2000;

        private FullScreenVideoView videoView;
        private boolean quickStart;

        @Override
        public int getLayoutId() {
            return R.layout.welcome_index;
        }

        @Override public int getContainerId() {
            return R.id.welcome_index;
        }

        @Override public void initViews() {
            String url = PlannedImage.forWelcome();
            // A planned image wins over quickStart, so even a quick launch shows it for the full
            // 2000 ms.
            if (url != null) {
                ImageView welcomeImage = (ImageView) findView(R.id.welcome_planned_image);
                ImageLoader.load(Welcome.Index.this, url)
                    .placeholder(R.drawable.welcome)
                    .error(R.drawable.welcome)
                    .into(welcomeImage);
                getView().postDelayed(new WelcomeIndexRefreshTask(this), LONG_DELAY_MS);
            } else if (quickStart) {
                getView().postDelayed(new WelcomeIndexReloadTask(this), SHORT_DELAY_MS);
            } else {
                videoView = (FullScreenVideoView) findView(R.id.start_animation);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(CollectionUtils.concat("android.resource://", App.instance().getPackageName(), File.separator, R.raw.start_animation));
                videoView.requestFocus();
                // Both the end of playback and a playback error are routed back to this fragment.
                videoView.setOnCompletionListener(new IndexPlaybackCompletionListener(this));
                videoView.setOnErrorListener(new IndexPlaybackErrorListener(this));
            }
        }

        @Override
        public void onDataChanged() {
            // empty
        }

        @Override
        public void onUserChanged() {
            // empty
        }

        @Override public void onResume() {
            super.onResume();
            // Null on the image and quick paths, so only the video path starts or pauses playback.
            if (videoView != null) {
                videoView.start(); 
            }
        }

        @Override public void onPause() {
            super.onPause();
            if (videoView != null) {
                videoView.pause();
            }
        }

        /**
         * Launches the main screen and finishes this activity, so the welcome screen is not left
         * on the back stack.
         */
        final void finishWelcome() {
            MainActivity.launchDefault();
            getActivity().finish();
        }
    }

    /**
     * Login form. initViews wires the login button, forgot-password text and register text, then
     * loads the remembered User or a new one. Only the phone field is pre-filled.
     */
    public static final class Signin extends SuperFragment {
        private TextView forgetText;
        private TextView registText;

        EditText phoneInput;
        EditText passwordInput;
        Button loginButton;

        User user;

        private BackCallback backListener;
        /**
         * Fluent setter; with no listener set, nothing is called when the view is destroyed.
         */
        public Signin setBackListener(BackCallback backListener) {
          this.backListener = backListener;
          return this;
        }
        @Override
        public int getLayoutId() {
            return R.layout.welcome_signin;
        }

        @Override public int getContainerId() {
            return R.id.welcome_signin;
        }

        @Override
        public void initViews() {
            getTitleBar().applyStyle(getActivity(), 1).setLeftIcon(R.drawable.close);
            phoneInput = (EditText) findView(R.id.login_phone);
            passwordInput = (EditText) findView(R.id.login_password);
            loginButton = (Button) findView(R.id.login_login);
            forgetText = (TextView) findView(R.id.login_forget_pwd);
            registText = (TextView) findView(R.id.login_to_regitst);

            loginButton.setOnClickListener(new SigninClickListener(this));
            forgetText.setOnClickListener(new SigninResetPasswordClickListener(this));
            registText.setOnClickListener(new SigninSignonClickListener(this));

            // Falls back to a fresh User, so updateFields and doLogin never see a null user.
            user = User.remembered(User.class);
            if (user == null) {
                user = new User();
            }
            updateFields();
        }

        @Override
        public void onDataChanged() {
            // empty
        }

        @Override
        public void onUserChanged() {
            // empty
        }

        /**
         * Request code 1 is completed at once; other codes get only the base handling.
         */
        @Override public void onRequest(int requestCode) {
            super.onRequest(requestCode);
            if (1 == requestCode) {
                forRequest(requestCode).complete();
            }
        }

        /**
         * Calls backListener, if one was set, each time this fragment's view is destroyed.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (backListener != null){
              backListener.back();
            }
        }

        /**
         * Only the phone is restored; the password field keeps whatever the layout gives it.
         */
        private void updateFields() {
            phoneInput.setText(user.getPhone());
        }

        /**
         * Sends the phone and password stored in user, not the EditText contents, so the inputs
         * must be copied into user before this call.
         */
        final void doLogin() {
            RemoteUser.login(user.getPhone(), user.getPassword(),
                             new SigninCallback(this, rootCallback));
        }
    }

    /**
     * Registration form that always starts from a new User. onUserChanged clears both inputs, and
     * doRegister, like doLogin, sends the values held in user rather than reading the fields.
     */
    public static final class Signon extends SuperFragment {
        private TextView stipulationText;

        EditText phoneInput;
        EditText passwordInput;
        Button submitButton;

        User user;

        @Override
        public int getLayoutId() {
            return R.layout.welcome_signon;
        }

        @Override public int getContainerId() {
            return R.id.welcome_signon;
        }

        @Override
        public void initViews() {
            getTitleBar().applyStyle(getActivity(), 1).setLeftIcon(R.drawable.back_circle);
            phoneInput = (EditText) findView(R.id.regist_phone);
            passwordInput = (EditText) findView(R.id.regist_password);
            submitButton = (Button) findView(R.id.regist_regist);
            stipulationText = (TextView) findView(R.id.regist_stipulation_src);

            stipulationText.setOnClickListener(new SignonPrivacyClickListener(this));
            submitButton.setOnClickListener(new SignonClickListener(this));

            user = new User();
        }

        @Override
        public void onDataChanged() {
            // empty
        }

        @Override
        public void onUserChanged() {
            updateFields();
        }

        @Override public void onRequest(int requestCode) {
            super.onRequest(requestCode);
            if (1 == requestCode) {
                forRequest(requestCode).complete();
            }
        }

        private void updateFields() {
            phoneInput.setText("");
            passwordInput.setText("");
        }

        final void doRegister() {
            RemoteUser.register(user.getPhone(), user.getPassword(), new SignonCallback(this, rootCallback));
        }
    }

    /**
     * SMS code screen. Submit starts disabled and a CodeInputWatcher is attached to the input. The
     * resend text stays disabled until the 60-second ResendTimer finishes. user must be set before
     * onDataChanged or onUserChanged runs. flag left unset is 0, which is TYPE_FIRST.
     */
    public static final class Code extends SuperFragment {
        public static final int TYPE_FIRST = 0;
        public static final int TYPE_SECOND = 1;

        private static final int COUNT_LIMIT = 4;
        private TextView phoneText;

        EditText codeInput;
        TextView retryText;
        Button submitButton;

        String phone;
        /**
         * The trimmed code as last submitted.
         */
        String inputCode;
        User user;
        int flag;
        ResendTimer timer;
        /**
         * 60 000 ms in 1 000 ms steps gives about sixty label updates before onFinish enables
         * resend.
         */
        private final int totalMillis = 60 * 1000;
        private final int tickMillis = 1 * 1000;

        @Override
        public int getLayoutId() {
            return R.layout.welcome_code;
        }

        @Override public int getContainerId() {
            return R.id.welcome_code;
        }

        @Override
        public void initViews() {
            getTitleBar().applyStyle(getActivity(), 1).setLeftIcon(R.drawable.back_circle);
            phoneText = (TextView) findView(R.id.regist_sms_phone);
            codeInput = (EditText) findView(R.id.regist_sms_code);
            retryText = (TextView) findView(R.id.regist_sms_retry);
            submitButton = (Button) findView(R.id.regist_sms_submit);

            submitButton.setOnClickListener(new VerifyCodeClickListener(this));
            retryText.setOnClickListener(new RequireCodeClickListener(this));

            submitButton.setEnabled(false);
            retryText.setEnabled(false);
            codeInput.addTextChangedListener(new CodeInputWatcher(this));
            // The countdown starts here and onDestroy cancels it.
            timer = new ResendTimer(totalMillis, tickMillis);
            timer.start();
            // Registering has sent a code already; a password reset asks for its code here.
            if (flag == TYPE_SECOND) {
                // callOnClick invokes the resend listener directly, even though retryText was
                // disabled just above.
                retryText.callOnClick();
            }
        }

        @Override
        public void onDataChanged() {
            updateHint();
        }

        @Override
        public void onUserChanged() {
            updateHint();
        }

        private void updateHint() {
            // Fills the user's phone into the hint format and clears any code typed for an earlier
            // number.
            phoneText.setText(String.format(getString(R.string.receive_sms_input_code), user.getPhone()));
            codeInput.setText("");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops the countdown so onTick and onFinish no longer update retryText once the
            // fragment is destroyed.
            timer.cancel();
        }

        /**
         * Inner class, so its callbacks can reach retryText and the resources of the enclosing
         * Code fragment.
         */
        class ResendTimer extends CountDownTimer {
            public ResendTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                retryText.setEnabled(true);
                retryText.setText(R.string.dialog_resend_code_normal);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so seconds are truncated; e.g. 59 400 ms
                // shows 59.
                retryText.setText(String.format(getResources().getString(R.string.dialog_resend_code),
                    (int) millisUntilFinished / 1000));
            }
        }
    }

    /**
     * Password reset form that reuses the registration field ids. On a data or user change, the
     * phone is refilled from user and the password is cleared, so user must be set before either
     * runs.
     */
    public static final class ResetPassword extends SuperFragment {
        EditText phoneInput;
        EditText passwordInput;

        private Button submitButton;

        User user;

        @Override
        public int getLayoutId() {
            return R.layout.welcome_reset_password;
        }

        @Override public int getContainerId() {
            return R.id.welcome_reset_password;
        }

        @Override
        public void initViews() {
            getTitleBar().applyStyle(getActivity(), 1).setLeftIcon(R.drawable.back_circle);
            phoneInput = (EditText) findView(R.id.regist_phone);
            passwordInput = (EditText) findView(R.id.regist_password);
            submitButton = (Button) findView(R.id.regist_regist);

            submitButton.setOnClickListener(new ResetPasswordClickListener(this));
        }

        @Override
        public void onDataChanged() {
            updateFields();
        }

        @Override
        public void onUserChanged() {
            updateFields();
        }

        @Override public void onRequest(int requestCode) {
            super.onRequest(requestCode);
            // Request code 1 is completed at once, as in Signin and Signon.
            if (1 == requestCode) {
                forRequest(requestCode).complete();
            }
        }

        private void updateFields() {
            phoneInput.setText(user.getPhone());
            passwordInput.setText("");
        }
    }


    /**
     * Intent extra names shared by the start methods and onCreate. They are private, so classes
     * outside Welcome cannot refer to these constants.
     */
    private static final class Keys {
        private static final String QUICK_KEY = "quick";
        private static final String START_INDEX_KEY = "start_index";
    }
}
