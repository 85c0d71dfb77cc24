/*
 * Wraps the last-address response. toAppointment gives null when the address block is absent, and
 * otherwise an Appointment built from the inner VMAppointment.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.yimei.mei.model.Appointment;

public class VMAppointmentsShowLast extends BaseVM {
	public VMAppointment address;
	
	public Appointment toAppointment() {
		return address != null ? address.toAppointment() : null;
	}
	
	public static class VMAppointment extends BaseVM {
		public String cus_name;
		public String cus_phone;
		public String cus_sex;
		public String cityid;
		public String cus_room;
		public String cus_addr;
		public String address_id;
		public String longitude;
		public String latitude;
		
		public Appointment toAppointment() {
			// address_id becomes the appointment's remote id, and cus_sex is passed as given into
			// the gender.
			return new Appointment()
					.setName(cus_name)
					.setPhone(cus_phone)
					.setGender(cus_sex)
					.setCityRemoteId(cityid)
					.setRemoteId(address_id)
					.setAddress(cus_addr)
					.setRoom(cus_room)
					.setLongitude(longitude)
					.setLatitude(latitude);
		}
	}
}
