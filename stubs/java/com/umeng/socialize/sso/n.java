/*
 * Stand-in for the Umeng Social QZone SSO handler under its obfuscated name com.umeng.socialize.sso.n
 * (not the SDK).
 */
package com.umeng.socialize.sso;

public class n extends ad {
	public n() {
	}
}
