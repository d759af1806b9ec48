/*
 * Non-cancelable dialog whose only button dismisses it and exits the app through AppManager.
 * Building it also acts on the current activity: a GameBaseActivity has its video stopped and a
 * MainDGActivity gets isDuanKai set to true, both before the dialog is shown.
 */
package com.ca.dg.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ca.dg.R;
import com.ca.dg.activity.GameBaseActivity;
import com.ca.dg.activity.MainDGActivity;
import com.ca.dg.app.AppManager;

public class LogoutDialog extends BaseDialog {
    private Button confirmButton;
    public LogoutDialog(Context context) {
        super(context, R.style.dialog_ret_hot_num);
        setContentView(R.layout.dialog_logout);
        confirmButton = findViewById(R.id.sure);
        // Back presses and outside taps cannot close it, so the confirm button is the only way
        // out.
        this.setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogoutDialog.this.dismiss();
                AppManager.getInstance().exitApp();
            }
        });
        if (AppManager.getInstance().currentActivity() != null)
        {
            if (AppManager.getInstance().currentActivity() instanceof GameBaseActivity)
            {
                ((GameBaseActivity)AppManager.getInstance().currentActivity()).stopVideo();
            }
            if (AppManager.getInstance().currentActivity() instanceof  MainDGActivity)
            {
                ((MainDGActivity)AppManager.getInstance().currentActivity()).isDuanKai = true;
            }
        }
    }
}
