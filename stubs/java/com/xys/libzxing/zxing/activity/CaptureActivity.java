// Stand-in for the libzxing wrapper's camera scanner (a device): no camera; the text that a scan would read is typed in and returned as the "result" extra.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bldn.bldingniubba.R;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setId(R.id.capture_text);
        Button ok = new Button(this);
        ok.setId(R.id.capture_ok);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result", text.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(text);
        layout.addView(ok);
        setContentView(layout);
    }
}
