/*
 * Keeps the chip choices for a betting bar. chipBgs and chipTags are parallel arrays of 14 entries
 * indexed by chip index. chips holds five chosen indices read from SPManager at construction.
 * sortChips builds the bindable chipIndexs with the chosen indices first and the rest after them.
 */
package com.ca.dg.viewModel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.ca.dg.BR;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.SPManager;

import java.util.ArrayList;
import java.util.Collections;

public class VisiableChips extends BaseObservable {
    private int chipIndex = 0;
    public static final int[] chipBgs = {R.drawable.chip_1, R.drawable.chip_5,
            R.drawable.chip_10, R.drawable.chip_25, R.drawable.chip_50,
            R.drawable.chip_100, R.drawable.chip_500, R.drawable.chip_1k,
            R.drawable.chip_5k, R.drawable.chip_10k, R.drawable.chip_50k,R.drawable.chip_100k,R.drawable.chip_500k,R.drawable.chip_1000k};
    public static final String[] chipTags = {"1", "5", "10", "25", "50",
            "100", "500", "1000", "5000", "10000", "50000","100000", "500000", "1000000"};
    /**
     * Five chip indices into chipBgs and chipTags; they default to 2 through 6 when nothing is
     * stored.
     */
    private Integer[] chips = new Integer[5];
    public ArrayList<Integer> chipIndexs = new ArrayList<>();

    public VisiableChips() {
        // Stored values are cast to int, so each key must hold an Integer.
        int chip0 = (int) SPManager.getInstance(AppVariable.getContext()).get("chip0", 2);
        int chip1 = (int) SPManager.getInstance(AppVariable.getContext()).get("chip1", 3);
        int chip2 = (int) SPManager.getInstance(AppVariable.getContext()).get("chip2", 4);
        int chip3 = (int) SPManager.getInstance(AppVariable.getContext()).get("chip3", 5);
        int chip4 = (int) SPManager.getInstance(AppVariable.getContext()).get("chip4", 6);
        chips[0] = chip0;
        chips[1] = chip1;
        chips[2] = chip2;
        chips[3] = chip3;
        chips[4] = chip4;
    }

    /**
     * Chosen indices keep their order and any duplicates, then every other index from 0 to 13
     * follows in ascending order; the defaults give 2,3,4,5,6,0,1,7,…,13.
     */
    public void sortChips() {
        chipIndexs.clear();
        Collections.addAll(chipIndexs, chips);
        for (int i = 0; i < chipBgs.length; i++) {
            if (!chipIndexs.contains(i)) {
                chipIndexs.add(i);
            }
        }
        notifyPropertyChanged(BR.chipIndexs);
    }

    @Bindable
    public ArrayList<Integer> getChipIndexs() {
        return chipIndexs;
    }

    public void setChipIndexs(ArrayList<Integer> chipIndexs) {
        this.chipIndexs = chipIndexs;
    }

    public Integer[] getChips() {
        return chips;
    }

    public void setChips(Integer[] chips) {
        this.chips = chips;
    }

    @Bindable
    public int getChipIndex() {
        return chipIndex;
    }

    /**
     * Does not notify, unlike sortChips.
     */
    public void setChipIndex(int chipIndex) {
        this.chipIndex = chipIndex;
    }
}
