/*
 * Stores a cell's row, column and count and builds its LunarDate child once, in the constructor.
 * Expanded cells pass the column minus one. Other cells pass a month that LunarCalendar derives
 * from the column and the row's leap month.
 */
package app.calendar.cell;

import app.calendar.lunar.LunarCalendar;

public class CalendarCell {
    public LunarDate child;
    public int colIndex;
    public int count;
    public boolean expanded = false;
    public int rowIndex;

    public CalendarCell(int rowIndex, int colIndex, int count, boolean expanded) {
        this.rowIndex = rowIndex;
        this.colIndex = colIndex;
        this.count = count;
        this.expanded = expanded;
        if (expanded) {
            this.child = new LunarDate(this.rowIndex, this.colIndex - 1, this.count);
        } else {
            this.child = new LunarDate(true, this.rowIndex, LunarCalendar.toLunarMonth(colIndex, LunarCalendar.leapMonthOf(rowIndex)), this.count);
        }
    }
}
