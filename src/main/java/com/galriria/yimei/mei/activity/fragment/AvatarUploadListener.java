/*
 * Receives AvatarUploader events for the Me fragment's avatar. A finished upload is passed to
 * RemoteUser.uploadAvatar with an AvatarUploadCallback, and a failed upload shows the failure
 * toast straight away.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.common.AvatarUploader;
import com.galriria.yimei.mei.model.remote.RemoteUser;

class AvatarUploadListener implements AvatarUploader.UploadListener {
    final MainMeFragment fragment;

    AvatarUploadListener(MainMeFragment mainMeFragment) {
        this.fragment = mainMeFragment;
    }

    /**
     * Progress is ignored, so no upload progress is shown.
     */
    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onUploaded(String path) {
        // path is the full URL the server serves the uploaded picture under.
        RemoteUser.uploadAvatar(path, new AvatarUploadCallback(this, MainMeFragment.resultCallback));
    }

    @Override
    public void onFailure() {
        ToastUtils.showShort(fragment.getActivity(), Integer.valueOf(R.string.avatar_failure));
    }
}
