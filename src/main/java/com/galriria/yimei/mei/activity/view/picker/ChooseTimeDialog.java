/*
 * Bottom sheet with date, hour and minute wheels for picking an appointment start from the
 * available schedules, then submitting the order. The constructor builds the views and loads a
 * date-to-hour-to-minutes map. The wheels are filled from it in date, hour, minute order, and when
 * a scroll ends on one wheel the wheels to its right are refilled. Change listeners only record
 * the selected indexes, which confirm later turns into start and end times for the order request.
 */
package com.galriria.yimei.mei.activity.view.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.ActivityHost;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Schedule;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.remote.RemoteOrder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 可选择时间并提交预约的对话框
 */
public class ChooseTimeDialog implements View.OnClickListener {
    private static final String EMPTY_PREFIX = "";
    private static final String EMPTY_SUFFIX = "";
    private static final String EMPTY_SEPARATOR = "";

    /**
     * Format of the start and end time strings sent in the order request.
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Package-visible so AppointmentCallback can open screens from it.
     */
    Activity activity;
    private Dialog dialog;
    private LinearLayout contentView;

    /**
     * 显示的根视图
     */
    private View rootView;

    /**
     * 所有日期的标签
     */
    private List<String> dateLabels;

    /**
     * 所有日期的Key
     */
    private List<String> dateKeys;

    /**
     * 所有的小时数
     */
    private List<String> hours;

    /**
     * 所有的分钟数
     */
    private List<String> minutes;

    /**
     * 日期到预约时间的映射
     * <p>
     * 包含了日期具体到时分的数据信息
     */
    private Map<String, Map<String, List<String>>> schedules;

    /**
     * 转换后的日期Key到原始日期Key的映射
     */
    private Map<String, String> dateKeyMap;

    /**
     * 日期滚轮
     */
    private WheelView dateWheel;

    /**
     * 日期选择数据适配器
     */
    private ArrayWheelAdapter<String> dateAdapter;
    private WheelView hourWheel;


    /**
     * 小时选择数据适配器
     */
    private ArrayWheelAdapter<String> hourAdapter;
    private WheelView minuteWheel;

    /**
     * 日期索引
     */
    private int dateIndex = 0;

    /**
     * 小时索引
     */
    private int hourIndex = 0;


    /**
     * 分钟索引
     */
    private int minuteIndex = 0;
    private String startTime;

    /**
     * 预约结束时间
     */
    private String endTime;

    /**
     * Package-visible for DialogKeyListener; it may be null, and every caller checks it first.
     */
    OnTimeSelectListener listener;

    /**
     * 预约的订单
     */
    Order order;

    /**
     * 预约时间
     */
    private List<Schedule> scheduleList;

    /**
     * 分钟选择数据适配器
     */
    private ArrayWheelAdapter<String> minuteAdapter;

    private TextView tipView;
    private TextView completeButton;
    private TextView cancelButton;

    /**
     * 创建选择时间对话框
     *
     * @param activity     活动
     * @param schedules    预约时间
     * @param order     用户的具体预约情况
     */
    public ChooseTimeDialog(Activity activity, List<Schedule> schedules, Order order) {
        // The dialog must exist before initViews, which sets its window and key listener, and the
        // wheels must exist before loadSchedules binds data to them.
        this.order = order;
        this.scheduleList = schedules;
        this.activity = activity;

        dialog = new Dialog(activity, R.style.ActionSheet);
        initViews();
        loadSchedules();
    }

    /**
     * 显示对话框
     *
     * @return 对话框
     */
    public Dialog show() {
        // The content view is set on each call, before showing.
        dialog.setContentView(contentView);
        dialog.show();

        return dialog;
    }

    public ChooseTimeDialog setListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
            // The times are computed before submitting, because submitAppointment reads startTime
            // and endTime.
            case R.id.appointment_choose_time_complete:
                if (StringUtils.isNotNull(listener)) {
                    listener.onConfirm();
                }

                dialog.dismiss();
                computeStartAndEndTime();
                submitAppointment();
                break;

            // Cancel also calls onConfirm; only the back key leads to onCancel.
            case R.id.appointment_choose_time_cancel:
                if (StringUtils.isNotNull(listener)) {
                    listener.onConfirm();
                }

                dialog.dismiss();
                break;
        }
    }

    /**
     * 初始化UI视图
     */
    private void initViews() {
        contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.actionsheet_choose_time, null);
        contentView.setMinimumWidth(10000);

        // 嵌入到父视图
        rootView = DisplayUtils.inflateAndAdd(R.layout.appointment_choose_time, contentView);

        completeButton = (TextView) rootView.findViewById(R.id.appointment_choose_time_complete);
        completeButton.setOnClickListener(this);

        cancelButton = (TextView) rootView.findViewById(R.id.appointment_choose_time_cancel);
        cancelButton.setOnClickListener(this);

        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.appointment_choose_time_wheelview_container);

        // 日期滚轮占屏幕宽度的一半，时、分滚轮各占四分之一
        final int screenWidth = DisplayUtils.getScreenWidth(activity);
        // Hour and minute wheels share hourParams; a 1080-pixel-wide screen gives widths of 540,
        // 270 and 270.
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams hourParams = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

        dateWheel = new WheelView(activity);
        container.addView(dateWheel, dateParams);
        // The changing listener records the index as the wheel moves; the scrolling listener
        // rebuilds the dependent wheels once the scroll ends.
        dateWheel.addChangingListener(new DateChangedListener());
        dateWheel.addScrollingListener(new DateScrollListener());

        hourWheel = new WheelView(activity);
        container.addView(hourWheel, hourParams);
        hourWheel.addChangingListener(new HourChangedListener());
        hourWheel.addScrollingListener(new HourScrollListener());

        minuteWheel = new WheelView(activity);
        container.addView(minuteWheel, hourParams);
        minuteWheel.addChangingListener(new MinuteChangedListener());
        minuteWheel.addScrollingListener(new MinuteScrollListener());

        // 显示在窗口底部
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);

        dialog.setOnKeyListener(new DialogKeyListener(this));

        // 显示时触摸其他位置不关闭对话框
        dialog.setCanceledOnTouchOutside(false);

        tipView = (TextView) rootView.findViewById(R.id.appointment_choose_time_tip);
        // The tip fills the selected_service_items_time format with the order's period.
        tipView.setText(String.format(activity.getResources().getString(R.string.selected_service_items_time), order.period()));
    }

    /**
     * 加载并绑定预约时间数据
     */
    private void loadSchedules() {
        // Keys of schedules are the original date keys, and dateKeyMap maps each converted key
        // back to one of them. The date wheel is bound first because the hour wheel reads
        // dateAdapter, and the hour list must exist before the minute wheel reads hours.
        schedules = Schedule.schedulesOfDHMs(scheduleList);
        dateKeyMap = buildDateKeyMap(schedules.keySet());
        bindDateWheel();
        bindHourWheel();
        bindMinuteWheel();
    }

    /**
     * 绑定日期数据到滚轮视图上
     */
    private void bindDateWheel() {
        // The sorted converted keys set the wheel order; each label drops the first four
        // characters, and findFullDateKey later maps a label back to its key.
        dateKeys = StringUtils.toSortedList(dateKeyMap.keySet());
        dateLabels = new ArrayList<>();

        for (String key : dateKeys) {
            // 去掉前四个字符得到标签
            dateLabels.add(key.substring(4));
        }

        dateAdapter = new ArrayWheelAdapter<>(dateLabels.toArray(new String[dateLabels.size()]));
        dateWheel.setAdapter(dateAdapter);
        dateWheel.setCurrentItem(0);
    }

    /**
     * 绑定小时数据到滚轮视图上
     */
    private void bindHourWheel() {
        // The hour list is replaced, so the index resets. The selected label leads to a converted
        // key through findFullDateKey, then to the original key through dateKeyMap, which is the
        // key used in schedules.
        hourIndex = 0;
        String dayKey = dateKeyMap.get(findFullDateKey(dateAdapter.getItem(dateIndex)));
        hours = StringUtils.toSortedList(schedules.get(dayKey).keySet());
        hourAdapter = new ArrayWheelAdapter<>(hours.toArray(new String[hours.size()]));
        hourWheel.setAdapter(hourAdapter);
        hourWheel.setCurrentItem(0, true);
    }

    /**
     * 绑定分钟数据到滚轮视图上
     */
    private void bindMinuteWheel() {
        // Minutes come from the list under the selected hour of the selected day, so hours must
        // already match the current date.
        minuteIndex = 0;
        String dayKey = dateKeyMap.get(findFullDateKey(dateAdapter.getItem(dateIndex)));
        minutes = schedules.get(dayKey).get(hours.get(hourIndex));
        minuteAdapter = new ArrayWheelAdapter<>(minutes.toArray(new String[minutes.size()]));
        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(0, true);
    }

    /**
     * 提交预约
     */
    private void submitAppointment() {
        Appointment appointment = order.getAppointment();

        Beautician beautician = order.getBeautician();

        List<Service> services = order.getServices();

        // Nothing is sent when CollectionUtils.anyNull reports the appointment, beautician or
        // service list missing.
        if (CollectionUtils.anyNull(appointment, beautician, services)) {
            return;
        }

        List<String> serviceIds = new ArrayList<>();

        for (Service service : services) {
            // Services without a level are skipped; each remaining one adds its level's remote id.
            if (CollectionUtils.anyNull(service.getLevel())) {
                continue;
            }

            serviceIds.add(service.getLevel().getRemoteId());
        }

        if (CollectionUtils.isEmptyList(serviceIds)) {
            return;
        }

        // AppointmentCallback handles the reply, with ActivityHost.EMPTY_CALLBACK as the callback
        // it passes to its base class.
        RemoteOrder.create(
                beautician.getRemoteId(),
                startTime, endTime,
                appointment.getPhone(),
                appointment.getName(),
                appointment.getAddress(),
                appointment.getRoom(),
                appointment.getRemoteId(),
                appointment.getCityRemoteId(),
                appointment.getLongitude(), appointment.getLatitude(),
                serviceIds,
                order.priceOfServices(),
                new AppointmentCallback(this, ActivityHost.EMPTY_CALLBACK));
    }

    /**
     * 计算预约的开始时间和结束时间
     */
    private void computeStartAndEndTime() {
        // The start is the selected time reformatted with DATE_TIME_PATTERN, and the end is the
        // start shifted by order.period() in Calendar.MINUTE units. On ParseException the trace is
        // printed and any field not yet assigned keeps its previous value, which is null before
        // the first success.
        try {
            startTime = StringUtils.convertDateFormat(buildSelectedTimeString(), EMPTY_PREFIX, DATE_TIME_PATTERN);
            endTime = StringUtils.shiftDate(startTime, DATE_TIME_PATTERN, Calendar.MINUTE, order.period());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造滚轮选中的预约时间
     *
     * @return 选中的时间字符串，由日期、小时和分钟拼接而成
     */
    private String buildSelectedTimeString() {
        // Joins the original date key, a space, the hour, a colon and the minute: hour "10" and
        // minute "30" give the key followed by " 10:30".
        return new StringBuilder()
                .append(dateKeyMap.get(findFullDateKey(dateLabels.get(dateIndex)))).append(" ")
                .append(hours.get(hourIndex)).append(":")
                .append(minutes.get(minuteIndex)).toString();
    }

    /**
     * 根据日期标签查找包含它的完整日期Key
     *
     * @param dayMonthOnlyKey 日期标签
     * @return 完整的日期Key，找不到时返回空字符串
     */
    private String findFullDateKey(String dayMonthOnlyKey) {
        // Returns the first key in sorted order that contains the label, so a label found inside
        // several keys resolves to the earliest one.
        for (String key : dateKeys) {
            if (key.contains(dayMonthOnlyKey)) {
                return key;
            }
        }

        // 空字符串作为默认值
        return "";
    }

    /**
     * 构建日期映射
     *
     * @param largeDateKeys 预约时间日期
     * @return 日期对应映射
     */
    private Map<String, String> buildDateKeyMap(Set<String> largeDateKeys) {
        // A later original key that converts to an existing converted key replaces the earlier
        // mapping.
        Map<String, String> result = new HashMap<>();

        for (String key : largeDateKeys) {
            String shortKey = StringUtils.convertDateFormat(key, EMPTY_PREFIX, EMPTY_SUFFIX);

            // 转换后的Key映射到原始的Key
            result.put(shortKey, key);
        }

        return result;
    }

    /**
     * 日期改变监听器
     */
    private class DateChangedListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only records the index; the dependent wheels are rebuilt when scrolling ends.
            dateIndex = newValue;
        }
    }

    /**
     * 日期滚动监听器
     */
    private class DateScrollListener implements OnWheelScrollListener {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            // 不用处理
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Hours are rebound first, because bindMinuteWheel reads the new hours list and the
            // reset hourIndex.
            bindHourWheel();
            bindMinuteWheel();
        }
    }

    /**
     * 小时改变监听器
     */
    private class HourChangedListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            hourIndex = newValue;
        }
    }

    /**
     * 小时滚动监听器
     */
    private class HourScrollListener implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {
            // 不用处理
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // A new hour refills the minutes for the current date and hour.
            bindMinuteWheel();
        }
    }

    /**
     * 分钟改变监听器
     */
    private class MinuteChangedListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Read by buildSelectedTimeString when the user confirms.
            minuteIndex = newValue;
        }
    }

    /**
     * 分钟滚动监听器
     */
    private class MinuteScrollListener implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {
            // 不用处理
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // 不用处理
        }
    }

    public interface OnTimeSelectListener {
        /**
         * 点击完成或取消按钮时的回调
         */
        void onConfirm();

        /**
         * 按返回键时的回调
         */
        void onCancel();
    }
}
