/*
 * Lets the user create or edit an appointment contact (name, phone, city, address, room) and sends
 * it to the server. initViews reads the mode flag and the optional Appointment from the intent.
 * initData then calls fillForm, which seeds the views from that appointment or, when none was
 * passed, from the remembered user's phone and the saved city name. The city and address rows open
 * pickers, and onActivityResult applies their results to location and the text views. On submit or
 * exit, buildAppointment rebuilds formAppointment from the views: submit validates it and calls
 * saveAppointment, while exit compares it with originalAppointment through hasChanges before
 * deciding whether to ask for confirmation.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.StringUtils;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.LocationUtils;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Location;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.remote.RemoteAppointment;

/**
 * 预约编辑
 */
public class AppointmentEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView cityView;
    private TextView addressView;
    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText roomEdit;

    private Button submitButton;

    /**
     * Replaced by a new object on every buildAppointment call, so it always mirrors the views at
     * the moment of the last build.
     */
    Appointment formAppointment;
    /**
     * Holds the appointment passed in the intent, or an empty one that fillForm or hasChanges
     * creates when none was passed. It is the baseline for hasChanges and supplies the remote id
     * that chooses update over add.
     */
    private Appointment originalAppointment;

    /**
     * Holds the place returned by the location picker, or a location rebuilt from the stored
     * coordinates in fillForm. Any OK result from a picker overwrites it.
     */
    private Location location;

    /**
     * True for the service-person form. It picks the title and makes the back key set result code
     * 100.
     */
    boolean isServiceMode;
    private ObjectCallback requestCallback;

    /**
     * Reuses the caller's intent and only changes its target class, so extras the caller already
     * added are kept. Request code 0 lets the caller receive the result.
     */
    public static void startWithIntent(Activity activity, Intent intent, boolean isServiceMode) {
        // The mode flag is stored under RegisterSmsActivity's simple name, the same key initViews
        // reads.
        activity.startActivityForResult(intent.setClass(activity, AppointmentEditActivity.class)
            .putExtra(RegisterSmsActivity.class.getSimpleName(), isServiceMode),
            0);
    }

    /**
     * Opens in normal mode with no appointment and without waiting for a result, so fillForm
     * starts from an empty form.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AppointmentEditActivity.class)
            .putExtra(RegisterSmsActivity.class.getSimpleName(), false));
    }

    public static void startWithAppointment(Activity activity, Appointment appoint, boolean isServiceMode) {
        activity.startActivityForResult(new Intent().setClass(activity, AppointmentEditActivity.class)
                .putExtra(RegisterSmsActivity.class.getSimpleName(), isServiceMode)
                .putExtra(Appointment.class.getName(), appoint),
            0);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.appointment_edit);
        isServiceMode = getIntent().getBooleanExtra(RegisterSmsActivity.class.getSimpleName(), false);
        // Null when started without this extra. fillForm handles that case by creating an empty
        // baseline.
        originalAppointment = (Appointment) getIntent().getSerializableExtra(Appointment.class.getName());
        int titleId = isServiceMode ? R.string.service_person_info : R.string.edit_customer_info_title;
        getTitleBar().setTitleRes(titleId).setUpBackIcon().setUpBackListener(new AppointmentEditBackListener(this));
        nameEdit = (EditText) findViewById(R.id.appointment_name);
        addressView = (TextView) findViewById(R.id.appointment_address);
        submitButton = (Button) findViewById(R.id.appointment_submit);
        phoneEdit = (EditText) findViewById(R.id.appointment_phone);
        roomEdit = (EditText) findViewById(R.id.appointment_room_number);
        cityView = (TextView) findViewById(R.id.appointment_city);
        findViewById(R.id.appointment_address_parent).setOnClickListener(this);
        findViewById(R.id.appointment_city_parent).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        requestCallback = new AppointmentSubmitCallback(this, resultCallback);
    }

    @Override
    public void initData() {
        fillForm();
    }


    /**
     * Takes a View parameter so it can serve as a layout click handler. It only shows a notice
     * dialog and changes no form state.
     */
    public void onGenderClick(View view) {
        new Dialog(R.string.dialog_appointment_new_attention, R.string.dialog_appointment_new_attention_context)
            .show(getFragmentManager(), "MY_DIALOG");
    }

    /**
     * 保存预约信息表单
     */
    private void saveAppointment() {
        // Coordinates come only from a picked or restored location. Without one, no latitude or
        // longitude is set on the form.
        if (location != null) {
            formAppointment.setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude());
        }
        // buildAppointment creates a new Appointment without a remote id, so an existing id is
        // copied over before update. A blank id sends the form to add instead.
        if (StringUtils.isNotBlank(originalAppointment.getRemoteId())) {
            formAppointment.setRemoteId(originalAppointment.getRemoteId());
            RemoteAppointment.update(formAppointment, requestCallback);
        } else {
            RemoteAppointment.add(formAppointment, requestCallback);
        }
    }

    /**
     * 为预约信息表单填充内容
     */
    private void fillForm() {
        // In the new-appointment case, the prefilled phone and city id are also written into the
        // empty baseline. Because of this, keeping those prefilled values does not count as a
        // change in hasChanges.
        if (originalAppointment == null) {
            originalAppointment = new Appointment();
            fillPhoneFromUser();

            if (StringUtils.isNotBlank(App.settings.cityName)) {
                cityView.setText(App.settings.cityName);
                originalAppointment.setCityRemoteId(City.findRemoteId(App.settings.cityName));
            }
        } else {
            if (StringUtils.isNotBlank(originalAppointment.getName())) {
                nameEdit.setText(originalAppointment.getName());
                nameEdit.setSelection(originalAppointment.getName().length());
            }
            // A stored city id takes priority. The saved city name is shown only as a fallback and
            // is not copied into originalAppointment, so hasChanges may report a change even if
            // the user touched nothing.
            if (StringUtils.isNotBlank(originalAppointment.getCityRemoteId())) {
                cityView.setText(City.findName(originalAppointment.getCityRemoteId()));
            } else if (StringUtils.isNotBlank(App.settings.cityName)) {
                cityView.setText(App.settings.cityName);
            }
            if (StringUtils.isNotBlank(originalAppointment.getAddress())) {
                // Only the part returned by extractAfterPlus is shown. The full address string
                // stays in originalAppointment.
                addressView.setText(LocationUtils.extractAfterPlus(originalAppointment.getAddress()));
            }
            // A blank stored phone falls back to the remembered user's phone, which
            // fillPhoneFromUser also writes into the baseline.
            if (StringUtils.isBlank(originalAppointment.getPhone())) {
                fillPhoneFromUser();
            } else {
                phoneEdit.setText(originalAppointment.getPhone());
            }
            if (StringUtils.isNotBlank(originalAppointment.getRoom())) {
                roomEdit.setText(originalAppointment.getRoom());
            }
            // A location is rebuilt only when both coordinates are present. If a location object
            // already exists it is kept, but its address is still overwritten with the stored
            // address.
            if (StringUtils.isNotEmpty(originalAppointment.getLatitude())
                && StringUtils.isNotEmpty(originalAppointment.getLongitude())) {
                location = location == null
                    ? new Location().setLatitude(originalAppointment.getLatitude())
                    .setLongitude(originalAppointment.getLongitude())
                    : location;
                location.setAddress(originalAppointment.getAddress());
            }
        }
    }

    /**
     * 使用已记住用户的手机号码填写
     */
    private void fillPhoneFromUser() {
        // If there is no remembered user, or the user's phone is blank, both the field and the
        // baseline are left untouched.
        User user = User.remembered(User.class);
        String userPhone = user == null ? null : user.getPhone();
        if (StringUtils.isNotBlank(userPhone)) {
            phoneEdit.setText(userPhone);
            originalAppointment.setPhone(userPhone);
        }
    }

    /**
     * 从表单获取信息
     */
    private void buildAppointment() {
        String name = nameEdit.getEditableText().toString().trim();
        String phone = phoneEdit.getEditableText().toString().trim();
        String room = roomEdit.getEditableText().toString().trim();
        // When the city view is blank, city stays empty and setCityRemoteId is skipped below.
        String city = "";
        String address = null;
        if (StringUtils.isNotBlank(cityView.getText().toString().trim())) {
            city = cityView.getText().toString().trim();
        }
        // The address comes from the picked location first, then from the original appointment's
        // address; with neither, it stays null. For example, after a city pick sets location to
        // null, the original address is used again even though the address row was cleared.
        if (location == null && originalAppointment != null) {
            address = originalAppointment.getAddress();
        } else if (location != null) {
            address = location.getAddress();
        }
        // Gender is always the "woman" string resource, and hasChanges never compares it.
        formAppointment = new Appointment(name, address, phone)
            .setGender(getString(R.string.woman))
            .setRoom(room);

        if (StringUtils.isNotBlank(city)) {
            formAppointment.setCityRemoteId(City.findRemoteId(city));
        }
    }

    /**
     * 检查预约信息是否有改变
     *
     * @return 是否改变
     */
    private boolean hasChanges() {
        // The form is rebuilt from the current views first, so the comparison reflects what is on
        // screen.
        buildAppointment();

        if (originalAppointment == null) {
            originalAppointment = new Appointment();
        }
        // Only name, address, phone, room and city id are compared; coordinates and gender are
        // ignored.
        return !isSameText(formAppointment.getName(), originalAppointment.getName())
            || !isSameText(formAppointment.getAddress(), originalAppointment.getAddress())
            || !isSameText(formAppointment.getPhone(), originalAppointment.getPhone())
            || !isSameText(formAppointment.getRoom(), originalAppointment.getRoom())
            || !isSameText(formAppointment.getCityRemoteId(), originalAppointment.getCityRemoteId());
    }

    /**
     * 检测两段文字是否相同
     *
     * @param text1 待检测字符串 Str1
     * @param text2 待检测字符串 Str2
     * @return 是否相同
     */
    private boolean isSameText(String text1, String text2) {
        // Null, empty and whitespace-only strings all count as equal to each other; any other pair
        // must match exactly. For example, "A" and "A " differ: form values are trimmed in
        // buildAppointment, but stored values are not.
        return StringUtils.isBlank(text1) && StringUtils.isBlank(text2)
            || TextUtils.equals(text1, text2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both pickers are handled here. Every OK result replaces location, so a result without a
        // location extra, such as one from the city picker, sets it to null.
        if (resultCode == RESULT_OK) {
            location = (Location) intent.getSerializableExtra(LocationsNewActivity.class.getSimpleName());
            String city = intent.getStringExtra(ChooseCityActivity.class.getSimpleName());
            // A returned city name takes priority and blanks the address row. Otherwise, the
            // picked location's address is shown if it is non-blank.
            if (StringUtils.isNotBlank(city)) {
                cityView.setText(city);
                addressView.setText("");
            } else if (location != null && StringUtils.isNotBlank(location.getAddress())) {
                addressView.setText(LocationUtils.extractAfterPlus(location.getAddress()));
            }
        }
    }

    /**
     * 通用的确认更改信息框
     */
    final void confirmExit() {
        // Unsaved edits open a two-button dialog whose positive button goes to
        // AppointmentEditDialogListener. With no edits the screen closes immediately.
        if (hasChanges()) {
            new Dialog(R.string.dialog_appointment_new_changed_data)
                .setDialogType(Dialog.TYPE_DOUBLE)
                .setPositiveListener(new AppointmentEditDialogListener(this))
                .show(getFragmentManager(), "MY_DIALOG");
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result 100 is set before confirmExit, so it is already in place whenever the screen
            // finishes.
            if (isServiceMode) {
                setResult(100);
            }
            confirmExit();
            // super.onKeyUp is not called for the back key, so the framework's default back
            // handling does not run. Leaving the screen goes through confirmExit instead.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.appointment_city_parent:
                ChooseCityActivity.start(this);
                break;
            case R.id.appointment_address_parent:
                // Passes the current city and address texts to the location picker.
                LocationsNewActivity.start(this, cityView.getText().toString().trim(), addressView.getText().toString().trim());
                break;
            case R.id.appointment_submit:
                // 点击提交后 校验表单
                buildAppointment();
                // The checks run in order and stop at the first failure: name present, phone
                // present, phone format, city id, then the part of the address after
                // extractAfterPlus. Only a form that passes all of them is saved.
                if (StringUtils.isBlank(formAppointment.getName())) {
                    ToastUtils.showShort(this, Integer.valueOf(R.string.customer_name_empty));
                } else if (StringUtils.isBlank(formAppointment.getPhone())) {
                    ToastUtils.showShort(this, Integer.valueOf(R.string.dialog_signin_phone_notnull));
                } else if (!StringUtils.isPhoneNumber(formAppointment.getPhone())) {
                    ToastUtils.showShort(this, Integer.valueOf(R.string.dialog_signin_phone_error));
                } else if (StringUtils.isBlank(formAppointment.getCityRemoteId())) {
                    ToastUtils.showShort(this, Integer.valueOf(R.string.customer_city_empty));
                } else if (StringUtils.isBlank(LocationUtils.extractAfterPlus(formAppointment.getAddress()))) {
                    ToastUtils.showShort(this, Integer.valueOf(R.string.customer_addr_empty));
                } else {
                    // 提交到网络
                    saveAppointment();
                }
                break;
            default:
                break;
        }
    }
}
