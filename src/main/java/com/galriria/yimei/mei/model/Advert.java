/*
 * Persists an advert as a row of the ActiveAndroid "Adverts" table, with four string columns:
 * name, thumbnail URL, landing URL and city remote id. Its setters only assign the field and
 * return this so calls can be chained.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Adverts")
public class Advert extends BaseModel<Advert> {
  private static final long serialVersionUID = -8893126254881284862L;
  @Column
  private String            name;
  @Column
  private String            thumbUrl;
  @Column
  private String            landingUrl;
  @Column
  private String            cityRemoteId;

  public String getName() {
	return name;
  }

  public String getThumbUrl() {
	return thumbUrl;
  }

  public String getLandingUrl() {
	return landingUrl;
  }

  public String getCityRemoteId() {
	return cityRemoteId;
  }

  /**
   * Unlike Appointment's setters, these do not call requireUpdate, so nothing here marks the field
   * as changed.
   */
  public Advert setName(String name) {
	this.name = name;
	return this;
  }

  public Advert setThumbUrl(String thumbUrl) {
	this.thumbUrl = thumbUrl;
	return this;
  }

  public Advert setLandingUrl(String landingUrl) {
	this.landingUrl = landingUrl;
	return this;
  }

  public Advert setCityRemoteId(String cityRemoteId) {
	this.cityRemoteId = cityRemoteId;
	return this;
  }
}
