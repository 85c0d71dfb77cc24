/*
 * Feeds a pull-to-refresh list with beautician rows. Building the adapter or calling
 * notifyDataSetChanged starts the BeauticiansHelper appointment check, and
 * BeauticiansUpdateListener stores its answer in appointEnabled, which gates each row's appoint
 * button and recommendation line. A scroll listener installed on the list keeps the scrolling flag
 * current, and getView plays an item animation while it is set. Each BeauticianViewHolder binds
 * one BeauticianTip, and its appoint button reports the bound beautician to clickListener.
 */
package com.galriria.yimei.mei.controller.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.activity.view.ItemViewHolder;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Beautician;

import java.text.DecimalFormat;
import java.util.List;

public class BeauticianAdapter extends BaseAdapter {

    /**
     * Rows in display order; a null list counts as empty.
     */
    private List<BeauticiansHelper.BeauticianTip> beauticians;
    /**
     * Receives appoint-button taps through AppointClickListener; may be null.
     */
    BeauticianClickListener clickListener;
    /**
     * Last answer of the appointment check; false until its first callback runs.
     */
    boolean appointEnabled;
    /**
     * True during touch scroll or fling, as set by BeauticianScrollListener.
     */
    boolean scrolling;

    public BeauticianAdapter(List<BeauticiansHelper.BeauticianTip> beauticians,
            BeauticianClickListener clickListener, PullToRefreshListView listView) {
        this.beauticians = beauticians;
        this.clickListener = clickListener;
        // The check starts before any row is bound; rows bound before its callback runs use the
        // earlier value of appointEnabled.
        loadBeauticians();
        listView.setOnScrollListener(new BeauticianScrollListener(this));
    }

    @Override
    public int getCount() {
        return beauticians == null ? 0 : beauticians.size();
    }

    @Override
    public Object getItem(int position) {
        return beauticians == null ? null : beauticians.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BeauticianViewHolder holder;
        // A recycled view is reused only if its tag holds a holder; otherwise a new row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new BeauticianViewHolder(parent, R.layout.main_beauticians_item);
        } else {
            holder = (BeauticianViewHolder) convertView.getTag();
        }

        View view = convertView;
        if (beauticians != null) {
            BeauticiansHelper.BeauticianTip tip = beauticians.get(position);
            view = holder.bindData(tip);
        }

        // Animate while dragging.
        if (scrolling) {
            // A new animator is inflated for each row bound during a scroll and started on that
            // row's view, so rows sliding in animate while rebinds at rest do not.
            Animator anim = AnimatorInflater.loadAnimator(App.getInstance(),
                    R.animator.anim_services_item);
            anim.setTarget(view);
            anim.start();
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Each data change restarts the appointment check before the list redraws.
        loadBeauticians();
        super.notifyDataSetChanged();
    }

    private void loadBeauticians() {
        // update appointment configuration.
        BeauticiansHelper.checkAppointment(new BeauticiansUpdateListener(this));
    }

    /**
     * Holds the child views of one beautician row and remembers the beautician bound last.
     */
    final class BeauticianViewHolder extends ItemViewHolder<BeauticiansHelper.BeauticianTip> {

        Beautician beautician;

        /**
         * Stub for the tip line, inflated only when a row first needs a tip.
         */
        ViewStub tipStub;
        TextView tipView;
        CircleImageView avatar;
        TextView name;
        ImageView recommendIcon;
        TextView describe;
        TextView scoreA;
        TextView scoreB;
        TextView scoreC;
        TextView skill;
        TextView distance;
        TextView charges;
        TextView minCharge;
        TextView appointButton;
        LinearLayout activityParent;
        LinearLayout skillParent;
        TextView activityType;
        TextView activityContent;

        public BeauticianViewHolder(ViewGroup parent, int itemResId) {
            super(parent, itemResId);
        }

        // The adapter this holder belongs to, for the listeners.
        BeauticianAdapter getAdapter() {
            return BeauticianAdapter.this;
        }

        /**
         * The appoint listener created here keeps this holder, so each tap reads whichever
         * beautician was bound last.
         */
        @Override
        protected void initViews() {

            tipStub = (ViewStub) findViewById(R.id.tip_stub);
            avatar = (CircleImageView) findViewById(R.id.beautician_avatar);
            name = (TextView) findViewById(R.id.beautician_name);
            recommendIcon = (ImageView) findViewById(R.id.beauticians_item_recommend);
            describe = (TextView) findViewById(R.id.beauticians_item_describe);
            scoreA = (TextView) findViewById(R.id.beautician_sf_score);
            scoreB = (TextView) findViewById(R.id.beautician_td_score);
            scoreC = (TextView) findViewById(R.id.beautician_gt_score);
            skill = (TextView) findViewById(R.id.beautician_skill);
            distance = (TextView) findViewById(R.id.distance);
            charges = (TextView) findViewById(R.id.charges);
            minCharge = (TextView) findViewById(R.id.minCharge);
            appointButton = (TextView) findViewById(R.id.beautician_appoint);
            activityParent = (LinearLayout) findViewById(R.id.beauticians_item_activity_parent);
            skillParent = (LinearLayout) findViewById(R.id.beauticians_item_skill_parent);
            activityType = (TextView) findViewById(R.id.beauticians_item_activity_type);
            activityContent = (TextView) findViewById(R.id.beauticians_item_activity_content);
            // appoint listener
            appointButton.setOnClickListener(new AppointClickListener(this));

        }

        @Override
        public View bindData(BeauticiansHelper.BeauticianTip tip) {
            View view = getItemView();

            // A missing tip or beautician returns the item view without touching any child view.
            if (tip == null || tip.beautician == null) {
                return view;
            }
            beautician = tip.beautician;
            if (beautician != null) {
                beautician.update();
            }

            // The appoint button needs both the adapter-wide appointment check and this beautician
            // to allow appointments.
            if (appointEnabled && beautician.isAppointable()) {
                appointButton.setVisibility(View.VISIBLE);
            } else {
                appointButton.setVisibility(View.GONE);
            }

            // Show tip if exists.
            if (tip.hasTip()) {
                // A ViewStub can be inflated only once, so later binds show or hide the inflated
                // TextView instead of calling inflate again.
                if (tipView == null) {
                    tipView = (TextView) tipStub.inflate();
                } else {
                    tipView.setVisibility(View.VISIBLE);
                }
                tipView.setText(tip.tip);
            } else if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }

            // Show recommend if exists.
            List<String> recommendations = beautician.getRecommendations();
            // Recommendations show only when appointments are enabled and the list is non-empty,
            // joined with a five-space separator.
            if (appointEnabled && recommendations != null && recommendations.size() > 0) {
                recommendIcon.setVisibility(View.VISIBLE);
                describe.setVisibility(View.VISIBLE);
                describe.setText(com.galriria.yimei.mei.common.StringUtils.joinList(recommendations, "     "));
            } else {
                recommendIcon.setVisibility(View.GONE);
                describe.setVisibility(View.GONE);
            }

            ImageLoader.loadAvatar(view.getContext(), beautician.getAvatarUrl()).into(avatar);
            name.setText(beautician.getName());
            // Each score goes through scoreText, so a blank or zero score shows the zero-score
            // text.
            scoreA.setText(scoreText(beautician.getScoreA()));
            scoreB.setText(scoreText(beautician.getScoreB()));
            scoreC.setText(scoreText(beautician.getScoreC()));

            // A beautician with an activity shows the activity block in place of the skill line; a
            // type matching none of the three constants leaves the label text unchanged.
            if (beautician.hasActivity()) {
                skillParent.setVisibility(View.GONE);
                activityParent.setVisibility(View.VISIBLE);
                activityContent.setText(beautician.getActivityContent());
                switch (beautician.getActivityType()) {
                    case Beautician.ACTIVITY_BACK:
                        activityType.setText(R.string.beauticians_activity_back);
                        break;
                    case Beautician.ACTIVITY_INCREASE:
                        activityType.setText(R.string.beauticians_activity_increase);
                        break;
                    case Beautician.ACTIVITY_PRESENT:
                        activityType.setText(R.string.beauticians_activity_present);
                        break;
                }
            } else {
                activityParent.setVisibility(View.GONE);
                skillParent.setVisibility(View.VISIBLE);
                skill.setText(beautician.getSkill());
            }
            // A distance of exactly -1 shows the location-not-open text; any other value is
            // formatted with two decimals into the distance string.
            if (beautician.getDistance() == -1) {
                distance.setText(view.getResources().getString(R.string.location_not_open));
            } else {
                distance.setText(String.format(view.getResources().getString(R.string.distance),
                        formatScore(beautician.getDistance())));
            }
            // The charges line is hidden when its description is blank.
            if (StringUtils.isNotBlank(beautician.getChargesDesc())) {
                charges.setText(beautician.getChargesDesc());
                charges.setVisibility(View.VISIBLE);
            } else {
                charges.setVisibility(View.GONE);
            }
            // The minimum charge description is shown as "( desc )"; with no minimum charge or a
            // blank description the line is hidden.
            if (beautician.getMinCharge() != null
                    && StringUtils.isNotBlank(beautician.getMinCharge().getDesc())) {
                minCharge.setText("( " + beautician.getMinCharge().getDesc() + " )");
                minCharge.setVisibility(View.VISIBLE);
            } else {
                minCharge.setVisibility(View.GONE);
            }

            return view;
        }

        private String scoreText(String score) {
            // Returns the zero-score text when the score is blank or parses to 0, such as "0" or
            // "0.0"; "4.5" is returned as given. A non-blank value that is not a number makes
            // parseFloat throw NumberFormatException.
            return StringUtils.isBlank(score)
                    || 0f == Float.parseFloat(score) ? getItemView().getResources().getString(
                    R.string.score_zero) : score;
        }

        /**
         * 格式化距离
         */
        private String formatScore(float dis) {
            // Rounds to hundredths first: 3.14159 gives Math.round(314.159) = 314, then 3.14.
            dis = Math.round(dis * 100) / 100f;
            // The pattern always prints two decimals, so 2.5 gives "2.50" and 7 gives "7.00".
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(dis);
        }
    }

    /**
     * Receives the beautician of a row whose appoint button was tapped.
     */
    public interface BeauticianClickListener {
        void onBeauticianClick(Beautician beautician);
    }

}
