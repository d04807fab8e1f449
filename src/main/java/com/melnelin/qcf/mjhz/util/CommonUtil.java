package com.melnelin.qcf.mjhz.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.os.ConfigurationCompat;

import com.melnelin.qcf.mjhz.App;
import com.melnelin.qcf.mjhz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date arithmetic, display texts and a few device helpers.
 * <p>
 * Date strings: the app builds dates from Calendar fields in the unpadded form {@code yyyy-M-d}
 * (selectDate, the stored lastDate, HistogramBean.month, SymptomBean.date). Every method here
 * accepts that form as well as the padded {@code yyyy-MM-dd}, and day overflow such as
 * {@code 2024-2-31} (read as 2024-3-2). Results: {@link #getDateAfter} gives the unpadded form
 * (its results are stored as lastDate / HistogramBean dates next to dates from Calendar fields),
 * {@link #getDays} and {@link #getDateToString} give the padded form (card dates, compared with
 * the padded dates in the "lockDay" setting), {@link #transDate} turns a padded date into the
 * unpadded key form and {@link #compleDate} does the opposite.
 */
public class CommonUtil {
    private static final String PADDED = "yyyy-MM-dd";
    private static final String UNPADDED = "yyyy-M-d";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    // ---------------------------------------------------------------- date parsing

    /**
     * Parses either form leniently (overflowing days roll into the next month); null when the
     * text is no date.
     */
    private static Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PADDED, Locale.US);
        format.setLenient(true);
        try {
            Date d = format.parse(date.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Days since 1970-01-01 of the calendar's local date (computed in UTC, so daylight saving
     * shifts don't change the count).
     */
    private static long epochDay(Calendar calendar) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / DAY_MILLIS;
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    // ---------------------------------------------------------------- date arithmetic

    /**
     * Calendar days from {@code from} to {@code to} (to − from): 0 for the same day, negative
     * when {@code to} is earlier. 0 when either is no date.
     */
    public static int getGapCount(String from, String to) {
        Calendar a = parse(from);
        Calendar b = parse(to);
        if (a == null || b == null) {
            return 0;
        }
        return (int) (epochDay(b) - epochDay(a));
    }

    /**
     * Calendar days from {@code date} to today (today − date): negative for a future date.
     */
    public static int getGapCount(String date) {
        Calendar a = parse(date);
        if (a == null) {
            return 0;
        }
        return (int) (epochDay(Calendar.getInstance()) - epochDay(a));
    }

    /**
     * The date {@code days} days after {@code date} (negative goes back), unpadded {@code yyyy-M-d}.
     */
    public static String getDateAfter(String date, int days) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return date;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar, UNPADDED);
    }

    /**
     * Every date from {@code start} to {@code end}, both included, padded {@code yyyy-MM-dd};
     * empty when end is before start.
     */
    public static List<String> getDays(String start, String end) {
        List<String> days = new ArrayList<>();
        Calendar from = parse(start);
        Calendar to = parse(end);
        if (from == null || to == null) {
            return days;
        }
        long count = epochDay(to) - epochDay(from);
        for (long i = 0; i <= count; i++) {
            days.add(format(from, PADDED));
            from.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Local midnight of the date in epoch milliseconds; 0 when it is no date.
     */
    public static long getStringToDate(String date) {
        Calendar calendar = parse(date);
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    /**
     * The local date of an epoch-millisecond time, padded {@code yyyy-MM-dd}.
     */
    public static String getDateToString(long time) {
        return new SimpleDateFormat(PADDED, Locale.US).format(new Date(time));
    }

    /**
     * A date in the unpadded {@code yyyy-M-d} form (the key form of SymptomBean.date).
     */
    public static String transDate(String date) {
        Calendar calendar = parse(date);
        return calendar == null ? date : format(calendar, UNPADDED);
    }

    /**
     * A date in the padded {@code yyyy-MM-dd} form (the form kept in the "lockDay" setting).
     */
    public static String compleDate(String date) {
        Calendar calendar = parse(date);
        return calendar == null ? date : format(calendar, PADDED);
    }

    /**
     * Compares two {@code yyyy-M} months: 0 when equal, 1 when {@code ym1} is later than
     * {@code ym2} (a month whose predictions must be loaded), 2 when it is earlier.
     */
    public static int isDateOneBigger(String ym1, String ym2) {
        int first = monthIndex(ym1);
        int second = monthIndex(ym2);
        if (first == second) {
            return 0;
        }
        return first > second ? 1 : 2;
    }

    private static int monthIndex(String ym) {
        String[] parts = ym.split("-");
        return Integer.parseInt(parts[0].trim()) * 12 + Integer.parseInt(parts[1].trim()) - 1;
    }

    // ---------------------------------------------------------------- pregnancy chance

    /**
     * Pregnancy chance (percent, as text) of a day in the fertile window. {@code base} is the
     * chance the caller assigns to the day's place in the window (30 at its edges, rising to 85 on
     * the ovulation day itself); the result is base plus a small variation of −2..+2 that depends
     * only on the date, so a day always shows the same number. The ovulation day therefore lands
     * in 83..87, the range the cards test for, and no other base (at most 75) can reach it.
     */
    public static String getOvulationRate(String date, int base) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return String.valueOf(base);
        }
        return String.valueOf(base + (int) ((epochDay(calendar) % 5 + 5) % 5) - 2);
    }

    /**
     * Pregnancy chance (percent) of a normal day outside the fertile window: a low value of 5..11
     * that follows the day of the week (Sunday 5 … Saturday 11), well below the window's lowest
     * 28 and above the 1 shown for period days.
     */
    public static int getWeek(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return 5;
        }
        return 4 + calendar.get(Calendar.DAY_OF_WEEK);
    }

    // ---------------------------------------------------------------- display texts

    /**
     * Language of the app's current locale ("en", "zh", ...); follows LanguageUtils.applyLanguage.
     */
    public static String localeLanguage() {
        return appLocale(App.getContext()).getLanguage();
    }

    private static Locale appLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    private static boolean isZh(Context context) {
        return "zh".equals(appLocale(context).getLanguage());
    }

    /**
     * Month and year of a {@code yyyy-M} or {@code yyyy-M-d} text: "March 2024" / "2024年3月".
     */
    public static String transMonthToEnglish(String date) {
        String[] parts = date.split("-");
        int year = Integer.parseInt(parts[0].trim());
        int month = Integer.parseInt(parts[1].trim());
        if (isZh(App.getContext())) {
            return year + "年" + month + "月";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Title of the month log calendar for a {@code yyyy-M} text: "March 2024" / "2024年3月".
     */
    public static String transMonthOfYearToEnglish(String yearMonth) {
        return transMonthToEnglish(yearMonth);
    }

    /**
     * Title of a day's record: "March 7, 2024" / "2024年3月7日".
     */
    public static String transRecordTitleDayToEnglish(String date) {
        return formatDay(App.getContext(), date, "MMMM d, yyyy", "yyyy年M月d日");
    }

    /**
     * A stored date for the settings list: "Mar 7, 2024" / "2024年3月7日".
     */
    public static String transTodayToEnglish(String date) {
        return formatDay(App.getContext(), date, "MMM d, yyyy", "yyyy年M月d日");
    }

    /**
     * A date with its weekday: "Thursday, March 7" / "3月7日 星期四"; "" when there is no date.
     */
    public static String transTodayContainWeekToEnglish(Context context, String date) {
        return formatDay(context, date, "EEEE, MMMM d", "M月d日 EEEE");
    }

    private static String formatDay(Context context, String date, String enPattern, String zhPattern) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return "";
        }
        if (isZh(context)) {
            return new SimpleDateFormat(zhPattern, Locale.CHINESE).format(calendar.getTime());
        }
        return new SimpleDateFormat(enPattern, Locale.ENGLISH).format(calendar.getTime());
    }

    // ---------------------------------------------------------------- calendar reminders

    /**
     * Adds a device calendar event at 9:00 on {@code date}, titled with the app name and
     * described by {@code text}, with an alert at its start.
     */
    public static void notifyMonth(Context context, String date, String text) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        CalendarReminderUtils.addCalendarEvent(context, context.getString(R.string.app_name), text,
                calendar.getTimeInMillis(), 0);
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Whether the app may post notifications.
     */
    public static boolean isNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of the app's notification settings.
     */
    public static void toSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }

    /**
     * Remembers when the notification prompt was dismissed (setting "firstSetNotificationDate").
     */
    public static void setFirstSetNotificationDate(long time) {
        PreferenceUtil.put("firstSetNotificationDate", time);
    }

    // ---------------------------------------------------------------- version

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- images

    /**
     * Directory the shared and saved pictures go to, ending in "/": the app's external pictures
     * directory, or files/Pictures/ when there is no external storage.
     */
    public static String getFileDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Writes the bitmap as a PNG named {@code fileName} into {@link #getFileDir}.
     */
    public static void saveFile(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(getFileDir(context));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Draws the view, at its current size, into a new bitmap.
     */
    public static Bitmap viewConversionBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
