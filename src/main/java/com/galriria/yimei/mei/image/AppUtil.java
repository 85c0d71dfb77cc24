package com.galriria.yimei.mei.image;

import android.app.FragmentManager;
import android.content.DialogInterface;

import com.galriria.base.BackCallback;
import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.model.BaseModel;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.remote.RemoteCity;

import java.util.List;

/**
 * Small app-wide helpers: comparing model lists and switching the chosen city.
 */
public final class AppUtil {
	private AppUtil() {
	}

	/** Whether every model of others has one with the same remote id in models. */
	public static <M extends BaseModel<M>> boolean containsAllModels(List<M> models, List<M> others) {
		if (others == null) return true;
		if (models == null) return others.isEmpty();
		for (M other : others) {
			boolean found = false;
			for (M model : models) {
				if (model.getRemoteId() != null && model.getRemoteId().equals(other.getRemoteId())) {
					found = true;
					break;
				}
			}
			if (!found) return false;
		}
		return true;
	}

	/**
	 * Runs callback in the given city: at once when it is already the chosen one, otherwise after
	 * the user agrees to switch to it. A null city does nothing.
	 */
	public static void confirmCitySwitch(FragmentManager fragmentManager, final City city, final BackCallback callback) {
		if (city == null) return;
		if (App.settings.supportsCity(city.getRemoteId())) {
			if (callback != null) callback.back();
			return;
		}
		Dialog.newInstance(fragmentManager).setBuilderCallback(new Dialog.BuilderCallback() {
			@Override
			public void back(Dialog.DialogBuilder builder) {
				builder.setMessage(builder.getContext().getString(R.string.city_switch_confirm, city.getName()));
				builder.negativeDefault();
				builder.setPositiveButton(R.string.cities_switch_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						App.settings.setCity(city);
						// the result is ignored, as in the city screens
						RemoteCity.switchTo(city.getRemoteId(), null);
						if (callback != null) callback.back();
					}
				});
			}
		}).show();
	}
}
