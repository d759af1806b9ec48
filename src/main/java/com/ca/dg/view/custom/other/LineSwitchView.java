/*
 * Lets the user pick a video line from a radio group of up to four buttons, labelled from the
 * video list for the current table. The constructor picks the list by table id and shows one
 * button per entry. setLineListerner attaches a caller's handler to the line group, and setClicked
 * checks a button from code. Any touch that reaches this view itself hides it.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.model.Video;

import java.util.List;

/**
 * 线路切换view
 */

public class LineSwitchView extends LinearLayout {
    RadioButton line1,line2,line3,line4,definition1;
    private RadioGroup lineGroup;
    private RadioGroup definitionGroup;

    public LineSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.line_switch_view, this, true);
        lineGroup=findViewById(R.id.lineGroup);
        definitionGroup=findViewById(R.id.definitionGroup);
        line1=view.findViewById(R.id.line1);
        line2=view.findViewById(R.id.line2);
        line3=view.findViewById(R.id.line3);
        line4=view.findViewById(R.id.line4);
        definition1=view.findViewById(R.id.definition1);
        List<Video> list;
        // Ids above 40000 use getPoVideos, ids 30001 to 40000 use getCtVideos, and lower ids use
        // getDgVideos; 35001, for example, takes the Ct list.
        if (AppVariable.userInTable>40000){
            list=AppVariable.getMemberInit().getPoVideos();
        }else if (AppVariable.userInTable>30000){
            list=AppVariable.getMemberInit().getCtVideos();
        }else {
            list=AppVariable.getMemberInit().getDgVideos();
        }if (list!=null){
            // Only indexes 0 to 3 have a button, so entries past the fourth are skipped; buttons
            // with no entry keep the visibility the layout gives them.
            for (int i=0;i<list.size();i++){
                switch (i){
                    case 0:
                        line1.setText(list.get(i).getPriority());
                        line1.setVisibility(VISIBLE);
                        break;
                    case 1:
                        line2.setText(list.get(i).getPriority());
                        line2.setVisibility(VISIBLE);
                        break;
                    case 2:
                        line3.setText(list.get(i).getPriority());
                        line3.setVisibility(VISIBLE);
                        break;
                    case 3:
                        line4.setText(list.get(i).getPriority());
                        line4.setVisibility(VISIBLE);
                        break;
                }
            }
            // definition1 is checked only when a video list exists.
            definition1.setChecked(true);
        }
    }

    /**
     * Values outside 0 to 3 change nothing. Once a listener is set through setLineListerner,
     * checking a different button here fires it.
     */
    private void setVideo(int i){
        switch (i){
            case 0:
                line1.setChecked(true);
                break;
            case 1:
                line2.setChecked(true);
                break;
            case 2:
                line3.setChecked(true);
                break;
            case 3:
                line4.setChecked(true);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches no child button consumed, so tapping the view's empty area closes it
        // before normal handling goes on.
        setVisibility(GONE);
        return super.onTouchEvent(event);
    }

    public void setLineListerner(RadioGroup.OnCheckedChangeListener listerner){
        lineGroup.setOnCheckedChangeListener(listerner);
    }
    public void setClicked(int i){
        setVideo(i);
    }
}
