package com.vellero;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Shows or hides the activity's ad container and resolves Play Games sign-in failures.
 */
public final class SignInHelper<T extends GameActivity> {
	private final T activity;

	public SignInHelper(T activity) {
		this.activity = activity;
	}

	public void setAdsVisible(boolean visible) {
		activity.setAdVisible(visible);
	}

	/**
	 * Starts the resolution of a failed connection for the request code and says true; where it
	 * cannot, tells the player the message and says false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String message) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// falls through to the message
			}
		}
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		return false;
	}
}
