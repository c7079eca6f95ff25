package org.lorrilia.ui.rili.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Calendar;

import org.lorrilia.R;
import org.lorrilia.ui.rili.calendar.LunarCalendar;

final class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener
    {
    	GridItemClickListener(CalendarActivity activity)
        {
            this.activity=activity;
        }
    	final CalendarActivity activity;
        public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
        {
            TextView textview = (TextView)view.findViewById(R.id.tvText);
            // The first row holds the weekday names
            if(position >= 7)
            {
                // Every day cell is reset to white with black text before the tapped one is
                // highlighted.
                for(int j = 7; j < activity.gridView.getChildCount(); j++)
                {
                    ((TextView)activity.gridView.getChildAt(j).findViewById(R.id.tvText)).setBackgroundColor(Color.WHITE);
                    ((TextView)activity.gridView.getChildAt(j).findViewById(R.id.tvText)).setTextColor(Color.BLACK);
                }

                textview.setTextColor(Color.WHITE);
                textview.setBackgroundResource(R.drawable.cal_today_bg1);
                String year = activity.adapter.getYear();
                String month = activity.adapter.getMonth();
                // Cell text is "day.lunar", and the part before the dot is the day number.
                String day = activity.adapter.getCellText(position).split("\\.")[0];
                Calendar calendar = Calendar.getInstance();
                // Time is zeroed, and the month is converted to Calendar's 0-based form.
                // A greyed cell of the previous or next month is moved into its own month; the
                // lenient Calendar carries month -1 and 12 into the neighbouring year.
                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1 + activity.adapter.getCellMonthOffset(position), Integer.parseInt(day), 0, 0, 0);
                String ganzhi = LunarCalendar.getGanzhi(calendar.getTime());
                String buildName = LunarCalendar.getBuildName(calendar.getTime());
        		// The ganzhi string is cut into three two-character pairs for year, month and day,
        		// so it must be at least six characters long.
        		activity.ganzhiView.setText(String.format(" 干支：%s年%s月%s日   日十二建：%s", ganzhi.substring(0, 2), ganzhi.substring(2, 4), ganzhi.substring(4,6),buildName));
        		// Argument 0 fills the 宜 line and 1 fills the 忌 line, both taken from the same
        		// build name.
        		activity.yiView.setText(String.format("宜:%s", LunarCalendar.getYiJi(buildName, 0)));
        		activity.jiView.setText(String.format("忌:%s", LunarCalendar.getYiJi(buildName, 1)));

            }
        }
    }
