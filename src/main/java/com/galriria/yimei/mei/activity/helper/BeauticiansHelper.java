/*
 * Supports the beautician screens. It checks whether a logged-in user has a complete appointment
 * (first from memory, then from the server through AppointmentCallback), and opens the appointment
 * editor or the login screen with a callback that returns to the beauticians. It also chooses the
 * location to search from and builds the per-beautician hint rows from tip texts stored in
 * Preferences.
 */
package com.galriria.yimei.mei.activity.helper;

import android.app.Activity;
import android.content.Intent;

import com.galriria.base.StringUtils;
import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.activity.AppointmentEditActivity;
import com.galriria.yimei.mei.activity.BaseActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Location;
import com.galriria.yimei.mei.model.callback.AppointmentEditToBeauticians;
import com.galriria.yimei.mei.model.callback.LoginToBeauticians;
import com.galriria.yimei.mei.model.network.TwoValueProvider;
import com.galriria.yimei.mei.model.remote.RemoteAppointment;

import java.util.List;

public class BeauticiansHelper {
	/**
	 * Holds the tip texts that are persisted through Preferences. The first value is this object
	 * after it is saved, and the second is the copy read back from storage.
	 */
	public static class Tips implements TwoValueProvider {
		public String chargesTip;
		public String minChargeTip;
		public String unappointalbeTip;
		public String belowsAreUnappointableTip;

		public String cannotAppoint;

		public Tips snapshot() {
			// Writes this object to Preferences and returns what Preferences.put gives back.
			return Preferences.put(this);
		}

		public Tips loadDefault() {
			return Preferences.get(Tips.class);
		}

		@Override
		public Object getFirst() {
			return snapshot();
		}

		@Override
		public Object getSecond() {
			return loadDefault();
		}
	}

	public static void checkAppointment(AppointmentCheckCallback callback) {
		// A user who is not logged in gets false without any lookup.
		if (App.session().isLoggedIn()) {
			Appointment appointment = Appointment.rememberedCurrent(Appointment.class);

			// A complete remembered appointment answers true at once. Otherwise the user's last
			// appointment is fetched, and AppointmentCallback delivers the result later.
			if (appointment != null && !appointment.incomplete()) {
				callback.onResult(true);

			} else {
				RemoteAppointment.showLast(App.settings.userId, new AppointmentCallback(null, callback));
			}
		} else {
			callback.onResult(false);
		}
	}

	public static void openAppointment(Activity fromActivity) {
		if (App.session().isLoggedIn()) {
			// The callback extra tells the editor to come back to the beauticians once it
			// finishes.
			Intent intent = BaseActivity.putCallbackExtra(new Intent(), new AppointmentEditToBeauticians());
			AppointmentEditActivity.startWithIntent(fromActivity, intent, false);

		} else {
			// A user who is not logged in goes to login first, with a callback that leads back to
			// the beauticians.
			LoginActivity.start(fromActivity, new LoginToBeauticians());
		}
	}

	public static Location getLocation() {
		Location location = new Location();

		Appointment appointment = Appointment.rememberedCurrent(Appointment.class);

		// A remembered appointment's coordinates win. Without one, the last remembered location is
		// used.
		if (appointment == null) {
			location = location.remembered();

		} else {
			location.setLatitude(appointment.getLatitude());
			location.setLongitude(appointment.getLongitude());
		}

		// Returns null when the chosen location is not located, so callers must handle a missing
		// location.
		return location.located() ? location : null;
	}

	public static class BeauticianTip {
		public Beautician beautician;
		public String tip;

		public boolean hasTip() {
			return StringUtils.isNotBlank(tip);
		}

		/**
		 * Appends one BeauticianTip per beautician to tips, which is both the input and the
		 * output. Either list being null does nothing. Only the first row, added while tips is
		 * still empty, can get a status tip, and that happens only if its beautician is not
		 * appointable. A later row gets the "below are unappointable" tip only when its beautician
		 * is unappointable and the previous row's beautician fails isStatus for this one's status.
		 * For example, with statuses CHARGES, APPOINTABLE and UNAPPOINTABLE passed to an empty
		 * list, and isStatus failing across those changes, the rows get chargesTip, no tip and
		 * belowsAreUnappointableTip.
		 */
		public static void attachTips(List<BeauticianTip> tips, List<Beautician> beauticians) {
			if (tips != null && beauticians != null) {
				// The tips are read from storage once, before the loop, and not once per
				// beautician.
				Tips tipsPreference = new Tips().loadDefault();

				for (int i = 0; i < beauticians.size(); i++) {
					BeauticianTip beauticianTip = new BeauticianTip();
					beauticianTip.beautician = beauticians.get(i);

					if (tips.size() == 0 && ! beauticians.get(i).isStatus(Beautician.STATUS_APPOINTABLE)) {
						// Statuses not listed here leave the tip null, and hasTip then reports
						// false.
						switch (beauticians.get(i).status()) {
						case Beautician.STATUS_CHARGES:
							beauticianTip.tip = tipsPreference.chargesTip;
							break;

						case Beautician.STATUS_MIN_CHARGE:
						case Beautician.STATUS_CHARGES_MIN_CHARGE:
							beauticianTip.tip = tipsPreference.minChargeTip;
							break;

						case Beautician.STATUS_UNAPPOINTABLE:
							beauticianTip.tip = tipsPreference.unappointalbeTip;
							break;
						}
					}

					// The comparison is against the last row added, which is the previous
					// beautician in this pass or the last entry of a list passed in already
					// filled.
					if (tips.size() != 0 && !tips.get(tips.size() - 1).beautician.isStatus(beauticians.get(i).status())) {
						if (beauticians.get(i).isStatus(Beautician.STATUS_UNAPPOINTABLE)) {
							beauticianTip.tip = tipsPreference.belowsAreUnappointableTip;
						}
					}

					tips.add(beauticianTip);
				}
			}
		}
	}

	public interface AppointmentCheckCallback {
		public void onResult(boolean gotAppointment);
	}
}
