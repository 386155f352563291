/*
 * Shows a guide screen that closes when its guide view is tapped. It reveals an extra tip only
 * when SystemUtils.isSamsungDevice reports a matching model.
 */
package com.brilano.easyswipe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brilano.common.util.SystemUtils;

public class UsageStatsGuideActivity extends Activity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(LayoutIds.activity_usage_stats_guide);
        findViewById(ViewIds.usage_stats_guide).setOnClickListener(this);
        // The tip view is made visible and given text only here; on other devices it keeps
        // whatever visibility the layout gives it.
        if (SystemUtils.isSamsungDevice()) {
            TextView tipTV = (TextView)findViewById(ViewIds.usage_stats_tip);
            tipTV.setVisibility(View.VISIBLE);
            tipTV.setText(StringResources.usage_access_guide_sumsung_tip_text);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks the id even though only the guide view registers this listener, so any other view
        // added later would be ignored.
        if (v.getId() == ViewIds.usage_stats_guide) {
            finish();
        }
    }
}
