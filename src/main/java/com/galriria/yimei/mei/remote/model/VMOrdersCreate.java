/*
 * Order creation result; toOrder keeps only orderid, with status starting at 0.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.yimei.mei.model.Order;

public class VMOrdersCreate extends BaseVM {
	public int discount;
	public String orderid;
	
	public Order toOrder() {
		return new Order().setRemoteId(orderid).setStatus(0);
	}
}
