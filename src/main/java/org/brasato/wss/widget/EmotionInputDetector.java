/*
 * Coordinates a chat input's soft keyboard with a bottom panel held in a ViewPager, where page 0
 * is opened by the emotion button and page 1 by the add button. The with and bind methods store
 * views and install click and text listeners; build checks three of them, opens the keyboard after
 * a delay and installs the keyboard-state and list-scroll listeners. The shared flag isShowEmotion
 * records whether the panel is on the emotion page, and realKeyboardHeight sizes the panel to
 * match the keyboard. While the panel replaces the keyboard the window uses
 * SOFT_INPUT_ADJUST_NOTHING, and it goes back to ADJUST_RESIZE when the edit text is clicked.
 * Every view, including the send, add and emotion buttons, the view pager and the emotion view,
 * must be bound before the user types or clicks.
 */
package org.brasato.wss.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import lombok.SneakyThrows;

import org.brasato.wss.R;
import org.brasato.wss.utils.Utils;

public class EmotionInputDetector {

    private InputMethodManager mInputManager;
    private Activity mActivity;
    private View mEmotionLayout;
    private View mAddButton;
    private View mSendButton;
    private EditText mEditText;
    private KeyboardLayout mKeyboardLayout;
    private ListView mListView;
    private ViewPager mViewPager;
    /**
     * True while the panel shows, or last switched to, the emotion page 0; false for the add page
     * 1 or after the panel was closed from the emotion page.
     */
    private Boolean isShowEmotion = false;
    private View emotionButton;

    /**
     * Starts as an estimate and is replaced by the height KeyboardLayout reports once the keyboard
     * opens.
     */
    private int realKeyboardHeight;
    /**
     * 0 selects the plain icons; any other value selects the _game variants.
     */
    private int style;

    private EmotionInputDetector(Activity activity) {

        // The cast truncates: a 1920 px screen gives 1920 * 0.42 = 806.4, so 806.
        realKeyboardHeight = (int) (Utils.screenHeight(activity) * 0.42);
    }

    /**
     * The constructor only uses the activity for the height estimate; this factory stores the
     * activity, style and input method manager.
     */
    public static EmotionInputDetector with(Activity activity, int style) {
        EmotionInputDetector detector = new EmotionInputDetector(activity);
        detector.mActivity = activity;
        detector.style = style;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    /**
     * Focus is requested at once so the delayed keyboard request in build has a target.
     */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emotion icon comes back at once, while hiding the panel waits 240 ms on
                // mKeyboardLayout, so addKeyboardLayoutListener must run before the first click.
                changeEmotionIcon(true);
                mKeyboardLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reopens the keyboard only if the panel was visible, since
                        // hideEmotionLayout does nothing otherwise; the resize mode is restored
                        // either way.
                        hideEmotionLayout(true,false);
                        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }, 240);

            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, including text set by code, swaps the add button for an
                // enabled send button with white text; both buttons must already be bound.
                if (s.length() > 0) {
                    mAddButton.setVisibility(View.GONE);
                    mSendButton.setVisibility(View.VISIBLE);
                    mSendButton.setClickable(true);

                    if(mSendButton instanceof TextView){
                        ((TextView)mSendButton).setTextColor(Utils.getColor(mActivity, R.color.white));
                    }else if(mSendButton instanceof Button){
                        ((Button)mSendButton).setTextColor(Utils.getColor(mActivity, R.color.white));
                    }
                } else {
                    // Empty text brings the add button back and hides and disables the send
                    // button, with gray text.
                    mAddButton.setVisibility(View.VISIBLE);
                    mSendButton.setVisibility(View.GONE);
                    mSendButton.setClickable(false);

                    if(mSendButton instanceof TextView){
                        ((TextView)mSendButton).setTextColor(Utils.getColor(mActivity, R.color.fontGray));
                    }else if(mSendButton instanceof Button){
                        ((Button)mSendButton).setTextColor(Utils.getColor(mActivity, R.color.fontGray));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return this;
    }

    /**
     * The emotion button toggles page 0: it opens the panel over the keyboard, closes it when it
     * is already on page 0, or switches to page 0 from the add page.
     */
    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resize is turned off before the keyboard is hidden, so the window does not
                // resize while the panel takes the keyboard's place.
                if (mKeyboardLayout.isKeyboardActive()) {
                    //软键盘处于激活状态，显示表情键盘,切换表情键盘
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    hideSoftInput();
                    isShowEmotion = true;
                    mViewPager.setCurrentItem(0);
                    showEmotionLayout();

                } else {
                    //软键盘没激活。切换表情布局的显示/隐藏
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // isShown also reads false when an ancestor is hidden, so the panel is then
                    // treated as closed.
                    if (mEmotionLayout.isShown()) {
                        if (isShowEmotion){
                            isShowEmotion = false;
                            hideEmotionLayout(false, true);
                        }else {
                            isShowEmotion = true;
                            mViewPager.setCurrentItem(0);
                            showEmotionLayout();
                        }
                    } else {
                        isShowEmotion = true;
                        mViewPager.setCurrentItem(0);
                        showEmotionLayout();
                    }

                }
            }
        });
        return this;
    }

    /**
     * The add button opens page 1. When the panel is already on page 1, a second press hands over
     * to the keyboard instead.
     */
    public EmotionInputDetector bindToAddButton(View addButton) {
        mAddButton = addButton;
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyboardLayout.isKeyboardActive()) {
                    //软键盘处于激活状态，显示一个高度和软键盘一样的布局
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    isShowEmotion = false;
                    mViewPager.setCurrentItem(1);
                    showEmotionLayout();
                } else {

                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    if (mEmotionLayout.isShown()) {
                        // The panel stays open and only switches from page 0 to page 1, so the
                        // emotion icon is restored here because showEmotionLayout is not called.
                        if (isShowEmotion) {
                            changeEmotionIcon(true);
                            isShowEmotion = false;
                            mViewPager.setCurrentItem(1);
                        } else {
                            // performClick runs the edit text's own listener, which closes the
                            // panel 240 ms later and restores ADJUST_RESIZE.
                            showSoftInput();
                            mEditText.performClick();
                        }

                    } else {
                        isShowEmotion = false;
                        mViewPager.setCurrentItem(1);
                        showEmotionLayout();
                    }

                }
            }
        });
        return this;
    }

    public EmotionInputDetector bindToListView(ListView listView) {
        mListView = listView;
        // With ALWAYS_SCROLL the list jumps to its last item whenever its data changes.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public EmotionInputDetector addKeyboardLayoutListener(KeyboardLayout listener) {
        mKeyboardLayout = listener;
        return this;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    @SneakyThrows
    public EmotionInputDetector build() {
        if (mActivity == null) {
            throw new Exception("You must pass in the activity object!");
        } else if (mKeyboardLayout == null) {
            throw new Exception("The KeyboardLayout must not be empty!");
        } else if (mListView == null) {
            throw new Exception("The corresponding dialog list must be passed in!");
        }
        // The keyboard starts hidden with window resizing on, and is then opened 750 ms later by
        // showSoftInput4Async.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //程序开启延迟打开键盘
        showSoftInput4Async();
        mKeyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean active, int keyboardHeight) {
                if (active) {
                    // Example: an estimate of 806 and a reported 700 store 700 and set the panel's
                    // height to 700, so later openings match the real keyboard.
                    if (realKeyboardHeight != keyboardHeight) {
                        realKeyboardHeight = keyboardHeight;
                        initEmotionLayout();
                    }

                    // If the keyboard appears while the panel is showing, the panel is hidden and
                    // the flag cleared; the extra keyboard request is for a keyboard that is
                    // already open.
                    if (mEmotionLayout.isShown()) {
                        hideEmotionLayout(true, true);//隐藏表情键盘布局，显示软键盘
                        isShowEmotion = false;
                    }
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll that is not idle, by touch or by fling, closes the keyboard and the
                // panel.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //用isActive判断键盘是否活跃
                    if (mInputManager.isActive()) {
                        hideSoftInput(); //隐藏软键盘
                    }
                    // The icon is restored only if isActive still reports true after the hide
                    // request above.
                    hideEmotionLayout(false, mInputManager.isActive());//隐藏表情键盘布局
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        return this;
    }

    /**
     * Returns true when a visible panel was closed, with the icon restored and the keyboard left
     * closed, so the caller can consume the back press; returns false otherwise.
     */
    public boolean interceptBackPress() {
        boolean flag = false;

        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false, true);
            flag = true;
        }
        return flag;
    }

    /**
     * 初始化表情布局的高度
     */
    private void initEmotionLayout() {
        // Only changes the layout params; the new height takes effect the next time the panel is
        // laid out, such as when showEmotionLayout makes it visible.
        mEmotionLayout.getLayoutParams().height = realKeyboardHeight;
    }

    /**
     * 显示底部表情容器，点击表情按钮时使用
     */
    private void showEmotionLayout() {
        hideSoftInput();

        // The keyboard-down icon shows only on page 0; opening page 1 keeps the current icon.
        if (emotionButton instanceof ImageView && isShowEmotion) {
            if(style == 0){
                ((ImageView) emotionButton).setImageDrawable(Utils.getDrawable(mActivity, R.mipmap.ic_keyboard_down));
            }else {
                ((ImageView) emotionButton).setImageDrawable(Utils.getDrawable(mActivity, R.mipmap.ic_keyboard_down_game));
            }
        }


        //显示表情键盘布局
        mEmotionLayout.getLayoutParams().height = realKeyboardHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏显示表情布局
     *
     * @param showSoftInput 是否显示软件键盘
     * @param changeIcon 是否改变按钮
     */
    private void hideEmotionLayout(boolean showSoftInput, boolean changeIcon) {
        // Does nothing when the panel is not shown, so no keyboard is requested in that case
        // either.
        if (mEmotionLayout.isShown()) {
            //切换表情按钮图标
            changeEmotionIcon(changeIcon);

            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 编辑框获取焦点，并显示软件键盘
     */
    private void showSoftInput() {
        mEditText.requestFocus();
        // Posting delays the request until after requestFocus has returned and the edit text's
        // queue reaches it.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 隐藏软件键盘
     */
    private void hideSoftInput() {
        // Uses the edit text's window token, so it works only while the edit text is attached to a
        // window.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 延迟显示软键盘
     */
    private void showSoftInput4Async(){
        // Posted on the keyboard layout 750 ms after build, so the keyboard opens after the screen
        // has started.
        mKeyboardLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 750);
    }

    /**
     * 将表情按钮恢复为表情图标
     *
     * @param emotion true时切换为表情图标，false时不做处理
     */
    private void changeEmotionIcon(boolean emotion) {
        // Passing false leaves the icon unchanged, and a button that is not an ImageView is never
        // changed.
        if (emotion && emotionButton instanceof ImageView) {
            if (style == 0)
                ((ImageView) emotionButton).setImageDrawable(Utils.getDrawable(mActivity, R.mipmap.ic_chat_expression));
            else
                ((ImageView) emotionButton).setImageDrawable(Utils.getDrawable(mActivity, R.mipmap.ic_chat_expression_game));

        }
    }
}
