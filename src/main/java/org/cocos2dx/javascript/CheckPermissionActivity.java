/*
 * Launch activity that shows the splash layout and then starts AppActivity right away, finishing
 * itself so it does not stay behind in the back stack.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zy.xxzxcfk.R;

public class CheckPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApp();
    }


	private void initApp() {

		Log.e("applicationId", "好游快爆");
		setContentView(R.layout.activity_splash_one);
		startActivity(new Intent(this, AppActivity.class));
		// finish() runs after startActivity so this activity is dropped from the task and Back
		// from AppActivity does not return here.
		finish();

	}

	/**
	 * Delayed variant: shows the splash, then starts AppActivity after mill milliseconds via a
	 * Handler on the calling thread's looper; e.g. 2000 keeps the splash visible for two seconds.
	 */
	void ShowSplash2(int mill) {

		setContentView(R.layout.activity_splash_one);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(CheckPermissionActivity.this, AppActivity.class));
				finish();
			}
		}, mill);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
