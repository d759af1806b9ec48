/*
 * A bet-limit settings panel with one ViewPager page per game. initDatas builds a page of up to
 * four radio options for each GameLimit in the member's init data and pre-checks the choice saved
 * in AppVariable.limits; the top RadioGroup and the pager keep each other on the same page.
 * gamesLimitIndexs holds the chosen option for each page, updated by each page's RadioGroup
 * listener and reloaded by reInitData. The confirm button copies those indices into
 * AppVariable.limits and SPManager, then shows a success message. A page with no matching
 * GameLimit stays a blank placeholder View.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.adapter.ViewPagerAdapter;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.constant.GameId;
import com.ca.dg.model.GameLimit;
import com.ca.dg.model.LimitBean;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.SPManager;

import java.util.ArrayList;
import java.util.List;

public class SetLimitView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Kept for the LayoutInflater that initDatas creates.
     */
    Context context;

    ViewPager pager;
    RadioGroup group;
    Button sure;
    ArrayList<View> datas;
    int[] gamesLimitIndexs;//记录该游戏平台所有玩法的限红选项
    RadioGroup[] oneGroups;//单个玩法的限红事件监听

    ViewPagerAdapter adapter;

    public SetLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_set_limit,this);
        this.context=context;
        pager=this.findViewById(R.id.pager);
        group=this.findViewById(R.id.limit_group);
        sure=this.findViewById(R.id.bt);
        datas=new ArrayList<>();

        // Placeholders fill every position so setOneGameLimit can replace a page with datas.set;
        // without them set would throw on an empty list.
        for (int i = 0; i < GameId.gameIds.length; i++) {
            datas.add(new View(context));
        }
        //限红数组长度等于游戏数组长度
        gamesLimitIndexs=new int[GameId.gameIds.length];
        oneGroups=new RadioGroup[GameId.gameIds.length];


        // Needs the arrays above created first, and must finish before the adapter takes the page
        // list.
        initDatas();

        adapter=new ViewPagerAdapter(context);
        adapter.setPages(datas);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        //监听选中的玩法
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio button to page: baccarat 0, dragon 1, bull 2, sicbo 3, roulette 4. The
                // page change then calls onPageSelected, which re-checks the button already
                // checked, so no further event fires.
                if(i==R.id.limit_baccarat){
                    pager.setCurrentItem(0);
                }else if (i==R.id.limit_dragon){
                    pager.setCurrentItem(1);
                }else if (i==R.id.limit_bull){
                    pager.setCurrentItem(2);
                }else if (i==R.id.limit_sicbo){
                    pager.setCurrentItem(3);
                }else if (i == R.id.limit_roulette){
                    pager.setCurrentItem(4);
                }
            }
        });
        //监听设置确认按钮
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page to game id: 0→1, 1→3, 2→7, 3→5, 4→4, the reverse of initDatas. If limits is
                // null only preferences are written, under "limit" plus the game id.
                for (int i = 0; i < gamesLimitIndexs.length; i++) {
                    if (AppVariable.limits != null){
                        // 页面索引对应的游戏id
                        if (i == 0){
                            AppVariable.limits.put(GameId.BACCARAT, gamesLimitIndexs[i]);
                        } else if (i == 1){
                            AppVariable.limits.put(GameId.DRAGON, gamesLimitIndexs[i]);
                        } else if (i == 2){
                            AppVariable.limits.put(GameId.BULL, gamesLimitIndexs[i]);
                        } else if (i == 3){
                            AppVariable.limits.put(GameId.SICBO, gamesLimitIndexs[i]);
                        } else if (i == 4){
                            AppVariable.limits.put(GameId.ROULETTE, gamesLimitIndexs[i]);
                        }
                    }
                    //保存到本地
                    SPManager.getInstance(getContext()).put("limit"+GameId.gameIds[i],gamesLimitIndexs[i]);

                }
                ((BaseActivity)AppVariable.currentContext).baseControl.showMessage(getResources().getString(R.string.set_limit_suc));
            }
        });
    }

    /**
     * 初始化游戏的默认限红项
     */
    public void initDatas(){
        //用户各游戏的限红
        List<GameLimit> userLimit = AppVariable.getMemberInit().getGameLimits();
        // getGameLimits() must not return null, as toString is called on it; entries for any other
        // game id are skipped.
        LogUtil.i("Limit","gameLimits = "+userLimit.toString());
        for (int i = 0; i < userLimit.size(); i++) {
            // 游戏id对应的页面索引
            if (userLimit.get(i).getGameId() == GameId.BACCARAT){
                setOneGameLimit(LayoutInflater.from(context),userLimit.get(i),0);
            } else if (userLimit.get(i).getGameId() == GameId.DRAGON){
                setOneGameLimit(LayoutInflater.from(context),userLimit.get(i),1);
            } else if (userLimit.get(i).getGameId() == GameId.BULL){
                setOneGameLimit(LayoutInflater.from(context),userLimit.get(i),2);
            } else if (userLimit.get(i).getGameId() == GameId.SICBO){
                setOneGameLimit(LayoutInflater.from(context),userLimit.get(i),3);
            } else if (userLimit.get(i).getGameId() == GameId.ROULETTE){
                setOneGameLimit(LayoutInflater.from(context),userLimit.get(i),4);
            }
        }

    }

    /**
     * 设置单个游戏的限红项
     * @param index 游戏数组位置
     */
    private void setOneGameLimit(LayoutInflater inflater,GameLimit tmp,int index){
        // oneLimitIndex ends up equal to index in all five branches, so the page position and the
        // limit slot are the same.
        int oneLimitIndex = 0;
        int gameId = 0;
        //游戏位置索引转换限红索引
        if (index == 0){
            oneLimitIndex = 0;
            gameId = GameId.BACCARAT;
        } else if(index == 1){
            oneLimitIndex = 1;
            gameId = GameId.DRAGON;
        } else if (index == 2){
            oneLimitIndex = 2;
            gameId = GameId.BULL;
        } else if (index == 3){
            oneLimitIndex = 3;
            gameId = GameId.SICBO;
        } else if (index == 4){
            oneLimitIndex = 4;
            gameId = GameId.ROULETTE;
        }
        // The parent is passed only for layout params; the view is not attached here but placed in
        // the pager.
        View v=inflater.inflate(R.layout.custom_set_limit_detail,this,false);
        oneGroups[index]=v.findViewById(R.id.one_limit_group);
        RadioButton button1=v.findViewById(R.id.limit1);
        RadioButton button2=v.findViewById(R.id.limit2);
        RadioButton button3=v.findViewById(R.id.limit3);
        RadioButton button4=v.findViewById(R.id.limit4);
        setTextLimit(button1,tmp,0);
        setTextLimit(button2,tmp,1);
        setTextLimit(button3,tmp,2);
        setTextLimit(button4,tmp,3);
        // Replaces the placeholder page at this position.
        datas.set(oneLimitIndex, v);
        // The map value is unboxed, so a game id missing from AppVariable.limits throws
        // NullPointerException. A saved index past the available options falls back to the first:
        // saved 2 with only two limits checks button1 and records 0. A value outside 0–3 checks
        // nothing and leaves the recorded index at 0.
        switch (AppVariable.limits.get(gameId)){
            case 0:
                button1.setChecked(true);
                gamesLimitIndexs[index]=0;
                break;
            case 1:
                if(1 < tmp.getLimit().size()) {
                    button2.setChecked(true);
                    gamesLimitIndexs[index] = 1;
                }else {
                    button1.setChecked(true);
                    gamesLimitIndexs[index]=0;
                }
                break;
            case 2:
                if(2 < tmp.getLimit().size()) {
                    button3.setChecked(true);
                    gamesLimitIndexs[index] = 2;
                }else {
                    button1.setChecked(true);
                    gamesLimitIndexs[index]=0;
                }
                break;
            case 3:
                if(3 < tmp.getLimit().size()) {
                    button4.setChecked(true);
                    gamesLimitIndexs[index] = 3;
                }else {
                    button1.setChecked(true);
                    gamesLimitIndexs[index]=0;
                }
                break;
        }


        //监听限红选项的选中
        oneGroups[index].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Option buttons map to indices 0–3 in layout order, matching the order of
                // tmp.getLimit().
                if (i == R.id.limit1){

                    gamesLimitIndexs[index]=0;
                }else if(i == R.id.limit2){

                    gamesLimitIndexs[index]=1;
                }else if (i == R.id.limit3){

                    gamesLimitIndexs[index]=2;
                }else if (i == R.id.limit4){

                    gamesLimitIndexs[index]=3;
                }
            }
        });


    }

    /**
     * Pages follow GameId.gameIds, the page order of initDatas.
     */
    public void reInitData(){
        int index=0;
        for (int key:GameId.gameIds) {
            // Pages follow GameId.gameIds order; the unboxed map value must exist for every key.
            gamesLimitIndexs[index]= AppVariable.limits.get(key);
            if(oneGroups[index]!=null) {
                // check() fires the page listener from setOneGameLimit, which records the same
                // index again.
                switch (AppVariable.limits.get(key)) {
                    case 0:
                        oneGroups[index].check(R.id.limit1);

                        break;
                    case 1:

                        oneGroups[index].check(R.id.limit2);
                        break;
                    case 2:

                        oneGroups[index].check(R.id.limit3);
                        break;
                    case 3:

                        oneGroups[index].check(R.id.limit4);
                        break;
                }
            }

            index++;
        }
    }

    /**
     * 设置限红的文本
     * @param index  限红项在当前游戏的索引
     */
    private void setTextLimit(TextView v,GameLimit tmp,int index){
        // Options past the end of the list are hidden with INVISIBLE, so they keep their space in
        // the layout.
        if(index<tmp.getLimit().size()) {
            v.setText(tmp.getLimit().get(index).getMin() + "-" + tmp.getLimit().get(index).getMax());
        }else v.setVisibility(INVISIBLE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        LogUtil.i("我的信息","onPageSelected position:" + i);
        // Child i of the top group must be the RadioButton for page i; any other child type would
        // throw ClassCastException.
        RadioButton button = (RadioButton) group.getChildAt(i);
        button.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
