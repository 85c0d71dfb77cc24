/*
 * Screen where a photo is picked from the gallery, cropped, uploaded and shared to WeChat.
 * loadData requests the config through YanzhiConfigCallback, and loadBackground, showContent and
 * showHistoryButton each take a config and do nothing when it is null. After a gallery pick the
 * image goes to CropActivity, whose static croppedPath and croppedBitmap carry the crop back.
 * AvatarUploader uploads the cropped file, and onUploaded sends the uploaded path with the config
 * id to RemoteYanzhi.yanzhi. share needs both yanzhiShare and the cropped bitmap.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.ImagePicker;
import com.galriria.base.util.ShareHelper;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.fragment.MainTabFragment;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.common.AvatarUploader;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.remote.RemoteYanzhi;

import java.util.List;

public class YanzhiActivity extends BaseActivity implements View.OnClickListener, AvatarUploader.UploadListener {
    private static final String IMAGE_FILE_NAME = "yanzhi_image.jpg";
    /**
     * Request codes for onActivityResult: the gallery pick comes first, then the crop.
     */
    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_CROP_IMAGE = 1;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, YanzhiActivity.class));
    }

    /**
     * Sent to CropActivity as an extra keyed by CropActivity's class name.
     */
    String imagePath;

    public static Bitmap bitmap;

    /**
     * share and showContent read yanzhiShare: state 1 blocks sharing and hides the content, while
     * null or any other state allows both.
     */
    RemoteYanzhi.YanzhiShare yanzhiShare;
    RemoteYanzhi.YanzhiConfig config;

    @Override
    public void initViews() {
        getTitleBar().setTitleRes(R.string.title_yanzhi);
    }

    @Override
    public void loadData() {
        // The config arrives asynchronously. Until it does, config is null, and onUploaded and
        // loadBackground check for that.
        RemoteYanzhi.yanzhiConfig(new YanzhiConfigCallback(this, resultCallback));
    }

    @Override
    protected void onResume() {
        // Hides the progress view when the screen returns, for example after the WeChat share
        // started by share, which showed it.
        super.onResume();
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.yanzhi_bg_has_activity:
                ImagePicker.pickFromGallery(this, REQUEST_PICK_IMAGE);
                break;

            case R.id.share_icon_1:
                share(false);
                break;

            case R.id.share_icon_2:
                share(true);
                break;

            case R.id.yanzhi_tip:
                // The how-to-play dialog opens only when the config supplies that text.
                if (config.how_to_play != null) {
                    new Dialog(config.how_to_play).show(getFragmentManager(), "MY_DIALOG");
                }
                break;

            case R.id.click_to_appointment:
                MainActivity.launchTab(MainTabFragment.TAB_SERVICES);
                break;
        }
    }

    View progressView;

    ImageView photoView;
    ImageView addPhotoIcon;

    TextView descText;

    /**
     * Holds the latest upload task; a new one replaces it after each successful crop.
     */
    private AvatarUploader uploadTask;

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onUploaded(String imagePath) {
        if(config != null) {
            RemoteYanzhi.yanzhi(config.id, imagePath, new YanzhiShareCallback(this, resultCallback));
        }
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks and crops are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The picked image's URI is forwarded to CropActivity, started for result, so
                    // its answer returns here as REQUEST_CROP_IMAGE.
                    startActivityForResult(new Intent(this, CropActivity.class).setData(data.getData()).putExtra(CropActivity.class.getName(), imagePath),
                            REQUEST_CROP_IMAGE);
                    break;

                case REQUEST_CROP_IMAGE:
                    // A crop result that arrives without a new croppedPath does nothing.
                    if (CropActivity.croppedPath != null) {
                        // Upload the cropped photo and show it in place of the placeholder
                        uploadTask = new AvatarUploader(YanzhiActivity.this);
                        AvatarUploader task = uploadTask;
                        String[] paths = {CropActivity.croppedPath};
                        // When the uploader is an AsyncTask, it runs through NBS instrumentation;
                        // otherwise execute is called directly.
                        if (!(task instanceof AsyncTask)) {
                            task.execute(paths);
                        } else {
                            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, paths);
                        }
                        photoView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeFile(CropActivity.croppedPath));
                        // The photo view becomes unclickable and takes the place of the add-photo
                        // icon.
                        photoView.setClickable(false);
                        photoView.setVisibility(View.VISIBLE);
                        addPhotoIcon.setVisibility(View.GONE);
                        // Clearing the static path marks this crop as used, so a later result
                        // can't upload it again.
                        CropActivity.croppedPath = null;
                    }
                    break;
            }
        }

    }

    /**
     * Shows the progress view and fetches config.bg, which YanzhiBackgroundCallback receives; a
     * null config does nothing.
     */
    void loadBackground(RemoteYanzhi.YanzhiConfig config) {
        if (config != null) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            Http.getImage(config.bg, new YanzhiBackgroundCallback(this, resultCallback));
        }
    }

    TextView shareTitle1;
    TextView shareTitle2;

    final void showContent(RemoteYanzhi.YanzhiConfig config) {
        // Content is filled only when a config exists and no share with state 1 is recorded.
        if (config != null && (yanzhiShare == null || yanzhiShare.state != 1)) {
            this.descText.setText(Html.fromHtml(config.desc));
            this.descText.setVisibility(View.VISIBLE);
            findViewById(R.id.yanzhi_tip).setVisibility(View.VISIBLE);
            List<RemoteYanzhi.ShareIcon> icons = config.share_icon;
            // A share_icon list that is null or shorter than two throws inside this block, and the
            // exception is printed, so the photo still loads. For example, with one icon the first
            // title and icon load, get(1) throws, and the second title is left untouched.
            try {
                shareTitle1.setText(icons.get(0).title);
                shareTitle1.setVisibility(View.VISIBLE);
                Http.getImage(icons.get(0).icon, new YanzhiShareIconOneCallback(this, resultCallback));
                shareTitle2.setText(icons.get(1).title);
                shareTitle2.setVisibility(View.VISIBLE);
                Http.getImage(icons.get(1).icon, new YanzhiShareIconTwoCallback(this, resultCallback));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Http.getImage(config.photo, new YanzhiImageCallback(this, resultCallback));
            // Gives the photo a square minimum size equal to the screen width.
            int screenWidth = DisplayUtils.getScreenWidth(this);
            photoView.setMinimumHeight(screenWidth);
            photoView.setMinimumWidth(screenWidth);
        }
    }

    final void showHistoryButton(RemoteYanzhi.YanzhiConfig config) {
        // The history icon appears only when has_shares is 1, and YanzhiBackListener handles its
        // tap.
        if (config != null && 1 == config.has_shares) {
            getTitleBar()
                    .setMoreIconRes(R.drawable.yanzhi_history)
                    .setMoreBackListener(new YanzhiBackListener(this));
        }
    }

    private void share(boolean toTimeline) {
        // Sharing needs both a share record and CropActivity's cropped bitmap; if either is
        // missing, the photo-not-uploaded toast shows instead.
        if (yanzhiShare != null && CropActivity.croppedBitmap != null) {
            if (1 == yanzhiShare.state) {
                ToastUtils.showShort(this, R.string.yanzhi_already_shared);
            } else {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // The progress view shown here is hidden again in onResume.
                ShareHelper.shareWeChatWebpage(this,
                        yanzhiShare.landing_page,
                        yanzhiShare.title,
                        yanzhiShare.share_text,
                        CropActivity.croppedBitmap,
                        toTimeline);
            }
        } else {
            ToastUtils.showShort(this, R.string.yanzhi_photo_not_uploaded);
        }
    }
}
