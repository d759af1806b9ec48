/*
 * Shows dragon, tiger and tie totals and percentages for a table, and a tap swaps that count panel
 * for a win/loss panel. The constructor inflates the layout, caches its child views in public
 * fields and binds the model of the table the user is currently in. Data binding calls setRoadData
 * with the road result list, which writes into those cached fields, and onClick flips which of the
 * two panels is visible. destroy unbinds and drops the references, so it must be the last call,
 * since onClick and setRoadData read the fields it clears.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.CustomDtPoolViewBinding;
import com.ca.dg.viewModel.TableViewModel;

import java.util.ArrayList;

/**
 * 池资信息view
 */
public class DTPoolView extends RelativeLayout implements View.OnClickListener{
    private View view;

    CustomDtPoolViewBinding binding;

    private RelativeLayout resultCount;
    public WinLossView winLossView =null;

    public TextView dragonNum;
    public TextView dragonPtv;
    public TextView tigerNum;
    public TextView tigerPtv;
    public TextView tieNum;
    public TextView tiePtv;

    public ProgressBar dragonP;
    public ProgressBar tigerP;
    public ProgressBar tieP;

    public DTPoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated unattached so DataBindingUtil.bind can build the binding from this root before
        // addView attaches it below.
        view = LayoutInflater.from(context).inflate(R.layout.custom_dt_pool_view, this, false);

        binding= DataBindingUtil.bind(view);
        resultCount=binding.poolResultCount;
        winLossView=binding.winLossView;
        // Dragon values go into the layout's banker slots, and tiger values into its player slots.
        dragonNum=binding.poolBankerCountNum;
        dragonPtv=binding.poolBankerPercentTv;
        dragonP=binding.poolBankerPercentPb;
        tigerNum=binding.poolPlayerCountNum;
        tigerPtv=binding.poolPlayerPercentTv;
        tigerP=binding.poolPlayerPercentPb;
        tieNum=binding.poolTieCountNum;
        tiePtv=binding.poolTiePercentTv;
        tieP=binding.poolTiePercentPb;

        resultCount.setOnClickListener(this);
        winLossView.setOnClickListener(this);

        addView(view);
        // Binds the model stored in the table map under AppVariable.userInTable, the table the
        // user is in.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
    }

    @Override
    public void onClick(View v) {
        // Only one panel shows at a time; INVISIBLE rather than GONE keeps the hidden panel's
        // space, so the layout does not shift on each tap.
        if (resultCount.getVisibility()==VISIBLE){
            resultCount.setVisibility(INVISIBLE);
            winLossView.setVisibility(VISIBLE);
        }else {
            winLossView.setVisibility(INVISIBLE);
            resultCount.setVisibility(VISIBLE);
        }
    }

    @BindingAdapter("roadDataNum")
    public static void setRoadData(DTPoolView dtPoolView, ArrayList<Integer> roadList) {
        // A null or empty list returns without touching the views, so the previous numbers stay on
        // screen.
        if (roadList!=null&&roadList.size()>0){
            float dragon = 0, tiger = 0, tie = 0;
            for (int i = 0; i < roadList.size(); i++) {
                // Codes 1, 2 and 3 are counted; any other value is skipped and the loop goes on.
                switch (roadList.get(i)) {
                    case 1: // dragon
                        dragon++;
                        break;
                    case 2: // tiger
                        tiger++;
                        break;
                    case 3: // tie
                        tie++;
                        break;
                }
            }
            // Example: [1,1,2,3] gives 2, 1 and 1 out of 4, so 50%, 25% and 25%. Each share is
            // rounded on its own, so [1,2,3] shows 33% three times. If the list holds no 1, 2 or
            // 3, total is 0, the float division gives NaN and Math.round turns each share into 0.
            int total= (int) (dragon+ tiger+tie);
            int dP = Math.round(dragon * 100 / total);
            int pP = Math.round(tiger * 100 / total);
            int tP = Math.round(tie * 100 / total);
            dtPoolView.dragonNum.setText(""+(int) dragon);
            dtPoolView.dragonPtv.setText(dP+"%");
            dtPoolView.dragonP.setProgress(dP);
            dtPoolView.tigerNum.setText(""+(int) tiger);
            dtPoolView.tigerPtv.setText(pP+"%");
            dtPoolView.tigerP.setProgress(pP);
            dtPoolView.tieNum.setText(""+(int) tie);
            dtPoolView.tiePtv.setText(tP+"%");
            dtPoolView.tieP.setProgress(tP);
        }
    }

    public void destroy() {
        binding.unbind();
        binding = null;
        view = null;
        resultCount = null;
        dragonNum = null;
        dragonPtv = null;
        tigerNum = null;
        tigerPtv = null;
        tieNum = null;
        tiePtv = null;
        dragonP = null;
        tigerP = null;
        tieP = null;
    }
}
