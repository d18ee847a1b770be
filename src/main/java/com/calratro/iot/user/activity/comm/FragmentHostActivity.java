/*
 * Hosts one fragment chosen at run time. newIntent packs the fragment's class name, a title and an
 * argument bundle into extras; onCreate reads them back, sets the title and, on a first start
 * only, builds the fragment with those arguments into the flContent frame.
 */
package com.calratro.iot.user.activity.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.base.BaseCompatActivity;

/**
 * A screen that shows one fragment under a title: the screen that BaseFragment's
 * startFragmentForResult opens.
 */
public class FragmentHostActivity extends BaseCompatActivity {

    /**
     * The fragment travels as a class name and is rebuilt by reflection, so it needs a public
     * no-argument constructor.
     */
    public static Intent newIntent(Context context, Class<? extends Fragment> fragment, String title, Bundle args) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra("extra_fragment", fragment.getName());
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_args", args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // the toolbar-and-frame layout of the push settings screen
        setContentView(R.layout.activity_push_subscription);
        setupToolbar(true);
        setTitle(getIntent().getStringExtra("extra_title"));
        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // it here again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("extra_fragment"),
                    getIntent().getBundleExtra("extra_args"));
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
        }
    }
}
