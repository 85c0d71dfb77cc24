/*
 * Fluent wrapper over a title bar with left, title and right text views. The bar is built either
 * inside a fragment's view or as an activity's custom ActionBar view. Shared code wires click
 * listeners through the abstract view getters. Each subclass owns its views, sets text and
 * compound icons, and maps its own Style constants in applyStyle. Every setter returns the
 * controller so calls can be chained.
 */
package com.galriria.base.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.base.R2;

public abstract class ActionBarController {
    /**
     * The fragment's view must already exist, because the constructor searches it for the bar.
     */
    public static ActionBarController forFragment(Fragment fragment) {
        return new FragmentActionBar(fragment);
    }
    /**
     * isDark picks the dark layout variant. The activity must have an ActionBar.
     */
    public static ActionBarController forActivity(Activity activity, boolean isDark) {
        return new ActivityActionBar(activity, isDark);
    }

    public abstract View getRoot ();

    public abstract View getLeftView ();
    public abstract View getRightView ();
    public abstract View getTitleView ();

    /**
     * Searches only the children of the bar's root, not the whole screen.
     */
    public View findViewById ( int id ) {
        return getRoot().findViewById(id);
    }

    public abstract ActionBarController setLeftText ( String text );
    public abstract ActionBarController setRightText ( String text );
    public abstract ActionBarController setTitleText ( String text );

    public abstract ActionBarController setLeftText ( int resId );
    public abstract ActionBarController setRightText ( int resId );
    public abstract ActionBarController setTitleText ( int resId );

    public abstract ActionBarController setLeftIcon ( int resId );
    public abstract ActionBarController setRightIcon ( int resId );
    public abstract ActionBarController setTitleIcon ( int resId );

    public abstract ActionBarController applyStyle ( Activity activity, int style );

    /**
     * A null listener also disables the view, so clearing the handler leaves the button disabled.
     * A non-null listener enables it again.
     */
    public ActionBarController setLeftClickListener ( View.OnClickListener listener ) {
        getLeftView().setEnabled(listener != null);
        getLeftView().setOnClickListener(listener);

        return this;
    }

    public ActionBarController setRightClickListener ( View.OnClickListener listener ) {
        // Follows the same rule as the left button: the view is enabled only while a listener is
        // set.
        getRightView().setEnabled(listener != null);
        getRightView().setOnClickListener(listener);

        return this;
    }

    public ActionBarController setTitleClickListener ( View.OnClickListener listener ) {
        getTitleView().setEnabled(listener != null);
        getTitleView().setOnClickListener(listener);

        return this;
    }

    /**
     * Bar that lives inside a fragment's own view hierarchy. It has a divider view that applyStyle
     * also restyles.
     */
    public static class FragmentActionBar extends ActionBarController {
        private ViewGroup container;
        private TextView leftView, rightView, titleView;
        private View dividerView;

        /**
         * Returns the TextView from getLeftLabel. Callers that need text methods can use the typed
         * getters instead.
         */
        @Override
        public View getLeftView() { return getLeftLabel(); }

        @Override
        public View getRightView() { return getRightLabel(); }

        private FragmentActionBar(Fragment fragment) {
            // With a null fragment nothing is looked up, and every view field stays null.
            if (fragment != null) {
                container = (ViewGroup) fragment.getView().findViewById(R2.id.xlxl_actionbar);
                // If the layout has no bar yet, xlxl__actionbar is inflated into the fragment's
                // root view, and the view that inflateAndAdd returns becomes the container.
                if (container == null) {
                    container = (ViewGroup) DisplayUtils.inflateAndAdd(R2.layout.xlxl__actionbar, (ViewGroup) fragment.getView());
                }
                // The ids are looked up inside container, so they must exist in whichever bar
                // layout is in use.
                leftView = (TextView) container.findViewById(R2.id.xlxl_actionbar_up);
                rightView = (TextView) container.findViewById(R2.id.xlxl_actionbar_more);
                titleView = (TextView) container.findViewById(R2.id.xlxl_actionbar_title);
                dividerView = container.findViewById(R2.id.xlxl_actionbar_divider);
            }
        }

        @Override
        public View getRoot() { return container; }

        public TextView getLeftLabel() {
            return leftView;
        }
        public TextView getRightLabel() {
            return rightView;
        }

        @Override
        public View getTitleView() { return titleView; }

        public @Override ActionBarController setLeftText(String text) {
            leftView.setText(text);

            return this;
        }

        public @Override ActionBarController setRightText(String text) {
            rightView.setText(text);

            return this;
        }

        public @Override ActionBarController setTitleText(String text) {
            titleView.setText(text);

            return this;
        }

        @Override
        public ActionBarController setLeftText(int resId) {
            leftView.setText(resId);

            return this;
        }

        @Override
        public ActionBarController setRightText(int resId) {
            rightView.setText(resId);

            return this;
        }

        @Override
        public ActionBarController setTitleText(int resId) {
            titleView.setText(resId);

            return this;
        }

        @Override
        public ActionBarController setLeftIcon(int resId) {
            // Left and title icons sit before their text. setRightIcon places its icon after the
            // text instead.
            leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            return this;
        }

        @Override
        public ActionBarController setRightIcon(int resId) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

            return this;
        }

        @Override
        public ActionBarController setTitleIcon(int resId) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            return this;
        }

        /**
         * Values accepted by this class's applyStyle. Any other value is treated as NORMAL.
         */
        public static final class Style {
            public static final int NORMAL = 0;
            public static final int TRANSPARENT = 1;
        }

        @Override
        public ActionBarController applyStyle(Activity activity, int style) {
            switch (style) {
                case Style.TRANSPARENT:
                    container.setBackgroundResource(R2.color.xlxl_actionbar_bg);
                    // mutate gives this view its own drawable state, so setting alpha to zero does
                    // not change other views that share the same color drawable. The bar becomes
                    // fully see-through, and its text turns white.
                    container.getBackground().mutate().setAlpha(0);
                    dividerView.setBackgroundResource(android.R.color.transparent);

                    int color = activity.getResources().getColor(android.R.color.white);

                    titleView.setTextColor(color);
                    leftView.setTextColor(color);
                    rightView.setTextColor(color);

                    break;
                case Style.NORMAL:
                default:
                    container.setBackgroundResource(R2.color.xlxl_actionbar_bg);
                    dividerView.setBackgroundResource(R2.color.xlxl_actionbar_divider_bg);

                    Resources resources = activity.getResources();
                    titleView.setTextColor(resources.getColor(R2.color.xlxl_actionbar_title_color));
                    // color was declared in the TRANSPARENT case. Switch cases share one scope, so
                    // this branch reuses the variable, assigning it before reading it.
                    color = resources.getColor(R2.color.xlxl_actionbar_color);
                    leftView.setTextColor(color);
                    rightView.setTextColor(color);

                    break;
            }

            return this;
        }
    }

    /**
     * Bar installed as the activity's custom ActionBar view. It adds a close button that
     * applyStyle can show or hide.
     */
    public static class ActivityActionBar extends ActionBarController {
        private ViewGroup container;

        private TextView leftView, closeView, rightView, titleView;

        @Override
        public View getLeftView() { return leftView; }

        @Override
        public View getRightView() { return rightView; }

        @Override
        public View getTitleView() { return titleView; }

        /**
         * With a null activity, no ActionBar is touched and all view fields stay null.
         */
        private ActivityActionBar(Activity activity, boolean isDark) {
            if (activity != null) {
                ActionBar actionbar = activity.getActionBar();

                // Clearing all display options removes the standard home, title and other default
                // parts. Custom-view display is then enabled again and the layout is set.
                actionbar.setDisplayOptions(0);
                actionbar.setDisplayShowCustomEnabled(true);
                actionbar.setCustomView(isDark ? R2.layout.xlxl__actionbar_browser_dark : R2.layout.xlxl__actionbar_browser);

                // The custom view is now part of the window, so the bar is found through the
                // activity by its id.
                this.container = (ViewGroup) activity.findViewById(R2.id.xlxl_actionbar);

                this.leftView = (TextView) container.findViewById(R2.id.xlxl_actionbar_up);
                this.closeView = (TextView) container.findViewById(R2.id.xlxl_actionbar_close);
                this.rightView = (TextView) container.findViewById(R2.id.xlxl_actionbar_more);
                this.titleView = (TextView) container.findViewById(R2.id.xlxl_actionbar_title);
            }
        }

        @Override
        public View getRoot() {
            return container;
        }

        @Override
        public ActionBarController setLeftText(String text) {
            leftView.setText(text);

            return this;
        }

        @Override
        public ActionBarController setRightText(String text) {
            this.rightView.setText(text);

            return this;
        }

        @Override
        public ActionBarController setTitleText(String text) {
            this.titleView.setText(text);

            return this;
        }

        @Override
        public ActionBarController setLeftText(int resId) {
            this.leftView.setText(resId);

            return this;
        }

        @Override
        public ActionBarController setRightText(int resId) {
            this.rightView.setText(resId);

            return this;
        }

        @Override
        public ActionBarController setTitleText(int resId) {
            this.titleView.setText(resId);

            return this;
        }

        @Override
        public ActionBarController setLeftIcon(int resId) {
            this.leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            return this;
        }

        @Override
        public ActionBarController setRightIcon(int resId) {
            this.rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

            return this;
        }

        @Override
        public ActionBarController setTitleIcon(int resId) {
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

            return this;
        }

        @Override
        public ActionBarController applyStyle(Activity activity, int style) {
            // Style here means this class's own constants: 1 means WITH_CLOSE, while
            // FragmentActionBar uses 1 for TRANSPARENT. Any other value falls to NORMAL.
            switch (style) {
                case Style.WITH_CLOSE:
                    this.closeView.setEnabled(true);
                    this.closeView.setVisibility(View.VISIBLE);

                    // A new BackClickListener is set on each call. Tapping close finishes the
                    // activity.
                    this.closeView.setOnClickListener(new BackClickListener(this, activity));
                    break;
                case Style.NORMAL:
                default:
                    // The listener is removed as well as the view being hidden and disabled, so
                    // the close view cannot trigger finish while in normal style.
                    this.closeView.setOnClickListener(null);

                    this.closeView.setVisibility(View.GONE);
                    this.closeView.setEnabled(false);
                    break;
            }

            return this;
        }

        public static final class Style {
            public static final int NORMAL = 0;
            public static final int WITH_CLOSE = 1;
        }

        @Override
        public ActionBarController setRightClickListener(View.OnClickListener listener) {
            // Besides the base enable rule, this always makes the right view visible, even for a
            // null listener. In that case the view shows but stays disabled.
            super.setRightClickListener(listener);

            this.rightView.setVisibility(View.VISIBLE);

            return this;
        }
    }

}
