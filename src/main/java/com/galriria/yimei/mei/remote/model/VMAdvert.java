/*
 * Response model for one advert, converted to a local Advert.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Advert;

public class VMAdvert extends BaseVM {
	public String ad_id;
	public String ad_name;
	public String ad_thumb;
	public String landing_page;
	
	public Advert toAdvert() {
		// The city comes from App.settings at conversion time, not from the response.
		return new Advert()
				.setRemoteId(ad_id)
				.setName(ad_name)
				.setThumbUrl(ad_thumb)
				.setLandingUrl(landing_page)
				.setCityRemoteId(App.settings.cityId);
	}
}
