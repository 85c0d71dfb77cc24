/*
 * Switches to a chosen tab position when clicked. It clears the session, stores the position in
 * the app settings and reloads the main activity, which rebuilds itself from those settings.
 */
package com.galriria.yimei.mei.activity.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.yimei.mei.App;

class MeTabClickListener implements View.OnClickListener {
	private final int position;
	final MainMeFragment fragment;

	MeTabClickListener(MainMeFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Reports the click to event tracing before anything changes state.
		NBSEventTrace.onClickEvent(view);
		App.session().clear();
		App.settings.select(position);
		// The reload has to come after the settings change, or the activity would rebuild with the
		// old position.
		fragment.getMainActivity().reload();
	}
}
