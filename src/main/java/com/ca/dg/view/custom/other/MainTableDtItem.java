/*
 * One dragon-tiger table card holding five road views. The constructor registers the bigEye,
 * smallEye and roach roads as followers of the big road. It also queues one-shot layout listeners
 * that, once each container has a width, tell every road its container and how many columns fit.
 * setData binds the table model by id, and setOnClickListener spreads one listener over the card
 * and all the roads. onLanguageChange redraws the roads and resets the labels.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.ItemDtTableBinding;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.road.RoadBase;
import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.viewModel.TableViewModel;

public class MainTableDtItem extends RelativeLayout {
    View view;
    int tableId;

    private ItemDtTableBinding binding;

    RoadBase bead;
    RoadBig big;
    RoadBase bigEye;
    RoadBase smallEye;
    RoadBase roach;
    LinearLayout beadSrc;
    LinearLayout bigEyeSrc;
    LinearLayout smallEyeSrc;
    LinearLayout bigSrc;
    LinearLayout roachSrc;

    public MainTableDtItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.item_dt_table, this, false);

        binding = DataBindingUtil.bind(view);

        bead = binding.bead;
        big = binding.big;
        bigEye = binding.bigEye;
        smallEye = binding.smallEye;
        roach = binding.roach;
        // Followers are registered in the constructor, before any table model is bound.
        big.addFollower(bigEye);
        big.addFollower(smallEye);
        big.addFollower(roach);
        beadSrc = binding.roadBeadScr;
        bigEyeSrc = binding.roadBigeyeScr;
        smallEyeSrc = binding.roadSmalleyeScr;
        bigSrc = binding.roadBigScr;
        roachSrc = binding.roadRoachScr;
        // bead gets its container at once; alignRoad sets it again after layout, when the width is
        // known.
        bead.setParent(beadSrc);
        // The bead, bigEye and smallEye containers are also narrowed to whole columns; big and
        // roach only get a column count.
        alignRoad(bead, beadSrc);
        alignRoad(bigEye, bigEyeSrc);
        alignRoad(smallEye, smallEyeSrc);
        setParentAndVisibleNum(big, bigSrc);
        setParentAndVisibleNum(roach, roachSrc);

        addView(view);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Repeated on each road view, so a tap on any road reaches the same listener as a tap on
        // the card.
        view.setOnClickListener(l);
        bead.setOnClickListener(l);
        big.setOnClickListener(l);
        bigEye.setOnClickListener(l);
        smallEye.setOnClickListener(l);
        roach.setOnClickListener(l);
    }

    public void setData(int tableId) {
        LogUtil.i("我的信息","tableViewModelitem1:"+tableId);
        LogUtil.i("我的信息","tableViewModelitem2:"+ AppVariable.getTableMap());
        LogUtil.i("我的信息","tableViewModelitem3:"+ AppVariable.getTableMap().size());
        LogUtil.i("我的信息","tableViewModelitem4:"+String.valueOf(AppVariable.getTableMap().get(tableId)));
        // When the map has no model for this id, only tableId is kept and nothing is bound.
        TableViewModel tableViewModel=AppVariable.getTableMap().get(tableId);
        this.tableId = tableId;
        if (tableViewModel != null) {
            tableViewModel.setTableName(tableViewModel.getTableName());
            binding.setTable(tableViewModel);
        }
    }

    private void alignRoad(final RoadBase child, final LinearLayout parent) {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only on the first layout pass, not on every
                // later one.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float mLineWidth = child.mLineWidth;
                // Columns that fit, rounded to the nearest whole number: a width of 305 with a
                // line width of 20 gives 15.25, so 15; a width of 310 gives 15.5, which rounds up
                // to 16.
                int lineY = Math.round(parent.getWidth() / mLineWidth);
                child.setParent(parent);
                child.setVisibleLineNum(lineY);
                // The container becomes exactly lineY columns wide at its current height: 15
                // columns of 20 give 300, while a 16-column round-up widens it to 320.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (mLineWidth * lineY), parent.getHeight());
                parent.setLayoutParams(lp);
            }
        });
    }

    /**
     * Same steps as alignRoad, but the container keeps its own size.
     */
    private void setParentAndVisibleNum(final RoadBase child, final LinearLayout parent) {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float mLineWidth = child.mLineWidth;
                int lineY = Math.round(parent.getWidth() / mLineWidth);
                child.setParent(parent);
                child.setVisibleLineNum(lineY);
            }
        });
    }

    /**
     * 根据语言设置文字
     */
    public void onLanguageChange() {
        // Forces each road view to redraw.
        big.invalidate();
        bead.invalidate();
        bigEye.invalidate();
        smallEye.invalidate();
        roach.invalidate();
        // The dragon and tiger labels fill the layout's banker and player name views.
        binding.bankerName.setText(getResources().getString(R.string.dragon));
        binding.playerName.setText(getResources().getString(R.string.tiger));
        binding.tieName.setText(getResources().getString(R.string.tie_));

        TableViewModel tableViewModel=AppVariable.getTableMap().get(tableId);
        // With no model, the labels above are still set but the state and name texts stay
        // unchanged.
        if (tableViewModel==null){
            return;
        }
        // State 8 shows the shuffle text; any other state shows the closed-table text.
        if (tableViewModel.getState() == 8){
            binding.roadStateText.setText(getResources().getString(R.string.shuffle));
        }else {
            binding.roadStateText.setText(getResources().getString(R.string.close_table));
        }
        tableViewModel.setTableName(tableViewModel.getTableName());
        binding.tableName.setText(tableViewModel.getTableName1());
    }
}
