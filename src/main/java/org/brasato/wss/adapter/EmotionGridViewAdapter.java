package org.brasato.wss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.brasato.wss.utils.EmotionUtils;

/**
 * 表情格子：每个表情一格，最后一格是删除键
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mNames;
    private final int mItemSize;

    public EmotionGridViewAdapter(Context context, List<String> names, int itemSize) {
        mContext = context;
        mNames = names;
        mItemSize = itemSize;
    }

    @Override
    public int getCount() {
        return mNames.size() + 1;
    }

    /** 表情的文字形式，如 [微笑]；删除键为 null */
    @Override
    public String getItem(int position) {
        return position < mNames.size() ? mNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(mContext);
            iv.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
            int padding = mItemSize / 8;
            iv.setPadding(padding, padding, padding, padding);
        }
        if (position == getCount() - 1) {
            iv.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            iv.setImageResource(EmotionUtils.EMOTION_STATIC_MAP.get(mNames.get(position)));
        }
        return iv;
    }
}
