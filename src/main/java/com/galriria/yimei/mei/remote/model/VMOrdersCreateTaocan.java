/*
 * Card purchase result; toOrder makes an Order whose remote id is coid.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.yimei.mei.model.Order;

public class VMOrdersCreateTaocan extends BaseVM {
	public String coid;
	
	public Order toOrder() {
		return new Order().setRemoteId(coid);
	}
}
