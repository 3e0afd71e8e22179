/*
 * Page where the passenger either requests the activity's current ride order now or schedules it
 * for a chosen date and time, and can also cancel that order's ride. ButterKnife binds the views
 * in onCreateView, and onViewCreated then wires the date wheels, the minutes editor and the
 * switch. save and cancel send requests through RoadMapServiceFactory. CallRideCallback routes
 * replies to onScheduleSuccess or hideLoading, and CancelCallback routes them to onCancelSuccess
 * or onCancelFailed. The requestPending flag is shared by both flows, so only one request runs at
 * a time, and both successes end in returnToRecent.
 */
package br.com.brarenix.passageiros.fragments;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import br.com.brarenix.passageiros.RecentActivity;
import br.com.brarenix.passageiros.api.requests.client.RoadMapServiceFactory;
import br.com.brarenix.passageiros.api.requests.dao.CallRideRequest;
import br.com.brarenix.passageiros.api.requests.dao.CancelRequest;
import br.com.brarenix.passageiros.custom.CustomEditText;
import br.com.brarenix.passageiros.custom.OnWheelViewListener;
import br.com.brarenix.passageiros.custom.WheelView;
import br.com.brarenix.passageiros.custom.items.RideOrder;
import br.com.brarenix.passageiros.dao.Point;
import br.com.brarenix.passageiros.dao.Ride;
import br.com.brarenix.passageiros.session.UserSession;
import br.com.brarenix.passageiros.utils.DatePickerUtils;
import br.com.brarenix.passageiros.utils.FormatUtils;
import br.com.brarenix.passageiros.utils.TimerChain;
import br.com.brarenix.passageiros.utils.UiUtils;
import br.com.brarenix.tourcaucaia.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class RecentSchedulePageFragment extends Fragment {
    @Bind(R.id.wheel_wrap) RelativeLayout mWheelWrap;
    @Bind(R.id.loading) CircularProgressBar mLoading;
    @Bind(R.id.switch_button) SwitchCompat mSwitchCompat;
    @Bind(R.id.months) WheelView mMonths;
    @Bind(R.id.days) WheelView mDays;
    @Bind(R.id.years) WheelView mYears;
    @Bind(R.id.date) TextView mDateLabel;
    @Bind(R.id.schedule_hours) CustomEditText mScheduleHours;
    @Bind(R.id.schedule_minutes) CustomEditText mScheduleMinutes;
    @Bind(R.id.save) Button mButton;
    @Bind(R.id.cancel_wrap) LinearLayout mCancelWrap;
    @Bind(R.id.cancel_loading) CircularProgressBar mCancelLoading;
    /**
     * Blocks a second cancel or schedule while one is in flight. cancelRequest and a schedule
     * request set it, and resetCancelState or the schedule's reply clears it.
     */
    private boolean requestPending = false;
    /**
     * One listener instance is shared by the month, day and year wheels, so a change in any of
     * them runs the same date update.
     */
    OnWheelViewListener wheelListener = new DateChangeListener(this);
    /**
     * The ride's points as they were when the schedule request went out. onScheduleSuccess sets
     * them on the Ride from the reply, so later changes to the activity's order don't affect it.
     */
    private Point source;
    private Point destination;

    /**
     * Skipped when detached or when the activity has no coordinator layout, since the snackbar is
     * attached to that layout.
     */
    private void showError(int id) {
        RecentActivity activity = (RecentActivity) getActivity();
        if (activity != null && activity.getCoordinatorLayout() != null) UiUtils.showErrorSnackbar(activity.getCoordinatorLayout(), id);
    }

    void onCancelFailed(CoordinatorLayout wrap) {
        // The pending state is cleared first so the user can retry the cancel. The layout comes
        // from the activity that CancelCallback captured.
        resetCancelState();
        UiUtils.showErrorSnackbar(wrap, R.string.error_default);
    }

    void onCancelSuccess(RecentActivity activity) {
        resetCancelState();
        // Removes the cancelled ride from the scheduled page, using the activity's current ride
        // order and list type, then leaves this page.
        activity.getPagerAdapter().getScheduledPage().removeRide(activity.getRideOrder().getRide(), activity.getRideListType());
        returnToRecent(activity);
    }

    void onScheduleSuccess(Ride ride) {
        // Runs with the server's Ride after a schedule request. The source and destination saved
        // at send time are set on it before it is listed.
        ride.setRideState();
        ride.setSource(this.source);
        ride.setDestination(this.destination);
        mLoading.setVisibility(View.GONE);

        RecentActivity activity = (RecentActivity) getActivity();
        if (activity != null) {
            // The pager move happens only while attached. The flag, snackbar and form reset below
            // run in either case, leaving the switch off and the hour and minute fields empty. The
            // 1 sits where removeRide gets the activity's list type.
            activity.getPagerAdapter().getScheduledPage().addRide(ride, 1);
            returnToRecent(activity);
        }
        requestPending = false;
        showSuccess(R.string.success_ride_schedule);
        mSwitchCompat.setChecked(false);
        mScheduleMinutes.setText("");
        mScheduleHours.setText("");
        mLoading.setVisibility(View.GONE);
    }

    private void setupSwitchListener() {
        mSwitchCompat.setOnCheckedChangeListener(new ScheduleSwitchListener(this));
    }

    private void showSuccess(int id) {
        RecentActivity activity = (RecentActivity) getActivity();
        if (activity != null && activity.getCoordinatorLayout() != null) UiUtils.showSuccessSnackbar(activity.getCoordinatorLayout(), id);
    }

    private void returnToRecent(RecentActivity activity) {
        // Shows pager item 1 at once. After 300 ms, ScheduleDoneCallback clears the activity's
        // ride order and shows page 0.
        activity.getViewPager().setCurrentItem(1);
        TimerChain.runAfter(300L, new ScheduleDoneCallback(this, activity));
    }

    private void setupWheels() {
        // Months and years come from string arrays, and days come from DatePickerUtils.getDays().
        // The wheels align START, CENTER and END. initDate receives the label and all three wheels
        // once they are filled.
        UiUtils.setupWheel(getContext(), mMonths, R.array.months, R.dimen.null_dimen, R.dimen.wheel_padding, Gravity.START, wheelListener);
        UiUtils.setupWheel(getContext(), mDays, DatePickerUtils.getDays(), R.dimen.null_dimen, R.dimen.null_dimen, Gravity.CENTER, wheelListener);
        UiUtils.setupWheel(getContext(), mYears, R.array.years, R.dimen.wheel_padding, R.dimen.null_dimen, Gravity.END, wheelListener);
        DatePickerUtils.initDate(mDateLabel, mMonths, mDays, mYears);
    }

    private void setupEditorListener() {
        mScheduleMinutes.setOnEditorActionListener(new MinutesEditorListener(this));
    }

    @OnClick(R.id.cancel)
    void cancel() {
        showCancelDialog();
    }

    private void showCancelDialog() {
        // Builds the confirm dialog from dialog_cancel, reusing its title and main-text views and
        // hiding the pretext. If the custom view is missing, nothing is shown.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_cancel, false)
                .build();

        if (dialog.getCustomView() != null) {
            // OK goes through CancelConfirmListener to cancelRequest. The cancel button and the X
            // each get their own listener holding the dialog.
            dialog.getCustomView().findViewById(R.id.ok_button)
                    .setOnClickListener(new CancelConfirmListener(this, dialog));
            dialog.getCustomView().findViewById(R.id.cancel_button)
                    .setOnClickListener(new CancelButtonListener(this, dialog));
            dialog.getCustomView().findViewById(R.id.cancel_x)
                    .setOnClickListener(new CancelCloseListener(this, dialog));
            ((TextView) dialog.getCustomView().findViewById(R.id.title)).setText(R.string.cancel_request_dialog_title);
            dialog.getCustomView().findViewById(R.id.pretext).setVisibility(View.GONE);
            ((TextView) dialog.getCustomView().findViewById(R.id.main_text)).setText(R.string.cancel_request_dialog_are_you_sure);
            dialog.show();
        }
    }

    /**
     * Does nothing while a cancel or schedule request is pending, when detached, or when there is
     * no coordinator layout to report a failure in.
     */
    final void cancelRequest() {
        RecentActivity activity = (RecentActivity) getActivity();
        if (!requestPending && activity != null && activity.getCoordinatorLayout() != null) {
            // The spinner and flag are set before the call, so a second tap hits the guard until
            // CancelCallback runs resetCancelState.
            mCancelLoading.setVisibility(View.VISIBLE);
            requestPending = true;
            // Cancels the ride of the activity's current order, identified by its id.
            CancelRequest request = new CancelRequest(activity.getRideOrder().getRide().getId());
            RoadMapServiceFactory.getAlternativeService().cancel(request, new CancelCallback(this, activity)
            );
        }
    }

    private void resetCancelState() {
        requestPending = false;
        mCancelLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.save)
    void save() {
        submitSchedule();
    }

    private void submitSchedule() {
        RecentActivity activity = (RecentActivity) getActivity();
        RideOrder order = null;
        // The order stays null unless the fragment is attached and its activity has a coordinator
        // layout. So whenever the branch below runs, activity is non-null too.
        if (activity != null && activity.getCoordinatorLayout() != null) order = activity.getRideOrder();

        if (order != null && !requestPending) {
            // Switch on means schedule for later; switch off means request the ride now.
            if (mSwitchCompat.isChecked()) {
                if (!FormatUtils.isValidTime(mScheduleHours.getText(), mScheduleMinutes.getText())) {
                    // Each rejected input keeps the flag cleared and reports through showError,
                    // without sending anything.
                    requestPending = false;
                    showError(R.string.error_hour);
                } else if (FormatUtils.isPastDateTime(mScheduleHours.getText(), mScheduleMinutes.getText(), mDays.getSelectedItem(), mMonths
                                .getSelectedIndex() + 1, mYears.getSelectedItem())) {
                    requestPending = false;
                    showError(R.string.error_past_date);
                } else {
                    // The flag is set before the call, so another save is ignored until
                    // CallRideCallback leads to onScheduleSuccess or hideLoading.
                    mLoading.setVisibility(View.VISIBLE);
                    requestPending = true;
                    source = order.getRide().getSource();
                    destination = order.getRide().getDestination();
                    // Sends the ids of the saved points, an empty string, and a date built from
                    // the day, the month, the hours and the minutes. The month is the wheel index
                    // plus 1, so index 0 gives 1 and index 11 gives 12.
                    CallRideRequest request = new CallRideRequest(source.getId(), destination.getId(), "",
                            FormatUtils.buildUtcDateTime(mDays.getSelectedItem(),
                                    String.valueOf(mMonths.getSelectedIndex() + 1),
                                    mScheduleHours.getText(),
                                    mScheduleMinutes.getText()));
                    RoadMapServiceFactory.getAlternativeService().callRide(request, new CallRideCallback(this));
                }
            } else {
                requestPending = false;
                // The immediate path sends nothing from here; activity.requestRide() takes over.
                // Before that, the ride is added to the session when the list type is 1.
                if (activity.getRideListType() == 1)
                    UserSession.addRide(activity.getRideOrder().getRide(), activity.getRideListType());
                activity.requestRide();
            }
        }
    }

    final void hideLoading() {
        // Clearing the flag along with the spinner lets a failed schedule be retried.
        requestPending = false;
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_schedule, container, false);
        // Binding here fills the @Bind fields before onViewCreated uses them in the setup calls.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWheels();
        setupEditorListener();
        setupSwitchListener();
    }

    /**
     * Exposes the cancel row for other code; this class never changes its visibility itself.
     */
    public LinearLayout getCancelWrap() {
        return mCancelWrap;
    }
}
