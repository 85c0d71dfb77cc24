/*
 * Holds application release data that has no table annotation: the version, versions marked
 * deprecated, title, content lines, URL and hotline. It compares these against
 * AppConfig.currentVersion to decide whether an upgrade exists or the running build is deprecated,
 * and it builds a few derived strings.
 */
package com.galriria.yimei.mei.model;

import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.config.AppConfig;

import java.util.List;

public class Application extends BaseModel<Application> {
  private static final long serialVersionUID = 2381356524447464785L;
  private String            version;
  private List<String>      deprecatedVersions;
  private String            title;
  private List<String>      contents;
  private String            url;
  private String            hotline;

  /**
   * Zero maps to the fixed text "000". Any other value is boxed and passed to
   * StringUtils.toSafeString.
   */
  public static String marketMapping(int userable) {
	return userable == 0 ? "000" : StringUtils.toSafeString(Integer.valueOf(userable));
  }

  public static String privacyUrl() {
	// No separator is added, so webBaseUrl must already end with one for the page name to form a
	// valid path.
	return new StringBuilder(String.valueOf(App.settings.webBaseUrl)).append("cus_privacy_policy.html").toString();
  }

  public String getVersion() {
	return version;
  }

  public List<String> getDeprecatedVersions() {
	return deprecatedVersions;
  }

  public String getTitle() {
	return title;
  }

  public List<String> getContents() {
	return contents;
  }

  public String getUrl() {
	return url;
  }

  public String getHotline() {
	return hotline;
  }

  public Application setVersion(String version) {
	this.version = version;
	return this;
  }

  public Application setDeprecatedVersions(List<String> deprecatedVersions) {
	this.deprecatedVersions = deprecatedVersions;
	return this;
  }

  public Application setTitle(String title) {
	this.title = title;
	return this;
  }

  public Application setContents(List<String> contents) {
	this.contents = contents;
	return this;
  }

  public Application setUrl(String url) {
	this.url = url;
	return this;
  }

  public Application setHotline(String hotline) {
	this.hotline = hotline;
	return this;
  }

  public boolean canUpgrade() {
	// The version ordering comes entirely from StringUtils.isAfter, given the advertised version
	// first and the running version second.
	return StringUtils.isAfter(version, AppConfig.currentVersion);
  }

  public boolean isDeprecatedVersion() {
	// A null list counts as not deprecated. Otherwise the match is an exact string equality
	// against the running version.
	return deprecatedVersions != null && deprecatedVersions.contains(AppConfig.currentVersion);
  }
}
