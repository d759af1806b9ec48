package org.brasato.wss.widget.bounce;

import android.view.View;
import android.widget.ListView;

/**
 * 列表的越界滚动效果
 */
public class OverScrollDecoratorHelper {

    public static void setUpOverScroll(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
