/*
 * Panel bound to the table the user is in, showing banker, player and tie counts and percentages
 * from road data; a tap swaps the result-count panel with the win/loss view. The "roadDataNum"
 * adapter parses the flat list and fills the texts and progress bars, and destroy releases the
 * binding.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.CustomBullPoolViewBinding;

import java.util.ArrayList;

public class BullPoolView extends RelativeLayout implements View.OnClickListener{
    private View view;
    private RelativeLayout resultCount;
    public WinLossView winLossView = null;
    public CustomBullPoolViewBinding binding;
    public BullPoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so the binding exists before the view is added as the single
        // child.
        view = LayoutInflater.from(context).inflate(R.layout.custom_bull_pool_view,this,false);
        binding = DataBindingUtil.bind(view);
        resultCount = binding.poolResultCount;
        winLossView = binding.winLossView;
        resultCount.setOnClickListener(this);
        winLossView.setOnClickListener(this);
        addView(view);
        // The table is looked up by AppVariable.userInTable once, at construction.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
    }

    @Override
    public void onClick(View view) {
        // Whichever child is visible is hidden and the other shown, so exactly one shows after
        // each tap.
        if (resultCount.getVisibility() == View.VISIBLE ) {
            resultCount.setVisibility(View.INVISIBLE);
            winLossView.setVisibility(View.VISIBLE);
        }else {
            winLossView.setVisibility(View.INVISIBLE);
            resultCount.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("roadDataNum")
    public static  void setRoadData(BullPoolView view,ArrayList<Integer> roadData) {

        // Null or empty data returns early, leaving earlier values on screen and avoiding a
        // division by zero games.
        if (roadData == null || roadData.size() <= 0) {
            return;
        }
        float 各局的时间 = 0.0f;
        int 闲输赢 = 0;
        float 庄的串数 = 0;
        float 闲的串数 = 0;
        float 和的串数 = 0;
        int i = 0;
        // The list holds records of seven values; each pass skips positions 0 to 3 of a record and
        // counts a 1 at positions 4, 5 and 6 as banker, player and tie. The size must be a
        // multiple of seven, since a partial last record makes get read past the end.
        while (i < roadData.size()) {
            //每局7个数据，读取下标4、5、6
            i += 1;
            while (i % 7 != 0){
                switch (i % 7) {
                    case 1:
                    case 2:
                    case 3:
                        i += 1;
                        break;
                    case 4:
                        //庄
                        闲输赢 = roadData.get(i);
                        if (闲输赢 == 1) {
                            庄的串数++;
                        }
                        i += 1;
                        break;
                    case 5:
                        //闲
                        闲输赢 = roadData.get(i);
                        if (闲输赢 == 1) {
                            闲的串数++;
                        }
                        i += 1;
                        break;
                    case 6:
                        //和
                        闲输赢 = roadData.get(i);
                        if (闲输赢 == 1) {
                            和的串数++;
                        }
                        i += 1;
                        break;
                }
            }
            // One game is counted per seven values, whether or not any flag was set.
            各局的时间++;
        }

        // Rounded share of games: 2 banker, 1 player and 0 tie wins over 3 games give 67%, 33% and
        // 0%.
        int 庄represent = Math.round(庄的串数 * 100f / 各局的时间);
        int 闲represent = Math.round(闲的串数 * 100f / 各局的时间);
        int 和represent = Math.round(和的串数 * 100f / 各局的时间);
        // The counts are floats, so "%.0f" prints them without decimals.
        view.binding.poolBankerCountNum.setText(String.format("%.0f", 庄的串数));
        view.binding.poolPlayerCountNum.setText(String.format("%.0f", 闲的串数));
        view.binding.poolTieCountNum.setText(String.format("%.0f", 和的串数));
        view.binding.poolBankerPercentTv.setText(庄represent+"%");
        view.binding.poolPlayerPercentTv.setText(闲represent+"%");
        view.binding.poolTiePercentTv.setText(和represent+"%");
        view.binding.poolBankerPercentPb.setProgress(庄represent);
        view.binding.poolPlayerPercentPb.setProgress(闲represent);
        view.binding.poolTiePercentPb.setProgress(和represent);
    }


    public void destroy() {
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        view = null;
        resultCount = null;
    }
}
