/*
 * A DialogFragment that builds one of five layouts, picked by dialogType in onCreateDialog, and
 * fills them from the stored texts through bindTexts. Each builder applies configureDialog and
 * then sets the shared static showing flag; dismissDialog and onDismiss clear it. Button clicks
 * are handled by listener classes of this package, which reach the private handlers through the
 * static perform methods. Those handlers run a positive or negative Callback and then dismiss,
 * marking actionTaken so onDismiss does not also fire the dismiss Callback. The setters return
 * this, so a dialog can be configured in one chain before it is shown.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.StringUtils;

/**
 * 自定义对话框，可设置文本以及按钮的回调函数。
 */
public class Dialog extends DialogFragment {

    /**
     * Several names share values: TYPE_DEFAULT and TYPE_ONE are 1, and TYPE_TWO and TYPE_DOUBLE
     * are 2. onCreateDialog tests only 2, 3, 4 and 5, so 0, 1 and any other value give the
     * single-button dialog.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_DOUBLE = 2;//两个拥有取消和确定按钮的对话框
    public static final int TYPE_ONE = 1;//只有一个确定按钮的单按钮对话框
    public static final int TYPE_ALERT = 3;//提供固定样式，只有文字内容的提示对话框
    public static final int TYPE_TOP_PIC = 4;//上面包含一张图片
    public static final int TYPE_QUERYING = 5;//查询中
    public static final String DIALOG_TAG  = "MY_DIALOG";

    /**
     * This is static, so it is shared by every Dialog. It is set true whenever any dialog is
     * created and false in dismissDialog and onDismiss.
     */
    private static boolean showing = false;

    private int dialogType;

    /**
     * Any value above 0 stops a touch outside from cancelling the dialog; 0 or less leaves the
     * dialog's default.
     */
    int lockOnOutsideTouch;

    /**
     * bindTexts puts message in the body view, subMessage in the view named title, title on the
     * left button and buttonText on the confirm button; a resource id is used where the matching
     * string is absent.
     */
    private String message;
    private String title;
    private String buttonText;
    /**
     * Set by dismissDialog and read and cleared in onDismiss, so the dismiss Callback runs only
     * when the dialog closes some other way.
     */
    private boolean actionTaken;
    private int messageResId; //Message resource ID
    private int titleResId; //Left button text resource ID
    private int buttonTextResId; //Button text resource ID

    private String subMessage;
    private int subMessageResId;

    /**
     * onPositiveClick and onNegativeClick call these without a null check, so each must be set
     * before its handler runs.
     */
    Callback positiveListener;
    Callback negativeListener;
    private Callback dismissListener;


    public Dialog() {
    }

    public Dialog(String message) {
        this.message = message;
    }

    public Dialog(int messageResId) {
        this.messageResId = messageResId;
    }

    /**
     * The first argument fills the view named title and the second fills the body, following
     * bindTexts.
     */
    public Dialog(String subMessage, String message) {
        this.subMessage = subMessage;
        this.message = message;
    }

    public Dialog(int subMessageResId, int messageResId) {
        this.subMessageResId = subMessageResId;
        this.messageResId = messageResId;
    }

    public Dialog setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public Dialog setLockOnOutsideTouch(int lockOnOutsideTouch) {
        this.lockOnOutsideTouch = lockOnOutsideTouch;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public Dialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public Dialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public Dialog setButtonLabel(String buttonText) {
        return setButtonText(buttonText);
    }

    public Dialog setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public Dialog setButtonTextResId(int buttonTextResId) {
        this.buttonTextResId = buttonTextResId;
        return this;
    }

    public Dialog setButtonResId(int buttonSingleResId) {
        return setButtonTextResId(buttonSingleResId);
    }

    public Dialog setPositiveListener(Callback positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public Dialog setNegativeListener(Callback negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public Dialog setDismissListener(Callback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners and the owner's reference do not survive a restore, so a restored dialog
        // is closed instead of shown with buttons that do nothing.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // The type is read here, when the dialog is built, so setDialogType must run before the
        // dialog is shown.
        if (dialogType == TYPE_DOUBLE) {
            return createDoubleDialog();
        } else if (dialogType == TYPE_ALERT) {
            return createAlertDialog();
        } else if (dialogType == TYPE_TOP_PIC) {
            return createTopPicDialog();
        } else if (dialogType == TYPE_QUERYING) {
            return createQueryingDialog();
        } else {
            return createSingleDialog();
        }
    }

    private android.app.Dialog createAlertDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.MyDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mei_alert, null);
        dialog.setContentView(dialogView);
        configureDialog(dialog);

        TextView title = (TextView) dialogView.findViewById(R.id.dialog_alert_title);
        TextView subMessageTextView = (TextView) dialogView.findViewById(R.id.dialog_alert_content);
        TextView messageTextView = (TextView) dialogView.findViewById(R.id.dialog_alert_content_ps);
        ImageView close = (ImageView) dialogView.findViewById(R.id.dialog_alert_colse);

        // The confirm slot receives the second content view, so buttonText fills it and its
        // absence hides it; the title view is not hidden even with no subMessage.
        bindTexts(subMessageTextView, title, null, messageTextView);

        close.setOnClickListener(new DialogClickListener(this, dialog));

        showing = true;
        return dialog;
    }

    private android.app.Dialog createDoubleDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.MyDialog);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_double, null);
        dialog.setContentView(dialogView);
        configureDialog(dialog);

        TextView subMessageTextView = (TextView) dialogView.findViewById(R.id.dialog_content);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.left_txtview);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.right_txtview);

        bindTexts(subMessageTextView, title, cancelButton, confirmButton);

        cancelButton.setOnClickListener(new DialogOptionalClickListener(this, dialog));
        confirmButton.setOnClickListener(new DialogOptionalSecondaryClickListener(this, dialog));

        showing = true;
        return dialog;
    }

    private android.app.Dialog createSingleDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.MyDialog);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single, null);
        dialog.setContentView(dialogView);
        configureDialog(dialog);

        TextView subMessageTextView = (TextView) dialogView.findViewById(R.id.content);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.confirm_txtview);

        bindTexts(subMessageTextView, title, null, confirmButton);

        confirmButton.setOnClickListener(new DialogTertiaryClickListener(this, dialog));

        showing = true;
        return dialog;
    }

    private android.app.Dialog createTopPicDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.MyDialog);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.orders_dialog_with_top_pic, null);
        dialog.setContentView(dialogView);
        configureDialog(dialog);

        TextView subMessageTextView = (TextView) dialogView.findViewById(R.id.dialog_content);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.left_txtview);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.right_txtview);

        bindTexts(subMessageTextView, title, cancelButton, confirmButton);

        cancelButton.setOnClickListener(new DialogPrimaryClickListener(this, dialog));
        confirmButton.setOnClickListener(new DialogSecondaryClickListener(this, dialog));

        showing = true;
        return dialog;
    }

    /**
     * No text is bound and no view gets a click listener; the layout shows as inflated.
     */
    private android.app.Dialog createQueryingDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(getActivity(), R.style.MyDialog);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.orders_pay_dialog_querying_pay_result, null);
        dialog.setContentView(dialogView);
        configureDialog(dialog);

        showing = true;
        return dialog;
    }

    private void bindTexts(TextView subMessageTextView, TextView title, TextView cancelButton,
                           TextView confirmButton) {
        // The body falls back to messageResId when StringUtils.isNull reports message as null.
        if (StringUtils.isNull(message)) {
            subMessageTextView.setText(messageResId);
        } else {
            subMessageTextView.setText(message);
        }
        // With neither subMessage nor its resource id, the title view is hidden for every type
        // except TYPE_ALERT, whose layout keeps it.
        if (StringUtils.isEmpty(subMessage) && subMessageResId ==0) {
            if (dialogType != TYPE_ALERT) {
                title.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.VISIBLE);
            if (StringUtils.isNull(subMessage)) {
                title.setText(subMessageResId);
            } else {
                title.setText(subMessage);
            }
        }
        // The left button gets text only when one was given and the view exists; otherwise it
        // keeps its layout text. Single and alert dialogs pass null here.
        if ((!StringUtils.isEmpty(this.title) || this.titleResId != 0) && StringUtils.isNotNull(cancelButton)) {
            if (StringUtils.isEmpty(this.title)) {
                cancelButton.setText(titleResId);
            } else {
                cancelButton.setText(this.title);
            }
        }
        // Without button text, only TYPE_ALERT hides its confirm slot; other types keep the
        // layout's own label.
        if (StringUtils.isEmpty(buttonText) && buttonTextResId == 0) {
            if (dialogType == TYPE_ALERT) {
                confirmButton.setVisibility(View.GONE);
            }
        } else if (StringUtils.isNotNull(confirmButton)) {
            if (StringUtils.isEmpty(buttonText)) {
                confirmButton.setText(buttonTextResId);
            } else {
                confirmButton.setText(buttonText);
            }
        }
    }

    private void configureDialog(android.app.Dialog dialog) {
        // Every dialog gets a DialogKeyListener bound to this fragment.
        if (lockOnOutsideTouch > 0) {
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setOnKeyListener(new DialogKeyListener(this));
    }

    // Lets the listener classes of this package reach the private handlers.
    static void performDismiss(Dialog owner, android.app.Dialog dialog) {
        owner.dismissDialog(dialog);
    }

    private void dismissDialog(android.app.Dialog dialog) {
        // actionTaken is set before dismiss so that the onDismiss which follows sees it and skips
        // the dismiss Callback.
        actionTaken = true;
        dialog.dismiss();
        showing = false;
    }

    static void performNegativeClick(Dialog owner, android.app.Dialog dialog) {
        owner.onNegativeClick(dialog);
    }

    private void onNegativeClick(android.app.Dialog dialog) {
        // The Callback runs before the dialog is dismissed, so it still sees showing as true.
        negativeListener.onAction();
        dismissDialog(dialog);
    }

    static void performPositiveClick(Dialog owner, android.app.Dialog dialog) {
        owner.onPositiveClick(dialog);
    }

    private void onPositiveClick(android.app.Dialog dialog) {
        positiveListener.onAction();
        dismissDialog(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached for every close, including those through dismissDialog; the Callback fires only
        // when no button handler took the action, e.g. on cancel.
        if (dismissListener != null && !actionTaken) {
            dismissListener.onAction();
        }
        // Clearing actionTaken here lets a dialog shown again fire its dismiss Callback.
        actionTaken = false;
        showing = false;
    }

    /**
     * Used for the positive, negative and dismiss actions; it takes no arguments, so a handler
     * gets no detail about which view was pressed.
     */
    public interface Callback {
        void onAction();
    }
}
