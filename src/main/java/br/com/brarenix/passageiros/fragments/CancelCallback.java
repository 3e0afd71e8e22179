/*
 * Reports the result of a ride cancel request back to RecentSchedulePageFragment. Both outcomes
 * clear the fragment's pending flag and cancel spinner; success also removes the ride and leaves
 * the page, while failure shows an error snackbar.
 */
package br.com.brarenix.passageiros.fragments;

import br.com.brarenix.passageiros.RecentActivity;
import br.com.brarenix.passageiros.dao.SuccessResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CancelCallback implements Callback<SuccessResponse> {

    /**
     * Kept from when the request was sent. It supplies the coordinator layout on failure and, on
     * success, the ride order to remove.
     */
    final RecentActivity activity;
    final RecentSchedulePageFragment fragment;

    CancelCallback(RecentSchedulePageFragment fragment, RecentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void success(SuccessResponse result, Response response) {
        fragment.onCancelSuccess(activity);
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.onCancelFailed(activity.getCoordinatorLayout());
    }
}
