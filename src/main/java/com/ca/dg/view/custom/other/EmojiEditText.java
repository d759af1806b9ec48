/*
 * Stops an insertion of two or more characters that contains a character outside the accepted
 * ranges, and restores the text from before the change. beforeTextChanged takes a snapshot of the
 * whole text and the cursor. onTextChanged checks the inserted run and, on a match, shows a
 * message and puts the snapshot back. The resetText flag makes the listener skip the nested
 * callbacks fired by that restoring setText.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.LogUtil;

/**
 * 解决表情输入问题
 */

public class EmojiEditText extends EditText {

    private int cursorPos;//记录当前输入框内光标位置
    private String inputAfterText;//记录改变之前的字符
    private boolean resetText;//标记，用来区分是系统操作还是用户操作

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Single-character insertions are never checked; a character written as a
                    // UTF-16 surrogate pair arrives with count 2, so it is checked.
                    if (count >= 2) {
                        LogUtil.i("EmojiEditText", "cursorPos = " + cursorPos + "   count = " + count);
                        LogUtil.i("EmojiEditText", "start = " + start + "  before = " + before);
                        LogUtil.i("EmojiEditText", "s = " + s.toString());
                        //本次新输入的字符
                        CharSequence input = s.subSequence(start, start + count);
                        LogUtil.i("EmojiEditText", "input = " + input.toString());
                        if (containsEmoji(input.toString())) {
                            // Set before setText so the callbacks that setText triggers are
                            // treated as the code's own change, not as user input.
                            resetText = true;
                            //是表情符号就将文本还原为输入之前的字符串
                            ((BaseActivity)AppVariable.currentContext).baseControl.showMessage(getResources().getString(R.string.not_surport));
                            // setText re-enters this watcher at once. With resetText set,
                            // beforeTextChanged keeps the old snapshot and the nested
                            // onTextChanged clears the flag.
                            setText(inputAfterText);
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                //设置新的光标所在位置
                                Spannable spanText = (Spannable) text;
                                // The cursor goes to the end of the restored text; cursorPos is
                                // only written to the log.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();//用getSelectionEnd()获取当前光标的位置
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns true as soon as one char fails isEmojiCharacter, which returns true for ordinary
     * accepted characters. Rejected chars are controls other than NUL, tab, LF and CR, the
     * surrogate halves 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF. An empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
