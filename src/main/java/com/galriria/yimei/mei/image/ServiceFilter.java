package com.galriria.yimei.mei.image;

import com.galriria.yimei.mei.model.Service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers over the services of an order: their chosen level ids (what the order requests send),
 * their total price, and dropping the ones no longer offered.
 */
public final class ServiceFilter {
	private ServiceFilter() {
	}

	/** The remote ids of the chosen levels, in list order; services without a level are left out. */
	public static List<String> levelRemoteIds(List<Service> services) {
		List<String> ids = new ArrayList<>();
		if (services != null) {
			for (Service service : services) {
				String id = service.levelRemoteId();
				if (id != null) ids.add(id);
			}
		}
		return ids;
	}

	/** Removes the unavailable services from the list itself and returns it. */
	public static List<Service> removeUnavailable(List<Service> services) {
		if (services != null) {
			for (Iterator<Service> it = services.iterator(); it.hasNext(); ) {
				if (!it.next().isAvailable()) it.remove();
			}
		}
		return services;
	}

	/** Sum of the chosen levels' prices; 0 for none. */
	public static int totalPrice(List<Service> services) {
		int total = 0;
		if (services != null) {
			for (Service service : services) {
				total += service.price();
			}
		}
		return total;
	}
}
