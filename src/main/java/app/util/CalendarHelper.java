/*
 * Adds and removes reminder events in the device calendar through the CalendarContract content
 * provider. addReservation first finds this app's own calendar by account name and type, and
 * creates it as a sync adapter if it is missing. It then inserts an event and an alert reminder
 * for it. It stops with a toast at the first failed step. cancelReservation deletes events by
 * exact title. Both report success through the optional callback set with setOnSelectListener.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

public class CalendarHelper {

    /**
     * Optional listener; when null, success is silent and only failures show a toast.
     */
    public CalendarCallback callback;

    public static String CALENDARS_URI = "content://com.android.calendar/calendars";
    public static String EVENTS_URI = "content://com.android.calendar/events";
    public static String REMINDERS_URI = "content://com.android.calendar/reminders";

    /**
     * These four values identify the app's own calendar; queryCalendarId matches on ACCOUNT_EMAIL
     * and ACCOUNT_TYPE, so changing either makes an existing calendar unfindable and leads to a
     * second one being created.
     */
    public static String CALENDAR_NAME = "calendarapp";
    public static String ACCOUNT_EMAIL = "CALENDARAPP@calendarapp.example";
    public static String ACCOUNT_TYPE = "com.android.calendarapp";
    public static String ACCOUNT_DISPLAY_NAME = "CALENDARAPP账户";

    /**
     * Returns the new calendar row id parsed from the inserted URI, or -1 when the provider
     * returns no URI.
     */
    private long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        //添加日历账户
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_EMAIL);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_EMAIL);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        //以同步适配器身份插入日历账户
        Uri calendarUri = Uri.parse(CALENDARS_URI)
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_EMAIL)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 如果有日历id则查询，没有则添加后再查询，异常返回-1
     */
    private int getOrCreateCalendarId(Context context) {

        // Only this app's calendar counts here. The query takes the first row of the calendars
        // filtered to this account.
        int id = queryCalendarId(context);
        // A negative id means no calendar was found. The code then inserts one and runs the same
        // query again instead of using the insert id. It returns -1 if the insert or the second
        // query fails.
        if (id >= 0) {
            return id;
        } else {
            long insert = insertCalendar(context);
            if (insert >= 0) {
                return queryCalendarId(context);
            }
        }

        return -1;
    }

    /**
     * 查询并返回日历id，异常返回-1
     */
    private int queryCalendarId(Context context) {

        // Selects every calendar of this account; when several exist, the id of whichever row the
        // provider returns first is used.
        Cursor calendarCursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI),
                null, CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{ACCOUNT_EMAIL, ACCOUNT_TYPE}, null);

        if (calendarCursor == null) {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
            return -1;
        }

        try {
            // An empty result returns -1, which makes getOrCreateCalendarId insert the calendar.
            if (calendarCursor.getCount() <= 0) {
                return -1;
            }

            calendarCursor.moveToFirst();
            return calendarCursor.getInt(calendarCursor.getColumnIndex(CalendarContract.Calendars._ID));

        } finally {
            if (calendarCursor != null) {
                calendarCursor.close();
            }
        }

    }

    /**
     * 添加预约,自动创建日历账户并提醒
     *
     * @param title     日程主题
     * @param des       日程描述
     * @param startTime 日程时间
     */
    public void addReservation(Context context, String title, String des, long startTime) {

        if (context == null) {
            ToastUtil.showSmallToast("预约失败");
            return;
        }

        // May create the calendar as a side effect on first use.
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            ToastUtil.showSmallToast("预约失败");
            return;
        }

        //添加日历事件
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, des);
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calId);

        //日程开始时间提前5分钟
        eventValues.put(CalendarContract.Events.DTSTART, startTime - 5 * 60 * 1000);
        eventValues.put(CalendarContract.Events.DTEND, startTime);
        //需要提醒
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
        //时区
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), eventValues);

        if (newEvent == null) {
            ToastUtil.showSmallToast("预约失败");
            return;
        }

        //事件提醒的设定
        ContentValues reminderValues = new ContentValues();
        // parseId reads the trailing numeric id of the event URI returned by the insert.
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        reminderValues.put(CalendarContract.Reminders.MINUTES, 0);//提前的分钟数
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);//提醒方式

        // If this insert fails, the event row added above stays in the calendar; only the toast
        // reports the failure.
        Uri newReminder = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), reminderValues);

        if (newReminder == null) {
            ToastUtil.showSmallToast("预约失败");
            return;
        }

        if (callback != null) {

            callback.onReserved();
        }
    }

    //传入标题，删除预约
    public void cancelReservation(Context context, String eventTitle) {

        if (context == null) {
            ToastUtil.showSmallToast("取消预约失败");
            return;
        }

        // The query has no selection, so it reads events from every calendar on the device, not
        // just this app's; matching happens in the loop below.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null,
                null, null, null);
        try {
            if (eventCursor == null) {
                ToastUtil.showSmallToast("取消预约失败");
                return;
            }
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String title = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // A null or empty eventTitle matches nothing, but the loop still walks every
                    // row.
                    if (!TextUtils.isEmpty(eventTitle)) {
                        if (eventTitle.equals(title)) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));//取得id
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), id);

                            // Every row whose title equals eventTitle exactly is deleted, so
                            // duplicates are all removed in one call.
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            if (rows == -1) {
                                ToastUtil.showSmallToast("取消预约失败");
                                return;
                            }
                        }
                    }
                    eventCursor.moveToNext();
                }

                // onCancelled fires once the scan of a non-empty cursor ends, whether or not any
                // title matched; an empty cursor gives neither callback nor toast.
                if (callback != null) {

                    callback.onCancelled();
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Sets the listener for both the reserve and the cancel outcome.
     */
    public void setOnSelectListener(CalendarCallback callback) {
        this.callback = callback;
    }

    public interface CalendarCallback {

        void onReserved();

        void onCancelled();
    }

}
