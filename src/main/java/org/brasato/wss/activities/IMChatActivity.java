package org.brasato.wss.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.brasato.wss.R;
import org.brasato.wss.adapter.ChatListAdapter;
import org.brasato.wss.adapter.CommonFragmentPagerAdapter;
import org.brasato.wss.enity.Base64Data;
import org.brasato.wss.enity.FullImageInfo;
import org.brasato.wss.enity.MessageInfo;
import org.brasato.wss.enity.RespData;
import org.brasato.wss.fragment.ChatEmotionFragment;
import org.brasato.wss.fragment.ChatFunctionFragment;
import org.brasato.wss.interfaces.OnCameraListener;
import org.brasato.wss.interfaces.OnCommonUnreadDataListener;
import org.brasato.wss.interfaces.OnUnreadDataListener;
import org.brasato.wss.socket.AbsWebSocketActivity;
import org.brasato.wss.socket.CommonResponseEntity;
import org.brasato.wss.socket.Response;
import org.brasato.wss.utils.DBHelper;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.GlobalOnItemClickManagerUtils;
import org.brasato.wss.utils.JsonHelper;
import org.brasato.wss.utils.Utils;
import org.brasato.wss.widget.CommonDialog;
import org.brasato.wss.widget.EmotionInputDetector;
import org.brasato.wss.widget.KeyboardLayout;
import org.brasato.wss.widget.NoScrollViewPager;
import org.brasato.wss.widget.StateButton;
import org.brasato.wss.widget.bounce.OverScrollDecoratorHelper;

/**
 * 消息页面
 */
public class IMChatActivity extends AbsWebSocketActivity implements View.OnClickListener,
        OnCameraListener {

    private ListView mListView;
    private EditText editContext;
    private TextView tvTitle;
    private TextView tvTitleHint;
    private LinearLayout llHorizontal;
    private EmotionInputDetector mDetector;
    private String accessToken;
    private String reqInit;
    private String reqChat;
    private String reqReceipt;
    private String kfId;//客服Id
    private String kfId4Native;
    private String kfType;
    private String kfName;//客服名称
    private String usrType;
    private String usrId;//用户Id
    private String usrName;//用户名称
    private String usrImgUrl;//用户头像
    private int usrLevel;//用户等级
    private String data;
    private String groupId;
    private String baseUrl;
    private Context mContext;
    private List<MessageInfo> msgList;
    private ChatListAdapter chatListAdapter;
    private DBHelper dbHelper;
    private JsonHelper jsonHelper;
    private static OnUnreadDataListener mOnUnreadDataListener;
    private static OnCommonUnreadDataListener mOnCommonUnreadDataListener;
    private int UIStyle;

    /**
     * Returns silently if either argument is null. A non-empty baseUrl is written into the
     * caller's own bundle.
     */
    public static void startIMChatActivity(Context ctx, Bundle bundle, String baseUrl) {
        if (((ctx == null) | (bundle == null)))
            return;

        final Intent intent = new Intent(ctx, IMChatActivity.class);
        if (!TextUtils.isEmpty(baseUrl)) {
            bundle.putString("baseUrl", baseUrl);
        }
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * The listener is static, so it is shared by every instance and outlives the activity. Without
     * it, onResume clears no unread counts.
     */
    public static void setOnUnreadDataListener(OnUnreadDataListener UnreadDataListener) {
        mOnUnreadDataListener = UnreadDataListener;
    }

    public static void setOnCommonUnreadDataListener(OnCommonUnreadDataListener UnreadDataListener) {
        mOnCommonUnreadDataListener = UnreadDataListener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only. The keyboard starts hidden, and the window resizes so the input bar stays
        // above it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取Intent对象携带的数据
        final Bundle intentBundle = this.getIntent().getExtras();
        // With no extras, no layout is set and no field is filled.
        if (intentBundle == null) {
            Log.e("wzy_IM_LOG_TAG", "THE BUNDLE IS EMPTY!");
        } else {
            // Style 0 picks the plain layout and any other value the game layout. Only style 1
            // gets the title hint and the icon quick replies.
            UIStyle = intentBundle.getInt("UI_STYLE");
            if (0 == UIStyle) {
                Utils.setWindowStatusBarColor(this, android.R.color.white);
                setContentView(R.layout.chat_activity_im_chat);
            } else {
                Utils.setWindowStatusBarColor(this, R.color.color_d34b39);
                setContentView(R.layout.chat_activity_im_chat_game);
            }
            reqInit = intentBundle.getString("req_wss_init");
            reqChat = intentBundle.getString("req_wss_chat");
            reqReceipt = intentBundle.getString("req_wss_receipt");
            usrType = intentBundle.getString("req_usr_type");
            kfId = intentBundle.getString("kfId");
            // kfId4Native keeps the id given at launch. kfId may later be replaced by the connect
            // reply, but incoming messages are matched against kfId4Native.
            kfId4Native = kfId;
            kfName = intentBundle.getString("kfName");
            usrId = intentBundle.getString("usrId");
            usrName = intentBundle.getString("usrName");
            usrImgUrl = intentBundle.getString("usrImg");
            // The user level defaults to 1 when absent.
            usrLevel = intentBundle.getInt("user_level", 1);
            groupId = intentBundle.getString("group_id");
            data = intentBundle.getString("data");
            accessToken = intentBundle.getString("accessToken");
            baseUrl = intentBundle.getString("baseUrl");
            // The int type is kept as a string. "2" selects the common conversation tables, which
            // are keyed by type rather than by agent and user.
            kfType = String.valueOf(intentBundle.getInt("im_chat_kf_type", 0));
            mContext = this;
            msgList = new ArrayList<>();
            dbHelper = DBHelper.getInstance(mContext);
            jsonHelper = JsonHelper.getInstance();

            // Errors during view setup are only printed, and the activity stays open.
            try {
                initView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mListView = findViewById(R.id.list_chat);
        editContext = findViewById(R.id.chat_edit_context);
        tvTitle = findViewById(R.id.tv_title);
        if (UIStyle == 1) {
            tvTitleHint = findViewById(R.id.tv_chat_game_connect_hint);
        }
        StateButton send = findViewById(R.id.chat_btn_send);
        ImageView emotionButton = findViewById(R.id.chat_iv_emotion_face);
        ImageView addButton = findViewById(R.id.chat_iv_emotion_add);

        NoScrollViewPager viewPager = findViewById(R.id.chat_viewpager);
        RelativeLayout emotionLayout = findViewById(R.id.chat_emotion_layout);
        KeyboardLayout keyboardLayout = findViewById(R.id.keyboard_layout);

        llHorizontal = findViewById(R.id.chat_ll_horizontal_view);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // init emotion view
        ArrayList<Fragment> list = new ArrayList<>();
        // The emotion page is index 0 and the function page index 1. setCurrentItem(0) shows
        // emotions first.
        list.add(new ChatEmotionFragment());
        ChatFunctionFragment functionFragment = new ChatFunctionFragment();
        list.add(functionFragment);

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // Needs mListView, which is looked up above.
        this.initChatView();

        mDetector = EmotionInputDetector.with(this, UIStyle)
                .addKeyboardLayoutListener(keyboardLayout)
                .setEmotionView(emotionLayout)
                .setViewPager(viewPager)
                .bindToListView(mListView)
                .bindToEditText(editContext)
                .bindToEmotionButton(emotionButton)
                .bindToAddButton(addButton)
                .bindToSendButton(send)
                .build();
        GlobalOnItemClickManagerUtils instance = GlobalOnItemClickManagerUtils.getInstance(mContext);
        instance.attachToEditText(editContext);

        send.setOnClickListener(this);
        // Images chosen on the function page come back through onCallback and are sent as type 2.
        functionFragment.setOnCallbackListener(this);
    }

    private void initChatView() {
        List<MessageInfo> msgListTemp;
        if ("2".equals(kfType)) {
            msgListTemp = dbHelper.queryCommonAllInfo(kfType);
        } else {
            msgListTemp = dbHelper.queryPayAllInfo(kfId, usrId);
        }
        if (msgListTemp != null) {
            msgList = msgListTemp;
        } else {
            msgList = new ArrayList<>();
        }
        chatListAdapter = new ChatListAdapter(mContext, msgList, mListView, dbHelper, UIStyle);
        if ("2".equals(kfType)) {
            chatListAdapter.setCommonInfo(kfType);
        } else {
            chatListAdapter.setUserInfo(kfId, usrId);
        }
        mListView.setAdapter(chatListAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(mListView);
        // Jumps to the newest message when there is more than one.
        if (chatListAdapter.getCount() > 1) {
            mListView.setSelection(chatListAdapter.getCount() - 1);
        }
        chatListAdapter.setMsgName(kfName, usrName);
        chatListAdapter.addItemClickListener(itemClickListener);
    }

    private ChatListAdapter.onItemClickListener itemClickListener = new ChatListAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(int position) {
            //头像点击 扩展
        }

        @Override
        public void onImageClick(View view, int position) {
            // The position indexes msgList, the list the adapter shows.
            String url = msgList.get(position).getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // The URL goes through the Base64Data singleton. The intent carries only the
                // view's screen position and size.
                Base64Data.getInstance().setData(url);
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);
                FullImageInfo fullImageInfo = new FullImageInfo();
                fullImageInfo.setLocationX(locations[0]);
                fullImageInfo.setLocationY(locations[1]);
                fullImageInfo.setWidth(view.getWidth());
                fullImageInfo.setHeight(view.getHeight());
                Intent intent = new Intent(mContext, FullImageActivity.class);
                intent.putExtra(Utils.res2String(mContext, R.string.DEF_R_5), fullImageInfo);
                startActivity(intent);
                // The window transition is turned off when the full image opens.
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onFailedClick(final MessageInfo messageInfo, int position) {
            if (messageInfo != null) {
                CommonDialog.OnCloseListener listener = new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            int msgType = messageInfo.getMsgType();
                            // Only types 1 and 2 can be resent; other types just close the dialog.
                            // A resend gets a new id, so the failed entry stays and a new one is
                            // appended.
                            if (2 == msgType) {
                                // 图片地址
                                sendChatMessage(messageInfo.getImageUrl(), msgType);
                            } else if (1 == msgType) {
                                // 普通文本
                                sendChatMessage(messageInfo.getContent(), msgType);
                            }
                            dialog.dismiss();
                        }
                    }
                };
                CommonDialog confirmDialog = new CommonDialog(mContext, R.style.dialog, "是否重发此消息？", listener);
                confirmDialog.setTitle("提示").show();
            }
        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {
            //语音播放 扩展
        }

        @Override
        public void onPayClick(String url, String code, int position) {
            Intent intent = new Intent(mContext, ChatPayInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(Utils.res2String(mContext, R.string.DEF_R_8), msgList.get(position).getMsgType());
            bundle.putString(Utils.res2String(mContext, R.string.DEF_R_9), code);
            bundle.putString(Utils.res2String(mContext, R.string.RESP_CHAT_QRCODE), url);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.chat_btn_send == id) {
            sendChatMessage(editContext.getText().toString(), 1);
        } else if (R.id.iv_back == id) {
            finish();
        }
    }

    @Override
    public void onCallback(MessageInfo info) {
        if (info != null) {
            String imageUrl = info.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                sendChatMessage(imageUrl, 2);
            }
        }
    }

    /**
     * Each send gets a new UUID. The local echo is added only when formatSendData returns a
     * non-empty payload, and it is added before any server reply.
     */
    private void sendChatMessage(String content, int msgType) {
        String msgId = Utils.getUUID();
        String data=jsonHelper.formatSendData(mContext, msgType, content, msgId, usrType, kfId,kfName, reqChat, accessToken);
        if (!TextUtils.isEmpty(data)) {
            sendText(data);
            setListSent(usrImgUrl, content, "", msgId, DateUtil.getTimeMillis(), msgType, 0, "");
        }
    }

    @Override
    public void onBackPressed() {
        // The detector gets the back press first. The activity closes only when the detector does
        // not consume it.
        if (mDetector != null && !mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onServiceBindSuccess() {
        super.onServiceBindSuccess();
        // The init payload is sent on every service bind.
        String data=jsonHelper.formatConnectData(mContext, usrType, kfType, kfId, this.data, usrId,
                usrName, usrImgUrl, usrLevel, groupId, reqInit, accessToken);
        sendText(data);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        // Marks the title as reconnecting.
        tvTitle.setText(String.format("%s(连接中…)", kfName.trim()));
        if (tvTitleHint != null) {
            if (UIStyle == 1) {
                String time = DateUtil.getDateToString(DateUtil.getTimeMillis(), DateUtil.pattern);
                tvTitleHint.setText(String.format("%s连接失败", time));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database work runs off the main thread, and updateMsgStatus posts the listener call
        // back. Type 1 covers non-common chats and type 2 the common chat.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (mOnUnreadDataListener != null) {
                    if (!"2".equals(kfType)) {
                        updateMsgStatus(1);
                    }
                }
                if (mOnCommonUnreadDataListener != null) {
                    if ("2".equals(kfType)) {
                        updateMsgStatus(2);
                    }
                }
            }
        }.start();
    }

    /**
     * Clears unread counts on the loaded messages in memory and in the database. It then reports
     * on the UI thread whether this user still has unread messages in any conversation.
     */
    private void updateMsgStatus(final int type) {
        MessageInfo item;
        int unread;
        if (msgList != null) {
            final List<MessageInfo> snapshot;
            synchronized (msgList) {
                snapshot = new ArrayList<>(msgList);
            }
            if (snapshot.size() > 0) {
                for (int i = 0; i < snapshot.size(); i++) {
                    item = snapshot.get(i);
                    unread = item.getUnreadCount();
                    if (unread != 0) {
                        item.setUnreadCount(0);
                        if (1 == type) {
                            dbHelper.updatePayInfoAll(kfId, usrId, item);
                        } else if (2 == type) {
                            dbHelper.updateCommonInfoAll("2", item);
                        }
                    }
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (1 == type) {
                    int number = dbHelper.queryPayAllInfoUnread(usrId);
                    mOnUnreadDataListener.onUnreadNumber(number > 0);
                } else if (2 == type) {
                    int number = dbHelper.queryCommonAllInfoUnread(usrId);
                    mOnCommonUnreadDataListener.onCommonUnreadNumber(number > 0);
                }
            }
        });

    }

    @Override
    public void onMessageResponse(Response response) {
        // A null entity means the reply could not be turned into a response entity.
        CommonResponseEntity reply = (CommonResponseEntity) response.getResponseEntity();
        if (reply == null) {
            Toast.makeText(mContext, "连接服务器失败", Toast.LENGTH_SHORT).show();
            Log.e("wzy_IM_LOG_TAG", response.getResponseText());
        } else if (200 == reply.getCode()) {
            String data = reply.getData();
            String messageType = reply.getMessage_type();
            // A 200 reply with no data returns without a receipt. It counts as a parameter error
            // only when the message type is also missing.
            if (TextUtils.isEmpty(data)) {
                if (messageType == null) {
                    Toast.makeText(mContext, "参数设置错误", Toast.LENGTH_SHORT).show();
                    Log.e("wzy_IM_LOG_TAG", "parameter error----------->" + response.getResponseText());
                }
                return;
            }
            RespData respData = jsonHelper.formatRespData(mContext, data, messageType, usrType, reqReceipt);
            // The connect reply replaces kfName and kfId with the server's values. kfId4Native is
            // filled only if the launch bundle had no agent id.
            if (Utils.res2String(mContext, R.string.MESSAGE_TYPE_CONNECT).equals(messageType)) {
                RespData.ConnectBean connectBean = respData.getConnectBean();
                kfName = connectBean.getKfName();
                kfId = connectBean.getKfId();
                if (TextUtils.isEmpty(kfId4Native)) {
                    kfId4Native = kfId;
                }
                initFastReply(connectBean.getPayList());
                if (1 == connectBean.getIsOnline()) {
                    tvTitle.setText(kfName.trim());
                } else {
                    tvTitle.setText(String.format("%s(离线)", kfName.trim()));
                }
                // insert More Chat Info
                if (!TextUtils.isEmpty(kfType)) {
                    if (!"2".equals(kfType)) {
                        dbHelper.insertKF(usrId, kfId, "", kfName, usrImgUrl, usrName, DateUtil.getTimeMillis());
                    }
                }
                if (tvTitleHint != null) {
                    if (UIStyle == 1) {
                        String time = DateUtil.getDateToString(DateUtil.getTimeMillis(), DateUtil.pattern);
                        tvTitleHint.setText(String.format("%s连接成功", time));
                    }
                }
            } else if (Utils.res2String(mContext, R.string.MESSAGE_TYPE_TEXT).equals(messageType)
                    | Utils.res2String(mContext, R.string.DEF_R_6).equals(messageType)) {
                RespData.ContentBean contentBean = respData.getContentBean();
                // An incoming message overwrites kfType. This changes which tables later saves and
                // unread checks use.
                this.kfType = contentBean.getKfType();
                String kfImg = contentBean.getKfAvatar();
                long date = contentBean.getDate();
                // This local kfName hides the field. The title shows the message's name, while
                // insertKF below stores the field value.
                String kfName = contentBean.getTitleName();
                setListSent(kfImg, contentBean.getContent(), contentBean.getPayData(), respData.getServerMsgId(), date,
                        contentBean.getPayType(), contentBean.getNetMsgType(), contentBean.getId());
                if (!TextUtils.isEmpty(kfType)) {
                    if (!"2".equals(kfType)) {
                        dbHelper.insertKF(usrId, kfId, kfImg, this.kfName, usrImgUrl, usrName, date);
                    }
                }

                if (!kfName.contentEquals(tvTitle.getText())) {
                    tvTitle.setText(kfName);
                }

            } else if (Utils.res2String(mContext, R.string.DEF_R_10).equals(messageType)) {
                // Marks the item delivered when the receiver is this user or the agent.
                String receivedId = respData.getReceivedBean().getReceivedId();
                boolean equalsUser = usrId.equals(receivedId);
                boolean equalsKf = kfId.equals(receivedId);
                if (equalsKf | equalsUser) {
                    String itemId = respData.getServerMsgId();
                    // A receipt without a server message id returns here and sends no receipt
                    // back.
                    if (TextUtils.isEmpty(itemId)) return;
                    chatListAdapter.updateItemState(itemId);
                }
            } else if (Utils.res2String(mContext, R.string.DEF_R_11).equals(messageType)) {
                String _kfId = respData.getKfId();
                // A status change for another agent returns before the receipt at the end is sent.
                if (!kfId.equals(_kfId)) {
                    return;
                }
                // An offline agent hides the quick reply bar.
                tvTitle.setText(String.format("%s(离线)", kfName));
                llHorizontal.setVisibility(View.GONE);
                if (tvTitleHint != null) {
                    if (UIStyle == 1) {
                        String time = DateUtil.getDateToString(DateUtil.getTimeMillis(), DateUtil.pattern);
                        tvTitleHint.setText(String.format("%s客服下线", time));
                    }
                }
            } else if (Utils.res2String(mContext, R.string.DEF_R_12).equals(messageType)) {
                String _kfId = respData.getKfId();
                if (!kfId.equals(_kfId)) {
                    return;
                }
                tvTitle.setText(kfName);
                // An agent back online rebuilds the quick reply bar and shows it again.
                initFastReply(respData.getPayList());
                llHorizontal.setVisibility(View.VISIBLE);
                if (tvTitleHint != null) {
                    if (UIStyle == 1) {
                        String time = DateUtil.getDateToString(DateUtil.getTimeMillis(), DateUtil.pattern);
                        tvTitleHint.setText(String.format("%s连接成功", time));
                    }
                }

            }

            // The receipt goes out for every 200 reply that gets this far, including unmatched
            // types. The early returns above skip it.
            sendText(respData.getReturnReceipt());
        } else {
            Toast.makeText(mContext, "参数设置错误", Toast.LENGTH_SHORT).show();
            Log.e("wzy_IM_LOG_TAG", "parameter error----------->" + response.getResponseText());
        }
    }

    private void setListSent(String kfImg, String msgText, String serialNumber, String serverMsgId, long date,
                             int msgType, int direction, String kfNativeId) {
        boolean isCheck = false;
        MessageInfo info = new MessageInfo();
        if (direction != 0) {
            // A header starting with the DEF_R_4 prefix is used as is. Any other header gets
            // baseUrl in front: "B" plus "img/1.png" gives "Bimg/1.png".
            if (kfImg.startsWith(Utils.res2String(mContext, R.string.DEF_R_4))) {
                info.setHeader(kfImg);
            } else {
                info.setHeader(baseUrl + kfImg);
            }
            // Type 1 is text and type 2 is an image. Types 4 to 25 get content, pay data, an image
            // and click type 113. Type 3 and types above 25 get no content.
            if (1 == msgType) {
                info.setContent(msgText);
            } else if (2 == msgType) {
                // Incoming images go through Utils.getImageUrl. Our own images keep their raw URL.
                info.setImageUrl(Utils.getImageUrl(mContext, msgText), 0);
            } else if ((msgType <= 25) && (msgType >= 4)) {
                info.setContent(msgText);
                info.setPayData(serialNumber);
                info.setImageUrl(msgText, 0);
                info.setClickType(113);
            }
            info.setType(1);
        } else {
            info.setHeader(kfImg);
            if (1 == msgType) {
                info.setContent(msgText);
            } else if (2 == msgType) {
                info.setImageUrl(msgText, 0);
            }
            info.setType(0);
            // Our own messages start in send state 3. The editor is cleared for every send,
            // including images and quick replies.
            info.setSendState(3);
            editContext.setText("");
        }
        // Common chats store kfType ("2") as the agent id, which matches how initChatView queries
        // them.
        info.setKfId("2".equals(kfType) ? kfType : kfId);
        info.setUsrId(usrId);
        info.setMsgId(serverMsgId);
        info.setDate(date);
        info.setMsgType(msgType);

        // The message is saved before the duplicate check, so a repeat from the server is still
        // written to the database.
        if ("2".equals(kfType)) {
            dbHelper.insertCommonKfInfo(info);
        } else {
            dbHelper.insertPayKfInfo(info);
        }
        // Messages we send are always offered to the list. Incoming ones are offered only when
        // their native id equals kfId4Native. Anything else is only stored, and then the unread
        // listeners are told whether unread messages remain.
        if (direction == 0 | kfNativeId.equals(kfId4Native)) {
            //消息重复排除：只检查最近的10条
            synchronized (msgList) {
                int start;
                int length = msgList.size();
                // With 25 messages, start is 15, so indices 24 down to 15 are compared. Every listed
                // message needs a non-null msgId, because equals is called on it.
                if (length > 10) {
                    start = length - 10;
                } else {
                    start = 0;
                }
                for (int i = length - 1; i >= start; i--) {
                    if (msgList.get(i).getMsgId().equals(serverMsgId)) {
                        isCheck = true;
                        break;
                    }
                }
                if (!isCheck) {
                    msgList.add(info);
                }
            }
            if (!isCheck) {
                // The message stays in msgList even when no adapter exists yet.
                if (chatListAdapter == null) return;
                chatListAdapter.notifyDataChanged(msgList);
            }
        } else {
            if (mOnUnreadDataListener != null) {
                int number = dbHelper.queryPayAllInfoUnread(usrId);
                mOnUnreadDataListener.onUnreadNumber(number > 0);
            }
            if (mOnCommonUnreadDataListener != null) {
                int number = dbHelper.queryCommonAllInfoUnread(usrId);
                mOnCommonUnreadDataListener.onCommonUnreadNumber(number > 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the adapter's timers before the activity is torn down.
        if (chatListAdapter != null) {
            chatListAdapter.cancelAllTimers();
        }
        super.onDestroy();
    }

    /**
     * A null or empty list leaves the bar unchanged. Otherwise the entries are added to the
     * caller's list itself. In style 1, ["A","B"] becomes [DEF_R_31, A, B, DEF_R_32]; in other
     * styles it becomes [A, B, DEF_R_31].
     */
    private void initFastReply(List<String> payList) {
        if (payList == null || payList.size() <= 0) return;
        if (llHorizontal.getChildCount() > 0) {
            llHorizontal.removeAllViews();
        }
        if (UIStyle == 1) {
            payList.add(0, getString(R.string.DEF_R_31));
            payList.add(getString(R.string.DEF_R_32));
        } else {
            payList.add(getString(R.string.DEF_R_31));
        }
        if (UIStyle == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  //定义按钮显示
                    (int) getResources().getDimension(R.dimen.dimen_pay_icon),
                    (int) getResources().getDimension(R.dimen.dimen_pay_icon));
            params.gravity = Gravity.CENTER;
            // Margins and padding are raw pixels, not dp.
            params.setMargins(15, 3, 15, 3);

            for (final String item : payList) {
                ImageView imageView = new ImageView(mContext);
                // The icon is picked by substring in this order, and the first match wins. An
                // entry with no match gets the bank icon. Tapping sends the entry as a type 1
                // message.
                if (item.contains(getString(R.string.DEF_R_31))) {
                    imageView.setImageResource(R.drawable.chat_ic_pay_success_game);
                } else if (item.contains("支付宝")) {
                    imageView.setImageResource(R.drawable.chat_ic_alipay_game);
                } else if (item.contains("微信")) {
                    imageView.setImageResource(R.drawable.chat_ic_wechat_game);
                } else if (item.contains("花呗")) {
                    imageView.setImageResource(R.drawable.chat_ic_huabei_game);
                } else if (item.contains("信用卡")) {
                    imageView.setImageResource(R.drawable.chat_ic_visa_game);
                } else if (item.contains("银行卡")) {
                    imageView.setImageResource(R.drawable.chat_ic_bank_game);
                } else if (item.contains("云闪付")) {
                    imageView.setImageResource(R.drawable.chat_ic_cloud_game);
                } else if (item.contains("京东白条")) {
                    imageView.setImageResource(R.drawable.chat_ic_jd_game);
                } else if (item.contains(getString(R.string.DEF_R_32))) {
                    imageView.setImageResource(R.drawable.chat_ic_pay_failed_game);
                } else {
                    imageView.setImageResource(R.drawable.chat_ic_bank_game);
                }
                imageView.setPadding(5, 0, 5, 0);
                imageView.setLayoutParams(params);
                llHorizontal.addView(imageView);
                llHorizontal.invalidate();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendChatMessage(item, 1);
                    }
                });
            }
        } else {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(  //定义按钮显示
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            // 定义控件间的间隔
            params1.setMargins(10, 10, 10, 10);

            for (final String item : payList) {
                final TextView xmlTextView = new TextView(mContext);
                xmlTextView.setText(item);
                xmlTextView.setPadding(10, 5, 10, 5);
                xmlTextView.setTextSize(16);
                xmlTextView.setBackgroundResource(R.drawable.chat_shape_radius_border);
                xmlTextView.setTextColor(Color.GRAY);
                xmlTextView.setLayoutParams(params1);
                llHorizontal.addView(xmlTextView);
                llHorizontal.invalidate();//重绘控件
                xmlTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label text is sent as a plain text message.
                        String text = xmlTextView.getText().toString();
                        sendChatMessage(text, 1);
                    }
                });
            }
        }
    }
}
