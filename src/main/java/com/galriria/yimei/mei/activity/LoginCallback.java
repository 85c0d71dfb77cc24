package com.galriria.yimei.mei.activity;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.fragment.MainBeauticiansFragment;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.remote.model.ViewUser;

/**
 * Login reply: stores the user with the phone typed, saves the session, runs the callback the
 * login screen was started with and closes it.
 */
class LoginCallback extends ResultCallback<ViewUser> {
	final LoginActivity activity;
	private final String phone;

	LoginCallback(LoginActivity activity, ResultCallback<?> callback, String phone) {
		super(callback);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(ViewUser us) {
		// A null payload leaves the screen open.
		if (us != null) {
			User user = activity.user.setPhone(phone).setRemoteId(us.remoteId).setPublicId(us.publicId).update();
			user.remember();
			App.getInstance().saveSession(us.sessionId, us.remoteId, us.publicId);
			// the beauticians list reloads for the new login
			MainBeauticiansFragment.markReload();
			MainBeauticiansFragment.markScrollToTop();
			activity.invokeCallback();
			activity.finish();
		}
	}

	@Override
	public void accept(ApiStatus status) {
		// An unknown phone and a wrong password get their own dialogs.
		if (status != null && status.isCode1006()) {
			new Dialog(R.string.dialog_signin_not_regist).show(activity.getFragmentManager(), "MY_DIALOG");
		} else if (status != null && status.isCode1007()) {
			new Dialog(R.string.dialog_signin_pwd_error).show(activity.getFragmentManager(), "MY_DIALOG");
		} else {
			super.accept(status);
		}
	}
}
