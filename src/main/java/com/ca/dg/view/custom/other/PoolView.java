/*
 * Shows result statistics for the table the user is currently in. setRoadData, a data binding
 * adapter for the roadDataNum attribute, sorts result codes into three tallies and writes counts,
 * percentages and progress bars into the view fields the constructor copied out of the binding.
 * Tapping either the count panel or the WinLossView swaps which one is visible, and addWinLossMsg
 * feeds rows to the WinLossView. setRoadData and onClick read the fields and binding that destroy
 * sets to null, so neither should run after destroy.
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
import com.ca.dg.databinding.CustomPoolViewBinding;
import com.ca.dg.model.RankBean;
import com.ca.dg.viewModel.TableViewModel;

import java.util.ArrayList;

public class PoolView extends RelativeLayout implements View.OnClickListener {
    RelativeLayout resultCount;
    RelativeLayout betCount;
    public WinLossView winLossView=null;

    public TextView bankerCount;
    public TextView bankerCountTv;
    public ProgressBar bankerPercent;

    public TextView playerCount;
    public TextView playerCountTv;
    public ProgressBar playerPercent;

    public TextView tieCount;
    public TextView tieCountTv;
    public ProgressBar tiePercent;
    private CustomPoolViewBinding binding;

    public PoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_pool_view, this, true);
        resultCount=binding.poolResultCount;
        winLossView=binding.winLossView;

        bankerCount=binding.poolBankerCountNum;
        bankerCountTv=binding.poolBankerPercentTv;
        bankerPercent=binding.poolBankerPercentPb;

        playerCount=binding.poolPlayerCountNum;
        playerCountTv=binding.poolPlayerPercentTv;
        playerPercent=binding.poolPlayerPercentPb;

        tieCount=binding.poolTieCountNum;
        tieCountTv=binding.poolTiePercentTv;
        tiePercent=binding.poolTiePercentPb;

        resultCount.setOnClickListener(this);
        winLossView.setOnClickListener(this);
        // The table is read from AppVariable.userInTable only once, at construction; a missing
        // entry binds null.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
    }

    public void addWinLossMsg(RankBean tmp){
        if(winLossView!=null)

            winLossView.addItem(tmp);


    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE, so the count panel and the win/loss list are always shown one at a
        // time.
        if(binding.poolResultCount.getVisibility()==0){
            binding.poolResultCount.setVisibility(View.INVISIBLE);
            binding.winLossView.setVisibility(View.VISIBLE);
        }else {
            binding.winLossView.setVisibility(View.INVISIBLE);
            binding.poolResultCount.setVisibility(View.VISIBLE);
        }

    }

    @BindingAdapter({"roadDataNum"})
    public static void setRoadData(PoolView poolView,ArrayList<Integer> tables){


        // The adapter can be called with a null list before data arrives; nothing is drawn then.
        if(tables==null||poolView==null){
            return;
        }
        float a=0;
        float b=0;
        float c=0;
        // Codes 1–4 count toward banker, 5–8 toward player, 9–12 toward tie; any other code is
        // ignored.
        for (int i = 0; i < tables.size(); i++) {
            switch (tables.get(i)){
                case 1:
                case 2:
                case 3:
                case 4:
                    a++;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    b++;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    c++;
                    break;
            }
        }
        // Worked example: a=5, b=3, c=2 gives all=10, so ba=50, pa=30, ta=20. With no counted
        // codes all is 0, the divisions give NaN, and Math.round(NaN) returns 0 for each
        // percentage.
        float all=a+b+c;
        int ba=Math.round(a*100/all);
        int pa=Math.round(b*100/all);
        int ta=Math.round(c*100/all);

        poolView.bankerCount.setText(""+(int)a);
        poolView.bankerCountTv.setText(""+ba+"%");
        poolView.bankerPercent.setMax(100);
        poolView.bankerPercent.setProgress(ba);

        poolView.playerCount.setText(""+(int)b);
        poolView.playerCountTv.setText(""+pa+"%");
        poolView.playerPercent.setMax(100);
        poolView.playerPercent.setProgress(pa);

        poolView.tieCount.setText(""+(int)c);
        // The tie label is the remainder of 100 so the three labels add up to 100; for a=b=c=1
        // each rounds to 33 and the tie label shows 34% while its bar shows 33. The all-zero case
        // is handled first or the remainder would read 100%.
        if(ba==0&&pa==0&&ta==0){
            poolView.tieCountTv.setText("0%");
        }else {
            poolView.tieCountTv.setText(""+(100-ba-pa)+"%");
        }
        poolView.tiePercent.setMax(100);
        poolView.tiePercent.setProgress(ta);


    }

    /**
     * Unbinding releases the data binding; the view fields are dropped afterwards.
     */
    public void destroy(){
        if(binding!=null){
            binding.unbind();
            binding=null;
        }

        resultCount=null;
        betCount=null;

        bankerCount=null;
        bankerCountTv=null;

        playerCount=null;
        playerCountTv=null;

        tieCount=null;
        tieCountTv=null;
        bankerPercent=null;

        playerPercent=null;
        tiePercent=null;
    }

}
