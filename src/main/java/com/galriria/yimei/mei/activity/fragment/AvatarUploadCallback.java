/*
 * Handles the reply after an uploaded avatar URL is saved to the profile. On success the Me
 * fragment reloads the user profile and shows a success toast; an ApiStatus failure shows a
 * failure toast.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;

class AvatarUploadCallback extends ObjectCallback {
    final AvatarUploadListener listener;

    AvatarUploadCallback(AvatarUploadListener avatarUploadListener, ResultCallback resultCallback) {
        super(resultCallback);
        this.listener = avatarUploadListener;
    }

    /**
     * run is the success path, and both paths reach the fragment through the listener that created
     * this callback.
     */
    @Override
    public void run() {
        listener.fragment.loadUserProfile();
        ToastUtils.showShort(listener.fragment.getActivity(), Integer.valueOf(R.string.avatar_succeed));
    }

    @Override
    public void accept(ApiStatus apiStatus) {
        ToastUtils.showShort(listener.fragment.getActivity(), Integer.valueOf(R.string.avatar_failure));
    }
}
