/*
 * Wraps an activity's title bar so screens can set its title, back button, right button and custom
 * views without looking up the child views themselves. The constructor finds every child view once
 * by id and caches it in the fields. Every later call changes the text, visibility, drawables or
 * click handlers of those cached views. Unless a caller supplies a listener, the back button
 * finishes the activity and ignores rapid repeat taps. show and hide slide the whole bar
 * vertically by its own height over 200 ms.
 */
package com.galnefen.janchor.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.utils.CommonUtil;

public class TitleBar {

	/**
	 * Every back-button default closes this activity.
	 */
	private Activity mActivity = null;
	private Button backBtn = null;
	private LinearLayout leftView = null;
	private LinearLayout rightView = null;
	private Button rightBtn = null;
	private TextView titleTxt = null;
	private LinearLayout titleLine = null;
	private View titleView = null;
	private View bottomLine = null;

	/**
	 * All lookups happen here, so the passed view must already be inflated and contain the title
	 * bar ids.
	 */
	public TitleBar(Activity activity, View view) {
		this.mActivity = activity;
		this.initWidget(view);
	}

	public void setTitle(String title) {
		this.titleTxt.setText(title);
	}

	public void setBackground(int id) {
		if (titleView != null) {
			titleView.setBackgroundResource(id);
		}
	}

	/**
	 * Shows the back button and replaces any earlier listener with one that finishes the activity,
	 * dropping taps that CommonUtil.isFastDoubleClick reports as too quick.
	 */
	public void enableBack() {
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtil.isFastDoubleClick()) {
					return;
				}
				mActivity.finish();
			}

		});
	}

	public Button getBackBtn() {
		return backBtn;
	}

	/**
	 * A null text keeps the current label, and a null listener falls back to the same
	 * finish-on-tap handler as enableBack.
	 */
	public void setBack(String text, OnClickListener listener) {
		this.backBtn.setVisibility(View.VISIBLE);
		if (text != null) {
			this.backBtn.setText(text);
		}
		if (listener != null) {
			this.backBtn.setOnClickListener(listener);
		} else {
			backBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CommonUtil.isFastDoubleClick()) {
						return;
					}
					mActivity.finish();
				}
			});
		}
	}

	/**
	 * The drawable goes on the left edge. A drawableResId of 0 or less leaves the current
	 * drawables untouched.
	 */
	public void enableBackBtn(String text, int drawableResId,
			OnClickListener listener) {
		this.backBtn.setVisibility(View.VISIBLE);
		if (text != null) {
			this.backBtn.setText(text);
		}
		if (drawableResId > 0) {
			this.backBtn.setCompoundDrawablesWithIntrinsicBounds(drawableResId,
					0, 0, 0);
		}
		if (listener != null) {
			this.backBtn.setOnClickListener(listener);
		} else {
			backBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CommonUtil.isFastDoubleClick()) {
						return;
					}
					mActivity.finish();
				}
			});
		}
	}

	/**
	 * The drawable goes on the right edge. Unlike the back-button methods, a null listener leaves
	 * whatever listener was set before in place.
	 */
	public void enableRightBtn(String text, int drawableResId,
			OnClickListener listener) {
		rightBtn.setVisibility(View.VISIBLE);
		if (text != null) {
			this.rightBtn.setText(text);
		}
		if (drawableResId > 0) {
			this.rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					drawableResId, 0);
		}
		if (listener != null) {
			this.rightBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Makes the title text tappable. A null listener only makes it visible.
	 */
	public void enableCenterBtn(OnClickListener listener) {
		titleTxt.setVisibility(View.VISIBLE);
		if (listener != null) {
			titleTxt.setOnClickListener(listener);

		}
	}

	/**
	 * Same as the plain overload, but a non-null ColorStateList also sets the text colours for
	 * each button state.
	 */
	public void enableRightBtn(String text, int drawableResId,
			ColorStateList textcolor, OnClickListener listener) {
		rightBtn.setVisibility(View.VISIBLE);
		if (text != null) {
			this.rightBtn.setText(text);
		}
		if (textcolor != null) {
			this.rightBtn.setTextColor(textcolor);
		}
		if (drawableResId > 0) {
			this.rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					drawableResId, 0);
		}
		if (listener != null) {
			this.rightBtn.setOnClickListener(listener);
		}
	}

	public void enableRightBtn(String text, int drawableResId,
			int textColorCfg, OnClickListener listener) {
		rightBtn.setVisibility(View.VISIBLE);
		if (text != null) {
			this.rightBtn.setText(text);
		}
		// The colour is applied only when the value is greater than zero.
		if (textColorCfg > 0) {
			this.rightBtn.setTextColor(textColorCfg);
		}
		if (drawableResId > 0) {
			this.rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					drawableResId, 0);
		}
		if (listener != null) {
			this.rightBtn.setOnClickListener(listener);
		}
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	/**
	 * Text and colour are always overwritten here, even when they are null or 0. When enable is
	 * false the button is only disabled, and no new listener is attached.
	 */
	public void setTopRightBtn(boolean enable, String text, int textColorCfg,
			OnClickListener listener) {
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setTextColor(textColorCfg);
		rightBtn.setText(text);

		if (!enable) {
			rightBtn.setEnabled(false);
		} else {
			rightBtn.setEnabled(true);
			rightBtn.setOnClickListener(listener);
		}
	}

	public void setRightBtnVisibility(int visibility) {
		rightBtn.setVisibility(visibility);
	}

	/**
	 * Appends without clearing, so repeated calls stack views side by side. If the layout has no
	 * centre container, the call does nothing.
	 */
	public void addCustomTitleView(View v) {
		if (titleLine != null) {
			titleLine.addView(v);
		}
	}

	public void addCustomRightView(View v) {
		if (rightView != null) {
			rightView.addView(v);
		}
	}

	/**
	 * 自定义左侧view
	 *
	 * @param v
	 */
	public void addCustomLeftView(View v) {
		// Clears the container before adding, so each call replaces the previous custom left view
		// rather than stacking it.
		if (leftView != null) {
			leftView.removeAllViews();
			leftView.addView(v);
		}
	}

	/**
	 * 移除自定义左侧view
	 */
	public void removeCustomLeftView() {
		if (leftView != null) {
			leftView.removeAllViews();
		}
	}

	/**
	 * Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
	 */
	public boolean isShowing() {
		if (titleView.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}

	public void hide() {
		// The Y offset runs from 0 to -1 times the bar's own height, so the bar slides upward out
		// of view.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);// 平移
		animation.setDuration(200);
		titleView.startAnimation(animation);
		titleView.setVisibility(View.GONE);
	}

	public void show() {
		// The slide starts one bar height above the final position and moves down to 0.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);// 平移
		animation.setDuration(200);
		titleView.startAnimation(animation);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	public void setBottomLineVisibility(int visibility) {
		bottomLine.setVisibility(visibility);
	}

	/**
	 * findViewById returns null for ids that are absent from the layout. The null checks in
	 * setBackground and the add/remove view methods cover that case, but the other methods do not
	 * check.
	 */
	private void initWidget(View view) {
		backBtn = (Button) view.findViewById(R.id.back_btn);
		leftView = (LinearLayout) view.findViewById(R.id.title_left);
		rightView = (LinearLayout) view.findViewById(R.id.title_right);
		rightBtn = (Button) view.findViewById(R.id.right_btn);
		titleTxt = (TextView) view.findViewById(R.id.title_txt);
		titleLine = (LinearLayout) view.findViewById(R.id.title_center);
		titleView = view.findViewById(R.id.title);
		bottomLine = view.findViewById(R.id.bottom_line);
	}

	/**
	 * Long-press counterpart of enableCenterBtn. A null listener only makes the title visible.
	 */
	public void enableLongCenterBtn(OnLongClickListener listener) {
		titleTxt.setVisibility(View.VISIBLE);
		if (listener != null) {
			titleTxt.setOnLongClickListener(listener);

		}

	}

}
