/*
 * Persists an appointment as a row of the ActiveAndroid "Appointments" table, linked to User and
 * Order rows through indexed foreign keys that cascade on update and delete. Each setter stores
 * its value and then returns requireUpdate with the field's name, so BaseModel tracks which fields
 * changed, while the constructors assign fields directly without that tracking. Contact and
 * location fields can be saved to Preferences with remember, restored with remembered and cleared
 * with forget; all three use the same six keys. incomplete and loactionIncomplete tell whether the
 * appointment can be used.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.base.ObjectUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.common.AppConstants;

@Table(name = "Appointments")
public class Appointment extends BaseModel<Appointment> {
  private static final long      serialVersionUID = 3049518025553520929L;
  @Column
  private String                 name;
  @Column
  private String                 phone;
  @Column
  private String                 gender;
  @Column
  private String                 address;
  @Column
  private String                 room;
  @Column
  private String                 longitude;
  @Column
  private String                 latitude;
  @Column
  private String                 cityRemoteId;
  @Column
  private long                   startAt;
  @Column
  private long                   endAt;
  /**
   * Deleting or re-keying the referenced User row cascades to this appointment; the same rule
   * holds for the order column below.
   */
  @Column(name = "userId", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, index = true)
  private User                   user;
  @Column(name = "orderId", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE, index = true)
  private Order                  order;

  public String getName() {
	return name;
  }

  public String getPhone() {
	return phone;
  }

  public String getGender() {
	return gender;
  }

  public String getAddress() {
	return address;
  }

  public String getRoom() {
	return room;
  }

  public String getLongitude() {
	return longitude;
  }

  public String getLatitude() {
	return latitude;
  }

  public long getStartAt() {
	return startAt;
  }

  public long getEndAt() {
	return endAt;
  }

  public User getUser() {
	return user;
  }

  public Order getOrder() {
	return order;
  }

  public String getCityRemoteId() {
	return cityRemoteId;
  }

  public Appointment setName(String name) {
	this.name = name;
	return requireUpdate("name");
  }

  public Appointment setPhone(String phone) {
	this.phone = phone;
	return requireUpdate("phone");
  }

  public Appointment setGender(String gender) {
	this.gender = gender;
	return requireUpdate("gender");
  }

  public Appointment setAddress(String address) {
	this.address = address;
	return requireUpdate("address");
  }

  public Appointment setRoom(String room) {
	this.room = room;
	return requireUpdate("room");
  }

  public Appointment setLongitude(String longitude) {
	this.longitude = longitude;
	return requireUpdate("longitude");
  }

  public Appointment setLatitude(String latitude) {
	this.latitude = latitude;
	return requireUpdate("latitude");
  }

  public Appointment setStartAt(long startAt) {
	this.startAt = startAt;
	return requireUpdate("startAt");
  }

  public Appointment setEndAt(long endAt) {
	this.endAt = endAt;
	return requireUpdate("endAt");
  }

  public Appointment setUser(User user) {
	this.user = user;
	return requireUpdate("user");
  }

  public Appointment setOrder(Order order) {
	this.order = order;
	return requireUpdate("order");
  }

  public Appointment setCityRemoteId(String cityRemoteId) {
	this.cityRemoteId = cityRemoteId;
	return requireUpdate("cityRemoteId");
  }

  public Appointment() {

  }

  /**
   * Bypasses requireUpdate, so these initial values are not recorded as changed fields.
   */
  public Appointment(String name, String address) {
	this.name = name;
	this.address = address;
  }

  public Appointment(String name, String address, String phone) {
	this.name = name;
	this.address = address;
	this.phone = phone;
  }

  /**
   * When a '+' is present, returns the segment after the first '+'. For example, "City+12 Main St"
   * gives "12 Main St" and "a+b+c" gives "b". The limit of -1 keeps trailing empty strings, so
   * "x+" yields "" instead of going out of bounds.
   */
  public String addressName() {
	if (address != null && address.contains("+"))
	  return address.split("\\+", -1)[1];

	return address;
  }

  public boolean sameAddress(Appointment appointment) {
	// Address, phone and name must match exactly, but the room is compared ignoring case. A null
	// argument gives false.
	return appointment != null && ObjectUtils.equals(address, appointment.address) && ObjectUtils.equalsIgnoreCase(room, appointment.room) && ObjectUtils.equals(phone, appointment.getPhone()) && ObjectUtils.equals(name, appointment.getName());
  }

  @Override
  public Appointment remember() {
	// Saves only name, address, phone, room, longitude and latitude. Gender, city, times, user and
	// order are not kept in preferences.
	Preferences.getEditor().putString(AppConstants.AppointmentKeys.nameKey, name).putString(AppConstants.AppointmentKeys.addressKey, address).putString(AppConstants.AppointmentKeys.phoneKey, phone).putString(AppConstants.AppointmentKeys.roomKey, room).putString(AppConstants.AppointmentKeys.longitudeKey, longitude).putString(AppConstants.AppointmentKeys.latitudeKey, latitude).apply();
	return this;
  }

  @Override
  public Appointment remembered() {
	// Goes through the setters rather than the fields, so every restored field is also marked for
	// update.
	return setName(Preferences.getString(AppConstants.AppointmentKeys.nameKey)).setAddress(Preferences.getString(AppConstants.AppointmentKeys.addressKey)).setPhone(Preferences.getString(AppConstants.AppointmentKeys.phoneKey)).setRoom(Preferences.getString(AppConstants.AppointmentKeys.roomKey)).setLongitude(Preferences.getString(AppConstants.AppointmentKeys.longitudeKey))
		.setLatitude(Preferences.getString(AppConstants.AppointmentKeys.latitudeKey));
  }

  @Override
  public Appointment forget() {
	// Removes exactly the keys that remember writes.
	Preferences.getEditor().remove(AppConstants.AppointmentKeys.nameKey).remove(AppConstants.AppointmentKeys.addressKey).remove(AppConstants.AppointmentKeys.phoneKey).remove(AppConstants.AppointmentKeys.roomKey).remove(AppConstants.AppointmentKeys.longitudeKey).remove(AppConstants.AppointmentKeys.latitudeKey).apply();
	return this;
  }

  public boolean incomplete() {
	// remoteId is inherited from BaseModel, so an appointment that has not been given a remote id
	// counts as incomplete even when its contact fields are filled.
	return StringUtils.isBlank(remoteId) || StringUtils.isBlank(name) || StringUtils.isBlank(address) || StringUtils.isBlank(phone) ;
  }
  public boolean loactionIncomplete() {
	// Uses isEmpty, whereas incomplete uses isBlank. Here either coordinate being empty is enough
	// to count the location as incomplete.
	return StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude);
  }
}
