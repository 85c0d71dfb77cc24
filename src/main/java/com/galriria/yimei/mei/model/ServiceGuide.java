/*
 * Holds one guide entry persisted in the ServiceGuides table: display text, an image URL, a link
 * URL and a city's remote id.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ServiceGuides")
public class ServiceGuide extends BaseModel<ServiceGuide> {
	private static final long serialVersionUID = 3605644355307520484L;

	@Column private String text;
	@Column private String imageUrl;
	@Column private String url;
	/**
	 * A plain String, with no foreign-key column like those Service uses for its relations.
	 */
	@Column private String cityRemoteId;

	// ---------------------------------------------------------------------------------------------
	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getCityRemoteId() {
		return cityRemoteId;
	}

	// ---------------------------------------------------------------------------------------------
	public ServiceGuide setText(String text) {
		this.text = text;
		return this;
	}

	public ServiceGuide setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public ServiceGuide setUrl(String url) {
		this.url = url;
		return this;
	}

	public ServiceGuide setCityRemoteId(String cityRemoteId) {
		this.cityRemoteId = cityRemoteId;
		return this;
	}
	// ---------------------------------------------------------------------------------------------
}
