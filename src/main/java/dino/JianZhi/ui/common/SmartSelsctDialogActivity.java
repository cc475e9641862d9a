/*
 * Shows pick-from-list, time and date dialogs for a form activity and writes each choice into an
 * ArrayKeyValue through setValueData. Each list variant builds a RecyclerViewDialog with the
 * caller's title, and its onItemClick sets the value and closes the dialog; some variants also
 * keep the pick in public fields. The date picker keyed by a result code fills one of three public
 * year/month/day triples, and compare_date and compare_date_90day check pairs of yyyy-MM-dd
 * strings. The birthday picker stores its text in a field and, on dismiss, may run the 16-year
 * check, which shows an alert and returns the value to its hint when it fails.
 */
package dino.JianZhi.ui.common;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.view.ArrayKeyValue;
import dino.JianZhi.ui.view.KeyValueEditText;
import dino.JianZhi.ui.view.RecyclerViewDialog;
import dino.model.utils.TimeUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**
 * 类说明：smart选择数据对话框与时间、日期选择
 */

public abstract class SmartSelsctDialogActivity extends SmartPickerViewActivity {

    /**
     * Last birthday text set by dialog_date; it persists across calls, so a later dismiss without
     * a new pick rechecks the previous value.
     */
    private String dialogBirthday;
    /**
     * Shared by dialog_timeToIntArray, which replaces it on each call; the date methods use their
     * own local Calendar instead.
     */
    private Calendar calendar;

    /**smart选择数据对话框*/

    /**任务属性string*/
    public String taskPropertyString;

    /**
     * integerJobTepy 职业分类Id
     * stringJobTepy 职业分类String
     * */
    public int integerJobTepyId;public String stringJobTepy;

    /**
     * showRecyclerViewDialog 显示列表选项的对话框
     * */
    //Recycler支持 无
    public void showRecyclerViewDialog(final ArrayKeyValue arrayKeyValue, final String array_Title, final List<String> arrayListData) {
        // An anonymous subclass supplies the title; a tap copies the tapped string into
        // arrayKeyValue and closes the dialog, and long clicks do nothing.
        final RecyclerViewDialog recyclerViewDialog = new RecyclerViewDialog() {
            @Override
            protected String inputDialogTitle() {
                return array_Title;
            }
        };
        recyclerViewDialog.instanceDialog(this, arrayListData, new RecyclerViewItemListener() {
            @Override
            public void onItemLongClick(int position) {
            }
            @Override
            public void onItemClick(int position) {
                arrayKeyValue.setValueData(arrayListData.get(position));
                recyclerViewDialog.dialogDismiss();//关闭对话框
            }
        });
    }


    //Recycler 单独关闭事件
    public void showRecyclerViewDialog(final ArrayKeyValue arrayKeyValue, final String array_Title, final List<String> arrayListData, DialogInterface.OnDismissListener dismissDialogListener) {
        // Same as the first overload, plus the caller's dismiss listener, attached to alertDialog
        // after instanceDialog has run.
        final RecyclerViewDialog recyclerViewDialog = new RecyclerViewDialog() {
            @Override
            protected String inputDialogTitle() {
                return array_Title;
            }
        };
        recyclerViewDialog.instanceDialog(this, arrayListData, new RecyclerViewItemListener() {
            @Override
            public void onItemLongClick(int position) {
            }
            @Override
            public void onItemClick(int position) {
                arrayKeyValue.setValueData(arrayListData.get(position));
                recyclerViewDialog.dialogDismiss();//关闭对话框
            }
        });
        recyclerViewDialog.alertDialog.setOnDismissListener(dismissDialogListener);//额外关闭事件
    }

    //Recycler 兼职
    //integerJobTepy 职业分类Id，stringJobTepy 职业分类String属性来获得
    public void showRecyclerViewDialog(final ArrayKeyValue arrayKeyValue, final String array_Title, final List<String> arrayListData, final List<Integer> arrayList) {
        // arrayList must be index-aligned with arrayListData: a tap reads both at the same
        // position, so a shorter id list throws IndexOutOfBoundsException for a tap past its end.
        final RecyclerViewDialog recyclerViewDialog = new RecyclerViewDialog() {
            @Override
            protected String inputDialogTitle() {
                return array_Title;
            }
        };
        recyclerViewDialog.instanceDialog(this, arrayListData, new RecyclerViewItemListener() {
            @Override
            public void onItemLongClick(int position) {
            }
            @Override
            public void onItemClick(int position) {
                // The name and id stay in public fields so the subclass can read the chosen id,
                // while only the name is shown in the field.
                stringJobTepy = arrayListData.get(position);
                integerJobTepyId = arrayList.get(position);
                arrayKeyValue.setValueData(stringJobTepy);
                recyclerViewDialog.dialogDismiss();//关闭对话框
            }
        });
    }

    //Recycler 支持
    public void showRecyclerViewLinkageDialog(final ArrayKeyValue arrayKeyValue,
                                              final ArrayKeyValue linkageArrayKeyValue,
                                              final KeyValueEditText keyValueEditText,
                                              final String array_Title,
                                              final List<String> arrayListData) {
        // Picking here also resets the linked selector and the edit text to their hints, so each
        // pick clears what they showed before.
        final RecyclerViewDialog recyclerViewDialog = new RecyclerViewDialog() {
            @Override
            protected String inputDialogTitle() {
                return array_Title;
            }
        };
        recyclerViewDialog.instanceDialog(this, arrayListData, new RecyclerViewItemListener() {
            @Override
            public void onItemLongClick(int position) {
            }
            @Override
            public void onItemClick(int position) {
                taskPropertyString = arrayListData.get(position);
                arrayKeyValue.setValueData(taskPropertyString);//设置选中的值
                linkageArrayKeyValue.recoverValueHint();//恢复提示文字
                keyValueEditText.recoverValueHint();//恢复输入框的hint
                recyclerViewDialog.dialogDismiss();//关闭对话框
            }
        });
        // Whatever onTaskPropertyDialogDismiss returns is attached; the default null adds no
        // listener, so subclasses override it to react to the dialog closing.
        recyclerViewDialog.alertDialog.setOnDismissListener(onTaskPropertyDialogDismiss());
    }

    /**
     * Hook for subclasses; returning null keeps showRecyclerViewLinkageDialog without a dismiss
     * listener.
     */
    protected DialogInterface.OnDismissListener onTaskPropertyDialogDismiss() {
        return null;
    }


    //时间选择
    public void dialog_timeToIntArray(final ArrayKeyValue arrayKeyValue) {
        // The picker opens at the current hour and minute in 24-hour mode (last argument true).
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int Hour = calendar.get(Calendar.HOUR_OF_DAY);
        int Minute = calendar.get(Calendar.MINUTE);//获取当前时间 分与时
        new TimePickerDialog(SmartSelsctDialogActivity.this, R.style.ThemeDialog, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The calendar is reset to now and given the picked hour and minute with zeroed
                // seconds; the text written below is built from the raw picker values, not from
                // the calendar.
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND,0);
                String minuteString;
                // Example: hour 9, minute 5 gives "09:05"; hour 14, minute 30 gives "14:30".
                if (minute<10)//小于10分钟前面补0
                    minuteString = "0"+String.valueOf(minute);
                else
                    minuteString = String.valueOf(minute);
                String hourOfDayString;
                if (hourOfDay < 10)
                    hourOfDayString = "0"+String.valueOf(hourOfDay);//小于10时前面补0
                else
                    hourOfDayString = String.valueOf(hourOfDay);
                arrayKeyValue.setValueData(hourOfDayString+ ":" +minuteString);
        }}, Hour, Minute,true).show();
    }

    //Date 日期选择，按result记录所选的年月日
    public void dialog_dateToPullPost(final ArrayKeyValue arrayKeyValue, final int result) {
        // A fresh local Calendar supplies today's date as the picker's starting position; the
        // finals are captured by the listener.
        Calendar calendar = Calendar.getInstance();
        final int yearCalendar = calendar.get(Calendar.YEAR);//获取当前年分
        final int monthCalendar = calendar.get(Calendar.MONTH);//获取当前月份
        final int dayCalendar = calendar.get(Calendar.DAY_OF_MONTH);//获取当前天
        new DatePickerDialog(SmartSelsctDialogActivity.this, R.style.ThemeDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int monthCalendar_int = monthCalendar+1;//获取月增
            // DatePicker months run 0 to 11, so one is added, and the stored month fields are
            // therefore 1-based.
            int monthOfYear_int = monthOfYear+1;
                //按类型保存所选日期
                if (result==RESULT_WORK_STARTDATE) {
                    // result picks which triple is filled; any other value stores nothing but
                    // still writes the text below.
                    work_startdate_Year = year;
                    work_startdate_Month = monthOfYear_int;
                    work_startdate_Day = dayOfMonth;
                } else if (result==RESULT_WORK_ENDDATE) {
                    work_enddate_Year = year;
                    work_enddate_Month = monthOfYear_int;
                    work_enddate_Day = dayOfMonth;
                } else if (result==RESULT_CLOSEDATE) {
                    closedate_Year = year;
                    closedate_Month = monthOfYear_int;
                    closedate_Day = dayOfMonth;
                }
                String monthOfYearString;
                if (monthOfYear_int<10)
                    monthOfYearString = "0" + monthOfYear_int;
                else
                    monthOfYearString =String.valueOf(monthOfYear_int);

                String dayOfMonthString;
                if (dayOfMonth<10)
                    dayOfMonthString = "0" + dayOfMonth;
                else
                    dayOfMonthString =String.valueOf(dayOfMonth);
                // Example: picker month 2 and day 7 become month 3, so the text ends in "-03-07",
                // matching the yyyy-MM-dd pattern the compare methods parse.
                arrayKeyValue.setValueData(year + "-" + monthOfYearString+"-"+dayOfMonthString);
            }
        }, yearCalendar, monthCalendar, dayCalendar).show();
    }

    /**
     * Returns true when s is on or before e; both must parse as yyyy-MM-dd, and a parse failure
     * only prints the stack trace and returns false.
     */
    public boolean compare_date(String s, String e) {
        boolean chickBitlowMax = false;
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date dt1 = df.parse(s);
            java.util.Date dt2 = df.parse(e);
            // Equal dates give a difference of 0 and count as true.
            if ((dt1.getTime() - dt2.getTime()) <= 0) {
                chickBitlowMax = true;
            }else {
                chickBitlowMax = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return chickBitlowMax;
    }



    /**
     * Returns true only when s is not after e and the two are at most 90 days apart; unparseable
     * input returns false.
     */
    public boolean compare_date_90day(String s, String e) {
        boolean chickBitlowMax = false;

        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date dt1 = df.parse(s);
            java.util.Date dt2 = df.parse(e);
            long min = dt1.getTime();
            long max = dt2.getTime();
            // 60L makes the product a long: 86,400,000 ms per day times 90 is 7,776,000,000, above
            // the int maximum, so int arithmetic would overflow.
            long day90 = 60L * 60 * 24 * 1000 * 90;
            Log.d("mylog", "compare_date_90day: day90 " + day90);
            Log.d("mylog", "compare_date_90day: timeMax - timeMin " + (max - min));

            // A gap of exactly 90 days equals day90 and passes; 91 days exceeds it by 86,400,000
            // ms and fails.
            if (
                    (min <= max)//min不大于max
                            &&
                            (
                                    (max - min) <= day90 //不超过90天
                            )
            ) {
                chickBitlowMax = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return chickBitlowMax;
    }



    //DATE 日期选择 用于生日 key
    public void dialog_date(final ArrayKeyValue arrayKeyValue, final boolean isShowWarnDialog) {
        // The picker starts at today; the chosen date becomes the birthday text and, when
        // isShowWarnDialog is true, is checked once the dialog closes.
        Calendar calendar = Calendar.getInstance();
        final int yearCalendar = calendar.get(Calendar.YEAR);//获取当前年分
        final int monthCalendar = calendar.get(Calendar.MONTH);//获取当前月份
        final int dayCalendar = calendar.get(Calendar.DAY_OF_MONTH);//获取当前天
        DatePickerDialog datePickerDialog = new DatePickerDialog(SmartSelsctDialogActivity.this, R.style.ThemeDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int monthCalendar_int = monthCalendar + 1;//获取月增
                int monthOfYear_int = monthOfYear + 1;

                if ((yearCalendar >= year) && (monthCalendar_int >= monthOfYear_int) && (dayCalendar < dayOfMonth)) {

                }

                // Unlike dialog_dateToPullPost, no zero padding is added, e.g. month 3 and day 7
                // end in "-3-7".
                dialogBirthday = String.valueOf(year).concat("-").concat(String.valueOf(monthOfYear_int)).concat("-").concat(String.valueOf(dayOfMonth));
                arrayKeyValue.setValueData(dialogBirthday);
            }
        }, yearCalendar, monthCalendar, dayCalendar);
        datePickerDialog.show();
        // The check runs on dismiss and reads dialogBirthday, so a dismiss without a fresh pick
        // rechecks the last stored birthday, and an empty value skips it; on failure the alert
        // comes from chickBirthdayCompare16ToSystem and the field returns to its hint.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isShowWarnDialog) {
                    if (!TextUtils.isEmpty(dialogBirthday)) {
                        if (!chickBirthdayCompare16ToSystem(dialogBirthday)) {
                            Log.d("mylog", "onDismiss: dialogBirthday " + dialogBirthday);
                            arrayKeyValue.recoverValueHint();
                        }
                    }
                }
            }
        });
    }
    //生日检测16周岁
    public boolean chickBirthdayCompare16ToSystem(String array_birthdayValueText) {
        // Converts the text to a timestamp with TimeUtil.dateyyMMddToStamp and compares it with
        // now minus the fixed span in YearNum; a birthday later than that cutoff shows the warning
        // and returns false.
        try {
            Long BirthdayStamp = TimeUtil.dateyyMMddToStamp(array_birthdayValueText);
            long systemStamp = System.currentTimeMillis();//系统当前时间
            Long YearNum = new Long("504921600000");//16年的毫秒数
            long Year16 = systemStamp - YearNum;//减去16周岁；
            if (BirthdayStamp > Year16) { //生日晚于16年前的今天；
                AlertDialog alertDialog = new AlertDialog.Builder(SmartSelsctDialogActivity.this).create();
                alertDialog.setTitle("提示");
                alertDialog.setMessage("未满16周岁不能使用平台求职哦");
                alertDialog.show();
                return false;
            }
        } catch (ParseException e) {
            // A parse failure is not treated as under age: after printing, the method falls
            // through to true.
            e.printStackTrace();
        }
        return true;
    }


    //Stirng Date work_startdate 日期选择 用于开始时间与结束时间的计算
    public final int RESULT_WORK_STARTDATE = 667;
    public final int RESULT_WORK_ENDDATE = 668;
    public final int RESULT_CLOSEDATE = 669;

    /**
     * Filled by dialog_dateToPullPost for result codes 667, 668 and 669 respectively; months are
     * 1-based and 0 means not yet picked.
     */
    public int work_startdate_Year = 0;public int work_startdate_Month = 0;public int work_startdate_Day = 0;
    public int work_enddate_Year = 0;public int work_enddate_Month = 0;public int work_enddate_Day = 0;
    public int closedate_Year = 0;public int closedate_Month = 0;public int closedate_Day = 0;



}
