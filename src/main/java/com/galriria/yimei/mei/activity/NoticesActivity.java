/*
 * Lists notices: loadData fills the list from locally stored notices sent to the signed-in user,
 * or to no user when signed out, then asks the server for the notice index.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.util.Checks;
import com.galriria.yimei.mei.activity.adapter.NoticeAdapter;
import com.galriria.yimei.mei.model.Notice;
import com.galriria.yimei.mei.model.remote.RemoteNotice;

import java.util.ArrayList;
import java.util.List;

public class NoticesActivity extends BaseActivity {

	List<Notice> notices;
	private TextView emptyView;
	private ListView listView;
	private NoticeAdapter adapter;
	
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, NoticesActivity.class));
	}

	@Override
	public void initViews() {
		setContentView(R.layout.notices);
		getActivityActionBar().setTitle(R.string.title_notice_center).showBack();
		emptyView = (TextView) findView(R.id.none);
		listView = (ListView) findView(R.id.notices);
		// The adapter holds this same list, so rows appear by adding to notices and then calling
		// notifyDataSetChanged.
		notices = new ArrayList<Notice>();
		
		adapter = new NoticeAdapter(this, notices);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		notices.addAll(Notice.findAllSentTo(App.session.isLoggedIn() ? App.session.user : null));
		updateEmptyState();

		RemoteNotice.index(new NoticesCallback(this, REMOTE_OPTION));
	}
	
	final void updateEmptyState() {
		adapter.notifyDataSetChanged();

		// The empty view is only ever hidden here, once the list has at least one notice; an empty
		// list leaves it as the layout set it.
		if (!Checks.isEmpty(notices))
			emptyView.setVisibility(View.GONE);
	}

}
