/*
 * Lets the user pick a date and then a start time from a list of timelines. This happens either
 * inline in a parent container, with up to four date buttons and a time grid, or through a dates
 * dialog followed by a times dialog. Viewing a date (selectDate) and committing a date and time
 * (confirmTime) are kept apart. The first sets selectedDateIndex and may fire the date callback;
 * the second copies it into the confirmed indexes and fires the date-time callback only on a
 * change. The listener classes in this package call back into its package-private methods, and
 * dismiss() closes the dialogs and hides the inline view.
 */
package com.galriria.yimei.mei.view;

import android.app.FragmentManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galriria.base.BackCallback;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.DateTime;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.view.Dialog;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.SuperFragment;
import com.galriria.yimei.mei.controller.adapter.TimelineGridAdapter;
import com.galriria.yimei.mei.remote.model.VMTimeline;

import java.util.ArrayList;
import java.util.List;

public class TimelinePicker {
    /**
     * Format of the getSelectedIds() result, a date id and a time id joined by a space, which
     * getSelectedText() parses back.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Format of every date id, used to parse dates for short titles, padding cells, month labels
     * and the times dialog header.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private List<VMTimeline> timelines;
    int pickTextResId;
    /**
     * Inline host; when it is null the picker works through dialogs only.
     */
    private ViewGroup parentContainer;
    private ViewGroup datesContainer;
    private ExpandableGridView timesGrid;
    private TimelineGridAdapter timesAdapter;
    /**
     * Backing list of timesAdapter. refreshTimeGrid() refills it in place, so the adapter shows
     * the viewed date's times after notifyDataSetChanged().
     */
    private List<VMTimeline.Item> timeItems;
    FragmentManager fragmentManager;

    /**
     * Date currently viewed, which may differ from the confirmed date until a time is confirmed.
     */
    private int selectedDateIndex;
    /**
     * Date and time committed by confirmTime(); -1 after reset() means nothing is picked.
     */
    int confirmedDateIndex;
    private int confirmedTimeIndex;
    /**
     * Timelines index of the last inline date button; a confirmed date after it has no button.
     */
    private int lastDateIndex;
    /**
     * Confirmed indexes from the previous confirmTime() call, compared against the new ones to
     * decide whether the date-time callback fires.
     */
    private int previousConfirmedDateIndex;
    private int previousConfirmedTimeIndex;
    /**
     * Number of inline date buttons, at most four; they are the first children of datesContainer,
     * ahead of the more-dates button.
     */
    private int dateButtonCount;
    /**
     * Date last reported to dateCallback, so re-selecting the same date doesn't report it again.
     */
    private int notifiedDateIndex;
    /**
     * Disabled cells placed before the first date in the dates dialog grid, set by
     * padWithDisabledDays() and used to map grid positions to timelines indexes.
     */
    int leadingDisabledCount;

    private DateSelectedCallback dateCallback;
    private DateTimeSelectedCallback dateTimeCallback;
    private Dialog timesDialog;
    private Dialog datesDialog;
    /**
     * Set by display() and cleared by dismiss(); toggle() relies on it.
     */
    private boolean showing;
    private BackCallback dismissCallback;

    public TimelinePicker(final FragmentManager fragmentManager, final ViewGroup parentContainer, final List<VMTimeline> timelines) {
        this.fragmentManager = fragmentManager;
        this.parentContainer = parentContainer;
        this.timelines = timelines;
        // Nothing is picked yet (-1), so a first pick of date 0 and time 0 is a change.
        reset();
        // Short titles are needed before any date list is shown; display(true) recomputes them.
        computeDateTitles();
    }

    public TimelinePicker setPickTextResId(final int pickTextResId) {
        this.pickTextResId = pickTextResId;
        return this;
    }

    public TimelinePicker setDateCallback(final DateSelectedCallback dateCallback) {
        this.dateCallback = dateCallback;
        return this;
    }

    public TimelinePicker setDateTimeCallback(final DateTimeSelectedCallback dateTimeCallback) {
        this.dateTimeCallback = dateTimeCallback;
        return this;
    }

    public TimelinePicker setDismissCallback(final BackCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Sets every confirmed, previous and notified index to -1, so the next selection and
     * confirmation both count as changes; selectedDateIndex is left as it is.
     */
    public TimelinePicker reset() {
        this.confirmedTimeIndex = this.confirmedDateIndex = this.notifiedDateIndex = this.previousConfirmedDateIndex = this.previousConfirmedTimeIndex = -1;
        return this;
    }

    public VMTimeline.Item getSelectedDate() {
        final VMTimeline timeline = CollectionUtils.get(this.timelines, confirmedDateIndex);
        return timeline != null ? timeline.date : null;
    }

    public VMTimeline.Item getSelectedTime() {
        final VMTimeline timeline = CollectionUtils.get(this.timelines, confirmedDateIndex);
        return timeline != null ? timeline.time(confirmedTimeIndex) : null;
    }

    /**
     * Empty when nothing is confirmed. Otherwise the joined ids are parsed with DATE_TIME_FORMAT,
     * so a date id must be yyyy-MM-dd and a time id HH:mm, and the text is month name and day
     * number, weekday, then 24-hour time.
     */
    public String getSelectedText() {
        final String selected = this.getSelectedIds();
        String text = "";
        if (!selected.isEmpty()) {
            final DateTime datetime = DateTime.create().parse(selected, DATE_TIME_FORMAT);
            final Resources resources = App.getInstance().getResources();
            text = datetime.getMonthName(resources) + datetime.formatDayNumber() + " "
                    + datetime.getWeekDay().getName(resources) + " " + datetime.formatTime24();
        }
        return text;
    }

    public String getSelectedIds() {
        final VMTimeline.Item date = getSelectedDate();
        final VMTimeline.Item time = getSelectedTime();
        // Empty string when either half is missing; getSelectedText() treats that as nothing
        // picked.
        return date == null || time == null ? "" : (date.id + " " + getSelectedTime().id);
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        this.display(true);
    }

    /**
     * computeTitles lets a caller skip recomputing the short titles.
     */
    public void display(final boolean computeTitles) {
        this.showing = true;
        if (computeTitles) {
            this.computeDateTitles();
        }
        if (parentContainer != null) {
            // The inline buttons are built only on the first display; buildDatesGrid() also calls
            // reset(), so it clears any earlier pick.
            if (this.timesAdapter == null) {
                this.buildDatesGrid();
            }
            updateSelectedDateIndex();
            // A confirmed date with an inline button, or -1 for none, is shown inline. For
            // example, buttons for timelines 0, 1, 3 and 4 give lastDateIndex 4, so a confirmed
            // date 6 hides the container and opens the times dialog for it instead.
            if (this.confirmedDateIndex <= lastDateIndex) {
                parentContainer.setVisibility(View.VISIBLE);
                refreshViews();
            } else {
                parentContainer.setVisibility(View.GONE);
                this.showTimesDialog();
            }
        } else {
            // Without a parent container, the flow always starts at the dates dialog.
            showDatesDialog();
        }
    }

    /**
     * Needs the inline grid from buildDatesGrid(), since it reads datesContainer, timeItems and
     * timesAdapter; run it after each change to selectedDateIndex.
     */
    final void refreshViews() {
        highlightDateButtons();
        refreshTimeGrid();
    }

    final void showDatesDialog() {
        // Only the newest dialog is kept in the field, so an open one is dismissed before it is
        // replaced.
        if (this.datesDialog != null) {
            this.datesDialog.dismiss();
        }
        this.datesDialog = Dialog.newInstance(fragmentManager).setLayoutRes(R.layout._timelines_dates).setShowCallback(new DatesDialogListener(this))
                .setDismissCallback(new DatesDismissListener(this)).show();
    }

    final void showTimesDialog() {
        if (this.timesDialog != null) {
            this.timesDialog.dismiss();
        }
        this.timesDialog = Dialog.newInstance(fragmentManager).setLayoutRes(R.layout._timelines_times).setShowCallback(new TimesDialogListener(this))
                .setDismissCallback(new TimesDismissListener(this)).show();
    }

    /**
     * Dismisses whichever dialogs were created, then empties the inline times and hides the
     * container before the dismiss callback runs.
     */
    public TimelinePicker dismiss() {
        this.showing = false;
        if (this.timesDialog != null) {
            this.timesDialog.dismiss();
        }
        if (this.datesDialog != null) {
            this.datesDialog.dismiss();
        }
        this.clearTimes();
        if (dismissCallback != null) {
            dismissCallback.back();
        }
        return this;
    }

    private void buildDatesGrid() {
        this.reset();
        datesContainer = (ViewGroup) SuperFragment.findView(parentContainer, R.id.timelines_dates_container);
        datesContainer.removeAllViews();
        VMTimeline.Item item;
        TextView textView;
        dateButtonCount = 0;
        // Only available dates get buttons, and the loop stops at four. A skipped unavailable date
        // therefore leaves a gap in the tags, which store the timelines index, not the button
        // position.
        for (int i = 0; i < timelines.size() && dateButtonCount < 4; i++) {
            item = timelines.get(i).date;
            if (item.available()) {
                textView = (TextView) DisplayUtils.inflateAndAdd(R.layout._timelines__initial_date, datesContainer);
                textView.setText(item.title);
                textView.setTag(i);
                textView.setOnClickListener(new DateButtonListener(this));
                lastDateIndex = i;
                dateButtonCount++;
            }
        }
        // “查看更多日期”按钮
        DisplayUtils.inflateAndAdd(R.layout._timelines__show_dates, datesContainer).setOnClickListener(new ShowDatesButtonListener(this));

        timesGrid = (ExpandableGridView) SuperFragment.findView(parentContainer, R.id.timelines_times);
        // Filled later by refreshTimeGrid(); the capacity hint doesn't limit its size.
        timeItems = new ArrayList<VMTimeline.Item>(dateButtonCount);
        timesGrid.setAdapter(timesAdapter = new TimelineGridAdapter(timeItems, new TimeGridCallback(this))
                .setSelectedPosition(this.getSelectedTimeIndex()));
        updateSelectedDateIndex();
        // May fire dateCallback for the first available date, since the reset() above set
        // notifiedDateIndex to -1.
        selectDate(selectedDateIndex);
    }

    /**
     * With nothing confirmed, the first available timeline is viewed, and if none is available
     * selectedDateIndex keeps its old value; otherwise the confirmed date is viewed.
     */
    private void updateSelectedDateIndex() {
        if (-1 == confirmedDateIndex) {
            for (int i = 0; i < timelines.size(); i++) {
                if (timelines.get(i).available()) {
                    selectedDateIndex = i;
                    break;
                }
            }
        } else {
            this.selectedDateIndex = confirmedDateIndex;
        }
    }

    /**
     * Applies only to the inline layout; the dialog grids use their own adapters.
     */
    private void clearTimes() {
        if (parentContainer != null) {
            if (timeItems != null) {
                timeItems.clear();
            }
            if (this.timesAdapter != null) {
                this.timesAdapter.notifyDataSetChanged();
            }
            parentContainer.setVisibility(View.GONE);
        }
    }

    private TimelinePicker computeDateTitles() {
        // Later short titles are counted on from the third entry's date via plusDays(1), not
        // parsed from each entry's own id.
        final int max = Math.min(3, timelines.size());
        VMTimeline item;
        VMTimeline.Item date;
        // 前3日沿用完整标题，其后的日期以日号作简短标题
        for (int i = 0; i < max; i++) {
            item = timelines.get(i);
            date = item.date;
            date.titleShort = date.title;
        }
        // With three or fewer timelines, every entry keeps its full title.
        if (max < timelines.size()) {
            DateTime dateTime = DateTime.create().parse(timelines.get(max - 1).dateId(), DATE_FORMAT);
            for (int i = max; i < timelines.size(); i++) {
                item = timelines.get(i);
                date = item.date;
                date.titleShort = dateTime.plusDays(1).getDay() + "";
            }
        }
        return this;
    }

    /**
     * Used by the dates dialog. The list holds the timelines' own date items, so statusResId set
     * during padding lands on them.
     */
    final List<VMTimeline.Item> buildDateItems() {
        final List<VMTimeline.Item> dateItems = new ArrayList<VMTimeline.Item>(timelines.size());
        for (final VMTimeline timeline : timelines) {
            dateItems.add(timeline.date);
        }
        padWithDisabledDays(dateItems);
        return dateItems;
    }

    private List<VMTimeline.Item> padWithDisabledDays(final List<VMTimeline.Item> dateItems) {
        if (!CollectionUtils.isEmpty(dateItems)) {
            final DateTime dateTime = DateTime.create().parse(dateItems.get(0).id, DATE_FORMAT);
            // The first date's zero-based weekday is the number of blank cells needed before it;
            // for example, an index of 3 puts three disabled cells ahead of it and shifts each
            // real date's grid position by 3.
            final int leadingDays = leadingDisabledCount = dateTime.getWeekDay().getZeroBasedIndex();
            for (int i = 0; i < leadingDays; i++) {
                // Inserting at 0 keeps the padding ahead of the first date; each cell is built
                // from dateTime after minusDays(1).
                dateItems.add(0, VMTimeline.Item.newDisable(dateTime.minusDays(1).formatDate(), dateTime.getDay() + ""));
            }
            // Parses the last real date, since no trailing padding has been appended yet.
            dateTime.parse(dateItems.get(dateItems.size() - 1).id, DATE_FORMAT);
            // 补齐到一周的最后一列（索引 6）
            final int trailingDays = 6 - dateTime.getWeekDay().getZeroBasedIndex();
            // For example, a last date at weekday index 4 gets two trailing cells.
            for (int i = 0; i < trailingDays; i++) {
                dateItems.add(VMTimeline.Item.newDisable(dateTime.plusDays(1).formatDate(), dateTime.getDay() + ""));
            }

            for (int i = 0; i < dateItems.size(); i++) {
                final VMTimeline.Item item = dateItems.get(i);
                dateTime.parse(item.id, DATE_FORMAT);
                // The first cell and each first day of a month get that month's label resource,
                // marking where each month starts in the grid.
                if (1 == dateTime.getDay() || 0 == i) {
                    item.statusResId = dateTime.getMonthTraditionalNameResId();
                }
            }
        }
        return dateItems;
    }

    final List<VMTimeline.Item> getTimesForSelectedDate() {
        // Returns the timeline's own list, not a copy; an index past the end gives an empty list.
        return selectedDateIndex < timelines.size() ? timelines.get(selectedDateIndex).times : new ArrayList<VMTimeline.Item>();
    }

    private void highlightDateButtons() {
        TextView textView;
        for (int i = 0; i < dateButtonCount; i++) {
            textView = (TextView) datesContainer.getChildAt(i);
            // Tags hold timelines indexes, so they compare directly with selectedDateIndex.
            if (((Integer) textView.getTag()).intValue() != selectedDateIndex) {
                styleDateButton(textView, 0, R.color.color2);
            } else {
                styleDateButton(textView, R.drawable.common_border_bottom_emphasis, R.color.color_emphasis);
            }
        }
    }

    private void styleDateButton(final TextView textView, final int resId, final int textColorResId) {
        textView.setBackgroundResource(resId);
        DisplayUtils.setTextColorRes(textView, textColorResId);
    }

    private void refreshTimeGrid() {
        this.timeItems.clear();
        this.timeItems.addAll(this.getTimesForSelectedDate());
        // The confirmed time is highlighted only if the viewed date is the confirmed date.
        this.timesAdapter.setSelectedPosition(this.getSelectedTimeIndex()).notifyDataSetChanged();
    }

    final void setWeekDayLabel(final ViewGroup container, final int titleStringResId) {
        ((TextView) DisplayUtils.inflateAndAdd(R.layout._timelines_dates__week_day, container)).setText(titleStringResId);
    }

    /**
     * Views a date without confirming it. dateCallback is notified only when the date differs from
     * the last notified one; notifiedDateIndex is updated even when no callback is set.
     */
    final void selectDate(final int index) {
        selectedDateIndex = index;
        if (!isDateUnchanged() && dateCallback != null) {
            dateCallback.back(getSelectedDateItem());
        }
        this.notifiedDateIndex = selectedDateIndex;
    }

    /**
     * Commits the viewed date with the given time. The callback fires when the date differs from
     * the previous confirmation or, on the same date, when the time does: after (2, 1), confirming
     * (2, 1) is silent, while (2, 3) or (4, 1) fires. After reset() the previous indexes are -1,
     * so the first confirmation fires.
     */
    final void confirmTime(final int index) {
        confirmedDateIndex = selectedDateIndex;
        confirmedTimeIndex = index;
        if ((!isDateConfirmed() || isDateConfirmed() && isTimeChanged()) && dateTimeCallback != null) {
            dateTimeCallback.back(getSelectedDate(), getSelectedTime());
        }
        previousConfirmedDateIndex = confirmedDateIndex;
        previousConfirmedTimeIndex = confirmedTimeIndex;
    }

    private boolean isDateUnchanged() {
        return this.notifiedDateIndex == this.selectedDateIndex;
    }

    /**
     * True when this confirmation keeps the previously confirmed date.
     */
    private boolean isDateConfirmed() {
        return previousConfirmedDateIndex == confirmedDateIndex;
    }

    private boolean isTimeChanged() {
        return previousConfirmedTimeIndex != confirmedTimeIndex;
    }

    /**
     * Indexes timelines directly, unlike getSelectedDate(), so selectedDateIndex must be in range.
     */
    private VMTimeline.Item getSelectedDateItem() {
        return timelines.get(selectedDateIndex).date;
    }

    /**
     * -1 means no highlight, because the confirmed time belongs to another date.
     */
    final int getSelectedTimeIndex() {
        return confirmedDateIndex == selectedDateIndex ? confirmedTimeIndex : -1;
    }

    /**
     * Header text for the times dialog: month name and day number, then weekday of the viewed
     * date, parsed from its yyyy-MM-dd id.
     */
    final String getSelectedDateTitle() {
        final VMTimeline.Item date = getSelectedDateItem();
        String text = "";
        if (date != null) {
            final DateTime dateTime = DateTime.create().parse(date.id, DATE_FORMAT);
            final Resources resources = App.getInstance().getResources();
            text = dateTime.getMonthName(resources) + dateTime.formatDayNumber() + " " + dateTime.getWeekDay().getName(resources);
        }
        return text;
    }

    /**
     * Receives the viewed date from selectDate().
     */
    public interface DateSelectedCallback {
        void back(final VMTimeline.Item date);
    }

    /**
     * Receives the confirmed date and time from confirmTime().
     */
    public interface DateTimeSelectedCallback {
        void back(final VMTimeline.Item date, final VMTimeline.Item time);
    }

    public interface PickCallback {
        void back(final VMTimeline.Item date, final VMTimeline.Item time);
    }
}
