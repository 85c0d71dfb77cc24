/*
 * Maps a schedule reply onto a Schedule. toModel copies each field through one chained setter and
 * returns the result in one expression. service_length becomes the period and service_percent the
 * rate, the only keys mapped to differently named setters.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Schedule;

/*
    The fields of RemoteData subclasses must have names that are identical to the JSON keys
    returned by the server.
 */
final class ScheduleData extends RemoteData<Schedule> {
    String date;
    int begin_hour;
    int begin_minute;
    int end_hour;
    int end_minute;
    int service_percent;
    int service_length;
    int available_end_hour;
    int available_end_minute;
    String title;
    int status;

    @Override
    Schedule toModel() {
        return new Schedule()
                .setTitle(title)
                .setDate(date)
                .setStatus(status)
                .setBeginHour(begin_hour)
                .setBeginMinute(begin_minute)
                .setEndHour(end_hour)
                .setEndMinute(end_minute)
                .setPeriod(service_length)
                .setRate(service_percent)
                .setAvailableEndHour(available_end_hour)
                .setAvailableEndMinute(available_end_minute);
    }
}
