package cn.valnetec.days.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.valnetec.days.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;


/**
 * Both methods index children 0 to 6, so the inflated layout must hold at least seven TextView
 * children.
 */
public class CustomWeekBar extends WeekBar {

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }
    public int selectedIndex ;
    @Override
    public void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // selectedIndex starts at 0, so the first call clears child 0 before any column has been
        // highlighted.
        getChildAt(selectedIndex).setSelected(false);
        int current = calendar.week + 1;
        // Maps current, 1 to 7, to a column using the same rotation as onWeekStartChange. With weekStart 2,
        // current 1 goes to column 6 and current 3 to column 1. With a weekStart other than 1 or
        // 2, current 7 goes to column 0.
        int position = 0;
        if (weekStart == 1){
            position = current - 1;
        }else if (weekStart == 2){
            if (current == 1){
                position = 6;
            }else{
                position = current - 2;
            }
        }else{
            if (current == 7){
                position = 0;
            }else{
                position = current;
            }
        }
        getChildAt(position).setSelected(true);

        selectedIndex = position;
    }

    @Override
    public void onWeekStartChange(int weekStart) {


        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = ( TextView )getChildAt(i);

            String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
            // The rotation must stay in step with onDateSelected, or the highlighted column will not carry the
            // matching label.
            if (weekStart == 1){
                textView.setText(weeks[i]);
            }else if (weekStart == 2){
                if (i == 6){
                    textView.setText(weeks[0]);
                }else{
                    textView.setText(weeks[i + 1]);
                }
            }else{
                if (i == 0){
                    textView.setText(weeks[6]);
                }else{
                    textView.setText(weeks[i -1 ]);
                }
            }
        }
    }
}
