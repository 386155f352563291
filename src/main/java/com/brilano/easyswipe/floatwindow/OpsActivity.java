/*
 * Permission-help page that shows one of three hint views, chosen by the detected ROM type, and
 * closes on any tap on its root or on any key press.
 */
package com.brilano.easyswipe.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.brilano.easyswipe.LayoutIds;
import com.brilano.easyswipe.ViewIds;
import com.brilano.easyswipe.recent.toolbox.RomDetector;
import com.brilano.easyswipe.recent.toolbox.RomType;

public class OpsActivity extends Activity {

    private RomType romType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_ops);
		
		//不同的系统会有不同的显示
        romType = RomDetector.detectRom();
        // Xiaomi and Huawei get their own views, and every other RomType falls back to
        // default_view. Only the matching view is made visible; the others keep the visibility the
        // layout gives them.
        switch (romType) {
            case Xiaomi:
            	findViewById(ViewIds.miui_view).setVisibility(View.VISIBLE);
            	break;
            case Huawei:
            	findViewById(ViewIds.huawei_view).setVisibility(View.VISIBLE);
            	break;
            default:
            	findViewById(ViewIds.default_view).setVisibility(View.VISIBLE);
            	break;
        }
		
		//单击权限协助时，只要单击了权限提示页面，就关闭掉权限提示页面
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
		// Any key-down closes the page before normal key handling runs.
		finish();
		return super.onKeyDown(keyCode, event);
	}
}
