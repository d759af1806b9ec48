/*
 * A chip-picker panel of 14 CheckedImageView chips found through the ids array; tapping a chip
 * makes setBack toggle it between a looping two-frame animated background and a transparent one
 * while adjusting checkedNum. The constructor pre-checks the chip indices held by
 * AppVariable.getVisiableChips(). The bt button saves only when checkedNum is 4: it writes the
 * checked indices in ascending order into the VisiableChips array, stores each under "chip" plus
 * its slot in SPManager, sorts the array and shows a success message; otherwise it shows a prompt
 * to select chips.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.SPManager;
import com.ca.dg.viewModel.VisiableChips;

public class SetChipView extends RelativeLayout implements View.OnClickListener {
    View view;
    Button bt;
    /**
     * Starts at -1 and moves by one per toggle, so it always holds one less than the number of
     * checked chips; five checked chips give 4.
     */
    int checkedNum=-1;
    CheckedImageView[] chips;
    /**
     * The position of each id in this array is the chip index used by setBack, onClick and the
     * saved values.
     */
    int[] ids={R.id.chip_1,R.id.chip_5,R.id.chip_10,R.id.chip_25,R.id.chip_50,R.id.chip_100,R.id.chip_500,R.id.chip_1k,R.id.chip_5k,R.id.chip_10k,R.id.chip_50k,R.id.chip_100k,R.id.chip_500k,R.id.chip_1000k};



    public SetChipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        view=inflate(context,R.layout.dialog_set_chip,this);
        bt=view.findViewById(R.id.bt);
        bt.setOnClickListener(this);

        chips=new CheckedImageView[ids.length];

        for (int i = 0; i < ids.length; i++) {
            chips[i]=this.findViewById(ids[i]);
            chips[i].setOnClickListener(this);
        }
        // Each stored value is a chip index and must lie in 0–13; a duplicate index toggles the
        // same chip twice and leaves it unchecked.
        Integer[]tmp= AppVariable.getVisiableChips().getChips();

        for (int i = 0; i < tmp.length; i++) {
            setBack(tmp[i]);
        }
    }

    public static void setAnimCircle(ImageView checkedImageView, Context context){
// 通过一个AnimationDrawable对象来实现逐帧动画
        AnimationDrawable ad = new AnimationDrawable();
// 设置该属性为true表示逐帧动画播放完毕后停止在最后一帧，否则会回到第一帧
        ad.setOneShot(false);
// 添加两帧,每帧停留120ms
        ad.addFrame(context.getResources().getDrawable(R.drawable.chip_circle_bg1), 120);
        ad.addFrame(context.getResources().getDrawable(R.drawable.chip_circle_bg2), 120);

// 将该动画作为View的背景
        checkedImageView.setBackground(ad);
// 启动动画
        ad.start();

    }

    public static void setAnimRact(ImageView checkedImageView,Context context){
// 通过一个AnimationDrawable对象来实现逐帧动画
        AnimationDrawable ad = new AnimationDrawable();
// 设置该属性为true表示逐帧动画播放完毕后停止在最后一帧，否则会回到第一帧
        ad.setOneShot(false);
// 添加两帧,每帧停留120ms
        ad.addFrame(context.getResources().getDrawable(R.drawable.chip_ractangle_bg1), 120);
        ad.addFrame(context.getResources().getDrawable(R.drawable.chip_ractangle_bg2), 120);

// 将该动画作为View的背景
        checkedImageView.setBackground(ad);
// 启动动画
        ad.start();
    }

    @Override
    public void onClick(View view) {
        // Each chip id maps to its position in ids.
        if(view.getId()==R.id.chip_1){

            setBack(0);
        }else if (view.getId()==R.id.chip_5){

            setBack(1);
        }else if (view.getId()==R.id.chip_10){

            setBack(2);
        }else if (view.getId()==R.id.chip_25){

            setBack(3);
        }else if (view.getId()==R.id.chip_50){

            setBack(4);
        }else if (view.getId()==R.id.chip_100){

            setBack(5);
        }else if (view.getId()==R.id.chip_500){

            setBack(6);
        }else if (view.getId()==R.id.chip_1k){

            setBack(7);
        }else if (view.getId()==R.id.chip_5k){

            setBack(8);
        }else if (view.getId()==R.id.chip_10k){

            setBack(9);
        }else if (view.getId()==R.id.chip_50k){

            setBack(10);
        }else if (view.getId()==R.id.chip_100k){

            setBack(11);
        }else if (view.getId()==R.id.chip_500k){

            setBack(12);
        }else if (view.getId()==R.id.chip_1000k){

            setBack(13);
        }else if (view.getId()==R.id.bt){
            VisiableChips visiableChips= AppVariable.getVisiableChips();
            // True when exactly five chips are checked, because checkedNum runs one below the
            // count.
            if(checkedNum==4) {
                // The VisiableChips array is overwritten in place; it needs a slot for each of the
                // five checked chips.
                Integer[]tmp=visiableChips.getChips();

                int a=0;
                for (int i = 0; i < chips.length; i++) {
                    if(chips[i].isChecked){
                            tmp[a]=i;
                        a++;
                    }
                }
                for (int i = 0; i < tmp.length; i++) {
                    // Preference keys are chip0, chip1 and so on, each holding a chip index; the
                    // loop walks chips in index order, so the saved values are already ascending.
                    SPManager.getInstance(getContext()).put("chip"+i,tmp[i]);
                }
                visiableChips.sortChips();
                ((BaseActivity)AppVariable.currentContext).baseControl.showMessage(getResources().getString(R.string.set_chip_suc));
            }else
             ((BaseActivity)AppVariable.currentContext).baseControl.showMessage(getResources().getString(R.string.select_chips));
        }
    }

    public  void setBack(int num){
        // Indices 0–8 get the circular animated background, 9–13 the rectangular one.
        if(num<9){
            if(chips[num].isChecked){
                chips[num].clearAnimation();
                // Setting a colour replaces the AnimationDrawable background, which is what stops
                // the blinking.
                chips[num].setBackgroundColor(Color.argb(0,0,0,0));
                chips[num].isChecked=false;
                checkedNum--;
            }else {


                setAnimCircle(chips[num],getContext());
                chips[num].isChecked=true;
                checkedNum++;
            }

        }else {
            if(chips[num].isChecked){
                chips[num].clearAnimation();
                chips[num].setBackgroundColor(android.graphics.Color.argb(0, 0, 0, 0));
                chips[num].isChecked=false;
                checkedNum--;
            }else {
                setAnimRact(chips[num],getContext());
                chips[num].isChecked=true;
                checkedNum++;
            }

        }



}


}
