/*
 * Holds the beauticians offered for a chosen start. recomended converts only the first one to a
 * Beautician, or gives null when CollectionUtils.first yields none.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.model.Beautician;

import java.util.List;

public class VMRecomendBeauticians extends BaseVM {
	public List<VMBeautician> beas;
	
	/**
	 * Unlike the other models it does not extend BaseVM, so its toString is not JSON.
	 */
	public static class VMBeautician {
		public String buid;
		public String user_name;
		public String phone;
		public String avatar;
		public float distance;
		
		public Beautician toBeautician() {
			return new Beautician()
					.setRemoteId(buid)
					.setName(user_name)
					.setPhone(phone)
					.setAvatarUrl(avatar)
					.setDistance(distance);
		}
	}
	
	public Beautician recomended() {
		VMBeautician remoteBea = CollectionUtils.first(beas);
		return remoteBea == null ? null : remoteBea.toBeautician();
	}
	
}
