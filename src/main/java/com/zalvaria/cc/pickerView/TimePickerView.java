package com.zalvaria.cc.pickerView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvaria.cc.R;
import com.zalvaria.cc.newWheel.adapters.AbstractWheelTextAdapter;
import com.zalvaria.cc.newWheel.views.OnWheelChangedListener;
import com.zalvaria.cc.newWheel.views.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：底部弹出的滚轮（年、月、日、时、分，按 Type 显示其中几个）。
 * "确定" calls the OnTimeSelectListener with the chosen date and leaves the picker open; the
 * listener dismisses it when it accepts the date. "取消", and a tap outside the panel when
 * cancelable, dismiss it. Without a year wheel the year is the one of setTime's date.
 */
public class TimePickerView extends Dialog implements View.OnClickListener {

    public enum Type {
        YEAR_MONTH_DAY, MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int TEXT_SIZE = 17;

    private final Type type;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMin;
    private View btnSubmit;
    private View btnCancel;
    private View outside;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    /** 隐藏年滚轮时使用的年份 */
    private int fixedYear;
    private boolean cancelable = true;

    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.style.ShareDialog);
        this.type = type;
        setContentView(R.layout.pickerview_time);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        outside = findViewById(R.id.pickerview_outside);
        btnSubmit = findViewById(R.id.pickerview_btn_submit);
        btnCancel = findViewById(R.id.pickerview_btn_cancel);
        outside.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        wvYear = (WheelView) findViewById(R.id.pickerview_year);
        wvMonth = (WheelView) findViewById(R.id.pickerview_month);
        wvDay = (WheelView) findViewById(R.id.pickerview_day);
        wvHour = (WheelView) findViewById(R.id.pickerview_hour);
        wvMin = (WheelView) findViewById(R.id.pickerview_min);

        boolean withYear = type == Type.YEAR_MONTH_DAY;
        boolean withTime = type == Type.MONTH_DAY_HOUR_MIN;
        wvYear.setVisibility(withYear ? View.VISIBLE : View.GONE);
        wvHour.setVisibility(withTime ? View.VISIBLE : View.GONE);
        wvMin.setVisibility(withTime ? View.VISIBLE : View.GONE);

        wvYear.setViewAdapter(new NumberAdapter(startYear, endYear, "年"));
        wvMonth.setViewAdapter(new NumberAdapter(1, 12, "月"));
        wvDay.setViewAdapter(new NumberAdapter(1, 31, "日"));
        wvHour.setViewAdapter(new NumberAdapter(0, 23, "时"));
        wvMin.setViewAdapter(new NumberAdapter(0, 59, "分"));

        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(dayUpdater);
        wvMonth.addChangingListener(dayUpdater);

        setTime(new Date());
    }

    /** 年份范围（含两端） */
    public void setRange(int startYear, int endYear) {
        int year = getYear();
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
        wvYear.setViewAdapter(new NumberAdapter(this.startYear, this.endYear, "年"));
        setYear(year);
        updateDays();
    }

    /** 选中 date（null 为现在）；年份超出范围时取最近的一端 */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        setYear(calendar.get(Calendar.YEAR));
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wvHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMin.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHour.setCyclic(cyclic);
        wvMin.setCyclic(cyclic);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /** 当前滚轮上的时间（秒为 0） */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int hour = type == Type.MONTH_DAY_HOUR_MIN ? wvHour.getCurrentItem() : 0;
        int minute = type == Type.MONTH_DAY_HOUR_MIN ? wvMin.getCurrentItem() : 0;
        calendar.set(getYear(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1, hour, minute, 0);
        return calendar.getTime();
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(getDate());
            }
        } else if (v == btnCancel) {
            dismiss();
        } else if (v == outside && cancelable) {
            dismiss();
        }
    }

    private boolean hasYearWheel() {
        return type == Type.YEAR_MONTH_DAY;
    }

    private int getYear() {
        return hasYearWheel() ? startYear + wvYear.getCurrentItem() : fixedYear;
    }

    private void setYear(int year) {
        fixedYear = year;
        int clamped = Math.max(startYear, Math.min(endYear, year));
        wvYear.setCurrentItem(clamped - startYear);
    }

    /** 日滚轮按当前年月的天数 */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (wvDay.getViewAdapter() == null || wvDay.getViewAdapter().getItemsCount() != days) {
            int day = wvDay.getCurrentItem();
            wvDay.setViewAdapter(new NumberAdapter(1, days, "日"));
            wvDay.setCurrentItem(Math.min(day, days - 1));
        }
    }

    /**
     * 数字滚轮适配器：min..max，两位补零，后接单位
     */
    private class NumberAdapter extends AbstractWheelTextAdapter {
        private final int min;
        private final int max;
        private final String label;

        NumberAdapter(int min, int max, String label) {
            super(TimePickerView.this.getContext(), R.layout.item_birth_year, 0, -1, TEXT_SIZE, TEXT_SIZE);
            setItemTextResource(R.id.tempValue);
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            int value = min + index;
            return (value < 10 ? "0" + value : String.valueOf(value)) + label;
        }
    }
}
