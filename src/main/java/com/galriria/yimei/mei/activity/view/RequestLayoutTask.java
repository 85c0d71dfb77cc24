/*
 * Posted by FlowLayout's setters so requestLayout runs on the main looper's thread.
 */
package com.galriria.yimei.mei.activity.view;

/** 请求控件重新布局 */
class RequestLayoutTask implements Runnable {
	final FlowLayout flowLayout;

	RequestLayoutTask(FlowLayout flowLayout) {
		super();
		this.flowLayout = flowLayout;
	}

	@Override
	public void run() {
		flowLayout.requestLayout();
	}

}
