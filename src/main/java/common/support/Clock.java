package common.support;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import common.date.DateUtils;

import java.util.Calendar;

/**
 * Helpers the list adapter calls under this one name: the year/month/day difference of two dates
 * and the image request manager of a context.
 */
public class Clock {

    public static int[] diffYmd(Calendar first, Calendar second) {
        return DateUtils.yearMonthDayDiff(first, second);
    }

    public static RequestManager clearImage(Context context) {
        return Glide.with(context);
    }
}
