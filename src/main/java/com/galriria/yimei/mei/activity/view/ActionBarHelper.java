/*
 * Drives a custom action bar layout made of a left up button, a title, a right more button and a
 * divider, through chainable setters that each return the helper. A subclass assigns actionBarView
 * and then calls initViews, which looks up the child views, builds the two click listeners and
 * applies the dark theme. The setters use those views, so they work only after that step.
 * ActionBarUpListener and ActionBarMoreListener read the package-visible enabled flags and
 * callbacks kept here. Setting an up or more title or icon also enables that button, and hide and
 * clear disable it again.
 */
package com.galriria.yimei.mei.activity.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.ChainedCallback;

public abstract class ActionBarHelper {

  public static final int MODE_LIGHT = 1;
  public static final int MODE_DARK = 2;

  public static final int UP_BUTTON_ID = R.id.action_bar_up;
  public static final int MORE_BUTTON_ID = R.id.action_bar_more;
  public static final int TITLE_ID = R.id.action_bar_title;
  public static final int DIVIDER_ID = R.id.action_bar_divider;
  public static final int ACTION_BAR_ID = R.id.action_bar;
  public static final int UP_ROOT_ID = R.id.actionbar_up_root;
  public static final int MORE_ROOT_ID = R.id.actionbar_more_root;

  /**
   * Must be an Activity, since getActivity casts it; the up button's default action finishes that
   * activity.
   */
  ActivityHost host;

  /**
   * Assigned by the subclass before initViews, which looks up every child view inside it.
   */
  View actionBarView;
  private ViewGroup upRoot;
  private ViewGroup moreRoot;
  private TextView upText;
  private TextView moreText;
  private TextView titleText;
  private View dividerView;
  private View.OnClickListener upClickListener;
  private View.OnClickListener moreClickListener;
  /**
   * Read by ActionBarUpListener; when this is null, an enabled up click finishes the activity
   * instead.
   */
  BackCallback upBackListener;
  @Deprecated
  ChainedCallback upCallback;
  @Deprecated
  ChainedCallback moreCallback;
  BackCallback moreBackListener;

  /**
   * Checked by the click listeners. showUp and showMore set these true, and hideUp and hideMore
   * set them false, together with the listener and clickable state.
   */
  boolean upEnabled;
  boolean moreEnabled;

  public ActionBarHelper(ActivityHost host) {
    this.host = host;
  }

  /**
   * Each up setter goes through showUp first, so giving the button a title or icon also makes it
   * clickable.
   */
  public ActionBarHelper setUpTitleRes(int resId) {
    showUp().upText.setText(resId);

    return this;
  }

  public ActionBarHelper setUpTitle(String title) {
    showUp().upText.setText(title);

    return this;
  }

  /**
   * Draws the icon to the left of the up text; a value of 0 removes it.
   */
  public ActionBarHelper setUpIconRes(int resId) {
    showUp().upText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

    return this;
  }

  public ActionBarHelper setUpBackIcon() {
    return setUpIconRes(R.drawable.xlxl_back_light);
  }

  public ActionBarHelper setMoreTitleRes(int resId) {
    showMore().moreText.setText(resId);

    return this;
  }

  public ActionBarHelper setMoreTitle(String title) {
    showMore().moreText.setText(title);

    return this;
  }

  /**
   * Draws the icon to the right of the more text.
   */
  public ActionBarHelper setMoreIconRes(int resId) {
    showMore().moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);

    return this;
  }

  public ActionBarHelper setTitleRes(int resId) {
    titleText.setText(resId);

    return this;
  }

  public ActionBarHelper setTitle(String title) {
    titleText.setText(title);

    return this;
  }

  public ActionBarHelper setTitleIconRes(int resId) {
    titleText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

    return this;
  }

  public ActionBarHelper setBackgroundRes(int resId) {
    actionBarView.setBackgroundResource(resId);

    return this;
  }

  /**
   * v is a fraction: 255 * v is truncated, so 1.0 gives 255 and 0.5 gives 127. mutate() keeps the
   * change off other views that share the drawable's state. The bar and the divider fade together.
   */
  public ActionBarHelper setAlpha(float v) {
    int alpha = (int) (255 * v);
    actionBarView.getBackground().mutate().setAlpha(alpha);
    dividerView.getBackground().mutate().setAlpha(alpha);

    return this;
  }

  /**
   * Any mode other than MODE_LIGHT, including unknown values, falls to the dark theme.
   */
  public ActionBarHelper setTheme(int mode) {
    switch (mode) {
      case MODE_LIGHT:
        return applyLightTheme();
      case MODE_DARK:
      default:
        return applyDarkTheme();
    }
  }

  public ActionBarHelper applyLightTheme() {
    int fgWhite = App.getInstance().getResources().getColor(android.R.color.white);
    // Makes the bar and divider backgrounds fully transparent before all three texts turn white.
    setAlpha(0);
    titleText.setTextColor(fgWhite);
    upText.setTextColor(fgWhite);
    moreText.setTextColor(fgWhite);

    return this;
  }

  public ActionBarHelper applyDarkTheme() {
    int fgWhite = App.getInstance().getResources().getColor(R.color.fg_action_bar);
    // Sets fresh backgrounds from color resources, so an earlier setAlpha no longer shows.
    actionBarView.setBackgroundResource(R.color.bg_action_bar);
    dividerView.setBackgroundResource(R.color.bg_action_bar_divider);
    titleText.setTextColor(App.getInstance().getResources().getColor(R.color.fg_action_bar_title));
    upText.setTextColor(fgWhite);
    moreText.setTextColor(fgWhite);

    return this;
  }

  /**
   * On one click, this deprecated callback runs first and the back listener runs after it; both
   * may be set.
   */
  @Deprecated public ActionBarHelper setUpCallback(ChainedCallback callback) {
    this.upCallback = callback;

    return this;
  }

  public ActionBarHelper setUpBackListener(BackCallback callback) {
    this.upBackListener = callback;

    return this;
  }

  @Deprecated public ActionBarHelper setMoreCallback(ChainedCallback callback) {
    this.moreCallback = callback;

    return this;
  }

  public ActionBarHelper setMoreBackListener(BackCallback callback) {
    this.moreBackListener = callback;

    return this;
  }

  /**
   * The button stays visible. Removing the listener and the clickable state stops clicks, and the
   * flag also guards the listener itself.
   */
  public ActionBarHelper hideUp() {
    upText.setOnClickListener(null);
    upEnabled = false;
    upText.setClickable(false);

    return this;
  }

  public ActionBarHelper hideMore() {
    moreText.setOnClickListener(null);
    moreEnabled = false;
    moreText.setClickable(false);

    return this;
  }

  public ActionBarHelper showUp() {
    upText.setOnClickListener(upClickListener);
    upEnabled = true;
    upText.setClickable(true);

    return this;
  }

  public ActionBarHelper showMore() {
    moreText.setOnClickListener(moreClickListener);
    moreEnabled = true;
    moreText.setClickable(true);

    return this;
  }

  /**
   * Order matters here: the title and icon setters call showUp, so hideUp must run last for the
   * button to end up disabled.
   */
  public ActionBarHelper clearUp() {
    return setUpTitleRes(R.string.nothing).setUpIconRes(0).hideUp();
  }

  public ActionBarHelper clearMore() {
    return setMoreTitleRes(R.string.nothing).setMoreIconRes(0).hideMore();
  }

  public View getActionBarView() {
    return actionBarView;
  }

  public ViewGroup getUpRoot() {
    return upRoot;
  }

  public ViewGroup getMoreRoot() {
    return moreRoot;
  }

  /**
   * Called once by the subclass after actionBarView is set. Both listeners keep a reference back
   * to this helper.
   */
  void initViews() {
    upRoot = (ViewGroup) actionBarView.findViewById(UP_ROOT_ID);
    moreRoot = (ViewGroup) actionBarView.findViewById(MORE_ROOT_ID);
    upText = (TextView) actionBarView.findViewById(UP_BUTTON_ID);
    moreText = (TextView) actionBarView.findViewById(MORE_BUTTON_ID);
    titleText = (TextView) actionBarView.findViewById(TITLE_ID);
    dividerView = actionBarView.findViewById(DIVIDER_ID);
    upClickListener = new ActionBarUpListener(this);
    moreClickListener = new ActionBarMoreListener(this);

    applyDarkTheme();
  }

  /**
   * Default up action, used when no upBackListener is set.
   */
  ActionBarHelper finishActivity() {
    getActivity().finish();

    return this;
  }

  /**
   * Throws ClassCastException if the host is not an Activity.
   */
  Activity getActivity() {
    return (Activity) host;
  }
}
