/*
 * Connects RecentSchedulePageFragment's fields and click handlers to the views of its inflated
 * layout. bind looks up each id with findRequiredView, which fails with the quoted description
 * when the view is missing. It then casts the view to the field's type and stores it on the
 * target. The save and cancel views also get click listeners built from this binder and the
 * target. unbind nulls the bound fields so the fragment keeps no views afterwards, and it leaves
 * the listeners on the views as they are.
 */
package br.com.brarenix.passageiros.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.brarenix.passageiros.custom.CustomEditText;
import br.com.brarenix.passageiros.custom.WheelView;
import br.com.brarenix.tourcaucaia.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class RecentSchedulePageFragment$$ViewBinder<T extends RecentSchedulePageFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_wrap, "field 'mWheelWrap'");
    target.mWheelWrap = finder.castView(view, R.id.wheel_wrap, "field 'mWheelWrap'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'mSwitchCompat'");
    target.mSwitchCompat = finder.castView(view, R.id.switch_button, "field 'mSwitchCompat'");
    view = finder.findRequiredView(source, R.id.months, "field 'mMonths'");
    target.mMonths = finder.castView(view, R.id.months, "field 'mMonths'");
    view = finder.findRequiredView(source, R.id.days, "field 'mDays'");
    target.mDays = finder.castView(view, R.id.days, "field 'mDays'");
    view = finder.findRequiredView(source, R.id.years, "field 'mYears'");
    target.mYears = finder.castView(view, R.id.years, "field 'mYears'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDateLabel'");
    target.mDateLabel = finder.castView(view, R.id.date, "field 'mDateLabel'");
    view = finder.findRequiredView(source, R.id.schedule_hours, "field 'mScheduleHours'");
    target.mScheduleHours = finder.castView(view, R.id.schedule_hours, "field 'mScheduleHours'");
    view = finder.findRequiredView(source, R.id.schedule_minutes, "field 'mScheduleMinutes'");
    target.mScheduleMinutes = finder.castView(view, R.id.schedule_minutes, "field 'mScheduleMinutes'");
    // The description names both the field and the 'save' method, because this one view fills
    // mButton and also receives the save click listener.
    view = finder.findRequiredView(source, R.id.save, "field 'mButton' and method 'save'");
    target.mButton = finder.castView(view, R.id.save, "field 'mButton'");
    view.setOnClickListener(new ScheduleSaveClickListener(this,target));
    view = finder.findRequiredView(source, R.id.cancel_wrap, "field 'mCancelWrap'");
    target.mCancelWrap = finder.castView(view, R.id.cancel_wrap, "field 'mCancelWrap'");
    view = finder.findRequiredView(source, R.id.cancel_loading, "field 'mCancelLoading'");
    target.mCancelLoading = finder.castView(view, R.id.cancel_loading, "field 'mCancelLoading'");
    // The cancel view has no field. It is looked up only to attach its click listener, so its
    // description names just the method.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(new ScheduleCancelClickListener(this,target));
  }

  /**
   * Nulls all twelve fields that bind set. The cancel view was never stored on the target, so
   * nothing is cleared for it.
   */
  @Override public void unbind(T target) {
    target.mWheelWrap = null;
    target.mLoading = null;
    target.mSwitchCompat = null;
    target.mMonths = null;
    target.mDays = null;
    target.mYears = null;
    target.mDateLabel = null;
    target.mScheduleHours = null;
    target.mScheduleMinutes = null;
    target.mButton = null;
    target.mCancelWrap = null;
    target.mCancelLoading = null;
  }
}
