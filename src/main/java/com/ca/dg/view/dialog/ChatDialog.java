/*
 * Chat input dialog laid over a danmaku view. Typed text, faces picked from a horizontal list and
 * preset hot words all reach one send listener. It checks, in turn, the member's currency, whether
 * a bet was placed, whether chat is enabled and a five-second limit. It then sends the content to
 * the table through ChatSocketManager and adds the same text as the user's own item at the head of
 * the danmaku view. A global layout listener, added in show() and removed in cancel(), tracks the
 * soft keyboard and drives the switch icon and hot-word panel. release() drops every view
 * reference, so nothing may be called on the dialog afterwards.
 */
package com.ca.dg.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ca.chat.ChatMessage;
import com.ca.chat.ChatRedPacketHelper;
import com.ca.chat.socket.ChatSocketManager;
import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.adapter.ChatFaceAdapter;
import com.ca.dg.app.AppVariable;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.danmu.DanmuItem;
import com.ca.dg.view.custom.danmu.PhizUtil;
import com.ca.dg.view.custom.danmu.DanmakuView;
import com.ca.dg.view.custom.other.EmojiEditText;

public class ChatDialog extends BaseDialog implements View.OnClickListener {

    /** Time of the last sent message, used to limit sending to once per 5 seconds. */
    private long lastSendTime = -1;
    private EmojiEditText chatEdit;
    private RecyclerView faceRecycler;
    private ChatFaceAdapter faceAdapter;
    private ImageView faceButton;
    private RelativeLayout allLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set only by the layout listener; onClick reads it to choose between hiding the keyboard and
     * closing the dialog or toggling panels.
     */
    boolean keyboardShown;
    private InputMethodManager inputManager;
    private TextView sendButton;
    private ImageView tipImage;
    private ImageView hotWordButton;
    private ImageView chatSwitch;
    private TextView otherButton;
    private TextView wordText1;
    private TextView wordText2;
    private TextView wordText3;
    private TextView wordText4;
    private TextView wordText5;
    private TextView wordText6;
    private TextView wordText7;
    LinearLayout hotWordsLayout;
    ToggleButton danmuSwitch;
    private Context context;
    protected DanmakuView danmuView;

    /**
     * showTip picks one of two layouts; tipImage is looked up only for the tip layout and stays
     * null otherwise.
     */
    public ChatDialog(Context context, DanmakuView danmuView, boolean showTip) {
        super(context, R.style.chat_dialog);
        this.context = context;
        if (showTip){
            setContentView(R.layout.fragment_chat_);
            tipImage = findViewById(R.id.tip);
        }else {
            setContentView(R.layout.fragment_chat_1);
        }
        this.danmuView = danmuView;
        // Must run after setContentView, since every lookup in it reads the chosen layout.
        initViews();
    }
    private void initViews()
    {
        allLayout = findViewById(R.id.all);
        chatEdit = findViewById(R.id.chat_msg_edit);
        sendButton = findViewById(R.id.send);
        faceRecycler = findViewById(R.id.recycler);
        otherButton = findViewById(R.id.other);
        chatSwitch = findViewById(R.id.chat_switch);
        hotWordButton = findViewById(R.id.hot_word_bt);
        hotWordsLayout = findViewById(R.id.hot_words);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        faceRecycler.setLayoutManager(llm);
        // faceIds is declared further down, but as a field initializer it is already set when the
        // constructor body runs initViews.
        faceAdapter = new ChatFaceAdapter(faceIds,getContext());
        faceRecycler.setAdapter(faceAdapter);
        faceButton = findViewById(R.id.face);
        inputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        chatSwitch.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        hotWordButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        hotWordsLayout.setOnClickListener(this);
        wordText1 = findViewById(R.id.words1);
        wordText2 = findViewById(R.id.words2);
        wordText3 = findViewById(R.id.words3);
        wordText4 = findViewById(R.id.words4);
        wordText5 = findViewById(R.id.words5);
        wordText6 = findViewById(R.id.words6);
        wordText7 = findViewById(R.id.words7);
        faceAdapter.setOnItemClickListener(new ChatFaceAdapter.ChatFaceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The length check runs before appending, so the text can pass 13 characters: 12
                // characters plus "phiz_10" gives 19, after which further faces are refused.
                if (chatEdit.getText().toString().length() > 13) {
                    return;
                }
                // position indexes both faceIds and faceNames, so the two arrays must list faces
                // in the same order.
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), faceIds[position]);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getWidth();
                    // Both sides use the same dimension, so each face becomes a square; a 60 by 60
                    // bitmap with a 30-pixel target gets a scale of 0.5 on each axis.
                    int newHeight = (int) getContext().getResources().getDimension(R.dimen.y30);
                    int newWidth = (int) getContext().getResources().getDimension(R.dimen.y30);
                    // 计算缩放率，新尺寸除原始尺寸
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;

                    // 创建操作图片用的 Matrix 对象
                    Matrix matrix = new Matrix();
                    // 缩放图片动作
                    matrix.postScale(heightScale, widthScale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
                            rawHeigh, matrix, true);
                    ImageSpan imageSpan = new ImageSpan(getContext(),bitmap);
                    // The span covers the face's name, so the edit field's plain text holds that
                    // name, and that text is what createMessage later sends.
                    String emojiStr = faceNames[position];
                    SpannableString spannableString = new SpannableString(emojiStr);
                    spannableString.setSpan(imageSpan,0,emojiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    chatEdit.append(spannableString);
                }
            }
        });
        // Runs on every layout pass; a shown keyboard swaps the switch icon and hides the hot
        // words.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKeyboardShown(allLayout))
                {
                    keyboardShown = true;
                    chatSwitch.setBackgroundResource(R.drawable.chat_key_down);
                    hotWordsLayout.setVisibility(View.INVISIBLE);
                }
                else
                {
                    keyboardShown = false;
                    chatSwitch.setBackgroundResource(R.drawable.chat_close);
                }
            }
        };
        // One listener serves the send button and all seven hot-word texts; the view id tells them
        // apart.
        setSendListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first failing check shows its message and stops the send; show() sets the
                // edit hint from the same chain. A null or zero enable-chat value both mean chat
                // is off.
                if("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())){
                    ((BaseActivity)context).baseControl.showMessage(getContext().getResources().getString(R.string.cant_use));
                }else if (!AppVariable.isBet){
                    ((BaseActivity)context).baseControl.showMessage(getContext().getResources().getString(R.string.not_bet_cant_chat));
                }else if (AppVariable.getMemberInit().getMember().getEnableChat() == null || AppVariable.getMemberInit().getMember().getEnableChat() == 0 ){
                    ((BaseActivity)context).baseControl.showMessage(getContext().getResources().getString(R.string.cant_chat_));
                }else {
                    // Five-second window; lastSendTime starts at -1, so the first send always
                    // passes.
                    if (System.currentTimeMillis() - lastSendTime < 5000) {
                        ((BaseActivity)context).baseControl.showMessage(getContext().getResources().getString(R.string.chat_fast));
                    } else {
                        ChatMessage msg = null;
                        if (view.getId() == R.id.send) {
                            // createMessage empties the field and returns null for empty text,
                            // which skips the send below.
                            msg = createMessage();
                        } else {
                            // A hot-word tap sends the tapped text itself and closes the hot-word
                            // panel.
                            String word = ((TextView) view).getText().toString();
                            msg = new ChatMessage(AppVariable.getMemberInit().getMember().getUsername(),
                                    AppVariable.getMemberInit().getMember().getNickname(), word, false);
                            hideHotWords();
                        }
                        // With the barrage switched off nothing is sent and lastSendTime is left
                        // unchanged, so the limit does not start.
                        if (msg != null && AppVariable.isBarrageOn) {
                            msg.setFlag(false);
                            // Sends to the table in AppVariable.userInTable, carrying only the
                            // message content.
                            ChatSocketManager.sendMessage(ChatRedPacketHelper.buildTableObjectRequest(AppVariable.userInTable, msg.getContent()));


                            SpannableString spannableString = PhizUtil.createSpannable(getContext(), msg.getContent());
                            // The sender's own item is built locally from the same content,
                            // coloured with mine_danmu.
                            DanmuItem danmuItem = new DanmuItem(getContext(),spannableString,danmuView.getWidth(),0,R.color.mine_danmu,0,0.5F + msg.getContent().length() % 20 / 20);


                            danmuView.addItemToHead(danmuItem);
                            // Stamped only after a message was sent; this is the time the
                            // five-second check measures from.
                            lastSendTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        });
        danmuSwitch = findViewById(R.id.danmu_switch);
        // Shows or hides the danmaku view and stores the choice in AppVariable; show() sets the
        // checked state from AppVariable.isBarrageOn, which runs this listener whenever that
        // changes the state.
        danmuSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    danmuView.show();
                    AppVariable.setIsBarrageOn(true,getContext());
                }else {
                    danmuView.hide();
                    AppVariable.setIsBarrageOn(false,getContext());
                }
            }
        });
    }
    /**
     * Subtracts the visible frame's bottom from the root view's bottom; with density 2.0 the
     * threshold is 200 pixels, so a 600-pixel gap counts as a keyboard and a 50-pixel gap does
     * not.
     */
    private boolean isKeyboardShown(View rootView) {
        /* The keyboard counts as shown when it hides more than 100dp of the view */
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

        return isKeyboardShown ;
    }

    /**
     * The field is cleared even when it is empty; empty text gives null instead of a message.
     */
    public ChatMessage createMessage()
    {
        String content = chatEdit.getText().toString();
        LogUtil.i("chatChat", content+"  length = "+content.length());
        chatEdit.setText("");
        if (content.length() > 0)
        {
            ChatMessage msg = new ChatMessage(AppVariable.getMemberInit().getMember().getUsername(), AppVariable.getMemberInit().getMember().getNickname(), content,false);
            return msg;
        }
        return null;
    }

    /**
     * Needs initViews to have found the send button and all seven word views first.
     */
    public void setSendListener(View.OnClickListener listener)
    {
        sendButton.setOnClickListener(listener);
        wordText1.setOnClickListener(listener);
        wordText2.setOnClickListener(listener);
        wordText3.setOnClickListener(listener);
        wordText4.setOnClickListener(listener);
        wordText5.setOnClickListener(listener);
        wordText6.setOnClickListener(listener);
        wordText7.setOnClickListener(listener);
    }

    /**
     * Removing the listener here pairs with adding it in show(), which adds it again each time;
     * the face list and hot words are hidden so the next show starts collapsed.
     */
    @Override
    public void cancel() {
        super.cancel();
        allLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        faceRecycler.setVisibility(View.INVISIBLE);
        hotWordsLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // Added after super.show() so it observes the shown window's layout.
        allLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        if (AppVariable.isBarrageOn){
            danmuSwitch.setChecked(true);
        }else {
            danmuSwitch.setChecked(false);
        }

        // The hint follows the same order of checks as the send listener, so the user sees why
        // sending will fail before trying.
        if("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())){
            chatEdit.setHint(getContext().getResources().getString(R.string.cant_use));
        }else if (!AppVariable.isBet){
            chatEdit.setHint(getContext().getResources().getString(R.string.not_bet_cant_chat));
        }else if (AppVariable.getMemberInit().getMember().getEnableChat() == null || AppVariable.getMemberInit().getMember().getEnableChat() == 0 ){
            chatEdit.setHint(getContext().getResources().getString(R.string.cant_chat_));
        }else {
            chatEdit.setHint(getContext().getResources().getString(R.string.input_your_content));
        }
    }

    @Override
    public void onClick(View view) {
        // The face button toggles the face list.
        if (view.getId() == R.id.face)
        {
            if (faceRecycler.getVisibility() == View.VISIBLE)
            {
                faceRecycler.setVisibility(View.INVISIBLE);
            }
            else {
                faceRecycler.setVisibility(View.VISIBLE);
            }
        }
        else if (view.getId() == R.id.other)
        {
            // With the keyboard up this toggle hides it; otherwise the dialog closes. The chat
            // switch below behaves the same.
            if (keyboardShown)
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            else
            {
                cancel();
            }
        }
        else if (view.getId() == R.id.chat_switch)
        {
            if (keyboardShown)
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            else
            {
                cancel();
            }
        }
        else if (view.getId() == R.id.hot_word_bt)
        {
            // Without the keyboard the button toggles the hot words; with it, the keyboard is
            // hidden and the hot words shown, since the layout listener hides them only while the
            // keyboard is up.
            if (!keyboardShown)
            {
                if (hotWordsLayout.getVisibility() == View.VISIBLE)
                    hotWordsLayout.setVisibility(View.INVISIBLE);
                else
                    hotWordsLayout.setVisibility(View.VISIBLE);
            }
            else {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                hotWordsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    String[] textColors = new String[]{"", "", "", "666666", "", "", ""};


    public void hideHotWords(){
        hotWordsLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * Face drawables; index i must match faceNames[i].
     */
    private int[] faceIds = PhizUtil.emojiResIds;

    /**
     * Text inserted behind each face image, in the same order as faceIds.
     */
    private String[] faceNames = new String[]
            {
            "phiz_1",
            "phiz_2",
            "phiz_3",
            "phiz_4",
            "phiz_5",
            "phiz_6",
            "phiz_7",
            "phiz_8",
            "phiz_9",
            "phiz_10",
            "phiz_11",
            "phiz_12",
            "phiz_13",
            "phiz_14",
            "phiz_15",
            "phiz_16",
            "phiz_17",
            "phiz_18",
            "phiz_19",
            "phiz_20",
            "phiz_21",
            "phiz_22",
            "phiz_23"
            };
    /**
     * Drops every view reference and the context but keeps danmuView; afterwards any call that
     * touches views, show() included, cannot work, so call it only when the dialog is finished.
     */
    public void release()
    {
        chatEdit = null;
        faceRecycler = null;
        faceAdapter = null;
        faceButton = null;
        allLayout = null;
        layoutListener = null;
        inputManager = null;
        sendButton = null;
        tipImage = null;
        hotWordButton = null;
        chatSwitch = null;
        otherButton = null;
        wordText1 = null;
        wordText2 = null;
        wordText3 = null;
        wordText4 = null;
        wordText5 = null;
        wordText6 = null;
        wordText7 = null;
        hotWordsLayout = null;
        danmuSwitch = null;
        context = null;
    }
}
