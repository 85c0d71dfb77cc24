/*
 * Shows a beautician's professional exam scores: a header with avatar, name and two description
 * lines sits above a list. start puts the Beautician into the intent, and initData reads it back
 * and fills the header. initData then asks RemoteBeauticianExamination.index for the scores
 * through a BeauticianExaminationsCallback that receives this activity. The description views,
 * list and adapter are package-visible, so same-package code can reach them.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.ExaminationsAdapter;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.remote.RemoteBeauticianExamination;

/**
 * 服务人员专业考试分数
 */
public class BeauticianExaminationsActivity extends BaseActivity {
    private Beautician beautician;
    private CircleImageView avatarView;
    private TextView nameView;
    TextView description1View;
    TextView description2View;
    ListView examinationList;
    ExaminationsAdapter examinationAdapter;

    /**
     * The extra key is the Beautician class name, which is the same key initData reads.
     */
    public static void start(Activity activity, Beautician beautician) {
        Intent intent = new Intent().putExtra(Beautician.class.getName(), beautician);
        intent.setClass(activity, BeauticianExaminationsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.beautician_examinations);
        getTitleBar().setTitleRes(R.string.profession_examination_title).setUpBackIcon();
        examinationList = (ListView) findViewById(R.id.beautician_examinations);
        // initData writes into the avatar and name views found in this header, so initViews must
        // have run first.
        View header = DisplayUtils.inflateHeader(R.layout.beautician_examination_header, examinationList);
        avatarView = (CircleImageView) header.findViewById(R.id.beautician_profession_examination_beautician_avatar);
        nameView = (TextView) header.findViewById(R.id.beautician_profession_examination_beautician_name);
        description1View = (TextView) header.findViewById(R.id.beautician_profession_examination_description_text1);
        description2View = (TextView) header.findViewById(R.id.beautician_profession_examination_description_text2);
    }

    @Override
    public void initData() {
        beautician = (Beautician) getIntent().getSerializableExtra(Beautician.class.getName());
        // Without a beautician nothing is shown or requested, and the header stays as inflated.
        if (StringUtils.isNotNull(beautician)) {
            // The avatar and name are each filled only when present; otherwise the layout's
            // defaults remain.
            if (beautician.getAvatarUrl() != null) {
                ImageLoader.loadAvatar(this, beautician.getAvatarUrl()).into(avatarView);
            }
            if (beautician.getName() != null) {
                nameView.setText(beautician.getName());
            }
            // 加载服务人员专业考试信息
            RemoteBeauticianExamination.index(beautician.getRemoteId(), new BeauticianExaminationsCallback(this, resultCallback));
        }
    }
}
