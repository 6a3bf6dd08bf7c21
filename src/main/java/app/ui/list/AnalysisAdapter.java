/*
 * Drives a RecyclerView for an analysis screen with three kinds of rows: a header row naming the
 * current chart, a chart row, and one row per item of the list that the mode selects. Modes 1 and
 * 2 show a pie chart of categories followed by category rows. Modes 3 and 4 show a line chart of
 * flowEntries followed by calendar rows built from periodGroups. Every other mode shows a grouped
 * bar chart of accounts followed by account rows. getItemCount, getItemViewType and
 * onBindViewHolder must agree on this layout: list rows start at position 2, so the list index is
 * always position - 2, and an empty list yields only the header row. All state lives in the public
 * fields, which must be set before the RecyclerView asks for counts or bindings;
 * onCreateViewHolder inflates one layout per view type and onBindViewHolder fills it from those
 * fields.
 */
package app.ui.list;

import chart.BarData;
import chart.BarDataSet;
import chart.BarEntry;
import chart.ChartData;
import chart.ChartDataSet;
import chart.ChartEntry;
import chart.ChartUtils;
import chart.ColorTemplate;
import chart.DataSet;
import chart.Entry;
import chart.FillFormatter;
import chart.LargeValueFormatter;
import chart.Legend;
import chart.LegendEntry;
import chart.LineData;
import chart.LineDataSet;
import chart.XAxis;
import chart.YAxis;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.CalendarCell;
import com.velrelix.app.mymoney.widget.CalendarRow;
import com.velrelix.app.mymoney.widget.chart.BarChartLayout;
import com.velrelix.app.mymoney.widget.chart.FlowChartLayout;
import com.velrelix.app.mymoney.widget.chart.PieChartLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

import app.analysis.AccountSummary;
import app.analysis.AccountTotals;
import app.data.CategoryData;
import app.analysis.PeriodGroup;
import app.calendar.CalendarCellTask;
import app.chart.AmountValueFormatter;
import app.chart.ChartMarker;
import app.chart.LabelFormatter;
import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import app.ui.swipe.ViewActionHandler;

public final class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects what the screen shows. 1 and 3 are the expense pie and flow views, 2 and 4 are the
     * income ones, and 5 is the account analysis. Any other value still gets the account layout
     * from getItemViewType, but the header case leaves its button text unset.
     */
    public int mode;
    /**
     * Period code compared against "d", "h", "q", "w" and "y". Any other value is treated as a
     * month, both for the pie no-data text and as the "m" range format in calendar headers. It is
     * dereferenced with equals and switch while binding chart and calendar rows, so it must not be
     * null then.
     */
    public String period;
    public ViewActionHandler callback;
    /**
     * CategoryData items for modes 1 and 2. The same list feeds the pie slices, in order, and the
     * category rows below the chart.
     */
    public ArrayList categories;
    /**
     * AccountTotals points that the flow chart plots in list order. This list is read only when
     * the chart row is bound; getItemCount does not count it.
     */
    public ArrayList flowEntries;
    /**
     * PeriodGroup items for modes 3 and 4, one calendar row each. Each group's startWeek and
     * endWeek decide which of the three calendar layouts it gets.
     */
    public ArrayList periodGroups;
    /**
     * AccountSummary items for every mode outside 1 to 4. The list feeds both the bar chart groups
     * and the account rows.
     */
    public ArrayList accounts;

    @Override
    public final int getItemCount() {
        ArrayList entries;

        // Picks the list for the current mode in the same way getItemViewType does. A non-empty
        // list adds two rows, the header and the chart, so 3 categories give 5 items. An empty
        // list gives only the header, so no chart row is created at all.
        if (mode != 1 && mode != 2) {
            if (mode == 3 || mode == 4) {
                entries = this.periodGroups;

                if (entries.size() == 0) {
                    return 1;
                } else {
                    return entries.size() + 2;
                }
            }

            // Every mode other than 1 to 4, including unexpected values, counts the accounts list.
            entries = this.accounts;

        } else {
            entries = this.categories;
        }

        if (entries.size() == 0) {
            return 1;
        } else {
            return entries.size() + 2;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is always the chart-type header (type 7), position 1 is the chart, and later
        // positions are list rows. onCreateViewHolder maps each of these numbers to a layout.
        if (position == 0) {
            return 7;
        }


        // Pie chart (type 1) at position 1, then category rows (type 4).
        if (mode == 1 || mode == 2) {
            if (position > 1) {
                return 4;
            } else {
                return 1;
            }

        } else if (mode == 3 || mode == 4) {
            // Flow line chart (type 2) at position 1; later positions become calendar rows.
            if (position <= 1) {
                return 2;
            }

            // List rows start at position 2, so position 2 maps to the first group.
            PeriodGroup group = (PeriodGroup) this.periodGroups.get(position - 2);
            int first = group.startWeek;
            boolean isWeek = period.equals("w");
            boolean isDay = period.equals("d");
            int rowKind;

            // rowKind is 2 only when the group spans several weeks and the period is not "w".
            // Otherwise rowKind is 1 for the "w" and "d" periods and for a group starting in week 1,
            // and 0 for a later single-week group.
            if (first == group.endWeek || isWeek) {
                // Example with period "m": a group with startWeek 3 and endWeek 3 gives 0 and type
                // 5. One with startWeek 1 and endWeek 1 gives 1 and type 8. One with startWeek 4
                // and endWeek 5 gives 2 and type 9. With period "w" every group gives 1 and type
                // 8, whatever its weeks.
                if (isWeek || isDay || first == 1) {
                    rowKind = 1;
                } else {
                    rowKind = 0;
                }
            } else {
                rowKind = 2;
            }

            // 5: row without header, 8: row with top header, 9: row with middle header
            if (rowKind == 0) {
                return 5;
            } else if (rowKind == 1) {
                return 8;
            } else if (rowKind == 2) {
                return 9;
            }

            if (position > 1) {
                return 6;
            } else {
                return 3;
            }

        } else {
            // Account modes: bar chart (type 3) at position 1, then account rows (type 6).
            if (position > 1) {
                return 6;
            } else {
                return 3;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the position rather than taken from the holder. Each
        // case also checks the holder's class, so a holder of another class is left untouched.
        int type = this.getItemViewType(position);
        // Range format used by calendar headers when the period is neither week nor day.
        String month = "m";

        switch (type) {
            case 1:
                if (holder instanceof PieChartHolder) {
                    // The local mode becomes 2 for expenses (this.mode 1) and 1 for incomes
                    // (this.mode 2). The flow and calendar cases repeat the same remapping, where
                    // this.mode 3 gives 2 and this.mode 4 gives 1.
                    int mode = this.mode;

                    if (mode != 2 && mode != 4) {
                        mode = 2;
                    } else {
                        mode = 1;
                    }

                    PieChartHolder pieChartHolder = (PieChartHolder) holder;
                    ArrayList entries = this.categories;
                    ArrayList entriesData = new ArrayList();

                    // Each slice is sized by the category's percent and labelled with its name.
                    // Slice order follows the categories list, so the colors and legend entries
                    // below come in that order too.
                    for (CategoryData entry : (ArrayList<CategoryData>) entries) {
                        entriesData.add(new ChartEntry((float) entry.percent,
                            entry.category.getName()));
                    }

                    PieChartLayout chart = pieChartHolder.chart;
                    chart.setCenterText(chart.getContext().getResources()
                        .getString(mode == 2 ? R.string.expenses : R.string.incomes));
                    // Clears any highlight left on this chart by an earlier binding, since chart
                    // views are recycled.
                    chart.highlightValue(null);
                    int periodIndex = -1;

                    // Maps the period code to an index only to choose the no-data message. Codes
                    // not listed here, including the month code, keep -1.
                    switch (period) {
                        case "d": {
                            periodIndex = 0;
                            break;
                        }
                        case "h": {
                            periodIndex = 1;
                            break;
                        }
                        case "q": {
                            periodIndex = 2;
                            break;
                        }
                        case "w": {
                            periodIndex = 3;
                            break;
                        }
                        case "y": {
                            periodIndex = 4;
                            break;
                        }
                    }

                    String noDataText;

                    // Index 0 gives the day text, 1 and 2 give the generic time-period text, 3 the
                    // week text, 4 the year text and -1 the month text.
                    if (periodIndex != 0) {
                        if (periodIndex != 1 && periodIndex != 2) {
                            if (periodIndex != 3) {
                                if (periodIndex != 4) {
                                    noDataText = chart.getResources().getString(R.string.no_data_for_this_month);
                                } else {
                                    noDataText = chart.getResources().getString(R.string.no_data_for_this_year);
                                }
                            } else {
                                noDataText = chart.getResources().getString(R.string.no_data_for_this_week);
                            }
                        } else {
                            noDataText = chart.getResources().getString(R.string.no_data_for_this_time_period);
                        }
                    } else {
                        noDataText = chart.getResources().getString(R.string.no_data_for_this_day);
                    }

                    chart.setNoDataText(noDataText);

                    // Slices and labels are built only when there is at least one entry. Otherwise
                    // the else branch removes the data and empties both label columns.
                    if (entriesData.size() > 0) {
                        ChartDataSet dataSet = new ChartDataSet(entriesData);
                        int[] colors = AppColors.palette;
                        int colorTemplateValue = ColorTemplate.COLOR_NONE;
                        ArrayList colorList = new ArrayList();

                        // Copies the first 28 palette colors in order. The palette must hold at
                        // least 28 entries, or this loop throws ArrayIndexOutOfBoundsException.
                        for (int k = 0; k < 28; k++) {
                            colorList.add(Integer.valueOf(colors[k]));
                        }

                        dataSet.colors = colorList;

                        dataSet.yValuePosition = ChartDataSet.INSIDE_SLICE;
                        dataSet.xValuePosition = ChartDataSet.INSIDE_SLICE;
                        // Replaces the value colors with one entry, 0, which as an Android color
                        // int is fully transparent.
                        dataSet.valueColors.clear();
                        dataSet.valueColors.add(Integer.valueOf(0));

                        chart.setData(new ChartData(dataSet));

                        Legend legend = chart.getLegend();

                        // The built-in legend is turned off, but its entries are still read below
                        // to fill the custom label columns beside the chart.
                        legend.enabled = false;

                        LegendEntry[] legendEntries;

                        // The legend can hold more entries than there are slices. In that case
                        // only the first entriesData.size() entries are kept.
                        if (legend.entries.length > entriesData.size()) {
                            legendEntries = Arrays.copyOf(legend.entries, entriesData.size());
                        } else {
                            legendEntries = legend.entries;
                        }

                        // Long legends are split over a left and a right label column
                        int overflow;

                        // Up to 14 entries all go in the left column. Above that, overflow is the
                        // count beyond 9 and rightCount is its lower half. For example, 15 entries
                        // give overflow 6, rightCount 3 and leftCount 12, and 20 entries give
                        // overflow 11, rightCount 5 and leftCount 15.
                        if (legendEntries.length > 14) {
                            overflow = legendEntries.length - 9;
                        } else {
                            overflow = 0;
                        }

                        int rightCount;

                        if (overflow > 0) {
                            rightCount = overflow - (overflow + 1) / 2;
                        } else {
                            rightCount = 0;
                        }

                        int leftCount = legendEntries.length - rightCount;

                        ViewGroup left = chart.leftLabels;
                        ViewGroup right = chart.rightLabels;

                        // Both columns must exist for labels to be written. If either is null, the
                        // chart data is still set but no label rows are touched.
                        if (left != null && right != null) {
                            // Child views are reused across bindings. Only the missing label rows
                            // are inflated, then surplus children are removed from the end, so
                            // each column ends with exactly leftCount or rightCount children.
                            for (int childCount = left.getChildCount(); childCount < leftCount; childCount++) {
                                View chartLabelItemView = LayoutInflater.from(chart.getContext())
                                    .inflate(R.layout.view_pie_chart_label_item, chart.leftLabels, false);

                                chart.leftLabels.addView(chartLabelItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            int leftChildren = chart.leftLabels.getChildCount();

                            while (leftChildren > leftCount) {
                                leftChildren--;
                                left.removeViewAt(leftChildren);
                            }

                            for (int childCount = right.getChildCount(); childCount < rightCount; childCount++) {
                                View chartLabelItemView = LayoutInflater.from(chart.getContext())
                                    .inflate(R.layout.view_pie_chart_label_item, chart.rightLabels, false);

                                chart.rightLabels.addView(chartLabelItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            int rightChildren = chart.rightLabels.getChildCount();

                            while (rightChildren > rightCount) {
                                rightChildren--;
                                right.removeViewAt(rightChildren);
                            }

                            // Entries 0 to leftCount - 1 fill the left column in order, and the
                            // rest fill the right column starting at its first child. For example,
                            // with leftCount 12, entry 13 goes to right child 1.
                            for (int i = 0; i < legendEntries.length; i++) {
                                View labelItem;

                                if (i < leftCount) {
                                    labelItem = chart.leftLabels.getChildAt(i);
                                } else {
                                    labelItem = chart.rightLabels.getChildAt(i - leftCount);
                                }

                                if (labelItem != null) {
                                    View colorView = labelItem.findViewById(R.id.id_pie_chart_label_color);
                                    TextView label = labelItem.findViewById(R.id.id_pie_chart_label_text);
                                    LegendEntry entry = legendEntries[i];

                                    // Each label row shows the slice color as a swatch background
                                    // next to the legend label text.
                                    colorView.setBackgroundColor(entry.formColor);
                                    label.setText(entry.label);
                                }
                            }
                        }
                    } else {
                        // Removing every label view here means the next binding with data inflates
                        // all of them again.
                        chart.setData(null);
                        ViewGroup left = chart.leftLabels;

                        if (left != null) {
                            left.removeAllViews();
                        }

                        ViewGroup right = chart.rightLabels;

                        if (right != null) {
                            right.removeAllViews();
                        }
                    }

                    // Runs on both branches, so the chart redraws with either the new slices or
                    // the empty state.
                    chart.refresh();
                }

                break;
            case 2:
                if (holder instanceof FlowChartHolder) {
                    int mode = this.mode;

                    if (mode != 2 && mode != 4) {
                        mode = 2;
                    } else {
                        mode = 1;
                    }

                    FlowChartHolder flowChartHolder = (FlowChartHolder) holder;
                    ArrayList entries = this.flowEntries;
                    ArrayList entriesChart = new ArrayList();

                    // x is the list index rather than the time. The y value is expense or income
                    // depending on the local mode, and the date travels as the entry label in "MMM
                    // dd" form in the app locale.
                    for (int i = 0; i < entries.size(); i++) {
                        AccountTotals entry = (AccountTotals) entries.get(i);
                        entriesChart.add(new Entry(i,
                            (mode == 2 ? entry.expense : entry.income).floatValue(),
                            DateUtils.format(entry.time, "MMM dd", AppSettings.locale)));
                    }

                    FlowChartLayout chart = flowChartHolder.chart;
                    chart.highlightValue(null);

                    // The label is empty; the legend is turned off further down anyway.
                    LineDataSet set = new LineDataSet("", entriesChart);

                    // Several values set in this block are replaced further down:
                    // highlightLineWidth, lineWidth, mode, drawFilled, drawCircles,
                    // drawCircleHole, both circle radii, circleHoleColor and the circle colors.
                    // fillColor, fillAlpha, cubicIntensity and fillFormatter keep the values given
                    // here.
                    set.drawVerticalHighlight = true;
                    set.drawHorizontalHighlight = true;
                    set.highlightLineWidth = 0.5F;
                    set.highlightLineWidth = ChartUtils.convertDpToPixel(0.5F);
                    set.fillColor = Color.rgb(140, 234, 255);
                    set.fillAlpha = 85;
                    set.lineWidth = 2.5F;
                    set.drawFilled = false;
                    set.mode = LineDataSet.MODE_LINEAR;
                    set.circleColors = null;
                    set.circleHoleColor = Color.WHITE;
                    set.circleRadius = 8.0F;
                    set.circleHoleRadius = 4.0F;
                    set.cubicIntensity = 0.2F;
                    set.fillFormatter = new FillFormatter(18);
                    set.drawCircles = true;
                    set.drawCircleHole = true;
                    (set.circleColors = new ArrayList<>()).clear();
                    set.circleColors.add(Integer.valueOf(Color.rgb(140, 234, 255)));

                    // Point circles and their holes are drawn only for the day, week and month
                    // codes. For "h", "q", "y" and any other code, only the line is drawn.
                    boolean drawCircles = period.equals("d") || period.equals("w") || period.equals("m");

                    set.drawCircles = drawCircles;
                    set.drawCircleHole = drawCircles;
                    set.circleRadius = ChartUtils.convertDpToPixel(3.5F);
                    set.circleHoleRadius = ChartUtils.convertDpToPixel(2.3F);

                    int circleColor;

                    // The circle color and the line color follow the local mode: the expense color
                    // for 2, the income color otherwise.
                    if (mode == 2) {
                        circleColor = AppColors.expenseColor;
                    } else {
                        circleColor = AppColors.incomeColor;
                    }

                    if (set.circleColors == null) {
                        set.circleColors = new ArrayList();
                    }

                    set.circleColors.clear();
                    set.circleColors.add(Integer.valueOf(circleColor));
                    set.circleHoleColor = AppColors.circleHole;
                    set.setColor(mode == 2 ? AppColors.expenseColor : AppColors.incomeColor);
                    set.lineWidth = ChartUtils.convertDpToPixel(1.3F);
                    set.mode = LineDataSet.MODE_HORIZONTAL_BEZIER;
                    set.drawValues = false;
                    set.drawFilled = true;

                    // The area under the line is filled with a gradient drawable chosen by mode
                    // and loaded against the chart's theme.
                    Resources res = chart.getResources();
                    int resId = mode == 2 ? R.drawable.gradient_expense : R.drawable.gradient_income;
                    Resources.Theme theme = chart.getContext().getTheme();
                    set.fillDrawable = ResourcesCompat.getDrawable(res, resId, theme);

                    set.drawVerticalHighlight = true;
                    set.drawHorizontalHighlight = true;
                    set.highlightColor = AppColors.lineHighlight;

                    LineData data = new LineData(new LineDataSet[] {set});
                    Typeface uiFont = ResourcesCompat.getFont(chart.getContext(), R.font.ui_font);
                    YAxis leftAxis = chart.getAxisLeft();

                    leftAxis.typeface = uiFont;
                    leftAxis.setLabelCount(4, true);
                    // The minimum is pinned at 0. axisRange is kept in step by hand with each
                    // custom bound, so it is computed again once the maximum below is known.
                    leftAxis.customAxisMin = true;
                    leftAxis.axisMinimum = 0.0F;
                    leftAxis.axisRange = Math.abs(leftAxis.axisMaximum - 0.0F);
                    leftAxis.textColor = AppColors.axisLabel;
                    leftAxis.labelPosition = YAxis.OUTSIDE_CHART;

                    // Rounds the data maximum up to the next 100 and adds 10% headroom: a yMax of
                    // 437 gives 500 and then 550. A result of 0 or below, as when every amount is
                    // 0, falls back to 18, so the axis still has some height.
                    float axisMax = data.yMax;
                    axisMax = (float)(Math.ceil(axisMax / 100.0F) * 100.0D);

                    if (axisMax > 0.0F) {
                        axisMax += axisMax * 0.1F;
                    } else {
                        axisMax = 18.0F;
                    }

                    leftAxis.customAxisMax = true;
                    leftAxis.axisMaximum = axisMax;
                    leftAxis.axisRange = Math.abs(axisMax - leftAxis.axisMinimum);

                    leftAxis.drawGridLines = true;
                    leftAxis.drawGridLinesBehindData = true;
                    leftAxis.gridColor = AppColors.gridLine;
                    leftAxis.gridLineWidth = ChartUtils.convertDpToPixel(1.0F);
                    leftAxis.drawAxisLine = false;
                    leftAxis.setTextSize(10.5F);
                    leftAxis.valueFormatter = new LargeValueFormatter(chart, mode);

                    XAxis xAxis = chart.getXAxis();

                    xAxis.typeface = uiFont;
                    // One x label for "d", three for "w", and five for every other period, all
                    // with the force flag set.
                    xAxis.setLabelCount(!period.equals("d") ? !period.equals("w") ? 5 : 3 : 1, true);
                    xAxis.textColor = AppColors.axisLabel;
                    xAxis.position = XAxis.POSITION_BOTTOM;
                    xAxis.drawGridLines = false;
                    xAxis.drawAxisLine = false;
                    xAxis.valueFormatter = new LabelFormatter(set, 1);

                    // Data is set only after both axes are configured. The legend and right axis
                    // are switched off, and invalidate triggers the redraw.
                    chart.setData(data);
                    chart.getLegend().enabled = false;
                    chart.getAxisLeft().enabled = true;
                    chart.getAxisLeft().spaceTop = 80.0F;
                    chart.getAxisLeft().spaceBottom = 80.0F;
                    chart.getAxisRight().enabled = false;
                    chart.getXAxis().enabled = true;

                    chart.invalidate();
                }

                break;
            case 3:
                if (holder instanceof BarChartHolder) {
                    BarChartHolder barChartHolder = (BarChartHolder) holder;
                    ArrayList entries = this.accounts;
                    ArrayList entriesExpense = new ArrayList();
                    ArrayList entriesIncome = new ArrayList();
                    ArrayList labels = new ArrayList();

                    // Both sets get one entry per account at x = i, carrying the AccountSummary as
                    // entry data. The grouping loop below later moves each x off the integer.
                    for (int i = 0; i < entries.size(); i++) {
                        AccountSummary entry = (AccountSummary) entries.get(i);

                        entriesExpense.add(new BarEntry((float)i, entry.expense.floatValue(), entry));
                        entriesIncome.add(new BarEntry((float)i, entry.income.floatValue(), entry));

                        String name = entry.account.getName();

                        // Names of 10 or more characters keep their first 9 characters plus an
                        // ellipsis, so labels are at most 10 characters long. For example,
                        // "Savings Account" becomes "Savings A…".
                        if (name.length() >= 10) {
                            name = name.substring(0, 9).concat("\u2026");
                        }

                        labels.add(name);
                    }

                    BarChartLayout chart = barChartHolder.chart;
                    chart.highlightValue(null);

                    BarDataSet setExpense = new BarDataSet(chart.getResources().getString(R.string.expense), entriesExpense);
                    BarDataSet setIncome = new BarDataSet(chart.getResources().getString(R.string.income), entriesIncome);
                    setExpense.barBorderWidth = 0.7F;
                    setExpense.barBorderColor = AppColors.expenseColor;
                    setExpense.highlightAlpha = 72;
                    setExpense.setColor(-36797);
                    setIncome.barBorderWidth = 0.7F;
                    setIncome.barBorderColor = AppColors.incomeColor;
                    setIncome.highlightAlpha = 72;
                    setIncome.setColor(-6501275);

                    AmountValueFormatter valueFormatter = new AmountValueFormatter();
                    LabelFormatter labelFormatter = new LabelFormatter(labels, 0);

                    // The expense set comes first and the income set second; this order decides
                    // which bar sits on the left of each group.
                    BarData data = new BarData(new BarDataSet[] {setExpense, setIncome});

                    // Bar width in x units. The grouping below derives group spacing from it, so
                    // that two bars and their spacing fill exactly one x unit.
                    data.barWidth = 0.25F;

                    // These three passes give both sets the same settings: values hidden,
                    // highlighting on, and one shared amount formatter.
                    ArrayList dataSets = data.dataSets;
                    Iterator iterator = dataSets.iterator();

                    DataSet dataSet;

                    while (iterator.hasNext()) {
                        dataSet = (DataSet) iterator.next();
                        dataSet.drawValues = false;
                    }

                    iterator = dataSets.iterator();

                    while (iterator.hasNext()) {
                        dataSet = (DataSet) iterator.next();
                        dataSet.highlightEnabled = true;
                    }

                    iterator = dataSets.iterator();

                    while (iterator.hasNext()) {
                        dataSet = (DataSet) iterator.next();
                        dataSet.valueFormatter = valueFormatter;
                    }

                    // Data goes on the chart before the grouping block, which reads it back
                    // through getBarData.
                    chart.setData(data);
                    Typeface uiFont = ResourcesCompat.getFont(chart.getContext(), R.font.ui_font);
                    YAxis leftAxis = chart.getAxisLeft();

                    leftAxis.typeface = uiFont;
                    leftAxis.setLabelCount(4, true);
                    leftAxis.customAxisMin = true;
                    leftAxis.axisMinimum = 0.0F;
                    leftAxis.axisRange = Math.abs(leftAxis.axisMaximum - 0.0F);
                    // The y maximum is the data maximum plus a fixed 1600, so 4200 becomes 5800,
                    // while the minimum stays pinned at 0. axisRange is recomputed to match the
                    // new maximum.
                    float yMax = data.yMax;
                    leftAxis.customAxisMax = true;
                    leftAxis.axisMaximum = yMax += 1600.0F;

                    leftAxis.axisRange = Math.abs(yMax - leftAxis.axisMinimum);
                    leftAxis.textColor = AppColors.axisLabel;
                    leftAxis.labelPosition = YAxis.OUTSIDE_CHART;
                    leftAxis.drawGridLines = true;
                    leftAxis.gridLineWidth = ChartUtils.convertDpToPixel(1.0F);
                    leftAxis.gridColor = AppColors.gridLine;

                    leftAxis.drawGridLinesBehindData = true;
                    leftAxis.drawAxisLine = true;
                    leftAxis.axisLineWidth = ChartUtils.convertDpToPixel(1.0F);
                    leftAxis.axisLineColor = AppColors.gridLine;
                    leftAxis.setTextSize(10.5F);

                    leftAxis.valueFormatter = valueFormatter;
                    XAxis xAxis = chart.getXAxis();

                    xAxis.typeface = uiFont;
                    // One x label per account, without the force flag.
                    xAxis.setLabelCount(labels.size(), false);
                    xAxis.textColor = AppColors.barAxis;
                    xAxis.position = XAxis.POSITION_BOTTOM;
                    xAxis.drawGridLines = false;
                    xAxis.drawLabels = true;
                    xAxis.drawAxisLine = true;
                    xAxis.axisLineWidth = ChartUtils.convertDpToPixel(1.0F);
                    xAxis.axisLineColor = AppColors.barAxis;
                    // Labels tilt only when there are more than 4 accounts, by -4.5 degrees per
                    // account. For example, 6 accounts give -27 degrees, and 20 or more accounts
                    // reach the -90 limit.
                    double labelRotation = labels.size() > 4 ? labels.size() * -45.0F / 10.0F : 0.0F;

                    xAxis.labelRotationAngle = Math.max((float)labelRotation, -90.0F);
                    xAxis.avoidFirstLastClipping = false;
                    xAxis.valueFormatter = labelFormatter;
                    Legend legend = chart.getLegend();

                    // The legend names the two sets and is drawn inside the chart at the top
                    // right, in a left-to-right row pushed down by 17 dp.
                    legend.enabled = true;
                    legend.drawInside = true;
                    legend.typeface = uiFont;
                    legend.textColor = AppColors.axisLabel;
                    legend.setTextSize(11.5F);
                    legend.wordWrapEnabled = true;
                    legend.direction = Legend.LEFT_TO_RIGHT;
                    legend.orientation = Legend.HORIZONTAL;
                    legend.horizontalAlignment = Legend.RIGHT;
                    legend.verticalAlignment = Legend.TOP;
                    legend.yOffset = ChartUtils.convertDpToPixel(17.0F);

                    // Space left over by the two bars in one x unit: 1 - 0.25 * 2 = 0.5. It is
                    // halved below to put 0.25 on each side of a group.
                    float totalGroupSpace = 1.0F - data.barWidth * 2.0F;

                    // These checks guard the grouping, which needs data on the chart and at least
                    // two sets. setData above supplies a BarData built from exactly two sets.
                    if (chart.getBarData() == null) {
                        throw new RuntimeException("You need to set data for the chart before grouping bars.");
                    } else {
                        BarData barData = chart.getBarData();
                        ArrayList barDataSets = barData.dataSets;

                        if (barDataSets.size() <= 1) {
                            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
                        } else {
                            // Place the expense and income bars of each account side by side
                            int groupCount = ((BarDataSet) barData.getMaxEntryCountSet()).entries.size();
                            float groupSpace = totalGroupSpace / 2.0F;
                            float halfBarWidth = barData.barWidth / 2.0F;
                            float barSpace = 0.0F;
                            float groupWidth = barData.barWidth;
                            float setCount = barDataSets.size();
                            // With the 0.25 set on data above, groupWidth is 0.25 * 2 + 0.5 = 1.0,
                            // groupSpace is 0.25 and the half-bar offset halfBarWidth is 0.125. Each account
                            // group is therefore exactly one x unit wide.
                            groupWidth = (groupWidth + 0.0F) * setCount + totalGroupSpace;
                            // Groups start half a unit left of 0, so group i is centred on x = i,
                            // matching the label index. For i = 0, the expense bar lands at
                            // -0.125, the income bar at 0.125, and point ends at 0.5, the next
                            // startX.
                            float startX = -0.5F;

                            for (int i = 0; i < groupCount; i++) {
                                float point = startX + groupSpace;
                                iterator = barDataSets.iterator();

                                while (iterator.hasNext()) {
                                    BarDataSet barSet = (BarDataSet) iterator.next();
                                    float temp = point + barSpace;

                                    point = temp + halfBarWidth;

                                    // A set with fewer entries simply gets no bar in the trailing
                                    // groups.
                                    if (i < barSet.entries.size()) {
                                        BarEntry entry = (BarEntry) barSet.getEntryForIndex(i);

                                        if (entry != null) {
                                            entry.x = point;
                                        }
                                    }

                                    point += halfBarWidth;
                                    point += barSpace;
                                }

                                point += groupSpace;
                                // diff pulls point back to exactly startX + groupWidth. This keeps
                                // float rounding from building up and shifting later groups.
                                float diff = groupWidth - (point - startX);

                                if (diff > 0.0F || diff < 0.0F) {
                                    point += diff;
                                }

                                startX = point;
                            }

                            // Tells both the data and the chart that entry x values have moved,
                            // then turns the left and x axes on, turns the right axis off, and
                            // redraws.
                            barData.notifyDataChanged();
                            chart.notifyDataSetChanged();
                            chart.getAxisLeft().enabled = true;
                            chart.getAxisRight().enabled = false;
                            chart.getXAxis().enabled = true;
                            chart.invalidate();
                        }
                    }
                }

                break;
            case 4:
                if (holder instanceof AnalysisCategoryHolder) {
                    AnalysisCategoryHolder categoryHolder = (AnalysisCategoryHolder) holder;
                    CategoryData categoryData = (CategoryData) this.categories.get(position - 2);

                    // The bound item is stored on the holder as well as rendered into its views.
                    categoryHolder.categoryData = categoryData;

                    Category category = categoryData.category;
                    String name = category.getName();

                    categoryHolder.titleView.setText(name);
                    String percent = AmountFormatter.formatPercent(categoryData.percent);

                    categoryHolder.percentageView.setText(percent);

                    // Categories of type 2 are formatted with the true flag and shown in the
                    // expense color. Every other type uses false and the income color.
                    String amount = AmountFormatter.format(categoryData.amount,
                        category.getType() == 2);

                    categoryHolder.amountView.setText(amount);
                    categoryHolder.amountView.setTextColor(
                        category.getType() == 2 ? AppColors.expenseColor : AppColors.incomeColor);

                    double value = categoryData.percent;

                    // The progress bar takes the same percent value that sized this category's pie
                    // slice.
                    categoryHolder.progressBar.setProgress(value);

                    int icon = category.getIcon();

                    categoryHolder.iconView.setImageResource(icon);
                }

                break;
            case 5:
            case 8:
            case 9:
                if (holder instanceof CalendarHolder) {
                    int mode = this.mode;

                    if (mode != 2 && mode != 4) {
                        mode = 2;
                    } else {
                        mode = 1;
                    }

                    CalendarHolder calendarHolder = (CalendarHolder) holder;
                    // This uses the same position - 2 offset that getItemViewType used to pick this view type.
                    PeriodGroup group = (PeriodGroup) this.periodGroups.get(position - 2);
                    int startWeek = group.startWeek;
                    // isExpense is true for this.mode 3 and false for this.mode 4; it is passed to
                    // every cell task below.
                    boolean isExpense = mode == 2;

                    CalendarRow row = calendarHolder.row;
                    // headType is read from the row view, not from the view type chosen in getItemViewType.
                    int headType = row.headType;

                    // Hide the cells of the rows this item uses before filling them again
                    if (headType == 0 || headType == 1 || headType == 2) {
                        View rowItem;

                        // headType 0 hides only the top row, 1 hides only the bottom row, and 2
                        // hides both; the last cell of the chosen row is hidden through rowItem
                        // after the branch. Hiding first matters because holders are recycled: a
                        // weekday with no entry in this group would otherwise keep the previous
                        // group's cell visible.
                        if (headType == 0) {
                            row.topCell0.setVisibility(View.INVISIBLE);
                            row.topCell1.setVisibility(View.INVISIBLE);
                            row.topCell2.setVisibility(View.INVISIBLE);
                            row.topCell3.setVisibility(View.INVISIBLE);
                            row.topCell4.setVisibility(View.INVISIBLE);
                            row.topCell5.setVisibility(View.INVISIBLE);

                            rowItem = row.topCell6;
                        } else {
                            if (headType == 2) {
                                row.topCell0.setVisibility(View.INVISIBLE);
                                row.topCell1.setVisibility(View.INVISIBLE);
                                row.topCell2.setVisibility(View.INVISIBLE);
                                row.topCell3.setVisibility(View.INVISIBLE);
                                row.topCell4.setVisibility(View.INVISIBLE);
                                row.topCell5.setVisibility(View.INVISIBLE);
                                row.topCell6.setVisibility(View.INVISIBLE);
                            }

                            row.bottomCell0.setVisibility(View.INVISIBLE);
                            row.bottomCell1.setVisibility(View.INVISIBLE);
                            row.bottomCell2.setVisibility(View.INVISIBLE);
                            row.bottomCell3.setVisibility(View.INVISIBLE);
                            row.bottomCell4.setVisibility(View.INVISIBLE);
                            row.bottomCell5.setVisibility(View.INVISIBLE);

                            rowItem = row.bottomCell6;
                        }

                        rowItem.setVisibility(View.INVISIBLE);
                    }

                    // Calendar in the app locale. It is reused for every day of the group by
                    // resetting its time for each summary.
                    Calendar calendar = Calendar.getInstance(AppSettings.locale);

                    ArrayList summaries = group.days;

                    int column;

                    if (headType == 0) {
                        for (AccountTotals summary : (ArrayList<AccountTotals>) summaries) {
                            calendar.setTimeInMillis(summary.time);

                            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so column 0 is
                            // Sunday and column 6 is Saturday, whatever the locale's first day of
                            // week. The same mapping is used in each branch below.
                            column = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                            CalendarCell dayItem;

                            if (column != 0) {
                                if (column != 1) {
                                    if (column != 2) {
                                        if (column != 3) {
                                            if (column != 4) {
                                                if (column != 5) {
                                                    if (column != 6) {
                                                        dayItem = null;
                                                    } else {
                                                        dayItem = row.topCell6;
                                                    }
                                                } else {
                                                    dayItem = row.topCell5;
                                                }
                                            } else {
                                                dayItem = row.topCell4;
                                            }
                                        } else {
                                            dayItem = row.topCell3;
                                        }
                                    } else {
                                        dayItem = row.topCell2;
                                    }
                                } else {
                                    dayItem = row.topCell1;
                                }
                            } else {
                                dayItem = row.topCell0;
                            }

                            // The cell is shown at once, and its content is filled by a task
                            // posted to the cell, which runs later on the UI thread rather than
                            // inside this binding.
                            if (dayItem != null) {
                                dayItem.setVisibility(View.VISIBLE);

                                CalendarCellTask task = new CalendarCellTask(dayItem, summary, isExpense);

                                dayItem.post(task);
                            }
                        }

                    } else {
                        // Both header layouts take their text from the group's time bounds; only
                        // headType 1 uses startTime.
                        long date = group.endTime;

                        if (headType == 1) {
                            boolean isWeek = period.equals("w");
                            boolean isDay = period.equals("d");

                            // Week and day periods pass their own code as the range format; every
                            // other period uses the month code.
                            String format = isWeek || isDay ? period : month;

                            String value = DateUtils.formatRange(group.startTime, date, format);

                            row.headerText.setText(value);

                            for (AccountTotals summary : (ArrayList<AccountTotals>) summaries) {
                                calendar.setTimeInMillis(summary.time);

                                column = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                                CalendarCell dayItem;

                                if (column != 0) {
                                    if (column != 1) {
                                        if (column != 2) {
                                            if (column != 3) {
                                                if (column != 4) {
                                                    if (column != 5) {
                                                        if (column != 6) {
                                                            dayItem = null;
                                                        } else {
                                                            dayItem = row.bottomCell6;
                                                        }
                                                    } else {
                                                        dayItem = row.bottomCell5;
                                                    }
                                                } else {
                                                    dayItem = row.bottomCell4;
                                                }
                                            } else {
                                                dayItem = row.bottomCell3;
                                            }
                                        } else {
                                            dayItem = row.bottomCell2;
                                        }
                                    } else {
                                        dayItem = row.bottomCell1;
                                    }
                                } else {
                                    dayItem = row.bottomCell0;
                                }

                                if (dayItem != null) {
                                    dayItem.setVisibility(View.VISIBLE);

                                    CalendarCellTask task = new CalendarCellTask(dayItem, summary, isExpense);

                                    dayItem.post(task);
                                }
                            }

                        } else if (headType == 2) {
                            // headType 2 labels the row with the full month name and the year of
                            // the group's end time.
                            String dateText = DateUtils.format(date, "MMMM, yyyy", AppSettings.locale);

                            row.headerText.setText(dateText);

                            for (AccountTotals summary : (ArrayList<AccountTotals>) summaries) {
                                calendar.setTimeInMillis(summary.time);

                                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                                // WEEK_OF_MONTH depends on the calendar's first day of week, which
                                // comes from AppSettings.locale, so which days count as startWeek
                                // follows that locale.
                                int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);

                                column = dayOfWeek - 1;

                                CalendarCell dayItem;

                                // Days of the first week go to the top row, the rest to the bottom row
                                if (weekOfMonth == startWeek) {
                                    if (column != 0) {
                                        if (column != 1) {
                                            if (column != 2) {
                                                if (column != 3) {
                                                    if (column != 4) {
                                                        if (column != 5) {
                                                            if (column != 6) {
                                                                dayItem = null;
                                                            } else {
                                                                dayItem = row.topCell6;
                                                            }
                                                        } else {
                                                            dayItem = row.topCell5;
                                                        }
                                                    } else {
                                                        dayItem = row.topCell4;
                                                    }
                                                } else {
                                                    dayItem = row.topCell3;
                                                }
                                            } else {
                                                dayItem = row.topCell2;
                                            }
                                        } else {
                                            dayItem = row.topCell1;
                                        }
                                    } else {
                                        dayItem = row.topCell0;
                                    }

                                } else if (column != 0) {
                                    if (column != 1) {
                                        if (column != 2) {
                                            if (column != 3) {
                                                if (column != 4) {
                                                    if (column != 5) {
                                                        if (column != 6) {
                                                            dayItem = null;
                                                        } else {
                                                            dayItem = row.bottomCell6;
                                                        }
                                                    } else {
                                                        dayItem = row.bottomCell5;
                                                    }
                                                } else {
                                                    dayItem = row.bottomCell4;
                                                }
                                            } else {
                                                dayItem = row.bottomCell3;
                                            }
                                        } else {
                                            dayItem = row.bottomCell2;
                                        }
                                    } else {
                                        dayItem = row.bottomCell1;
                                    }
                                } else {
                                    dayItem = row.bottomCell0;
                                }

                                if (dayItem != null) {
                                    dayItem.setVisibility(View.VISIBLE);

                                    CalendarCellTask runnable = new CalendarCellTask(dayItem, summary, isExpense);

                                    dayItem.post(runnable);
                                }
                            }
                        }
                    }
                }

                break;
            case 6:
                if (holder instanceof AnalysisAccountHolder) {
                    AnalysisAccountHolder accountHolder = (AnalysisAccountHolder) holder;
                    // The summary is stored on the holder as well as rendered into its views.
                    AccountSummary summary = (AccountSummary) this.accounts.get(position - 2);

                    accountHolder.accountData = summary;

                    Account account = summary.account;
                    int icon = account.getIcon();

                    accountHolder.iconView.setImageResource(icon);
                    String accountTitle = account.getName();

                    accountHolder.titleView.setText(accountTitle);

                    // Expense is formatted with the true flag and income with false, matching the
                    // flags the category row uses for type 2 and other types.
                    String amount = AmountFormatter.format(summary.expense, true);

                    accountHolder.expenseView.setText(amount);

                    String value = AmountFormatter.format(summary.income, false);

                    accountHolder.incomeView.setText(value);
                }

                break;
            case 7:
                if (holder instanceof ChartTypeHolder) {
                    ChartTypeHolder chartTypeHolder = (ChartTypeHolder) holder;
                    TextView chartTypeButton = chartTypeHolder.chartTypeButton;
                    int resId;

                    // Modes 1 to 5 each name their chart. Any other mode breaks out and leaves the
                    // button text as it was, which on a recycled holder is the text from an
                    // earlier binding.
                    if (mode != 1) {
                        if (mode != 2) {
                            if (mode != 3) {
                                if (mode != 4) {
                                    if (mode != 5) {
                                        break;
                                    }

                                    resId = R.string.account_analysis;
                                } else {
                                    resId = R.string.income_flow;
                                }
                            } else {
                                resId = R.string.expense_flow;
                            }
                        } else {
                            resId = R.string.income_overview;
                        }
                    } else {
                        resId = R.string.expense_overview;
                    }

                    chartTypeButton.setText(resId);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Creates the holder for a view type returned by getItemViewType. Types 5, 8 and 9 differ only in layout and
     * all use CalendarHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        switch (viewType) {
            case 1: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_category_chart, parent, false);
                PieChartHolder pieChartHolder = new PieChartHolder(itemView);

                return pieChartHolder;
            }
            case 2: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_flow_chart, parent, false);
                FlowChartHolder flowChartHolder = new FlowChartHolder(itemView);
                // The flow and bar holders get their chart view assigned here; the pie holder
                // receives only the item view.
                FlowChartLayout chart = itemView.findViewById(R.id.flow_chart);

                flowChartHolder.chart = chart;

                // Settings that do not depend on the data are applied once here. The
                // data-dependent ones are applied on every bind in onBindViewHolder.
                chart.getDescription().enabled = false;
                chart.setDrawGridBackground(false);
                chart.setTouchEnabled(true);
                chart.setDragEnabled(false);
                chart.setScaleEnabled(false);
                chart.setPinchZoom(false);

                // The flow chart's marker is built with arguments 1 and 0, the bar chart's with 0
                // and 0.
                ChartMarker marker = new ChartMarker(chart.getContext(), 1, 0);

                chart.setMarker(marker);

                return flowChartHolder;
            }
            case 3: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_account_chart, parent, false);
                BarChartHolder barChartHolder = new BarChartHolder(itemView);
                // Same fixed, data-independent setup as the flow chart: no description or grid
                // background, touch on, and drag, scale and pinch zoom off.
                BarChartLayout chart = itemView.findViewById(R.id.bar_chart);

                barChartHolder.chart = chart;

                chart.getDescription().enabled = false;
                chart.setDrawGridBackground(false);
                chart.setTouchEnabled(true);
                chart.setDragEnabled(false);
                chart.setScaleEnabled(false);
                chart.setPinchZoom(false);

                ChartMarker marker = new ChartMarker(chart.getContext(), 0, 0);

                chart.setMarker(marker);

                return barChartHolder;
            }
            case 4: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_category_item, parent, false);
                // The category and account holders, like the header holder, are also given this
                // adapter.
                AnalysisCategoryHolder categoryHolder = new AnalysisCategoryHolder(this, itemView);

                return categoryHolder;
            }
            case 5: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_flow_item_no_header, parent, false);
                CalendarHolder calendarHolder = new CalendarHolder(itemView);

                return calendarHolder;
            }
            case 6: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_account_item, parent, false);
                AnalysisAccountHolder accountHolder = new AnalysisAccountHolder(this, itemView);

                return accountHolder;
            }
            case 8: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_flow_item_top_header, parent, false);
                CalendarHolder calendarHolder = new CalendarHolder(itemView);

                return calendarHolder;
            }
            case 9: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_flow_item_middle_header, parent, false);
                CalendarHolder calendarHolder = new CalendarHolder(itemView);

                return calendarHolder;
            }
            // Any type not listed, including 7 from position 0, inflates the chart-type header.
            default: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_analysis_main_header, parent, false);
                ChartTypeHolder chartTypeHolder = new ChartTypeHolder(this, itemView);

                return chartTypeHolder;
            }
        }
    }
}
