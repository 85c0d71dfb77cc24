/*
 * Order status response carrying only the integer order_status code.
 */
package com.galriria.yimei.mei.remote.model;

public class VMOrderStatus extends BaseVM {
	public int order_status;
}
