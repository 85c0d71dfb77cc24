/*
 * Models a bookable time slot that belongs to one Beautician. Each slot has a day string, an OPEN
 * or SCHEDULED status, begin and end clock times and a separate last available time. Two static
 * helpers turn a list of slots into picker data. schedulesOfDays buckets slots by their date
 * string. schedulesOfDHMs builds on that bucketing to map each day to hours and the five-minute
 * marks that run from each slot's begin time to its available end time. putMinutes merges the
 * marks of overlapping slots within one day, so each mark appears once per hour.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 档期。
 */
@Table(name = "Schedules")
public class Schedule extends BaseModel<Schedule> {
	private static final long serialVersionUID = 7387269519314466881L;

	/**
	 * Status codes kept in status and tested by isOpen and isScheduled; any other stored number
	 * makes both checks return false.
	 */
	public static final int OPEN      = 0; // 档期开放态
	public static final int SCHEDULED = 1; // 已排约

	// ---------------------------------------------------------------------------------------------
	@Column private String title;                // 档期标题
	@Column private String date;                 // 档期日
	@Column private int status;                  // 档期状态
	@Column private int beginHour;               // 开始小时点
	@Column private int beginMinute;             // 开始分钟点
	@Column private int endHour;                 // 定义结束小时点
	@Column private int endMinute;               // 定义结束分钟点
	@Column private int period;                  // 服务时长(min)
	@Column private int rate;                    // 服务经验
	/**
	 * schedulesOfDHMs treats this pair, not endHour/endMinute, as the last listed time, and
	 * includes that minute itself.
	 */
	@Column private int availableEndHour;        // 档期可用结束小时
	@Column private int availableEndMinute;      // 档期可用结束分钟
	/**
	 * Stored as an indexed beauticianId column whose foreign key cascades deletes and updates of
	 * the referenced Beautician row onto this slot's row.
	 */
	@Column(name = "beauticianId",
			index = true,
			onDelete = Column.ForeignKeyAction.CASCADE,
			onUpdate = Column.ForeignKeyAction.CASCADE) private Beautician beautician; // 档期所属美容师

	// ---------------------------------------------------------------------------------------------
	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}

	public int getBeginHour() {
		return beginHour;
	}

	public int getBeginMinute() {
		return beginMinute;
	}

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public int getPeriod() {
		return period;
	}

	public int getRate() {
		return rate;
	}

	public int getAvailableEndHour() {
		return availableEndHour;
	}

	public int getAvailableEndMinute() {
		return availableEndMinute;
	}

	public Beautician getBeautician() {
		return beautician;
	}

	public Schedule setTitle(String title) {
		this.title = title;
		return this;
	}

	public Schedule setDate(String date) {
		this.date = date;
		return this;
	}

	public Schedule setStatus(int status) {
		this.status = status;
		return this;
	}

	public Schedule setBeginHour(int beginHour) {
		this.beginHour = beginHour;
		return this;
	}

	public Schedule setBeginMinute(int beginMinute) {
		this.beginMinute = beginMinute;
		return this;
	}

	public Schedule setEndHour(int endHour) {
		this.endHour = endHour;
		return this;
	}

	public Schedule setEndMinute(int endMinute) {
		this.endMinute = endMinute;
		return this;
	}

	public Schedule setPeriod(int period) {
		this.period = period;
		return this;
	}

	public Schedule setRate(int rate) {
		this.rate = rate;
		return this;
	}

	public Schedule setAvailableEndHour(int availableEndHour) {
		this.availableEndHour = availableEndHour;
		return this;
	}

	public Schedule setAvailableEndMinute(int availableEndMinute) {
		this.availableEndMinute = availableEndMinute;
		return this;
	}

	public Schedule setBeautician(Beautician beautician) {
		this.beautician = beautician;
		return this;
	}

	public boolean isOpen() {
		return status == OPEN;
	}

	public boolean isScheduled() {
		return SCHEDULED == status;
	}

	// ---------------------------------------------------------------------------------------------
	/**
	 * 按天将档期分组
	 *
	 * @param schedules 档期列表
	 */
	public static Map<String, List<Schedule>> schedulesOfDays(List<Schedule> schedules) {
		// Keys are the raw date strings, so two spellings of one day form two groups. The HashMap
		// keeps no day order, but each group keeps input order. An empty input gives an empty map.
		Map<String, List<Schedule>> schedulesOfDays = new HashMap<>();
		List<Schedule> schedulesOfDay;
		for (Schedule schedule : schedules) {
			String date = schedule.getDate();
			schedulesOfDay = schedulesOfDays.get(date);

			if (schedulesOfDay == null) {
				schedulesOfDay = new ArrayList<>();
				schedulesOfDays.put(date, schedulesOfDay);
			}

			schedulesOfDay.add(schedule);
		}

		return schedulesOfDays;
	}

	/**
	 * 统计并收集所有可预约日的可预约时间(日、小时、分钟)。
	 *
	 * @param schedules 档期列表
	 */
	public static Map<String, Map<String, List<String>>> schedulesOfDHMs(List<Schedule> schedules) {
		// 档期按天分组
		Map<String, List<Schedule>> schedulesOfDays = schedulesOfDays(schedules);

		// 收集每天的可预约小时、分钟
		Map<String, Map<String, List<String>>> schedulesOfDHMs = new HashMap<>();
		for (String day : schedulesOfDays.keySet()) {
			List<Schedule> schedulesOfDay = schedulesOfDays.get(day);

			Map<String, List<String>> hourMinutesOfDay = new HashMap<>();
			for (Schedule schedule : schedulesOfDay) {
				// Example: begin 9:50 with available end 11:10 yields hour 9 → 50, 55; hour 10 →
				// 00 through 55; hour 11 → 00, 05, 10. If beginHour exceeds the available end hour
				// the loop never runs.
				int beginHour = schedule.getBeginHour(), endHour = schedule.getAvailableEndHour(), beginMinute = schedule.getBeginMinute(), endMinute = schedule.getAvailableEndMinute();
				for (int hour = beginHour; hour <= endHour; hour++) {
					// 23:00 -> 23:15
					if (hour == beginHour && beginHour == endHour) {
						// Begin and end fall in one hour. If beginMinute exceeds endMinute, the
						// list is empty but is still stored under that hour, which keeps the day
						// in the result.
						List<String> minutes = new ArrayList<>();
						for (int minute = beginMinute; minute <= endMinute; minute += 5) {
							// Values below ten get a leading zero, so every mark has two
							// characters and the string sort in putMinutes orders them
							// numerically. Steps start at beginMinute, so 9:03 lists 03, 08, 13
							// and so on.
							minutes.add(String.valueOf(minute > 9 ? minute : "0" + minute));
						}
						putMinutes(hourMinutesOfDay, hour, minutes);
					} else {
						if (hour == beginHour) {
							List<String> minutes = new ArrayList<>();
							for (int minute = beginMinute; minute <= 59; minute += 5) {
								minutes.add(String.valueOf(minute > 9 ? minute : "0" + minute));
							}
							putMinutes(hourMinutesOfDay, hour, minutes);
						} else if (hour == endHour) {
							List<String> minutes = new ArrayList<>();
							for (int minute = 0; minute <= endMinute; minute += 5) {
								minutes.add(String.valueOf(minute > 9 ? minute : "0" + minute));
							}
							putMinutes(hourMinutesOfDay, hour, minutes);
						} else {
							List<String> minutes = new ArrayList<>();
							for (int minute = 0; minute <= 59; minute += 5) {
								minutes.add(String.valueOf(minute > 9 ? minute : "0" + minute));
							}
							putMinutes(hourMinutesOfDay, hour, minutes);
						}
					}
				}
			}

			// A day whose slots produced no hour key is left out, so every day key in the result
			// maps to at least one hour.
			if (hourMinutesOfDay.keySet().size() > 0) {
				schedulesOfDHMs.put(day, hourMinutesOfDay);
			}
		}

		return schedulesOfDHMs;
	}

	/**
	 * 将分钟列表并入该小时已有的分钟列表(去重、排序)。
	 */
	private static void putMinutes(Map<String, List<String>> hourMinutesOfDay, int hour, List<String> minutes) {
		List<String> existing = hourMinutesOfDay.get(String.valueOf(hour));
		if (existing == null) {
			// The first list for an hour is stored as given; it is already ascending and free of
			// repeats because it was built in fixed five-minute steps.
			hourMinutesOfDay.put(String.valueOf(hour), minutes);
			return;
		}
		for (String minute : minutes) {
			if (!existing.contains(minute)) {
				existing.add(minute);
			}
		}
		// Sorting after the merge restores ascending order, e.g. existing 30, 35 merged with 00,
		// 05 becomes 00, 05, 30, 35.
		Collections.sort(existing);
	}
	// ---------------------------------------------------------------------------------------------
}
