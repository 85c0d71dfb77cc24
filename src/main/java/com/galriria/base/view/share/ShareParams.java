package com.galriria.base.view.share;

import android.os.Bundle;

/**
 * What a share carries: title, content, page url and thumbnail url. Travels in an Intent as a
 * Bundle (toBundle/fromBundle).
 */
public class ShareParams {
	private static final String TITLE = "title";
	private static final String CONTENT = "content";
	private static final String URL = "url";
	private static final String THUMB_URL = "thumbUrl";

	private String title;
	private String content;
	private String url;
	private String thumbUrl;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public ShareParams setTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareParams setContent(String content) {
		this.content = content;
		return this;
	}

	public ShareParams setUrl(String url) {
		this.url = url;
		return this;
	}

	public ShareParams setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
		return this;
	}

	/** The thumbnail image's url. */
	public ShareParams setImage(String thumbUrl) {
		return setThumbUrl(thumbUrl);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public ShareParams setTitleIfEmpty(String title) {
		return isEmpty(this.title) ? setTitle(title) : this;
	}

	public ShareParams setContentIfEmpty(String content) {
		return isEmpty(this.content) ? setContent(content) : this;
	}

	public ShareParams setUrlIfEmpty(String url) {
		return isEmpty(this.url) ? setUrl(url) : this;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString(TITLE, title);
		bundle.putString(CONTENT, content);
		bundle.putString(URL, url);
		bundle.putString(THUMB_URL, thumbUrl);
		return bundle;
	}

	/** Null when there is no bundle. */
	public static ShareParams fromBundle(Bundle bundle) {
		if (bundle == null) return null;
		return new ShareParams().setTitle(bundle.getString(TITLE)).setContent(bundle.getString(CONTENT))
				.setUrl(bundle.getString(URL)).setThumbUrl(bundle.getString(THUMB_URL));
	}
}
