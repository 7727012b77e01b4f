/*
 * Shows an alert dialog with a date picker and, in DATE_TIME mode, a 24-hour time picker, and
 * reports the chosen moment in milliseconds to an EditFinishListener. The constructor fixes the
 * mode and the title format. showDialog builds a fresh Calendar, seeds the pickers from it and
 * registers this object as their change listener. Each picker change writes its fields into that
 * shared Calendar and rewrites the dialog title through changeDate. The positive button passes the
 * Calendar's millis to the listener and the negative button passes 0, so showDialog must run
 * before any picker callback can touch mCalendar.
 */
package com.zalvetix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.zalvetix.R;
import com.zalvetix.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择控件
 */
@SuppressLint("SimpleDateFormat")
public class DateTimePickDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private Activity mActivity;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private Type mType = Type.DATE_TIME;
    private SimpleDateFormat mFormat = DateUtil.DATE_TIME_FORMAT;

    private Calendar mCalendar;
    private AlertDialog mAlertDlg;

    private EditFinishListener mListener = null;

    public enum Type {
        DATE, DATE_TIME
    }

    /**
     * 日期时间弹出选择框构造函数
     *
     * @param activity 当前主窗口
     * @param type     DATE 选择日期 DATE_TIME 选择日期和时间
     * @param listener 选择结束时的回调
     */
    public DateTimePickDialog(Activity activity, Type type, EditFinishListener listener) {
        this.mActivity = activity;
        this.mListener = listener;

        // A null type keeps the defaults, DATE_TIME with the date-time format.
        if (type != null) {
            mType = type;

            if (mType == Type.DATE_TIME)
                mFormat = DateUtil.DATE_TIME_FORMAT;
            else
                mFormat = DateUtil.DATE_FORMAT;
        }

    }

    /**
     * The listener is optional; with none set, both buttons only close the dialog.
     */
    private void invokeListener(long time) {
        if (mListener != null) {
            mListener.onEditFinish(time);
        }
    }

    /**
     * 弹出日期时间选择框方法
     *
     * @param time 初始时间，为0时即当前时间
     * @return 弹出的对话框
     */
    @SuppressLint("InflateParams")
    public AlertDialog showDialog(long time) {
        mCalendar = Calendar.getInstance();

        // Zero or a negative time leaves the Calendar at the current moment.
        if (time > 0) {
            mCalendar.setTimeInMillis(time);
        }

        LinearLayout dateTimeLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.date_time_layout,
                null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);

        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this);

        // In DATE mode the time picker is hidden, but the Calendar still carries the initial hour
        // and minute, so they remain part of the reported millis.
        if (mType == Type.DATE_TIME) {
            timePicker.setIs24HourView(true);
            timePicker.setOnTimeChangedListener(this);
            timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
            timePicker.setVisibility(View.VISIBLE);
        } else {
            timePicker.setVisibility(View.GONE);
        }

        mAlertDlg = new AlertDialog.Builder(mActivity)
                .setTitle(mFormat.format(mCalendar.getTime()))
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                invokeListener(mCalendar.getTimeInMillis());
                            }
                        }
                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel reports 0, which callers must tell apart from a real
                                // chosen time.
                                invokeListener(0);
                            }
                        }
                ).show();

        return mAlertDlg;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);

        changeDate();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        changeDate();
    }

    private void changeDate() {
        if (mFormat == null) {
            mFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }

        // A picker callback arriving before mAlertDlg is assigned only logs; the title is set from
        // the Calendar when the dialog is built.
        if (mAlertDlg != null) {
            mAlertDlg.setTitle(mFormat.format(mCalendar.getTime()));
        } else {
            Log.d("", "==== mAlertDlg is empty");
        }
    }

    public interface EditFinishListener {
        void onEditFinish(long time);
    }
}
