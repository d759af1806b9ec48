/*
 * One banker/player table card holding five road views. The constructor makes the big road lead
 * the bigEye, smallEye and roach roads. It then defers sizing to one-shot layout listeners that,
 * once each container is measured, hand every road its container and a visible column count.
 * setData binds the model stored under the id, and setOnClickListener puts one listener on the
 * card and every road. onLanguageChange redraws the roads and rewrites the label, state and name
 * texts.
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
import com.ca.dg.databinding.ItemTableBinding;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.road.RoadBase;
import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.viewModel.TableViewModel;

public class MainTableItem extends RelativeLayout {
    View view;
    int tableId;

    private ItemTableBinding binding;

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

    public MainTableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.item_table, this, false);

        binding= DataBindingUtil.bind(view);

        bead=binding.bead;
        big=binding.big;
        bigEye=binding.bigEye;
        smallEye=binding.smallEye;
        roach=binding.roach;
        // Registered once at construction, before any model is bound.
        big.addFollower(bigEye);
        big.addFollower(smallEye);
        big.addFollower(roach);
        beadSrc=binding.roadBeadScr;
        bigEyeSrc=binding.roadBigeyeScr;
        smallEyeSrc=binding.roadSmalleyeScr;
        bigSrc=binding.roadBigScr;
        roachSrc=binding.roadRoachScr;
        // bead gets its container right away; alignRoad assigns it again once the container has a
        // width.
        bead.setParent(beadSrc);
        // These three containers are also trimmed to a whole number of columns; big and roach only
        // learn how many fit.
        alignRoad(bead, beadSrc);
        alignRoad(bigEye, bigEyeSrc);
        alignRoad(smallEye, smallEyeSrc);
        setParentAndVisibleNum(big, bigSrc);
        setParentAndVisibleNum(roach, roachSrc);

        addView(view);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The same listener is placed on every road so taps on the road drawings act like taps on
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
        TableViewModel tableViewModel=AppVariable.getTableMap().get(tableId);
        this.tableId = tableId;
        // A missing model leaves the card unbound, but tableId is still stored for
        // onLanguageChange.
        if (tableViewModel != null) {
            // Unlike the dragon-tiger and bull cards, the name is not passed through setTableName
            // here; onLanguageChange does that step.
            binding.setTable(tableViewModel);
        }
    }

    private void alignRoad(final RoadBase child, final LinearLayout parent) {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered on its first run, so later layout passes do not recompute or resize
                // anything.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float mLineWidth = child.mLineWidth;
                // For example, a 245-wide container with a line width of 20 gives 12.25, so 12
                // columns are shown.
                int lineY = Math.round(parent.getWidth() / mLineWidth);
                child.setParent(parent);
                child.setVisibleLineNum(lineY);
                // Resizes the container to whole columns at its current height: 12 columns of 20
                // make it 240 wide.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (mLineWidth * lineY), parent.getHeight());
                parent.setLayoutParams(lp);
            }
        });
    }

    /**
     * Gives the road its container and column count but leaves the container's size alone.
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
        // Each road is invalidated so it redraws.
        big.invalidate();
        bead.invalidate();
        bigEye.invalidate();
        smallEye.invalidate();
        roach.invalidate();
        // Banker, player and tie labels are set even when the table model is missing.
        binding.bankerName.setText(getResources().getString(R.string.banker_));
        binding.playerName.setText(getResources().getString(R.string.player_));
        binding.tieName.setText(getResources().getString(R.string.tie_));

        TableViewModel tableViewModel=AppVariable.getTableMap().get(tableId);
        if (tableViewModel!=null){
            // Reads the same model from the map a second time; state 8 shows the shuffle text, any
            // other state shows the closed-table text.
            if (AppVariable.getTableMap().get(tableId).getState() == 8){
                binding.roadStateText.setText(getResources().getString(R.string.shuffle));
            }else {
                binding.roadStateText.setText(getResources().getString(R.string.close_table));
            }
            tableViewModel.setTableName(tableViewModel.getTableName());
            binding.tableName.setText(tableViewModel.getTableName1());
        }
    }
}
