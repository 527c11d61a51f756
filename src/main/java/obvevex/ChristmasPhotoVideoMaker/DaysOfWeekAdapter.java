/*
 * Supplies the weekday header cells of a calendar grid, one cell per day, starting from the
 * locale's first day of the week. getItem and getView both rotate the position by firstDayOfWeek,
 * so position 0 is the locale's first day. getView points one shared Calendar at that day to read
 * its short and long names.
 */
package obvevex.ChristmasPhotoVideoMaker;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

public class DaysOfWeekAdapter extends BaseAdapter {
    /**
     * Calendar.NARROW_FORMAT is only available from API 26, so older devices get the SHORT label
     * instead.
     */
    public static final int DAY_FORMAT_STYLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? Calendar.NARROW_FORMAT : Calendar.SHORT;

    public final Calendar calendar = CalendarUtils.getCalendar();
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek = calendar.getFirstDayOfWeek();

    @Override
    public int getCount() {
        return daysInWeek;
    }

    @Override
    public Object getItem(int position) {
        // For example, with firstDayOfWeek 2 and 7 days, position 6 gives 8, which is above 7 and
        // wraps to 1; position 0 gives 2.
        return (position >= daysInWeek) ? null : position + firstDayOfWeek > daysInWeek ? position + firstDayOfWeek - daysInWeek : position + firstDayOfWeek;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)convertView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        // The single calendar instance is changed on every call, so its DAY_OF_WEEK only holds the
        // day of the cell bound most recently.
        calendar.set(Calendar.DAY_OF_WEEK, position + firstDayOfWeek > daysInWeek ? position + firstDayOfWeek - daysInWeek : position + firstDayOfWeek);
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, DAY_FORMAT_STYLE, Locale.getDefault()));
        textView.setContentDescription(String.format(parent.getContext().getString(StringIds.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }
}
