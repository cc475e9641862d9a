/*
 * Shows a full-screen, focusable popup for editing a date through year, month and day fields and
 * plus/minus buttons, and writes the result as yyyy-MM-dd into a caller's TextView. Changes made
 * through setDateToEt(DateInfo) or picked up by the TextWatchers are clamped to 1800-01-01 through
 * 2100-12-31, and the watchers also keep the day within the month. Most of these paths also
 * refresh the title line, which shows the weekday. The bDefault flag is raised around some
 * programmatic field updates so the watchers skip them. Callers construct the dialog, may preload
 * a date with setDateToEt(String), and then call show with the target TextView before OK is
 * pressed.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.EasyPay.Common.DateFun;
import dino.EasyPay.Entity.DateInfo;
import dino.EasyPay.R;

/**
 * A popup dialog for picking a date.
 */
public class MyDatePickerDialog implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * The parent view
	 */
	private TextView mParent;

	/**
	 * The popuwindow
	 */
	private PopupWindow mPopupWindow;

	/**
	 * The dialog component
	 */
	private TextView btOK = null;
	private TextView btCancel = null;
	private TextView btToday = null;

	private Button btYear_plus = null;
	private Button btYear_minus = null;

	private Button btMonth_plus = null;
	private Button btMonth_minus = null;

	private Button btDay_plus = null;
	private Button btDay_minus = null;

	private EditText etYear = null;
	private EditText etMonth = null;
	private EditText etDay = null;
	private TextView tvDetail = null;

	/**
	 * True while code fills the fields itself; each TextWatcher does nothing while it is set.
	 */
	private Boolean bDefault = false;

	/**
	 * Fallback date for setDateToEt(String) when its argument is empty. It is set at construction
	 * and refreshed by the Today button.
	 */
	private DateInfo mToday;
	private Context mContext = null;

	/**
	 * Constructor,Initialization the component
	 */
	public MyDatePickerDialog(Context context) {

		mContext = context;
		initView();

	}

	private void initView() {

		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.date_picker_view, null);
		// FILL_PARENT in both directions makes the popup cover the window, and setFocusable lets
		// the edit fields take keyboard input.
		mPopupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mPopupWindow.setFocusable(true);
		// A background drawable is set because, on older Android versions, a PopupWindow dismisses
		// on back press or outside touch only when it has one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		tvDetail = (TextView) layout.findViewById(R.id.tvDetail);
		btOK = (TextView) layout.findViewById(R.id.btOK);
		btToday = (TextView) layout.findViewById(R.id.btToday);
		btYear_plus = (Button) layout.findViewById(R.id.btYear_plus);
		btYear_minus = (Button) layout.findViewById(R.id.btYear_minus);
		btMonth_plus = (Button) layout.findViewById(R.id.btMonth_plus);
		btMonth_minus = (Button) layout.findViewById(R.id.btMonth_minus);
		btDay_plus = (Button) layout.findViewById(R.id.btDay_plus);
		btDay_minus = (Button) layout.findViewById(R.id.btDay_minus);
		etYear = (EditText) layout.findViewById(R.id.etYear);
		etMonth = (EditText) layout.findViewById(R.id.etMonth);
		etDay = (EditText) layout.findViewById(R.id.etDay);
		btCancel = (TextView) layout.findViewById(R.id.btCancel);

		// bind the listener
		btToday.setOnClickListener(this);
		btYear_plus.setOnClickListener(this);
		btYear_minus.setOnClickListener(this);
		btMonth_plus.setOnClickListener(this);
		btMonth_minus.setOnClickListener(this);
		btDay_plus.setOnClickListener(this);
		btDay_minus.setOnClickListener(this);
		etYear.addTextChangedListener(YearChanged);
		etMonth.addTextChangedListener(MonthChanged);
		etDay.addTextChangedListener(DayChanged);
		btCancel.setOnClickListener(this);

		etYear.setOnFocusChangeListener(this);
		etMonth.setOnFocusChangeListener(this);
		etDay.setOnFocusChangeListener(this);
		btOK.setOnFocusChangeListener(this);
		// OK gets its own listener rather than this.onClick, and setOnDateSetListener can replace
		// it.
		btOK.setOnClickListener(clickOk);

		// Raised so the watchers ignore the initial fill with today's date.
		bDefault = true;
		mToday = DateFun.getLocalDate();
		setValue(mToday);
		bDefault = false;

	}

	/**
	 * Display the layout
	 * 
	 * @param parent
	 *            the parent view, must be a TextView
	 */
	public void show(View parent) {

		// Stored so clickOk can write the chosen date back. The cast fails for any view that is
		// not a TextView.
		mParent = (TextView) parent;

		if (mPopupWindow != null) {
			mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Whether the popuwindow is shown
	 */
	public boolean isShowing() {

		return mPopupWindow == null ? false : mPopupWindow.isShowing();

	}

	/**
	 * Set value to every component
	 * 
	 * @param dateinfo
	 */
	private void setValue(DateInfo dateinfo) {

		if (dateinfo == null) {
			dateinfo = DateFun.getLocalDate();
		}
		String sYear = String.valueOf(dateinfo.getYear());
		String sMonth = String.valueOf(dateinfo.getMonth());
		String sDay = String.valueOf(dateinfo.getDay());

		etYear.setText(sYear);
		etMonth.setText(sMonth);
		etDay.setText(sDay);

		setTitle(dateinfo);

	}

	/**
	 * Returns the selected date without the day of week
	 */
	public String getDate() {

		// The title has the form date, space, weekday, so the first token after splitting on a
		// space is the zero-padded date, for example "2017-03-05".
		String sDateWeek = getDateWithWeek();

		String[] sDateWeeks = sDateWeek.split(" ");

		return sDateWeeks[0];

	}

	/**
	 * Returns the selected date followed by the day of week
	 */
	public String getDateWithWeek() {

		DateInfo dt = new DateInfo();

		// Reading the fields and writing them back clamps the typed date and rebuilds the title
		// from it, so the returned text matches the fields. Fields "2017", "3" and "5" give
		// "2017-03-05" followed by the weekday.
		getDateFromEt(dt);
		setDateToEt(dt);

		return tvDetail.getText().toString().trim();

	}

	/**
	 * Set the layout title,the year month day represent the DateInfo object
	 * 
	 * @param dateinfo
	 *            the DateInfo object,not NULL
	 */
	private void setTitle(DateInfo dateinfo) {

		String sYear = String.valueOf(dateinfo.getYear());
		// %02d pads month and day to two digits, and getDate relies on that for a fixed yyyy-MM-dd
		// result.
		String sMonth = String.format("%02d", dateinfo.getMonth());
		String sDay = String.format("%02d", dateinfo.getDay());

		String sDetail = sYear + "-" + sMonth + "-" + sDay + " "
				+ DateFun.Get_DayOfWeek(dateinfo, "Chinese");

		tvDetail.setText(sDetail);

	}

	/**
	 * Set the title,when sYear sMonth sDay is VALIDATE.
	 * 
	 * @param sYear
	 *            VALIDATE
	 * @param sMonth
	 *            VALIDATE
	 * @param sDay
	 *            VALIDATE
	 */
	private void setTitle(String sYear, String sMonth, String sDay) {

		// The strings are used as given, so month "3" appears as "3" rather than "03" in the
		// title. All three strings must parse as integers.
		DateInfo dt = new DateInfo();

		dt.setDay(Integer.parseInt(sDay));
		dt.setMonth(Integer.parseInt(sMonth));
		dt.setYear(Integer.parseInt(sYear));

		String sDetail = sYear + "-" + sMonth + "-" + sDay + " "
				+ DateFun.Get_DayOfWeek(dt, "Chinese");

		tvDetail.setText(sDetail);

	}

	/**
	 * Cancel the dialog
	 * 
	 * @return true if the dialog was showing and has been dismissed
	 */
	public boolean cancel() {

		boolean bResult = false;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			bResult = true;
		} else {
			bResult = false;
		}
		return bResult;

	}

	/**
	 * Dismiss this dialog
	 * 
	 * @return true if the dialog was showing and has been dismissed
	 */
	public boolean dismiss() {
		return cancel();
	}

	/**
	 * The listener of the button click event.
	 */
	@Override
	public void onClick(View v) {

		Boolean bCanBeChanged = false;
		int iYear = 0;
		int iMonth = 0;

		// When OK takes focus, the default branch of onFocusChange fills any empty field before
		// the fields are read below.
		btOK.requestFocus();

		DateInfo nowDisplay = new DateInfo();
		getDateFromEt(nowDisplay);

		iYear = nowDisplay.getYear();
		iMonth = nowDisplay.getMonth();

		// last argument of SetDateDeiff: 0 = day, 1 = month, 2 = year
		switch (v.getId()) {
		case R.id.btCancel:
			cancel();
			return;

		case R.id.btYear_minus:
			if (iYear > 1800) {
				bCanBeChanged = true;
				DateFun.SetDateDeiff(-1, nowDisplay, 2);
			}
			break;

		case R.id.btYear_plus:

			if (iYear < 2100) {
				bCanBeChanged = true;
				DateFun.SetDateDeiff(+1, nowDisplay, 2);
			}
			break;

		case R.id.btMonth_minus:

			if (iMonth == 1 && iYear == 1800) {
				return;
			}
			bCanBeChanged = true;
			DateFun.SetDateDeiff(-1, nowDisplay, 1);
			break;

		case R.id.btMonth_plus:

			if (iMonth == 12 && iYear == 2100) {
				return;
			}
			bCanBeChanged = true;
			DateFun.SetDateDeiff(+1, nowDisplay, 1);
			break;

		case R.id.btDay_minus:

			DateFun.SetDateDeiff(-1, nowDisplay, 0);
			if (iYear < 1800) {
				return;
			}

			bCanBeChanged = true;
			break;

		case R.id.btDay_plus:

			DateFun.SetDateDeiff(+1, nowDisplay, 0);
			if (iYear > 2100) {
				return;
			}

			bCanBeChanged = true;
			break;

		// Today writes straight to the fields and returns, skipping the bCanBeChanged step.
		case R.id.btToday:
			mToday = DateFun.getLocalDate();

			setDateToEt(mToday);
			return;
		}
		// Only a button that passed its range check writes back. bDefault is not raised here, so
		// the watchers also see these setText calls.
		if (bCanBeChanged) {
			setDateToEt(nowDisplay);
		}
		btOK.requestFocus();

	}

	/**
	 * Get the date from layout
	 * 
	 * @param dateinfo
	 *            The store of the date
	 */
	public void getDateFromEt(DateInfo dateinfo) {

		// Empty fields are first filled with 1800, 1 and 1 so the parses below have digits to
		// read; any other non-numeric text throws NumberFormatException.
		if (etYear.length() == 0) {
			etYear.setText("1800");
		}
		if (etMonth.length() == 0) {
			etMonth.setText("1");
		}
		if (etDay.length() == 0) {
			etDay.setText("1");
		}
		int iYear = Integer.parseInt(etYear.getText().toString().trim());
		int iMonth = Integer.parseInt(etMonth.getText().toString().trim());
		int iDay = Integer.parseInt(etDay.getText().toString().trim());

		dateinfo.setDay(iDay);
		dateinfo.setMonth(iMonth);
		dateinfo.setYear(iYear);

	}

	/**
	 * Set the given date to the layout
	 * 
	 * @param dateinfo
	 *            the date you want to set to the layout
	 */
	public void setDateToEt(DateInfo dateinfo) {

		int iYear;
		int iMonth;
		int iDay;

		if (dateinfo != null) {
			// Compared against 21001231 and 18000101, so a date outside that range is forced to
			// 2100-12-31 or 1800-01-01.
			int iToday = DateFun.Trans_DateInfo_To_Int(dateinfo);
			// date larger than range
			if (iToday > 21001231) {
				dateinfo.setYear(2100);
				dateinfo.setMonth(12);
				dateinfo.setDay(31);

			}
			// date smaller than range
			else if (iToday < 18000101) {
				dateinfo.setYear(1800);
				dateinfo.setMonth(1);
				dateinfo.setDay(1);
			}

			iYear = dateinfo.getYear();
			iMonth = dateinfo.getMonth();
			iDay = dateinfo.getDay();

			// These setText calls run through the TextWatchers unless the caller has raised
			// bDefault.
			etYear.setText(String.valueOf(iYear));
			etMonth.setText(String.valueOf(iMonth));
			etDay.setText(String.valueOf(iDay));
			setTitle(dateinfo);
		}

	}

	/**
	 * Set the given date sDate to the layout
	 * 
	 * @param sDate
	 *            the date you want to set to the layout
	 */
	public void setDateToEt(String sDate) {

		DateInfo dt;

		// Null or empty input restores mToday. Otherwise the text must hold three "-"-separated
		// integers with the year first, for example "2017-03-05".
		if (sDate == null || sDate.length() == 0) {
			bDefault = true;
			setValue(mToday);
			bDefault = false;
		} else {
			String[] date = sDate.split("-");
			bDefault = true;

			dt = new DateInfo();
			dt.setYear(Integer.parseInt(date[0]));
			dt.setMonth(Integer.parseInt(date[1]));
			dt.setDay(Integer.parseInt(date[2]));
			setDateToEt(dt);
			bDefault = false;

		}

	}

	/**
	 * Set the click listener to the OK button
	 * 
	 * @param onclick
	 *            the listener you want to implement,not NULL
	 */
	public void setOnDateSetListener(View.OnClickListener onclick) {

		// This replaces clickOk, so the date is no longer written to the parent view, and the
		// popup is not dismissed, unless the new listener does so.
		btOK.setOnClickListener(onclick);

	}

	/**
	 * OK click event
	 */
	private View.OnClickListener clickOk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// mParent stays null until show has been called.
			mParent.setText(getDate());
			dismiss();

		}

	};

	/**
	 * The event of the year
	 */
	private TextWatcher YearChanged = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

			if (!bDefault) {
				String sYear = "";
				String sMonth = "";
				String sDay = "";

				sYear = s.toString();
				// An empty year is left alone so the user can clear the field and retype.
				if (sYear.length() > 0) {

					int iYear = Integer.parseInt(sYear);
					// A year above 2100 snaps the whole date to 2100-12-31. A year below 1800 is
					// checked only once four digits are typed, so partial input such as "19" on
					// the way to "1990" is not reset.
					if (iYear > 2100) {

						sYear = "2100";
						sMonth = "12";
						sDay = "31";

						etYear.setText(sYear);
						etMonth.setText(sMonth);
						etDay.setText(sDay);
						setTitle(sYear, sMonth, sDay);
					} else if (sYear.length() >= 4 && iYear < 1800) {
						sYear = "1800";
						sMonth = "1";
						sDay = "1";

						etYear.setText(sYear);
						etMonth.setText(sMonth);
						etDay.setText(sDay);
						setTitle(sYear, sMonth, sDay);
					}
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	/**
	 * The event of the month
	 */
	private TextWatcher MonthChanged = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

			if (!bDefault) {
				String sYear = "";
				String sMonth = "";
				String sDay = "";

				sMonth = s.toString();
				if (sMonth.length() > 0) {

					// Year and day come from the other fields and must parse as integers when the
					// valid-month branch runs.
					sYear = etYear.getText().toString().trim();
					sDay = etDay.getText().toString().trim();

					int iMonth = Integer.parseInt(sMonth);
					// A month above 12 becomes 12, and zero or below becomes 1. A valid month
					// instead trims the day to DateFun.GetMaxDay for that year and month, so a day
					// of 31 is cut to that value when it is smaller.
					if (iMonth > 12) {
						sMonth = "12";
						etMonth.setText(sMonth);
						setTitle(sYear, sMonth, sDay);
					} else if (iMonth <= 0) {
						sMonth = "1";
						etMonth.setText(sMonth);
						setTitle(sYear, sMonth, sDay);
					} else {

						int iMaxday = DateFun.GetMaxDay(Integer.parseInt(sYear),
								Integer.parseInt(sMonth));
						if (Integer.parseInt(sDay) > iMaxday) {

							sDay = String.valueOf(iMaxday);
							etDay.setText(sDay);

							setTitle(sYear, sMonth, sDay);
						}

					}

				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	/**
	 * The event of the day
	 */
	private TextWatcher DayChanged = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {

			if (!bDefault) {
				String sYear = "";
				String sMonth = "";
				String sDay = "";

				sDay = s.toString();
				if (sDay.length() > 0) {

					sYear = etYear.getText().toString().trim();
					sMonth = etMonth.getText().toString().trim();

					int iMaxDay = DateFun.GetMaxDay(Integer.parseInt(sYear),
							Integer.parseInt(sMonth));
					int iDay = Integer.parseInt(sDay);
					// A day past the month's maximum is cut to that maximum; a day of zero or
					// below resets both month and day to 1.
					if (iDay > iMaxDay) {
						sDay = String.valueOf(iMaxDay);
						etDay.setText(sDay);
						setTitle(sYear, sMonth, sDay);
					} else if (iDay <= 0) {
						sMonth = "1";
						sDay = "1";
						etMonth.setText(sMonth);
						etDay.setText(sDay);
						setTitle(sYear, sMonth, sDay);
					}

				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	/**
	 * Fills empty fields with defaults when a field gains focus, or when OK gains or loses it, and
	 * redraws the title if anything was filled in.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		Boolean bIsChanged = false;
		switch (v.getId()) {
		case R.id.etYear:

			if (hasFocus) {

				if (etMonth.length() == 0) {
					etMonth.setText("1");
					bIsChanged = true;
				}

				if (etDay.length() == 0) {
					etDay.setText("1");
					bIsChanged = true;
				}

			}
			break;

		case R.id.etMonth:

			if (hasFocus) {

				// Here bDefault suppresses the watchers while the defaults go in; in the other
				// cases the watchers run on each setText.
				bDefault = true;
				if (etMonth.length() == 0) {
					etMonth.setText("1");
					bIsChanged = true;
				}

				if (etYear.length() == 0) {
					etYear.setText("1800");
					bIsChanged = true;
				}

				if (etDay.length() == 0) {
					etDay.setText("1");
					bIsChanged = true;
				}
				bDefault = false;

			}
			break;

		case R.id.etDay:

			if (hasFocus) {

				if (etMonth.length() == 0) {
					etMonth.setText("1");
					bIsChanged = true;
				}

				if (etYear.length() == 0) {
					etYear.setText("1800");
					bIsChanged = true;
				}

			}
			break;

		// Reached for OK, the only other view registered here. It fills all three fields whether
		// focus is gained or lost.
		default:
			if (etYear.length() == 0) {
				etYear.setText("1800");
				bIsChanged = true;
			}
			if (etMonth.length() == 0) {
				etMonth.setText("1");
				bIsChanged = true;
			}
			if (etDay.length() == 0) {
				etDay.setText("1");
				bIsChanged = true;
			}
			break;

		}

		if (bIsChanged) {
			setTitle(etYear.getText().toString().trim(), etMonth.getText()
					.toString().trim(), etDay.getText().toString().trim());

		}

	}

}
