/*
 * Vertical column of chip images built from the shared VisiableChips selection held by
 * AppVariable. Each chip's tag is a numeric string from VisiableChips.chipTags; tapping one
 * highlights it, passes its value to the single bet view, every added bet view and the tip text,
 * and writes the chosen position back to VisiableChips. The "updateChips" adapter and the instance
 * updateView rebuild the column the same way.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.bet.BetBaseView;
import com.ca.dg.viewModel.VisiableChips;

import java.util.ArrayList;

public class CustomChipsView extends LinearLayout implements View.OnClickListener {
    /**
     * Chip values in ascending order; onClick finds a tag's value here and uses its position as
     * the chip index looked up in chipIndexs.
     */
    public int[] maxNum = {1, 5, 10, 25, 50, 100,500,1000,5000,10000,50000,100000,500000,1000000};
    private boolean isSmall;
    LayoutInflater inflater;
    ImageView oldCheck;
    BetBaseView betView;
    TextView tipTextView;
    private ArrayList<BetBaseView> betViews = new ArrayList<>();
    VisiableChips visiableChips;
    public CustomChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomChipsView, 0, 0);
        // is_small is read before updateView because it picks the small or large item layouts.
        isSmall = ta.getBoolean(R.styleable.CustomChipsView_is_small,false);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // visiableChips is still null at this call, so updateView fetches it itself.
        updateView();
        ta.recycle();
        LogUtil.i("baccarat","customChipsView create" + this.hashCode());
        visiableChips = AppVariable.getVisiableChips();
    }

    @BindingAdapter(value={"updateChips"})
    public static void updateView (CustomChipsView view,ArrayList<Integer> lineList) {
        VisiableChips visiableChips = AppVariable.getVisiableChips();
        ArrayList<Integer> chipIndexs = visiableChips.getChipIndexs();
        if (view.inflater != null) {
            view.removeAllViews();
            for (int i = 0; i < chipIndexs.size(); i++) {
                ImageView chip = null;
                int chipIndex = chipIndexs.get(i);
                // Chip indexes below 9 use the first layout pair and the rest the second, each
                // with a small and a large variant chosen by isSmall.
                if (chipIndex < 9) {
                    if (view.isSmall) {
                        chip = (ImageView) view.inflater.inflate(R.layout.custom_chips_item3,view,false);
                    } else {
                        chip = (ImageView) view.inflater.inflate(R.layout.custom_chips_item1,view,false);
                    }
                    chip.setImageResource(VisiableChips.chipBgs[chipIndex]);
                    chip.setTag(VisiableChips.chipTags[chipIndex]);
                } else {
                    if (view.isSmall) {
                        chip = (ImageView) view.inflater.inflate(R.layout.custom_chips_item4,view,false);
                    } else {
                        chip = (ImageView) view.inflater.inflate(R.layout.custom_chips_item2,view,false);
                    }
                    chip.setImageResource(VisiableChips.chipBgs[chipIndex]);
                    chip.setTag(VisiableChips.chipTags[chipIndex]);
                }
                chip.setOnClickListener(view);
                // The chip at the stored position becomes oldCheck before setCheckBack, so the
                // call clears and then highlights this same new chip rather than one from the
                // removed set.
                if (i == visiableChips.getChipIndex()) {
                    view.oldCheck = chip;
                    view.setCheckBack(chip, Integer.parseInt(VisiableChips.chipTags[chipIndex]));
                }
                view.addView(chip);
            }
        }
    }

    public void updateView() {
        if (inflater != null) {
            removeAllViews();
            if (visiableChips == null) {
                visiableChips = AppVariable.getVisiableChips();
            }
            // Same build as the static adapter, but from the cached visiableChips.
            for (int i = 0 ; i < visiableChips.chipIndexs.size() ; i++) {
                LogUtil.i("baccarat", "customChipsView addImage " + i);
                ImageView chip = null;
                int chipIndex = visiableChips.chipIndexs.get(i);
                if (chipIndex < 9) {
                    if (isSmall) {
                        chip = (ImageView) inflater.inflate(R.layout.custom_chips_item3,this,false);
                    } else {
                        chip = (ImageView) inflater.inflate(R.layout.custom_chips_item1,this,false);
                    }
                    chip.setImageResource(VisiableChips.chipBgs[chipIndex]);
                    chip.setTag(VisiableChips.chipTags[chipIndex]);
                } else {
                    if (isSmall) {
                        chip = (ImageView) inflater.inflate(R.layout.custom_chips_item4,this,false);
                    } else {
                        chip = (ImageView) inflater.inflate(R.layout.custom_chips_item2,this,false);
                    }
                    chip.setImageResource(visiableChips.chipBgs[chipIndex]);
                    chip.setTag(VisiableChips.chipTags[chipIndex]);
                }
                chip.setOnClickListener(this);
                if (i == visiableChips.getChipIndex()) {
                    oldCheck = chip;
                    setCheckBack(chip, Integer.parseInt(VisiableChips.chipTags[chipIndex]));
                }
                this.addView(chip);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are numeric strings; one that does not parse throws here.
        int tagInt = Integer.valueOf((String)v.getTag());
        setCheckBack(v,tagInt);
        // The position is written back to VisiableChips only when a single bet view has been set;
        // otherwise only the highlight and listeners change.
        if (betView != null) {
            int chipNumIndex = 0;
            // Example: tag "100" is maxNum[5]; with chipIndexs [2, 5, 8], indexOf gives 1, which
            // becomes the selected position. A value absent from maxNum leaves index 0, and an
            // index absent from chipIndexs gives -1.
            for (int i = 0; i < maxNum.length; i++) {
                if (maxNum[i] == tagInt) {
                    chipNumIndex = i;
                }
            }

            int index = visiableChips.chipIndexs.indexOf(chipNumIndex);
            visiableChips.setChipIndex(index);
        }
    }

    /**
     * Moves the highlight: the previous chip loses its background, values under 10000 get the
     * circular animation and larger ones the rectangular one, and the value goes to each listener
     * that is set.
     */
    public void setCheckBack(View v,int chipNum) {
        if (oldCheck != null) {
            oldCheck.setBackground(null);
        }
        if (chipNum < 10000) {
            ImageView imageView = (ImageView) v;
            SetChipView.setAnimCircle(imageView,getContext());
            oldCheck = imageView;
        }else {
            ImageView imageView = (ImageView) v;
            SetChipView.setAnimRact(imageView,getContext());
            oldCheck = imageView;
        }
        if (betView != null) {
            betView.setCheckChipNum(chipNum);
        }
        if (betViews.size()>0) {
            for (BetBaseView b : betViews) {
                b.setCheckChipNum(chipNum);
            }
        }
        if (tipTextView != null) {
            tipTextView.setText(chipNum + "");
        }
    }
    
    public void setBetView(BetBaseView betBase) {
        betView = betBase;
        // The current value is the tag at chipIndexs[getChipIndex()], e.g. position 1 in [2, 5, 8]
        // reads chipTags[5]; this needs visiableChips, so it fails after destroy.
        int chipNum = Integer.parseInt(VisiableChips.chipTags[visiableChips.chipIndexs.get(visiableChips.getChipIndex())]);
        betBase.setCheckChipNum(chipNum);
    }
    
    public void addBetViews(BetBaseView betBase) {
        // Every registered view, not just the new one, is sent the current value.
        betViews.add(betBase);
        int chipNum = Integer.parseInt(VisiableChips.chipTags[visiableChips.chipIndexs.get(visiableChips.getChipIndex())]);
        for (BetBaseView b : betViews) {
            b.setCheckChipNum(chipNum);
        }
    }

    public void setTipTextView(TextView tv) {
        tipTextView = tv;
        int chipInt = Integer.parseInt(VisiableChips.chipTags[visiableChips.chipIndexs.get(visiableChips.getChipIndex())]);
        tipTextView.setText(chipInt+"");
    }

    /**
     * With inflater cleared, both updateView paths skip their rebuild from now on.
     */
    public void destroy() {
        removeAllViews();
        inflater = null;
        tipTextView = null;
        visiableChips = null;
    }
}
