package org.brasato.wss.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import org.brasato.wss.adapter.EmotionGridViewAdapter;
import org.brasato.wss.base.BaseFragment;
import org.brasato.wss.utils.EmotionUtils;
import org.brasato.wss.utils.GlobalOnItemClickManagerUtils;

/**
 * 表情面板：所有表情排成一个网格，点击插入输入框，最后一格删除
 */
public class ChatEmotionFragment extends BaseFragment {

    private static final int COLUMNS = 7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity());
        int itemSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        gridView.setNumColumns(COLUMNS);
        gridView.setColumnWidth(itemSize);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setAdapter(new EmotionGridViewAdapter(getActivity(),
                new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet()), itemSize));
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
        return gridView;
    }
}
