/*
 * Full-screen page that closes on any tap on its root layout or on any key press.
 */
package com.brilano.easyswipe.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.ViewIds;

public class FlashlightActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_flashlight);

        //单击页面任意位置即关闭该页面
        View rootView =
                findViewById(ViewIds.root_relative_layout);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down finishes the page, and the key still goes to default handling afterwards,
        // so Back is processed normally too.
        finish();
        return super.onKeyDown(keyCode, event);
    }
}
