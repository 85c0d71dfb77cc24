/*
 * Logs the user out when the dialog action is confirmed. It notifies the server, wipes the local
 * session and then redraws the fragment's user info so that it shows the logged-out state.
 */
package com.galriria.yimei.mei.activity.fragment;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.remote.RemoteUser;

class LogoutDialogListener implements Dialog.Callback {
	final MainMeFragment fragment;

	LogoutDialogListener(MainMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		// No result callback is passed, so the local session is cleared straight away without
		// waiting for the server to reply.
		RemoteUser.logout(null);
		App.session().clear();
		fragment.refreshUserInfo();
	}

}
