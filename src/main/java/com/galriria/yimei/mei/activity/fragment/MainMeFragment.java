/*
 * Shows the "me" tab: the user's avatar and coupon and package counts, voucher links, a yanzhi
 * promotion card, the app-upgrade dot and links to other screens. loadData runs on every tab
 * selection and refresh, so the screen follows the current session. Signed-out users get zeroed
 * counts, and taps on protected entries go to login. Changing the avatar goes from an action sheet
 * to the camera or gallery, returns through onActivityResult, writes a compressed copy to the file
 * cache and uploads it through an AvatarUploader task. On test devices, buttons for switching the
 * server environment are added.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.FileCache;
import com.galriria.base.util.BitmapUtils;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.AboutActivity;
import com.galriria.yimei.mei.activity.AppointmentsActivity;
import com.galriria.yimei.mei.activity.CouponsActivity;
import com.galriria.yimei.mei.activity.FeedbackActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.YanzhiActivity;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.ActionSheet;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.common.AvatarUploader;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.controller.Notices;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.Voucher;
import com.galriria.yimei.mei.model.Yanzhi;
import com.galriria.yimei.mei.model.callback.LoginToMineCallback;
import com.galriria.yimei.mei.model.callback.LoginToYanzhi;
import com.galriria.yimei.mei.model.network.NetworkUtil;
import com.galriria.yimei.mei.model.remote.RemoteApplication;
import com.galriria.yimei.mei.model.remote.RemoteUser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainMeFragment extends MainTabFragment
    implements View.OnClickListener {

  /**
   * Request codes that tell onActivityResult which started activity is returning.
   */
  private static final int REQUEST_CAMERA = 1;

  private static final int REQUEST_GALLERY = 2;

  private static final int REQUEST_SIGN_IN = 3;

  /**
   * Public so other classes can start activities with these codes. On RESULT_OK they open the
   * coupons or taocans screen.
   */
  public static final int REQUEST_COUPONS = 4;

  public static final int REQUEST_TAOCANS = 5;

  @Override
  public int getTabIndex() {
    return MainTabFragment.TAB_ME;
  }

//----------------
// View Struction
//----------------

  private ImageView topBackground;
  private CircleImageView avatar;
  private TextView couponsCountText;
  private TextView taocansCountText;

  private LinearLayout customLinks;

  private TextView noticesLink;
  private TextView appointmentsLink;
  private TextView aboutLink;
  private ImageView aboutNewDot;
  private TextView feedbackLink;
  TextView signOutButton;

  private View yanzhiView;
  private TextView yanzhiTitle;
  private TextView yanzhiDesc;
  private ImageView yanzhiImage;

  /**
   * Built on the first camera result from avatarKey and the user id, then passed along with every
   * later file saved to the cache.
   */
  private String[] uploadExtras;
  private AvatarUploader.UploadListener uploadCallback;
  /**
   * Replaced by a new uploader for each upload.
   */
  private AvatarUploader avatarUploader;
  private String avatarKey = "avatar";

  public MainMeFragment() {
    super(R.layout.main_me);
  }

//----------------
// Fragment Lifecycle
//----------------

  @Override
  public void initViews() {
    getViewActionBar().setTitleRes(R.string.title_home_me);

    uploadCallback = new AvatarUploadListener(this);

    avatar = (CircleImageView) findView(R.id.me_avatar);
    avatar.setOnClickListener(this);

    noticesLink = (TextView) findView(R.id.me_to_notices_index);
    noticesLink.setOnClickListener(this);

    appointmentsLink = (TextView) findView(R.id.me_to_appointments_index);
    appointmentsLink.setOnClickListener(this);

    aboutLink = (TextView) findView(R.id.me_about);
    aboutLink.setOnClickListener(this);

    topBackground = (ImageView) findView(R.id.me_top_bg);
    aboutNewDot = (ImageView) findView(R.id.me_about_new);

    feedbackLink = (TextView) findView(R.id.me_feedback);
    feedbackLink.setOnClickListener(this);

    signOutButton = (TextView) findView(R.id.me_signout);
    signOutButton.setOnClickListener(this);

    customLinks = (LinearLayout) findView(R.id.me_custom_links);

    findView(R.id.me_to_coupons_index).setOnClickListener(new MeCouponsClickListener(this));
    findView(R.id.me_to_taocans_index).setOnClickListener(new MeTaocansClickListener(this));

    couponsCountText = (TextView) findView(R.id.me_to_coupons_index_num);
    taocansCountText = (TextView) findView(R.id.me_to_taocans_index_num);

    // Buttons are added only on test devices, for environments 0 to 3. The current environment
    // (App.settings.env) gets a disabled button.
    if (CommonHelper.isTestDevice()) {
      int env = App.settings.env;
      addEnvButton(R.string.prod, 0, env);
      addEnvButton(R.string.beta, 1, env);
      addEnvButton(R.string.alpha, 2, env);
      addEnvButton(R.string.dev, 3, env);
    }

    yanzhiTitle = (TextView) findView(R.id.yanzhi_title);
    yanzhiDesc = (TextView) findView(R.id.yanzhi_desc);
    yanzhiImage = (ImageView) findView(R.id.yanzhi_image);
    yanzhiView = findView(R.id.yanzhi);
    yanzhiView.setOnClickListener(this);
  }

  @Override
  public void loadData() {
    updateUpgradeDot();
    refreshUserInfo();
    loadVouchers();
  }

  @Override
  public void onTabSelected() {
    super.onTabSelected();
    // Each time the tab shows, the profile follows the current session.
    loadData();
  }

  @Override
  public void refresh() {
    // Data is requested before the base class refresh runs.
    loadData();

    super.refresh();
  }

  private void loadVouchers() {
    RemoteApplication.vouchers(new MeInfoCallback(this, resultCallback));
  }

  void loadTopBackground(String url) {
    if (com.galriria.base.StringUtils.isNotBlank(url)) {
      ImageLoader.load(this, url)
          .placeholder(R.drawable.home_me_top_bg).into(topBackground);
    }
  }

  /**
   * A null list leaves the current links untouched. Any other list, even an empty one, replaces
   * all links. Each link's tag holds the voucher URL for the single shared MeTagClickListener.
   */
  void showVouchers(final List<Voucher> vouchers) {
    if (vouchers != null) {
      customLinks.removeAllViews();

      MeTagClickListener tagListener = new MeTagClickListener(this);

      int len = vouchers.size();
      for (int i = 0; i < len; i++) {
        Voucher voucher = vouchers.get(i);
        TextView tag = (TextView) DisplayUtils.inflateView(R.layout.home_me__custom_link, customLinks, false);
        tag.setText(com.galriria.base.StringUtils.toSafeString((Object) voucher.getTitle()));
        tag.setTag(voucher.getUrl());
        tag.setOnClickListener(tagListener);
        customLinks.addView(tag);
      }
    }
  }

  /**
   * A null menu leaves the yanzhi card as it is. Otherwise the card is filled, its description is
   * parsed as HTML and it is made visible.
   */
  void showYanzhi(Yanzhi.Menu data) {
    if (data != null) {
      ImageLoader.load(this, data.getIcon()).placeholder(R.drawable.hongbao).into(yanzhiImage);
      yanzhiTitle.setText(data.getTitle());
      yanzhiDesc.setText(Html.fromHtml(data.getDesc()));
      findView(R.id.yanzhi).setVisibility(View.VISIBLE);
    }
  }

  private void updateUpgradeDot() {
    // Reads the remembered application record, so no network call is made here.
    if (new Application().remembered().canUpgrade()) {
      aboutNewDot.setVisibility(View.VISIBLE);
    } else {
      aboutNewDot.setVisibility(View.GONE);
    }
  }


//-----------------
// Home me Callbacks
//-----------------

  final void refreshUserInfo() {
    // A signed-in user gets the default avatar right away, and the server profile later replaces
    // it through showUserStats. A signed-out user gets the sign-in avatar, no sign-out button and
    // counts reset to "0".
    if (App.getSession().isLoggedIn()) {
      signOutButton.setVisibility(View.VISIBLE);
      avatar.setImageResource(R.drawable.common_avatar_default);

      loadUserProfile();
    } else {
      signOutButton.setVisibility(View.GONE);
      avatar.setImageResource(R.drawable.common_avatar_signin);
      couponsCountText.setText("0");
      taocansCountText.setText("0");
    }
  }

  final void loadUserProfile() {
    RemoteUser.me(new MeHomeCallback(this, resultCallback));
  }

  void showUserStats(String avatarUrl, int coupons, int taocans) {
    // The counts pass through toSafeString before being set as text.
    ImageLoader.loadAvatar(this, avatarUrl).into(avatar);
    couponsCountText.setText(com.galriria.base.StringUtils.toSafeString(coupons));
    taocansCountText.setText(com.galriria.base.StringUtils.toSafeString(taocans));
  }

  @Override
  public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    // Taps on the avatar, appointments and yanzhi entries need a session. Without one, they start
    // LoginActivity with a callback matched to the entry.
    switch (v.getId()) {
    case R.id.me_avatar:
      if (App.getSession().isLoggedIn()) {
        showAvatarPicker();
      } else {
        LoginActivity.start(getActivity(), new LoginToMineCallback());
      }
      break;
    case R.id.me_to_notices_index:
      Notices.start(getMainActivity(), Notices.class, Notices.Index.class);
      break;
    case R.id.me_to_appointments_index:
      if(App.getSession().isLoggedIn()) {
        AppointmentsActivity.start(getMainActivity(), null, false);
      } else {
        LoginActivity.start(getActivity(), new LoginToMineCallback());
      }
      break;
    case R.id.me_about:
      startActivity(new Intent(getMainActivity(), AboutActivity.class));
      break;
    case R.id.me_feedback:
      startActivity(new Intent(getMainActivity(), FeedbackActivity.class));
      break;
    case R.id.me_signout:
      confirmSignOut();
      break;
    case R.id.yanzhi:
      if (App.getSession().isLoggedIn()) {
        YanzhiActivity.start(getActivity());
      } else {
        LoginActivity.start(getActivity(), new LoginToYanzhi());
      }
      break;
    default:
      break;
    }
  }

  private void confirmSignOut() {
    // A two-button dialog; only the positive button gets LogoutDialogListener, which handles the
    // sign-out.
    new Dialog(R.string.logout_confirm)
            .setDialogType(Dialog.TYPE_DOUBLE)
            .setPositiveListener(new LogoutDialogListener(this))
            .show(getFragmentManager(), "MY_DIALOG");
  }

  private void showAvatarPicker() {
    // Menu entries in order: camera, gallery, cancel. PhotoChoiceListener receives the choice.
    List<Integer> menu = new ArrayList<Integer>();
    menu.add(R.string.camera);
    menu.add(R.string.gallery);
    menu.add(R.string.cancel);

    ActionSheet sheet = new ActionSheet(getMainActivity());
    sheet.setActionSheetListener(new PhotoChoiceListener(this));
    sheet.showItemsMenu(menu);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results are handled. While offline, a toast is shown and the result is
    // dropped, including coupon and taocans results.
    if (resultCode == Activity.RESULT_OK) {
      if (NetworkUtil.isOffline()) {
        ToastUtils.showShort(getActivity(), R.string.error_network);
      } else {
        switch (requestCode) {
        case REQUEST_CAMERA:
          if (StringUtils.isNull((Object) uploadExtras)) {
            uploadExtras = new String[]{this.avatarKey, App.getSession().getUserId()};
          }
          // With no output URI in the capture intent, the camera returns only a small bitmap in
          // the "data" extra.
          Bitmap bitmap = (Bitmap) data.getExtras().get("data");// 获得拍摄的照片
          // The current time in milliseconds serves as the cache file name.
          String filename = StringUtils.concat(System.currentTimeMillis());
          String path = FileCache.create(getActivity()).saveFile(
              BitmapUtils.toBytes(bitmap), filename, uploadExtras);
          if (StringUtils.isNotNull((Object) path)) {
            uploadAvatarFile(path);
          }
          break;
        case REQUEST_GALLERY:
          // Blank paths are skipped, including the "" that getPathFromUri returns when no file
          // path can be resolved.
          if (StringUtils.isNotNull(data)) {
            String imagePath = getPathFromUri(data.getData());
            if (com.galriria.base.StringUtils.isNotBlank(imagePath)) {
              uploadAvatarFile(imagePath);
            }
          }
          break;
        case REQUEST_COUPONS:
          CouponsActivity.start(getActivity());
          break;
        case REQUEST_TAOCANS:
          Taocans.start(getActivity(), Taocans.class, Taocans.IndexUser.class);
          break;
        default:
          break;
        }
      }
    }
  }

  /**
   * Compresses the image at quality 70 and saves it to the cache under the source file's name. The
   * name keeps its leading slash: "/sdcard/DCIM/a.jpg" gives "/a.jpg". The saved path, not the
   * source, is uploaded.
   */
  private void uploadAvatarFile(String path) {
    ByteArrayOutputStream baos = BitmapUtils.compressImage(path, 70);
    String filename = path.substring(path.lastIndexOf("/"));
    path = FileCache.create(getActivity()).saveFile(baos.toByteArray(),
        filename, uploadExtras);
    if (StringUtils.isNotNull((Object) path)) {
      uploadAvatar(path);
    }
  }

  /**
   * An AsyncTask uploader runs through NBSAsyncTaskInstrumentation.execute; any other uploader
   * uses its own execute.
   */
  private void uploadAvatar(String imagePath) {
    avatarUploader = new AvatarUploader(uploadCallback);
    AvatarUploader uploader = avatarUploader;
    String[] params = {imagePath};
    if (!(uploader instanceof AsyncTask)) {
      uploader.execute(params);
    } else {
      NBSAsyncTaskInstrumentation.execute((AsyncTask) uploader, params);
    }
  }

  final void openCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    startActivityForResult(intent, REQUEST_CAMERA);
  }

  final void openGallery() {
    Intent i;
    // Below API 19 a generic image picker is used through GET_CONTENT; from API 19 on, the picker
    // reads directly from external media images.
    if (Build.VERSION.SDK_INT < 19) {
      i = new Intent(Intent.ACTION_GET_CONTENT);
      i.setType("image/*");
    } else {
      i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
    startActivityForResult(i, REQUEST_GALLERY);
  }

  /**
   * Runs the query synchronously on the calling thread through loadInBackground. It returns ""
   * when there is no cursor, no DATA column or no row, and the cursor is always closed.
   */
  private String getPathFromUri(Uri contentUri) {
    String[] proj = {MediaStore.Images.Media.DATA};
    CursorLoader loader = new CursorLoader(getMainActivity(), contentUri,
        proj, null, null, null);
    Cursor cursor = loader.loadInBackground();

    String result;
    if (cursor != null) {
      try {
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : "";
      } finally {
        StringUtils.closeQuietly(cursor);
      }
    } else {
      result = "";
    }
    return result;
  }

  /**
   * Inflates one button into the environment switch container. The button for the current
   * environment is unclickable and recolored. Every other button gets a MeTabClickListener
   * carrying its target index.
   */
  private void addEnvButton(int text, int target, int curr) {
    Button btn = (Button) DisplayUtils.inflateAndAdd(R.layout._switch_env, (ViewGroup) findView(R.id.home_me_switch_envs));
    btn.setText(text);
    if (curr == target) {
      btn.setClickable(false);
      btn.setTextColor(getResources().getColor(R.color.color));
    } else {
      btn.setOnClickListener(new MeTabClickListener(this, target));
    }
  }
}
