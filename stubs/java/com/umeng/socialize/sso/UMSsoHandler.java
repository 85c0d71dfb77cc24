/*
 * Stand-in for the Umeng Social SSO handler com.umeng.socialize.sso.UMSsoHandler (not the SDK).
 * The stand-in starts no SSO login, so there is no authorisation result to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	/** No login was started by the stand-in, so there is nothing to complete. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
