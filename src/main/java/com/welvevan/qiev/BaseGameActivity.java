package com.welvevan.qiev;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Activity that holds the Play Games client. Sign-in runs only when the user asks for it, and its
 * outcome is reported through the two callbacks.
 */
public abstract class BaseGameActivity extends Activity {

	private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mGoogleApiClient.connect();
		if (isSignedIn()) onSignInSucceeded();
		else onSignInFailed();
	}

	public void signOut() {
		mGoogleApiClient.disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
