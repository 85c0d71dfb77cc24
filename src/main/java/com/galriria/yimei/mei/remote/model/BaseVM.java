/*
 * Base for response models: toString prints them as JSON, and toModels maps remote lists to local
 * models.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.base.util.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseVM {
	
	@Override
	public String toString() {
		return GsonHolder.getGson().toJson(this);
	}
	
	interface ToModelCall<VM, M> {
		public M toModel(VM vm);
	}
	
	static <VM, M> List<M> toModels(List<VM> remoteModels, ToModelCall<VM, M> call) {
		// A null list or a null call gives an empty list; three items give three results in the
		// same order.
		List<M> localModels = new ArrayList<M>(remoteModels == null ? 0 : remoteModels.size());
		if(call != null) {
			for(VM remoteModel : remoteModels == null ? Collections.<VM>emptyList() : remoteModels) {
				localModels.add(call.toModel(remoteModel));
			}
		}
		return localModels;
	}
}
