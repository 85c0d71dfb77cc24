/*
 * Models a booking timeline: each VMTimeline pairs one date Item with a list of time-slot Items,
 * and VMRemoteTimeline turns a server response of days plus per-cell availability arrays into a
 * list of them. toVMTimelines gives each date Item its list position as index and builds time
 * Items only for cells from timeStart to timeEnd, naming each by the clock time of that cell. Item
 * status holds one of the Status constants, and VMTimeline.available() defers to its date Item.
 * mock() builds a random response of the same shape.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.base.CollectionUtils;
import com.galriria.base.util.GsonHolder;
import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VMTimeline extends BaseVM {
    public Item date;
    public List<Item> times;

    public String dateId() {
        if (date == null) {
            return null;
        }
        return date.id;
    }

    public Item time(int position) {
        return CollectionUtils.get(times, position);
    }

    public boolean available() {
        return date != null && date.available();
    }

    public static class Item {
        /**
         * Sentinel for an Item with no position; toVMTimelines sets index only on date Items, so
         * time Items keep this value and now() is true only for the first day in the list.
         */
        public static final int INDEX_NONE = Integer.MIN_VALUE;

        public String id;
        public String title;
        public String titleShort;

        /**
         * Defaults to disabled, so an Item from the plain constructor or newDisable is neither
         * available nor unavailable.
         */
        public int status = Status.disabled;
        public int index = INDEX_NONE;

        /**
         * Compares by id alone and is false whenever either id is null, so two Items without ids
         * never match.
         */
        public boolean is(Item that) {
            return id != null && that != null && that.id != null
                    && id.equals(that.id);
        }

        public int statusResId;

        public boolean available() {
            return Status.available == status;
        }

        public boolean now() {
            return 0 == index;
        }

        /**
         * toVMTimelines never sets titleShort, so converted Items return their full title here.
         */
        public String title() {
            return titleShort == null ? title : titleShort;
        }

        /**
         * Starts from R.string.nothing, takes the statusResId field when it is nonzero, and an
         * unavailable status overrides both; for example statusResId set with status 0 still
         * yields timelines_unavailable.
         */
        public int statusResId() {
            int result = R.string.nothing;
            if (statusResId != 0) {
                result = statusResId;
            }
            if (Status.unavailable == status) {
                result = R.string.timelines_unavailable;
            }
            return result;
        }

        /**
         * Both titles get the same text and status stays at the disabled default.
         */
        public static Item newDisable(String id, String title) {
            Item item = new Item();
            item.id = id;
            item.titleShort = title;
            item.title = title;
            return item;
        }

        @Override
        public String toString() {
            // Serializes through Gson, so every public field appears in the text.
            return GsonHolder.getGson().toJson(this);
        }
    }

    public static final class Status {
        public static final int unavailable = 0;
        public static final int available = 1;
        public static final int disabled = 2;
    }

    public static class VMRemoteTimeline extends BaseVM {
        public List<VMInnerTimeline> timeLine;
        /**
         * timeStart and timeEnd are inclusive cell indexes into each timeslot array, not clock
         * hours.
         */
        public int timeStart;
        public int timeEnd;
        public int timeCell;// 分钟

        public static class VMInnerTimeline extends BaseVM {
            public int status;
            public int[] timeslot;
            public String title;
            public String date;
        }

        /**
         * Builds 14 days with a random two-digit title from 00 to 31 (days may repeat), a random
         * status from 0 to 2, and 50 cells of 0 or 1; with cells 19 to 39 at 30 minutes the
         * converted slots run from 09:30 to 19:30.
         */
        public static VMRemoteTimeline mock() {
            VMRemoteTimeline vm = new VMRemoteTimeline();
            vm.timeStart = 19;
            vm.timeEnd = 39;
            vm.timeCell = 30;
            vm.timeLine = new ArrayList<VMInnerTimeline>();
            Random r = new Random();
            for (int i = 0; i < 14; i++) {
                VMInnerTimeline timeline = new VMInnerTimeline();
                timeline.title = StringUtils.padLeft(
                        Integer.valueOf(r.nextInt(32)), 2, "0");
                timeline.date = "201508" + timeline.title;
                timeline.status = r.nextInt(3);
                timeline.timeslot = new int[50];
                for (int j = 0; j < timeline.timeslot.length; j++) {
                    timeline.timeslot[j] = r.nextInt(2);
                }
                vm.timeLine.add(timeline);
            }
            return vm;
        }

        /**
         * Returns null when timeLine is null; otherwise one VMTimeline per day, keeping list
         * order, with time Items for cells timeStart through the smaller of timeEnd and the
         * array's last index, so the mock's values give 21 slots and a null timeslot gives an
         * empty list.
         */
        public List<VMTimeline> toVMTimelines() {
            if (timeLine != null) {
                List<VMTimeline> result = new ArrayList<VMTimeline>(
                        timeLine.size());
                for (int i = 0; i < timeLine.size(); i++) {
                    VMInnerTimeline timeline = timeLine.get(i);
                    VMTimeline vm = new VMTimeline();
                    vm.date = new Item();
                    vm.date.index = i;
                    vm.date.id = timeline.date;
                    vm.date.title = timeline.title;
                    vm.date.status = timeline.status;
                    int length = 0;
                    if (timeline.timeslot != null) {
                        length = timeline.timeslot.length;
                    }
                    vm.times = new ArrayList<VMTimeline.Item>(length);
                    for (int j = timeStart; j <= timeEnd && j < length; j++) {
                        Item time = new Item();
                        time.id = toTime(j, timeCell);
                        time.title = time.id;
                        // Cell values are used directly as Status codes, so 0 marks the slot
                        // unavailable and 1 available.
                        time.status = timeline.timeslot[j];
                        vm.times.add(time);
                    }
                    result.add(vm);
                }
                return result;
            }
            return null;
        }

        /**
         * Converts a cell index to minutes and then to zero-padded hours and minutes; cell 19 with
         * 30-minute cells gives 570 minutes, which is 9 h 30 min, so "09:30".
         */
        private static String toTime(int cell, int timeCell) {
            int time = cell * timeCell;
            return StringUtils.padLeft(Integer.valueOf(time / 60), 2, "0")
                    + ":" +
                    StringUtils.padLeft(Integer.valueOf(time % 60), 2, "0");
        }
    }
}
