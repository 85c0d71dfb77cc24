/*
 * Wraps an AlertDialog in a DialogFragment whose content is set up through callbacks. Callers
 * create it with newInstance, then register a BuilderCallback (or a layout through setLayoutRes)
 * and optional show, cancel and dismiss callbacks, and then call show. The builder callback runs
 * inside onCreateDialog before the AlertDialog is created, and the show callback runs right after,
 * once the content view can be looked up. findViewById, getContentView and cancel depend on state
 * set in onCreateDialog.
 */
package com.galriria.base.view;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.galriria.base.BackCallback;
import com.galriria.base.R2;

import java.util.Calendar;

/******************************************************************************
 * <pre>
 * 自定义对话框，使用流程：
 * 1. newInstance
 * 2. setBuilderCallback(标准 Dialog Builder)，builder.setMessage()
 * 3. setShowCallback(对话框创建后回调)
 * 4. dialog.show()
 * </pre>
 ******************************************************************************/
public class Dialog extends DialogFragment {

    public static interface BuilderCallback {
        void back(DialogBuilder builder);
    }

    public static interface ShowCallback {
        void back(Dialog dialog);
    }

    /**
     * AlertDialog.Builder that keeps the view inflated by setLayout, so the fragment can expose it
     * after create().
     */
    public static class DialogBuilder extends android.app.AlertDialog.Builder {

        private View contentView;

        public DialogBuilder(Context context) {
            super(context);
        }

        public DialogBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }

        public DialogBuilder positiveDefault() {
            // With a null listener the button still closes the dialog when tapped.
            return positiveButton(null);
        }

        public DialogBuilder positiveButton(DialogInterface.OnClickListener listener) {
            setPositiveButton(R2.string.xlxl_ok, listener);
            return this;
        }

        public DialogBuilder negativeDefault() {
            return negativeButton(null);
        }

        public DialogBuilder negativeButton(DialogInterface.OnClickListener listener) {
            setNegativeButton(R2.string.xlxl_cancel, listener);
            return this;
        }

        public DialogBuilder setLayout(int resource) {
            // Inflated with no parent, so the root's layout_ attributes are not applied; a second
            // call replaces the kept view.
            contentView = LayoutInflater.from(getContext()).inflate(resource, null);
            setView(contentView);
            return this;
        }
    }

    private FragmentManager fragmentManager;

    private String tag;
    private AlertDialog alertDialog;
    private BuilderCallback builderCallback;
    private ShowCallback showCallback;
    private BackCallback cancelCallback;
    private BackCallback dismissCallback;

    private DialogBuilder builder;
    private View contentView;
    private boolean useTransition;

    public static Dialog newInstance(FragmentManager fragmentManager) {
        Dialog dialog = new Dialog();
        dialog.fragmentManager = fragmentManager;
        // The default tag is the creation time in milliseconds, so two dialogs made in the same
        // millisecond share a tag unless setTag is used.
        dialog.tag = "dialog-tag-" + Calendar.getInstance().getTimeInMillis();
        return dialog;
    }

    public Dialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Dialog setBuilderCallback(BuilderCallback builderCallback) {
        this.builderCallback = builderCallback;
        return this;
    }

    public Dialog setLayoutRes(int layoutRes) {
        // Replaces any BuilderCallback set before, and a later setBuilderCallback replaces this
        // one; only one of them runs.
        setBuilderCallback(new LayoutCallback(this, layoutRes));
        return this;
    }

    public Dialog setShowCallback(ShowCallback showCallback) {
        this.showCallback = showCallback;
        return this;
    }

    public Dialog setCancelCallback(BackCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public Dialog setDismissCallback(BackCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public <T extends View> T findViewById(int id) {
        // contentView stays null, and this throws a NullPointerException, until onCreateDialog has
        // run with a layout set through setLayout.
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public Dialog setUseTransition() {
        useTransition = true;
        return this;
    }

    public Dialog cancel() {
        // Valid only after onCreateDialog has created alertDialog.
        alertDialog.cancel();
        return this;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new DialogBuilder(getActivity(), R2.style.xlxl_app_light_dialog);
        if (builderCallback != null) builderCallback.back(builder);
        alertDialog = builder.create();
        // Stays null when the builder callback did not call setLayout.
        contentView = builder.contentView;
        if (showCallback != null) showCallback.back(this);
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AlertDialog builds its views when it is shown in onStart, so the divider lookup
        // waits until onResume.
        if (alertDialog != null) removeTitleDivider();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.back();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.back();
        }
    }

    public Dialog show() {
        if (useTransition) {
            // With a transition, the fragment is added into the activity content container and
            // onto the back stack, so Back removes it; otherwise the standard DialogFragment show
            // is used.
            fragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, this, tag)
                    .addToBackStack(null)
                    .commit();
        } else {
            show(fragmentManager, tag);
        }
        return this;
    }

    private void removeTitleDivider() {
        View divider = alertDialog
                .findViewById(getResources().getIdentifier("titleDivider", "id", "android"));
        // The platform may have no title divider, so the lookup can find nothing.
        if (null != divider) {
            divider.setBackgroundResource(0);
        }
    }
}
