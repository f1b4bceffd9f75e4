/*
 * Runs runtime permission requests for a caller and routes each result to the callback given with
 * it. requestWithCallback stores the callback under a random request code before asking the
 * system, and onRequestPermissionsResult takes it back out by that code and reports either
 * onGranted or onDenied with the denied permissions. The fragment must be attached before a
 * request is made, and being retained keeps pending callbacks across activity recreation.
 */
package com.dortefen.loginsdk.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Random;

public final class PermissionsFragment extends Fragment {
	/**
	 * Callbacks still waiting for a result, keyed by request code; each entry is removed when its
	 * result arrives.
	 */
	private SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();
	private Random random = new Random();
	
	public static PermissionsFragment newInstance() {
		return new PermissionsFragment();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    // Picks a random request code, retrying a few times to avoid one already pending
    private int generateRequestCode() {
		int code = 0;
		int attempts = 0;
		do {
			// Draws from 0 to 65534; after ten draws the loop stops and returns the last code even
			// if it is still pending.
			code = random.nextInt(0xFFFF); /* 65535 */
			++attempts;
		} while (0 <= this.pendingCallbacks.indexOfKey(code) && attempts < 10);
		
		return code;
	}

	@Override
    public void onRequestPermissionsResult(
			int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        PermissionCallback callback = this.pendingCallbacks.get(requestCode);
        // Removed before the null check so each callback runs at most once, and results for codes
        // not stored here are ignored.
        this.pendingCallbacks.remove(requestCode);
        
        if (null == callback) {
        	return;
        }

        ArrayList<String> deniedPermissions = new ArrayList<>();
        boolean always = false;
        boolean allGranted = true;
        for (int index = 0; index < grantResults.length; index++) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
            	deniedPermissions.add(permissions[index]);
                
                // Reassigned for every denied permission, so the reported value reflects the last
                // denied one: true when the system will no longer show a rationale for it.
                always = !shouldShowRequestPermissionRationale(permissions[index]);
                allGranted = false;
            }
        }
        if (allGranted) {
        	callback.onGranted();
        } else {
        	callback.onDenied(always, deniedPermissions.toArray(new String[0]));
        }
    }
	
	public void requestWithCallback(
			String[] permissions,
			PermissionCallback callback) {
		int code = generateRequestCode();
		// Stored before requesting so the callback is already in place when the result comes back.
		this.pendingCallbacks.put(code, callback);
		requestPermissions(permissions, code);
	}
}
