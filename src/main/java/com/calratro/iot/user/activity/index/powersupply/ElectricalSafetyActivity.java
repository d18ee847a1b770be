/*
 * Shows the layout activity_index_smartfire_generalinfo under the base toolbar; setupContent has
 * no body, so nothing else is set up.
 */
package com.calratro.iot.user.activity.index.powersupply;

import android.os.Bundle;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

public class ElectricalSafetyActivity extends BaseCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_smartfire_generalinfo);
		setupToolbar(true);
		setupContent();
	}

	@Override
	protected void setupToolbar(boolean setupContent) {
		super.setupToolbar(setupContent);
	}
	
	private void setupContent(){
	}
}
