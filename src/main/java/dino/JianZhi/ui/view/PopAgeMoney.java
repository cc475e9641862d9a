/*
 * Builds a full-width filter popup with rows of tappable tags for sex and work years, plus
 * optional update-time and education rows chosen by constructor flags. Each row comes from a
 * crect… method that inflates a titled FluidLayout, adds one TextView per option, highlights the
 * tag equal to the current selection and records it in that row's list. The tag listeners use
 * those lists to make each row single-choice, with a second tap clearing the choice, and store the
 * result ("" when cleared) in the matching mSelect field. Clear resets every row, confirm reports
 * all four selections to the listener set with setOnClickAffirmListent and dismisses, and the
 * masking view only dismisses.
 */
package dino.JianZhi.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.model.constant.ConstantRequestKey;

import java.util.ArrayList;
import java.util.List;

public class PopAgeMoney extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	private View popupView;
	/**
	 * Current choice for each row. Fields not given to the constructor stay null; with the
	 * two-argument constructor, mSelectUpdata and mSelectEdu reach onClickAffirm as null unless
	 * Clear has set them to "".
	 */
	private String mSelectWorkYears;
	private String mSelectSex;
	private String mSelectUpdata;
	private String mSelectEdu;
	/**
	 * Decide whether the update-time and education rows are built; both stay false with the
	 * shorter constructors.
	 */
	private boolean mIsShowUpdata;
	private boolean mIsShowEdu;
	/**
	 * Labels for the education row, supplied by the caller. They are read only when mIsShowEdu is
	 * true and must then be non-null, since their size is read.
	 */
	private List<String> mResumeEducationList;

	/**
	 * Tags of each row in display order, used by the listeners and Clear to reset styling. A row
	 * that was never built keeps an empty list, so those loops do nothing for it.
	 */
	private List<TextView> textViewsAllSexList = new ArrayList<>();
	private List<TextView> textViewsAllWorkYearsList = new ArrayList<>();
	private List<TextView> textViewsAllEduList = new ArrayList<>();
	private List<TextView> textViewsAllUpdataList = new ArrayList<>();

	private OnClickAffirmListent onClickAffirmListent;

	/**
	 * Each constructor stores its fields before calling initFilterFluidPopView, because building
	 * the rows reads the flags and initial selections.
	 */
	public PopAgeMoney(Context context, String selectSex,
			String selectWorkYears) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mSelectSex = selectSex;
		mSelectWorkYears = selectWorkYears;
		initFilterFluidPopView();
	}

	public PopAgeMoney(Context context, String selectSex,
			String selectWorkYears, boolean isShowUpdata, String selectUpdata) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mSelectSex = selectSex;
		mSelectWorkYears = selectWorkYears;
		mIsShowUpdata = isShowUpdata;
		mSelectUpdata = selectUpdata;
		initFilterFluidPopView();
	}

	public PopAgeMoney(Context context, String selectSex,
			String selectWorkYears, boolean isShowUpdata, String selectUpdata,
			boolean isShowEdu, String selectEdu,
			List<String> resumeEducationList) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mSelectSex = selectSex;
		mSelectWorkYears = selectWorkYears;
		mIsShowUpdata = isShowUpdata;
		mSelectUpdata = selectUpdata;
		mIsShowEdu = isShowEdu;
		mSelectEdu = selectEdu;
		mResumeEducationList = resumeEducationList;
		initFilterFluidPopView();
	}

	/**
	 * The content view is built first and the touch settings applied after. The non-null
	 * background with outside touch enabled lets a tap outside the popup dismiss it.
	 */
	private void initFilterFluidPopView() {
		popupView = mInflater.inflate(R.layout.pop_age_money_dialog, null);
		setContentView(popupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		initPopView();

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.SelectDialog);
		update();
	}

	private void initPopView() {
		LinearLayout ll_con = (LinearLayout) popupView
				.findViewById(R.id.pop_age_money_ll_con);

		// Rows are added in this order: sex, work years, then update time and education when their
		// flags are set. The first three take their options from ConstantRequestKey, and education
		// takes them from the caller.
		String name = "性别";
		List<String> list = ConstantRequestKey.offerSexList();
		View horizontalSexView = crectHorizontalSexView(name, list);

		name = "经验";
		list = ConstantRequestKey.offerResumeWorkYearsList();
		View horizontalWorkYearsView = crectHorizontalWorkYearsView(name, list);
		ll_con.addView(horizontalSexView);
		ll_con.addView(horizontalWorkYearsView);

		if (mIsShowUpdata) {
			name = "更新时间";
			list = ConstantRequestKey.offerUpdataList();
			View horizontalUpdataView = crectHorizontalUpdataView(name, list);
			ll_con.addView(horizontalUpdataView);
		}

		if (mIsShowEdu) {
			name = "学历";
			View horizontalEduView = crectHorizontalEduView(name,
					mResumeEducationList);
			ll_con.addView(horizontalEduView);
		}

		// These three controls come from the popup layout itself and are all routed to this
		// class's onClick switch.
		TextView tv_clear = (TextView) popupView
				.findViewById(R.id.pop_comp_tv_clear);
		TextView tv_affirm = (TextView) popupView
				.findViewById(R.id.pop_comp_tv_affirm);
		TextView tv_masking = (TextView) popupView
				.findViewById(R.id.pop_comp_tv_masking);

		tv_clear.setOnClickListener(this);
		tv_affirm.setOnClickListener(this);
		tv_masking.setOnClickListener(this);

	}

	/**
	 * A tag is highlighted only when its text equals mSelectEdu exactly: with options A, B, C and
	 * mSelectEdu "B", only B starts orange.
	 */
	private View crectHorizontalEduView(String name, List<String> stringList) {
		View inflateHorizontal = mInflater.inflate(
				R.layout.pop_all_job_type_horizontal_view, null);
		TextView tv_title = (TextView) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_tv_title);
		FluidLayout fluidLayout = (FluidLayout) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_flowlayout);
		tv_title.setText(name);

		for (int i = 0; i < stringList.size(); i++) {

			String typeName = stringList.get(i);
			View inflateTextView = mInflater.inflate(
					R.layout.layout_flow_item_text_view, null);
			TextView textView = (TextView) inflateTextView
					.findViewById(R.id.flow_item_text_view);
			textView.setText(typeName);

			Log.d("mylog", "crectHorizontalSexView: mSelectEdu " + mSelectEdu);
			if (!TextUtils.isEmpty(mSelectEdu) && typeName.equals(mSelectEdu)) {
				textView.setBackground(mContext.getResources().getDrawable(
						R.drawable.shape_xiaofeng_33_side_solid));
				textView.setTextColor(mContext.getResources().getColor(
						R.color.xiaofeng_orange));
			}

			// The listener captures this TextView so that, when tapped, it reads its own label
			// rather than the clicked view's.
			textView.setOnClickListener(clickItemEduTextView(textView));
			textViewsAllEduList.add(textView);
			fluidLayout.addView(inflateTextView);
		}

		return inflateHorizontal;
	}

	/**
	 * Greys every tag in the row first, then toggles. With "B" selected, tapping B sets mSelectEdu
	 * to "" and leaves every tag grey, while tapping C sets it to "C" and turns only C orange.
	 */
	private View.OnClickListener clickItemEduTextView(final TextView textView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String selectTextString = textView.getText().toString();
				for (int i = 0; i < textViewsAllEduList.size(); i++) {
					TextView textViewChild = textViewsAllEduList.get(i);
					textViewChild
							.setBackgroundResource(R.drawable.shape_box_solid_grey);
					textViewChild.setTextColor(mContext.getResources()
							.getColor(R.color.text_gray_02));
				}

				if (!TextUtils.isEmpty(mSelectEdu)
						&& mSelectEdu.equals(selectTextString)) {
					mSelectEdu = "";
				} else {
					mSelectEdu = selectTextString;
					textView.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_xiaofeng_33_side_solid));
					textView.setTextColor(mContext.getResources().getColor(
							R.color.xiaofeng_orange));
				}

			}
		};
	}

	/**
	 * Builds the update-time row from ConstantRequestKey.offerUpdataList, in the same way as the
	 * education row, but only when mIsShowUpdata is set.
	 */
	private View crectHorizontalUpdataView(String name, List<String> stringList) {
		View inflateHorizontal = mInflater.inflate(
				R.layout.pop_all_job_type_horizontal_view, null);
		TextView tv_title = (TextView) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_tv_title);
		FluidLayout fluidLayout = (FluidLayout) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_flowlayout);
		tv_title.setText(name);

		for (int i = 0; i < stringList.size(); i++) {

			String typeName = stringList.get(i);
			View inflateTextView = mInflater.inflate(
					R.layout.layout_flow_item_text_view, null);
			TextView textView = (TextView) inflateTextView
					.findViewById(R.id.flow_item_text_view);
			textView.setText(typeName);

			if (!TextUtils.isEmpty(mSelectUpdata)
					&& typeName.equals(mSelectUpdata)) {
				textView.setBackground(mContext.getResources().getDrawable(
						R.drawable.shape_xiaofeng_33_side_solid));
				textView.setTextColor(mContext.getResources().getColor(
						R.color.xiaofeng_orange));
			}

			textView.setOnClickListener(clickItemUpdataTextView(textView));
			textViewsAllUpdataList.add(textView);
			fluidLayout.addView(inflateTextView);
		}

		return inflateHorizontal;
	}

	/**
	 * Applies the same grey-all-then-toggle rule to mSelectUpdata, so at most one update-time tag
	 * is ever highlighted.
	 */
	private View.OnClickListener clickItemUpdataTextView(
			final TextView textView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String selectTextString = textView.getText().toString();
				for (int i = 0; i < textViewsAllUpdataList.size(); i++) {
					TextView textViewChild = textViewsAllUpdataList.get(i);
					textViewChild
							.setBackgroundResource(R.drawable.shape_box_solid_grey);
					textViewChild.setTextColor(mContext.getResources()
							.getColor(R.color.text_gray_02));
				}

				if (!TextUtils.isEmpty(mSelectUpdata)
						&& mSelectUpdata.equals(selectTextString)) {
					mSelectUpdata = "";
				} else {
					mSelectUpdata = selectTextString;
					textView.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_xiaofeng_33_side_solid));
					textView.setTextColor(mContext.getResources().getColor(
							R.color.xiaofeng_orange));
				}

			}
		};
	}

	/**
	 * Builds the work-years row, which is always built, highlighting the tag equal to
	 * mSelectWorkYears.
	 */
	private View crectHorizontalWorkYearsView(String name,
			List<String> stringList) {
		View inflateHorizontal = mInflater.inflate(
				R.layout.pop_all_job_type_horizontal_view, null);
		TextView tv_title = (TextView) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_tv_title);
		FluidLayout fluidLayout = (FluidLayout) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_flowlayout);
		tv_title.setText(name);

		for (int i = 0; i < stringList.size(); i++) {

			String typeName = stringList.get(i);
			View inflateTextView = mInflater.inflate(
					R.layout.layout_flow_item_text_view, null);
			TextView textView = (TextView) inflateTextView
					.findViewById(R.id.flow_item_text_view);
			textView.setText(typeName);

			Log.d("mylog", "crectHorizontalSexView: mSelectWorkYears "
					+ mSelectWorkYears);
			if (!TextUtils.isEmpty(mSelectWorkYears)
					&& typeName.equals(mSelectWorkYears)) {
				textView.setBackground(mContext.getResources().getDrawable(
						R.drawable.shape_xiaofeng_33_side_solid));
				textView.setTextColor(mContext.getResources().getColor(
						R.color.xiaofeng_orange));
			}

			textView.setOnClickListener(clickItemWorkYearsTextView(textView));
			textViewsAllWorkYearsList.add(textView);
			fluidLayout.addView(inflateTextView);
		}

		return inflateHorizontal;
	}

	/**
	 * Applies the toggle to mSelectWorkYears; tapping the selected tag again stores "" rather than
	 * null.
	 */
	private View.OnClickListener clickItemWorkYearsTextView(
			final TextView textView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String selectTextString = textView.getText().toString();
				for (int i = 0; i < textViewsAllWorkYearsList.size(); i++) {
					TextView textViewChild = textViewsAllWorkYearsList.get(i);
					textViewChild
							.setBackgroundResource(R.drawable.shape_box_solid_grey);
					textViewChild.setTextColor(mContext.getResources()
							.getColor(R.color.text_gray_02));
				}

				if (!TextUtils.isEmpty(mSelectWorkYears)
						&& mSelectWorkYears.equals(selectTextString)) {
					mSelectWorkYears = "";
				} else {
					mSelectWorkYears = selectTextString;
					textView.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_xiaofeng_33_side_solid));
					textView.setTextColor(mContext.getResources().getColor(
							R.color.xiaofeng_orange));
				}

			}
		};
	}

	/**
	 * Builds the sex row, which is always built and always added first, highlighting the tag equal
	 * to mSelectSex.
	 */
	private View crectHorizontalSexView(String name, List<String> stringList) {
		View inflateHorizontal = mInflater.inflate(
				R.layout.pop_all_job_type_horizontal_view, null);
		TextView tv_title = (TextView) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_tv_title);
		FluidLayout fluidLayout = (FluidLayout) inflateHorizontal
				.findViewById(R.id.job_type_horizontal_flowlayout);
		tv_title.setText(name);

		for (int i = 0; i < stringList.size(); i++) {

			String typeName = stringList.get(i);
			View inflateTextView = mInflater.inflate(
					R.layout.layout_flow_item_text_view, null);
			TextView textView = (TextView) inflateTextView
					.findViewById(R.id.flow_item_text_view);
			textView.setText(typeName);

			Log.d("mylog", "crectHorizontalSexView: mSelectSex " + mSelectSex);
			if (!TextUtils.isEmpty(mSelectSex) && typeName.equals(mSelectSex)) {
				textView.setBackground(mContext.getResources().getDrawable(
						R.drawable.shape_xiaofeng_33_side_solid));
				textView.setTextColor(mContext.getResources().getColor(
						R.color.xiaofeng_orange));
			}

			textView.setOnClickListener(clickItemSexTextView(textView));
			textViewsAllSexList.add(textView);
			fluidLayout.addView(inflateTextView);
		}

		return inflateHorizontal;
	}

	/**
	 * Applies the toggle to mSelectSex, using the same grey-all-then-toggle rule as the other
	 * rows.
	 */
	private View.OnClickListener clickItemSexTextView(final TextView textView) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				String selectTextString = textView.getText().toString();
				for (int i = 0; i < textViewsAllSexList.size(); i++) {
					TextView textViewChild = textViewsAllSexList.get(i);
					textViewChild
							.setBackgroundResource(R.drawable.shape_box_solid_grey);
					textViewChild.setTextColor(mContext.getResources()
							.getColor(R.color.text_gray_02));
				}

				if (!TextUtils.isEmpty(mSelectSex)
						&& mSelectSex.equals(selectTextString)) {
					mSelectSex = "";
				} else {
					mSelectSex = selectTextString;
					textView.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_xiaofeng_33_side_solid));
					textView.setTextColor(mContext.getResources().getColor(
							R.color.xiaofeng_orange));
				}

			}
		};
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Clear greys every tag and sets all four selections to "" without dismissing. For rows
		// that were never built, only the field changes.
		case R.id.pop_comp_tv_clear:
			for (int i = 0; i < textViewsAllEduList.size(); i++) {
				TextView textViewChild = textViewsAllEduList.get(i);
				textViewChild
						.setBackgroundResource(R.drawable.shape_box_solid_grey);
				textViewChild.setTextColor(mContext.getResources().getColor(
						R.color.text_gray_02));
			}
			mSelectEdu = "";

			for (int i = 0; i < textViewsAllWorkYearsList.size(); i++) {
				TextView textViewChild = textViewsAllWorkYearsList.get(i);
				textViewChild
						.setBackgroundResource(R.drawable.shape_box_solid_grey);
				textViewChild.setTextColor(mContext.getResources().getColor(
						R.color.text_gray_02));
			}
			mSelectWorkYears = "";

			for (int i = 0; i < textViewsAllSexList.size(); i++) {
				TextView textViewChild = textViewsAllSexList.get(i);
				textViewChild
						.setBackgroundResource(R.drawable.shape_box_solid_grey);
				textViewChild.setTextColor(mContext.getResources().getColor(
						R.color.text_gray_02));
			}
			mSelectSex = "";

			for (int i = 0; i < textViewsAllUpdataList.size(); i++) {
				TextView textViewChild = textViewsAllUpdataList.get(i);
				textViewChild
						.setBackgroundResource(R.drawable.shape_box_solid_grey);
				textViewChild.setTextColor(mContext.getResources().getColor(
						R.color.text_gray_02));
			}
			mSelectUpdata = "";

			break;

		case R.id.pop_comp_tv_affirm:
			// Arguments follow the order work years, sex, update, edu, which differs from the
			// constructors' sex-then-work-years order. The listener must be set before confirm is
			// tapped.
			onClickAffirmListent.onClickAffirm(mSelectWorkYears, mSelectSex,
					mSelectUpdata, mSelectEdu);
			dismiss();
			break;

		// Dismisses without calling the listener, so choices made in the popup are not reported.
		case R.id.pop_comp_tv_masking:
			dismiss();
			break;

		default:
			break;
		}
	}

	public void setOnClickAffirmListent(
			OnClickAffirmListent onClickAffirmListent) {
		this.onClickAffirmListent = onClickAffirmListent;
	}

	/**
	 * Receives the four selections on confirm; each is "" when cleared and may be null when it was
	 * never set.
	 */
	public interface OnClickAffirmListent {
		public void onClickAffirm(String selectWorkYears, String selectSex,
				String selectUpdata, String selectEdu);
	}

}
