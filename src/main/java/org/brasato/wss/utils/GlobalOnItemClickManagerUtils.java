/*
 * Turns taps in an emoticon grid into edits of one attached EditText. getInstance returns a shared
 * instance and stores the latest Context in a static field. attachToEditText must be called before
 * a tap arrives, because the listener reads mEditText when it fires. For an
 * EmotionGridViewAdapter, the last cell sends a delete key event. Any other cell inserts that
 * item's name at the cursor and re-renders the text through Utils.getEmotionContent.
 */
package org.brasato.wss.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import org.brasato.wss.adapter.EmotionGridViewAdapter;

public class GlobalOnItemClickManagerUtils {

    private static  GlobalOnItemClickManagerUtils instance;

    private EditText mEditText;
    private static Context mContext;

     public static GlobalOnItemClickManagerUtils getInstance(Context context) {
         mContext = context;
         if (instance == null){
             synchronized (GlobalOnItemClickManagerUtils.class){
                 if (instance == null){
                     instance = new GlobalOnItemClickManagerUtils();
                 }
             }
         }
         return instance;
     }

    public void attachToEditText(EditText editText) {
        this.mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks from grids whose adapter is of any other type are ignored.
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof EmotionGridViewAdapter) {
                    EmotionGridViewAdapter emotionGridViewAdapter = (EmotionGridViewAdapter) adapter;
                    // 最后一项为删除键
                    if (position == emotionGridViewAdapter.getCount() - 1) {
                        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        String emotionName = emotionGridViewAdapter.getItem(position);
                        // Example: text "ab" with the cursor at 1 and item "[汗]" becomes "a[汗]b".
                        // The cursor then moves to 1 + 3 = 4, just after the inserted token.
                        int curPosition = mEditText.getSelectionStart();
                        StringBuilder sb = new StringBuilder(mEditText.getText().toString());
                        sb.insert(curPosition, emotionName);
                        mEditText.setText(Utils.getEmotionContent(mContext,mEditText,sb.toString()));
                        mEditText.setSelection(curPosition + emotionName.length());
                    }
                }
            }
        };
        return onItemClickListener;
    }
}
