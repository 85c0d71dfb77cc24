package com.galriria.yimei.mei.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Tab title click on the main screen: the view's Integer tag is the tab index (0 to 3).
 */
class TabClickListener implements View.OnClickListener {
	final MainActivity activity;

	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		activity.selectTab((Integer) v.getTag());
	}
}
