/*
 * Shows one beautician's profile screen: a zooming header, three tab panels (overview, services,
 * information) under a sliding cursor, and a bottom appointment button. initViews reads the
 * beautician id and the FROM_ORDERS_NEW flag from the launching intent and looks up the fixed
 * views. initData then starts three remote requests, each handing its result to a callback object
 * built with this activity. The bind methods take model objects as parameters and fill the panels,
 * and they are not called from within this class. They depend on views found in initViews, so
 * initViews must run first, and TabClickListener shares the cursor geometry and current tab fields
 * set up by initCursor.
 */
package com.galriria.yimei.mei.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.DateTime;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Schedule;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.active.ModelList;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;
import com.galriria.yimei.mei.model.remote.RemoteService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseActivity, whose initViews/initData hooks are overridden here, and keeps references
 * to the views it fills so the bind methods and listeners can reach them later.
 */
public class BeauticianActivity extends BaseActivity {
	private PullToZoomScrollView scrollView;
	private ImageView zoomImage;
	private CircleImageView avatar;
	private LinearLayout briefsLayout;
	/**
	 * Overview tab panel, found in initViews; bindBeautician and bindTabs both read it, so it must
	 * be set before either runs.
	 */
	LinearLayout overviewPanel;
	private LinearLayout servicesPanel;
	private LinearLayout informationPanel;
	Beautician beautician;
	/**
	 * True when the intent carried FROM_ORDERS_NEW; in that case bindServiceItems gives service
	 * rows no click listener.
	 */
	boolean fromOrdersNew;
	/**
	 * Read by bindSchedules to choose the arrow on the "all times" toggle: up when true, down when
	 * false.
	 */
	boolean timesExpanded;
	Button appointButton;
	/**
	 * Set by the appointment check: whether the bottom button may open a new order.
	 */
	boolean canOrder;
	String beauticianId;

	/**
	 * Number of tabs the screen width is split into when centring the cursor.
	 */
	private static final int TAB_COUNT = 3;
	private TextView overviewTab;
	private TextView itemsTab;
	private TextView informationTab;
	private ImageView cursor;
	/**
	 * Width in pixels of the cursor bitmap, measured once in initCursor.
	 */
	private int cursorWidth;
	/**
	 * Horizontal gap between the left edge of a tab and the centred cursor, the same for every tab
	 * because tabs are equal width.
	 */
	private int cursorOffset = 0;
	/**
	 * Index of the tab currently selected, 0 to 2, used by TabClickListener to pick where the
	 * cursor animation starts.
	 */
	private int currentTab = 0;

	private TextView informationName1;
	private TextView informationName2;
	private TextView informationName3;
	private TextView informationScore1;
	private TextView informationScore2;
	private TextView informationScore3;

	private TextView extraPriceView;
	private LinearLayout commentOverview;
	private TextView sfScore;
	private TextView tdScore;
	private TextView gtScore;
	private RelativeLayout allComments;
	private TextView commentNumber;
	private TextView commentName;
	private TextView commentYear;
	private TextView commentText;

	private LinearLayout servicesContainer;
	private CircleImageView customerAvatar;

	private LinearLayout credentialsTitle;
	private LinearLayout credentialsLayout;

	private LinearLayout experiencesSection;
	private LinearLayout experiencesLayout;
	private LinearLayout phoneLayout;
	private ImageView informationIcon1;
	private ImageView informationIcon2;
	private ImageView informationIcon3;
	private TextView introduceTitle;
	private TextView introduceText;

	private LinearLayout activityParent;

	private TextView timeAllView;

	/**
	 * Container for the per-day schedule rows; assigned in bindBeautician and required by
	 * bindSchedules, which clears and refills it.
	 */
	private LinearLayout appointTimes;

	TextView activityDesc;
	boolean isActivityShown;

	/**
	 * Convenience launcher: the id is stored under the same extra key that initViews reads back.
	 */
	public static void start(Context context, String beauticianId) {
		Intent intent = new Intent(context, BeauticianActivity.class);
		intent.putExtra(AppConstants.BeauticianKeys.remoteIdKey, beauticianId);
		context.startActivity(intent);
	}

	/**
	 * Sets the inherited deferLoad flag; what the base class does with it is decided there.
	 */
	public void markDirty() {
		this.deferLoad = true;
	}

	@Override
	public void initViews() {
		// Must come before setContentView, since a window feature cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.beautician);
		beauticianId = getIntent().getStringExtra(AppConstants.BeauticianKeys.remoteIdKey);
		// Absent extra defaults to false, so normal launches keep service rows clickable.
		fromOrdersNew = getIntent().getBooleanExtra("FROM_ORDERS_NEW", false);

		// Up icon uses BeauticianBackListener and the share icon uses BackListener, both bound to
		// this activity.
		getTitleBar().setTheme(1).setUpIconRes(R.drawable.back_circle)
				.setMoreIconRes(R.drawable.xlxl_share_dark).setUpBackListener(new BeauticianBackListener(this))
				.setMoreBackListener(new BackListener(this));

		overviewPanel = (LinearLayout) findView(R.id.tab1);
		servicesPanel = (LinearLayout) findView(R.id.tab2);
		informationPanel = (LinearLayout) findView(R.id.tab3);
		scrollView = (PullToZoomScrollView) findView(R.id.beautician_pzscroll);
		appointButton = (Button) findViewById(R.id.appoint_beautician);
		extraPriceView = (TextView) findView(R.id.beautician_extra_price);

		appointButton.setOnClickListener(new BottomButtonListener(this));
		scrollView.setOnScrollListener(new ZoomListener(this));
		// Cursor geometry depends only on screen width, so it is computed once here rather than
		// per click.
		initCursor();
	}

	@Override
	public void initData() {
		// A remembered current appointment is optional; when none exists, showHome is sent a null
		// appointment id.
		Appointment appointment = Appointment.rememberedCurrent(Appointment.class);
		RemoteBeautician.showHome(appointment == null ? null : appointment.getRemoteId(), beauticianId,
				BeauticiansHelper.getLocation(), new BeauticianCallback(this, resultCallback));
		// Services and details are requested independently of the home request, so their callbacks
		// may arrive in any order.
		RemoteService.indexBeautician(beauticianId, new ServicesCallback(this, resultCallback));
		RemoteBeautician.showDetails(beauticianId, new BeauticianRefreshCallback(this, resultCallback));
	}

	public void beauticianExaminations(View view) {
		BeauticianExaminationsActivity.start(this, beautician);
	}

	/***
	 * set the text of the appoint button
	 * 
	 * @param resId
	 */
	void setAppointText(int resId) {
		appointButton.setText(resId);
	}

	/***
	 * set the button enable
	 * 
	 * @param isEnable
	 */
	void setAppointClickable(Boolean isEnable) {
		// The Boolean is auto-unboxed, so passing null throws a NullPointerException.
		appointButton.setClickable(isEnable);
	}

	final void setUnappointStyle() {
		appointButton.setBackgroundResource(R.drawable.beautican_unappend_bg_shape);
		appointButton.setTextColor(getResources().getColor(R.color.fg_beautican_unappoint));
	}

	final void showPriceDesc() {
		// The price note is only considered when at least one charge rule applies; otherwise
		// extraPriceView keeps its layout visibility.
		if (beautician.requireCharges() || beautician.requireMinCharge()) {
			String tips = "";
			// Minimum-charge text comes first and the charges text is appended after it, e.g. "A"
			// and "B" give "( A, B )", while only "B" gives "( B )".
			if (beautician.getMinCharge() != null) {
				tips = beautician.getMinCharge().desc();
			}

			if (StringUtils.isEmpty(tips)) {
				if (StringUtils.isNotBlank(beautician.getChargesDesc())) {
					tips = beautician.getChargesDesc();
				} else {
					tips = "";
				}
			} else {
				if (StringUtils.isNotBlank(beautician.getChargesDesc())) {
					tips += ", " + beautician.getChargesDesc();
				}
			}

			// When both parts are blank nothing is shown, so the view stays in whatever state the
			// layout gave it.
			if (StringUtils.isNotBlank(tips)) {
				extraPriceView.setVisibility(View.VISIBLE);
				extraPriceView.setText("( " + tips + " )");
			}
		}
	}

	final void checkAppointmentState() {
		// The result arrives asynchronously in AppointmentSwitchListener, which is given this
		// activity.
		BeauticiansHelper.checkAppointment(new AppointmentSwitchListener(this));
	}

	void bindBeautician(Beautician beautician) {
		// Views are looked up inside overviewPanel, not the whole window, because the overview
		// layout holds its own ids.
		activityParent = (LinearLayout) overviewPanel.findViewById(R.id.beautician_activity_parent);
		activityDesc = (TextView) overviewPanel.findViewById(R.id.beautician_activity_desc);

		informationIcon1 = (ImageView) overviewPanel.findViewById(R.id.examination_icon1);
		informationIcon2 = (ImageView) overviewPanel.findViewById(R.id.examination_icon2);
		informationIcon3 = (ImageView) overviewPanel.findViewById(R.id.examination_icon3);
		List<ImageView> informationIcons = new ArrayList<ImageView>();
		informationIcons.add(informationIcon1);
		informationIcons.add(informationIcon2);
		informationIcons.add(informationIcon3);
		informationName1 = (TextView) overviewPanel.findViewById(R.id.examination_name1);
		informationName2 = (TextView) overviewPanel.findViewById(R.id.examination_name2);
		informationName3 = (TextView) overviewPanel.findViewById(R.id.examination_name3);
		List<TextView> informationNames = new ArrayList<TextView>();
		informationNames.add(informationName1);
		informationNames.add(informationName2);
		informationNames.add(informationName3);
		informationScore1 = (TextView) overviewPanel.findViewById(R.id.examination_score1);
		informationScore2 = (TextView) overviewPanel.findViewById(R.id.examination_score2);
		informationScore3 = (TextView) overviewPanel.findViewById(R.id.examination_score3);
		List<TextView> informationScores = new ArrayList<TextView>();
		informationScores.add(informationScore1);
		informationScores.add(informationScore2);
		informationScores.add(informationScore3);

		if (StringUtils.isNotBlank(beautician.getActivityDesc())) {
			// Counts lines by splitting on newline characters, e.g. "a\nb\nc\nd" gives 4, which
			// triggers the collapsed three-line display below.
			int count = beautician.getActivityDesc().split("\n").length;
			activityParent.setVisibility(View.VISIBLE);
			activityDesc.setText(beautician.getActivityDesc());
			if (count > 3) {
				activityDesc.setMaxLines(3);
				// The Boolean tag is stored on the view and the full line count is passed to
				// ExpandToggleListener, which handles the tap on the collapsed text.
				activityDesc.setTag(true);
				activityDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(
						R.drawable.beautician_open_activity_content));
				activityDesc.setOnClickListener(new ExpandToggleListener(this, count));
			}
		} else {
			activityParent.setVisibility(View.GONE);
		}

		List<Beautician.Examination> examinations = beautician.getExaminations();
		if (CollectionUtils.isNotEmpty(examinations)) {
			// The layout has exactly three examination slots, so at most three entries are shown;
			// with fewer, the remaining slots keep their layout content.
			for (int i = 0; i < examinations.size() && i < 3; i++) {
				ImageLoader.load(this, examinations.get(i).getImageUrl()).into(informationIcons.get(i));
				informationNames.get(i).setText(examinations.get(i).getName());
				informationScores.get(i).setText(examinations.get(i).getScore());
			}
		}

		// appointTimes must be assigned before bindSchedules, which writes into it.
		appointTimes = (LinearLayout) overviewPanel.findViewById(R.id.appoint_times);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (CollectionUtils.isNotEmpty(beautician.getSchedules())) {
			// The overview shows at most three days of schedules; the full list is handed to the
			// toggle listener inside bindSchedules.
			bindSchedules(params, beautician.getSchedules(), 3);
		}

		// comment
		commentOverview = (LinearLayout) overviewPanel.findViewById(R.id.beautician_content_overview_comment);
		sfScore = (TextView) overviewPanel.findViewById(R.id.sf_score);
		tdScore = (TextView) overviewPanel.findViewById(R.id.td_score);
		gtScore = (TextView) overviewPanel.findViewById(R.id.gt_score);
		// With zero comments the whole comment block is hidden and none of the score or comment
		// views below are touched.
		if (beautician.getAllCommentsCount() == 0) {
			commentOverview.setVisibility(View.GONE);
		} else {
			if (StringUtils.isNotBlank(beautician.getScoreA())) {
				sfScore.setText(beautician.getScoreA());
			}

			if (StringUtils.isNotBlank(beautician.getScoreB())) {
				tdScore.setText(beautician.getScoreB());
			}

			if (StringUtils.isNotBlank(beautician.getScoreC())) {
				gtScore.setText(beautician.getScoreC());
			}

			if (CollectionUtils.isNotEmpty(beautician.getComments())) {
				// The first comment slot is always filled when any comment exists; the second slot
				// and its divider are made visible only when there are two or more.
				bindComment(overviewPanel.findViewById(R.id.beautician_first_comment), beautician.getComments().get(0));

				if (beautician.getComments().size() > 1) {
					overviewPanel.findViewById(R.id.beautician_second_comment).setVisibility(View.VISIBLE);
					overviewPanel.findViewById(R.id.second_comment_line).setVisibility(View.VISIBLE);
					bindComment(overviewPanel.findViewById(R.id.beautician_second_comment), beautician.getComments()
							.get(1));
				}
			}

			allComments = (RelativeLayout) overviewPanel.findViewById(R.id.all_comment);
			allComments.setOnClickListener(new BeauticianCommentsClickListener(this, beautician));
			commentNumber = (TextView) findView(R.id.beautician_comment_number);
			// all_comment format string receives the total count, e.g. a count of 12 fills its
			// placeholder with 12.
			commentNumber.setText(String.format(getString(R.string.all_comment), beautician.getAllCommentsCount()));
		}
	}

	private void bindComment(View view, Beautician.Comment comment) {
		// These fields are overwritten on each call, so after the second comment is bound they
		// point at the second comment's views.
		this.customerAvatar = (CircleImageView) view.findViewById(R.id.customer_avatar);
		this.commentName = (TextView) view.findViewById(R.id.name);
		this.commentYear = (TextView) view.findViewById(R.id.year);
		this.commentText = (TextView) view.findViewById(R.id.comment_text);

		// A null comment leaves the inflated row with its layout defaults; each field is set only
		// when non-blank.
		if (comment != null) {
			if (StringUtils.isNotBlank(comment.getUser().getAvatarUrl())) {
				ImageLoader.loadAvatar(this, comment.getUser().getAvatarUrl())
						.placeholder(R.drawable.common_avatar_default_comment).into(customerAvatar);
			}

			if (StringUtils.isNotBlank(comment.getUser().getName())) {
				commentName.setText(comment.getUser().getName());
			}

			if (StringUtils.isNotBlank(comment.getCreatedAt())) {
				// createdAt is parsed as whole seconds and multiplied by 1000 for milliseconds,
				// e.g. "1500" becomes 1500000; a non-numeric value throws NumberFormatException.
				commentYear.setText(DateTime.create().setMillis(Long.parseLong(comment.getCreatedAt()) * 1000)
						.toRelativeTimeString(getResources()));
			}

			if (StringUtils.isNotBlank(comment.getContent())) {
				commentText.setVisibility(View.VISIBLE);
				commentText.setText(comment.getContent());
			}
		}
	}

	final void bindSchedules(LayoutParams params, List<Schedule> schedules, int maxLimit) {
		// Groups the schedules by day key, then sorts the keys so rows appear in key order; the
		// date is later parsed with the pattern yyyyMMdd.
		Map<String, List<Schedule>> schedulesOfDay = Schedule.schedulesOfDays(schedules);
		List<String> day = com.galriria.yimei.mei.common.StringUtils.toSortedList(schedulesOfDay.keySet());
		// Clearing first lets the method be called again, for example when the toggle expands or
		// collapses, without stacking duplicate rows.
		appointTimes.removeAllViews();

		// Caps the row count at the number of days present, e.g. maxLimit 3 with 2 days draws 2
		// rows, which also guards day.get(i).
		if (day.size() < maxLimit) {
			maxLimit = day.size();
		}

		for (int i = 0; i < maxLimit; i++) {
			String key = day.get(i);
			List<Schedule> scheduleList = schedulesOfDay.get(key);

			View appointmentTime = DisplayUtils
					.inflateDetached(R.layout.beautician_content_overview_time_item, appointTimes);
			LinearLayout.LayoutParams appointmentTimeparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			appointmentTimeparams.setMargins(0, 0, 0, DisplayUtils.dpToPx(getResources(), 18));

			((TextView) appointmentTime.findViewById(R.id.date)).setText(DateTime.create().parse(key, "yyyyMMdd")
					.toRelativeDayString(getResources()));
			LinearLayout time = (LinearLayout) appointmentTime.findViewById(R.id.time_bar);
			for (Schedule schedule : scheduleList) {
				LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
				// Each slot's width is proportional to its rate: width 0 plus a weight makes the
				// LinearLayout share the bar by weight, so rates 1 and 3 fill a quarter and three
				// quarters.
				temp.weight = schedule.getRate();
				// Open slots get an empty TextView that only takes up space, while closed slots
				// get a 1dp padded frame with a background image.
				if (schedule.isOpen()) {
					TextView textView = new TextView(this);
					time.addView(textView, temp);
				} else {
					LinearLayout linear = new LinearLayout(this);
					linear.setPadding(DisplayUtils.dpToPx(getResources(), 1),
							DisplayUtils.dpToPx(getResources(), 1), DisplayUtils.dpToPx(getResources(), 1),
							DisplayUtils.dpToPx(getResources(), 1));
					linear.setBackgroundResource(R.drawable.time_per_bg);
					LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					ImageView imageView = new ImageView(this);
					imageView.setBackgroundResource(R.drawable.bg_time_per);
					linear.addView(imageView, vp);
					time.addView(linear, temp);
				}
			}

			appointTimes.addView(appointmentTime, appointmentTimeparams);
		}

		// The toggle row is appended after the day rows on every call, so it always ends the list.
		timeAllView = (TextView) DisplayUtils.inflateDetached(R.layout.beautician_content_overview_time_all,
				appointTimes);
		if (timesExpanded) {
			timeAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
		} else {
			timeAllView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		}
		LinearLayout.LayoutParams timeAllViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		timeAllViewParams.gravity = Gravity.CENTER;
		appointTimes.addView(timeAllView, timeAllViewParams);
		// The listener receives the complete schedule list, not just the days shown, so it can
		// rebind with a different limit.
		timeAllView.setOnClickListener(new BeauticianExpandClickListener(this, schedules));
	}

	void bindServices(List<Service> services) {
		// Services are drawn straight into the services tab panel.
		this.servicesContainer = servicesPanel;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// An empty list leaves the panel unchanged rather than clearing it.
		if (CollectionUtils.isNotEmpty(services)) {
			bindServiceItems(params, services);
		}
	}

	@SuppressLint("NewApi")
	private void bindServiceItems(LinearLayout.LayoutParams params, List<Service> services) {
		servicesContainer.removeAllViews();
		for (Service service : services) {
			View view = DisplayUtils.inflateDetached(R.layout.services_item, servicesContainer);
			// Rows opened from the new-order flow stay non-clickable.
			if (!fromOrdersNew) {
				view.setOnClickListener(new BeauticianServiceClickListener(this, service));
			}
			if (StringUtils.isNotBlank(service.getCircleThumbUrl())) {
				ImageLoader.load(this, service.getCircleThumbUrl()).placeholder(R.drawable.services_item_mb_normal)
						.into((ImageView) view.findViewById(R.id.services_item_bg));
			}

			if (StringUtils.isNotBlank(service.getName())) {
				((TextView) view.findViewById(R.id.services_item_name)).setText(service.getName());
			}

			TextView descView = (TextView) view.findViewById(R.id.services_item_desc);

			if (StringUtils.isNotBlank(service.getOneWord())) {
				descView.setText(service.getOneWord());
			}

			((TextView) view.findViewById(R.id.services_item_price)).setText(String.format(
					getResources().getString(R.string.servcies_item_price_sign),
					CommonHelper.formatMoneyCode(service.displayPrice())));

			// A beta value of 1 takes precedence over the recommended badge; with neither, any
			// left drawable is removed.
			if (service.getBeta() == 1) {
				descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.services_item_inside, 0, 0, 0);
			} else {
				if (service.isRecommended()) {
					descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.services_item_recommend, 0, 0, 0);
				} else {
					descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}

			ImageView bodyPartView = (ImageView) view.findViewById(R.id.services_item_body_part);
			ModelList<Service.Part> parts = service.getParts();
			// Only the first body part is shown; INVISIBLE is used rather than GONE so the row
			// keeps its width when there is no part.
			if (parts != null && parts.size() > 0) {
				Service.Part part = parts.get(0);
				bodyPartView.setVisibility(View.VISIBLE);
				if (StringUtils.isNotBlank(part.getImgUrl())) {
					ImageLoader.load(this, part.getImgUrl()).into(bodyPartView);
				}
			} else {
				bodyPartView.setVisibility(View.INVISIBLE);
			}

			// The duration line is filled only for a positive period, otherwise the layout's text
			// stays.
			if (service.getBaseLevel().getPeriod() > 0) {
				((TextView) view.findViewById(R.id.services_item_time)).setText(getString(R.string.service_step_time,
						service.getBaseLevel().getPeriod()));
			}

			TextView yuanxianPriceView = (TextView) view.findViewById(R.id.services_item_yuanxian_price);
			TextView yuanxianPriceTex = (TextView) view.findViewById(R.id.services_item_yuanxian_price_text);
			// A positive salon price is shown struck through next to the real price; the OR keeps
			// the view's existing paint flags.
			if (service.getBaseLevel().getSalonPrice() > 0) {
				yuanxianPriceView.setText(CommonHelper.formatMoneyCode(service.getBaseLevel().getSalonPrice()));
				yuanxianPriceView.setPaintFlags(yuanxianPriceView.getPaintFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// Label and value are hidden together but keep their space, so row alignment does
				// not change.
				yuanxianPriceTex.setVisibility(View.INVISIBLE);
				yuanxianPriceView.setVisibility(View.INVISIBLE);
			}

			TextView opContent = (TextView) view.findViewById(R.id.services_item_operate);
			if (StringUtils.isNotBlank(service.getOpContent())) {
				opContent.setText(service.getOpContent());
				opContent.setVisibility(View.VISIBLE);
			} else {
				// The operation note uses GONE, so rows without it collapse that line entirely.
				opContent.setVisibility(View.GONE);
			}

			servicesContainer.addView(view);
		}
	}

	void bindIntroduce(Beautician beautician) {
		introduceTitle = (TextView) informationPanel.findViewById(R.id.beautician_introduce_title);
		introduceText = (TextView) informationPanel.findViewById(R.id.beautician_introduce);
		phoneLayout = (LinearLayout) informationPanel.findViewById(R.id.ll_phone);
		LinearLayout photosLayout = (LinearLayout) informationPanel.findViewById(R.id.beautician_photos);

		// With no skill text both the title and body are hidden.
		if (StringUtils.isNotBlank(beautician.getSkill())) {
			introduceText.setText(beautician.getSkill());
		} else {
			introduceTitle.setVisibility(View.GONE);
			introduceText.setVisibility(View.GONE);
		}

		// Photos are cleared before adding so a second call does not duplicate them; the wrapping
		// layout is hidden when there are none.
		if (CollectionUtils.isNotEmpty(beautician.getPhotoUrls())) {
			phoneLayout.setVisibility(View.VISIBLE);
			photosLayout.removeAllViews();
			for (int i = 0; i < beautician.getPhotoUrls().size(); i++) {
				ImageView photo = (ImageView) DisplayUtils.inflateAndAdd(
						R.layout.beautician_content_information_photo_container, photosLayout);
				ImageLoader.load(this, beautician.getPhotoUrls().get(i)).into(photo);
			}
		} else {
			phoneLayout.setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		credentialsTitle = (LinearLayout) informationPanel.findViewById(R.id.title_credentials);

		if (CollectionUtils.isNotEmpty(beautician.getCertificates())) {
			credentialsTitle.setVisibility(View.VISIBLE);
			// When photos are shown above, the credentials title gets the content background
			// colour.
			if (CollectionUtils.isNotEmpty(beautician.getPhotoUrls())) {
				credentialsTitle.setBackgroundColor(getResources().getColor(R.color.bg_content));
			}
			credentialsLayout = (LinearLayout) informationPanel.findViewById(R.id.credentials);
			bindCertificates(params, beautician.getCertificates());
		} else {
			credentialsTitle.setVisibility(View.GONE);
		}

		experiencesSection = (LinearLayout) informationPanel.findViewById(R.id.ll_experiences);
		if (CollectionUtils.isNotEmpty(beautician.getExperiences())) {
			experiencesSection.setVisibility(View.VISIBLE);
			experiencesLayout = (LinearLayout) informationPanel.findViewById(R.id.experiences);
			experiencesLayout.removeAllViews();
			bindExperiences(params, beautician.getExperiences());
		} else {
			experiencesSection.setVisibility(View.GONE);
		}
	}

	private void bindCertificates(LinearLayout.LayoutParams params, List<Beautician.Certificate> certificateList) {
		credentialsLayout.removeAllViews();
		// Mutates the passed-in params, so every certificate gets the same 15dp right margin.
		params.setMargins(0, 0, DisplayUtils.dpToPx(getResources(), 15), 0);
		for (int i = 0; i < certificateList.size(); i++) {
			View certificate = DisplayUtils.inflateDetached(
					R.layout.beautician_content_information_credential_item, credentialsLayout);
			ImageView credentialPic = (ImageView) certificate.findViewById(R.id.credential_pic);
			TextView credentialGradle = (TextView) certificate.findViewById(R.id.credential_grade);
			TextView credentialNid = (TextView) certificate.findViewById(R.id.credential_nid);
			ImageLoader.load(this, certificateList.get(i).getImageUrl()).into(credentialPic);
			credentialGradle.setText(certificateList.get(i).getName());
			credentialNid.setText(getString(R.string.information_certificate_no, certificateList.get(i).getRemoteId()));
			// Adding at index i keeps certificates in list order after the clear above.
			credentialsLayout.addView(certificate, i, params);
		}
	}

	private void bindExperiences(LayoutParams params, List<Beautician.Experience> experienceList) {
		experiencesLayout.removeAllViews();
		for (Beautician.Experience expericence : experienceList) {
			View experience = DisplayUtils.inflateDetached(
					R.layout.beautician_content_information_experience_item, experiencesLayout);
			// The period reads from-time, the information_to string, then to-time, and is only set
			// when the from-time is non-blank.
			if (StringUtils.isNotBlank(expericence.getFromTime())) {
				((TextView) experience.findViewById(R.id.year)).setText(expericence.getFromTime()
						+ getString(R.string.information_to) + expericence.getToTime());
			}
			if (StringUtils.isNotBlank(expericence.getCompany())) {
				((TextView) experience.findViewById(R.id.company)).setText(expericence.getCompany());
			}
			if (StringUtils.isNotBlank(expericence.getPosition())) {
				((TextView) experience.findViewById(R.id.position)).setText(expericence.getPosition());
			}
			experiencesLayout.addView(experience);
		}
	}

	final void bindHeader(Beautician beautician) {
		getTitleBar().setTitle(beautician.getName());
		this.avatar = (CircleImageView) findViewById(R.id.avatar);
		briefsLayout = (LinearLayout) findView(R.id.beautician_briefs);
		zoomImage = (ImageView) findView(R.id.beautician_zoom_image);

		// The background falls back to the beautician_bg drawable both while loading and when
		// loading fails.
		ImageLoader.loadAvatar(this, beautician.getAvatarUrl()).into(avatar);
		ImageLoader.load(this, beautician.getBgUrl()).placeholder(R.drawable.beautician_bg)
				.error(R.drawable.beautician_bg).into(zoomImage);

		List<String> briefs = beautician.getBriefs();
		// Each brief inflates and appends one TextView to briefsLayout in list order.
		if (!CollectionUtils.isEmpty(briefs)) {
			int count = briefs.size();
			for (int i = 0; i < count; i++) {
				TextView tv = (TextView) DisplayUtils.inflateAndAdd(R.layout.beautician__head__brief, briefsLayout);
				tv.setText(briefs.get(i));
			}
		}
	}

	final void bindTabs(Beautician beautician) {
		overviewTab = (TextView) findViewById(R.id.overview);
		itemsTab = (TextView) findViewById(R.id.items);
		informationTab = (TextView) findViewById(R.id.information);
		// Tab label shows the service count through the beautician_service_count format string.
		itemsTab.setText(String.format(getResources().getString(R.string.beautician_service_count),
				beautician.getServicesCount()));

		List<LinearLayout> panels = new ArrayList<LinearLayout>();
		panels.add(overviewPanel);
		panels.add(servicesPanel);
		panels.add(informationPanel);
		List<TextView> tabs = new ArrayList<TextView>();
		tabs.add(overviewTab);
		tabs.add(itemsTab);
		tabs.add(informationTab);
		// Index passed to each listener matches the position of its panel and tab in the two
		// lists, which are built in the same order.
		overviewTab.setOnClickListener(new TabClickListener(0, panels, tabs));
		itemsTab.setOnClickListener(new TabClickListener(1, panels, tabs));
		informationTab.setOnClickListener(new TabClickListener(2, panels, tabs));
	}

	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		// Only the bitmap's width is read, to centre the cursor under a tab.
		cursorWidth = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.cursor_img).getWidth();
		// Centres the cursor in one third of the screen, e.g. width 1080 and cursor 120 give (360
		// - 120) / 2 = 120.
		cursorOffset = (DisplayUtils.getScreenWidth(this) / TAB_COUNT - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		// Shifting the image by the offset places the cursor under the first tab before any click.
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	public class TabClickListener implements View.OnClickListener {
		private List<LinearLayout> panels;
		private List<TextView> tabViews;

		private int index = 0;

		public TabClickListener(int i, List<LinearLayout> panels, List<TextView> tabs) {
			this.index = i;
			this.panels = panels;
			this.tabViews = tabs;
		}

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			// cursor distances from the first tab to the second and to the third
			int one = cursorOffset * 2 + cursorWidth;
			int two = one * 2;
			Animation animation = null;
			for (int i = 0; i < panels.size(); i++) {
				if (i == index) {
					panels.get(i).setVisibility(View.VISIBLE);
					tabViews.get(i).setTextColor(getResources().getColor(R.color.fg_beautician_tabs));
				} else {
					panels.get(i).setVisibility(View.GONE);
					tabViews.get(i).setTextColor(getResources().getColor(R.color.fg_beautician_info));
				}
				// Start and end X for the cursor are chosen from the previous tab (currentTab) and
				// the clicked one (index).
				switch (index) {
				case 0:
					if (currentTab == 1) {
						animation = new TranslateAnimation(one, 0, 0, 0);
					} else if (currentTab == 2) {
						animation = new TranslateAnimation(two, 0, 0, 0);
					}
					break;
				case 1:
					if (currentTab == 0) {
						animation = new TranslateAnimation(cursorOffset, one, 0, 0);
					} else if (currentTab == 2) {
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
				case 2:
					if (currentTab == 0) {
						animation = new TranslateAnimation(cursorOffset, two, 0, 0);
					} else if (currentTab == 1) {
						animation = new TranslateAnimation(one, two, 0, 0);
					}
					break;
				}
				currentTab = index;

				if (animation == null) {
					break;
				}
				// Fill-after keeps the cursor at the end position when the 300 ms slide finishes.
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
		}
	}
}
