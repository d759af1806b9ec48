/*
 * Settings dialog with a radio group that switches between a chip panel and an other-settings
 * panel, plus two close controls. Only one panel is visible at a time, because showPanel hides the
 * one it remembers before showing the new one. Each show() makes the limit view reload its data.
 */
package com.ca.dg.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.view.custom.other.SetLimitView;

public class SetDialog extends BaseDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    RadioGroup setGroup;
    RelativeLayout closeLayout;
    ImageButton closeButton;
    RelativeLayout chipPanel;
    SetLimitView limitView;
    RelativeLayout otherPanel;

    View currentPanel;
    public SetDialog(Context context) {
        super(context, R.style.set_dialog);
        setContentView(R.layout.dialog_set);
        setGroup = findViewById(R.id.set_group);
        closeLayout = findViewById(R.id.set_close);
        closeLayout.setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        setGroup.setOnCheckedChangeListener(this);
        chipPanel = findViewById(R.id.chip_view);
        limitView = findViewById(R.id.limit_view);
        otherPanel = findViewById(R.id.other_view);
    }
    /**
     * setGroup.check goes through onCheckedChanged when the selection changes, so callers pick the
     * starting panel by radio id.
     */
    public void checkItem(int id){
        setGroup.check(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.set_close || view.getId() == R.id.iv_close){
            cancel();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Radio ids other than chip_set and other_set change no panel.
        if (i == R.id.chip_set){
            showPanel(chipPanel);
        }else if (i == R.id.other_set){
            showPanel(otherPanel);
        }
    }
    private void showPanel(View view)
    {
        // currentPanel is null until the first selection, so nothing is hidden then.
        if (currentPanel != null)
            currentPanel.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        currentPanel = view;
    }

    @Override
    public void show() {
        super.show();
        limitView.reInitData();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
