/*
 * Dialog holding a RoulleteHotNum view whose data comes from setNumbers; its cancel button closes
 * it.
 */
package com.ca.dg.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.ca.dg.R;
import com.ca.dg.view.custom.other.RoulleteHotNum;

import java.util.ArrayList;

public class RouletteDialog extends BaseDialog {
    RoulleteHotNum rouletteView;
    ImageButton cancelButton;
    public RouletteDialog(Context context) {
        super(context, R.style.dialog_ret_hot_num);
        setContentView(R.layout.dialog_ret_hot_num);
        rouletteView = findViewById(R.id.ret_hot_num);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so any cancel listener set by the caller also
                // runs.
                RouletteDialog.this.cancel();
            }
        });
    }
    /**
     * Null or empty lists are ignored, so the view keeps whatever data it had before.
     */
    public void setNumbers(ArrayList<Integer> numbers)
    {
        if (numbers != null && numbers.size() > 0)
            rouletteView.setDatas(numbers);
    }
}
