package org.brasato.wss.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.brasato.wss.IMChat;
import org.brasato.wss.R;
import org.brasato.wss.adapter.ChatHistoryAdapter;
import org.brasato.wss.enity.RecentKfInfo;
import org.brasato.wss.interfaces.OnOfflineDataListener;
import org.brasato.wss.utils.DBHelper;
import org.brasato.wss.utils.DateUtil;
import org.brasato.wss.utils.Utils;

public class ChatHistoryActivity extends FragmentActivity implements View.OnClickListener, ChatHistoryAdapter.OnItemClickListener, OnOfflineDataListener {

    public static void startHistoryActivity(Context context, Bundle params) {
        boolean isParamsError = params == null | context == null;
        if (!isParamsError) {
            Intent intent = new Intent(context, ChatHistoryActivity.class);
            intent.putExtras(params);
            context.startActivity(intent);
        }
    }

    private View viewStatusBar;
    private LinearLayout llStatusBar;
    private View viewNavigationBar;
    private ListView mListView;
    private List<RecentKfInfo> mList;
    private ChatHistoryAdapter chatHistoryAdapter;
    private String reqInit;
    private String reqChat;
    private String reqReceipt;
    private String usrType;
    private String usrId;
    private String baseUrl;
    private String token;
    private String group;
    private String groupId;
    private String data;

    private DBHelper dbHelper;
    private final int START_IM_CHAT_ACTIVITY = 1;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTrans(this, R.drawable.chat_ic_bg_title_bar);
        setContentView(R.layout.chat_activity_history);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } catch (Exception e) {
            //ignore
        }
        initData();
        initView();
    }

    private void initView() {
        bindView();
        int statusBarHeight = Utils.getStatusBarHeight(this);
        int navigationBarHeight = Utils.getNavigationBarHeight(this);

        LinearLayout.LayoutParams llLp = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        llLp.height = statusBarHeight;
        viewStatusBar.setLayoutParams(llLp);

        float dimension = getResources().getDimension(R.dimen.title_height);
        RelativeLayout.LayoutParams llNbLp = (RelativeLayout.LayoutParams) llStatusBar.getLayoutParams();
        llNbLp.height = (int) (statusBarHeight + dimension);
        llStatusBar.setLayoutParams(llNbLp);

        RelativeLayout.LayoutParams nbLp = (RelativeLayout.LayoutParams) viewNavigationBar.getLayoutParams();
        nbLp.height = navigationBarHeight;
        viewNavigationBar.setLayoutParams(nbLp);

        chatHistoryAdapter = new ChatHistoryAdapter(this, mList, mListView);
        mListView.setAdapter(chatHistoryAdapter);
        chatHistoryAdapter.setOnDeleteListener(this);
    }

    @Override
    public void onItemClick(final RecentKfInfo info, final int position) {
        if (info == null) {
            return;
        } else {
            if (!usrId.equals(info.getUsrId())) {
                Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("req_wss_init", reqInit);
                bundle.putString("req_wss_chat", reqChat);
                bundle.putString("req_wss_receipt", reqReceipt);
                bundle.putString("req_usr_type", usrType);
                bundle.putString("kfId", info.getKfId());
                bundle.putString("kfName", info.getKfName());
                bundle.putString("kfImg", info.getKHeadImg());
                bundle.putString("usrId", usrId);
                bundle.putString("usrName", info.getUName());
                bundle.putString("usrImg", info.getUHeadImg());
                bundle.putString("group", group);
                bundle.putString("group_id", groupId);
                bundle.putString("data", data);
                bundle.putString("accessToken", token);
                bundle.putInt("UI_STYLE", 1);
                Intent intent = new Intent(this, IMChatActivity.class);
                bundle.putString("baseUrl", baseUrl);
                intent.putExtras(bundle);
                startActivityForResult(intent, START_IM_CHAT_ACTIVITY); // 打开后清空未读
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChatHistoryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mList != null && mList.size() > position) {
                                    mList.get(position).setUnreadCount(0);
                                    chatHistoryAdapter
                                            .notifyItemDataChanged(mList, position);
                                    // 更新排序
                                    sortData(info, position);
                                }
                            }
                        });
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onDelete(RecentKfInfo info, int position) {
        if (mList != null && mList.size() > 0 && info != null && position >= 0) {
            try { // 可能出现删除时下标溢出
                mList.remove(position);
                chatHistoryAdapter.notifyDataSetChanged();
                // 此处数据库删除
                IMChat.getInstance(this).deleteKfWithKfId(info.getKfId(),
                        info.getUsrId());
            } catch (IndexOutOfBoundsException e) {
                if (chatHistoryAdapter != null) {
                    chatHistoryAdapter.notifyDataSetChanged();
                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            this.finish();
        }
    }

    private void initData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            this.finish();
        } else {
            dbHelper = DBHelper.getInstance(this);
            reqInit = extras.getString("req_wss_init");
            reqChat = extras.getString("req_wss_chat");
            reqReceipt = extras.getString("req_wss_receipt");
            usrType = extras.getString("req_usr_type");
            usrId = extras.getString("usrId");
            baseUrl = extras.getString("baseUrl");
            token = extras.getString("accessToken");
            group = extras.getString("group");
            groupId = extras.getString("group_id");
            data = extras.getString("data");
            try {
                mList = IMChat.getInstance(this).loadKFDataWithKey(usrId);
            } catch (Exception e) {
                e.printStackTrace();
                showDialog();
            }
            mHandler = new Handler();
            IMChat.getInstance(this).setOnOfflineListener(this);
        }
    }

    /**
     * 离线消息通知
     */
    @Override
    public void onOfflineData() {
        asyncLoadData4UI(320);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            IMChat.getInstance(this).setOnOfflineListener(null);
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void sortData(RecentKfInfo info, int position) {
        long time = DateUtil.getTimeMillis();
        mList.get(position).setDate(time);
        chatHistoryAdapter.refreshView(mList);
        dbHelper.insertKF(info.getUsrId(), info.getKfId(),
                info.getKHeadImg(), info.getKfName(), info.getUHeadImg(),
                info.getUName(), time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (START_IM_CHAT_ACTIVITY == requestCode) {
            asyncLoadData4UI(350);
        }
    }

    private void asyncLoadData4UI(int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatHistoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mList = IMChat.getInstance(ChatHistoryActivity.this)
                                    .loadKFDataWithKey(usrId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showDialog();
                        }
                        if (chatHistoryAdapter == null) {
                            chatHistoryAdapter = new ChatHistoryAdapter(
                                    ChatHistoryActivity.this, mList, mListView);
                        }
                        chatHistoryAdapter.notifyDataChanged(mList);
                    }
                });
            }
        }, delayMillis);
    }

    private void bindView() {
        llStatusBar = findViewById(R.id.ll_status_bar);
        viewStatusBar = findViewById(R.id.view_status_bar);
        viewNavigationBar = findViewById(R.id.view_navigation_bar);
        TextView tvTitle = findViewById(R.id.tv_title);
        mListView = findViewById(R.id.list_view);

        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle.setText("历史聊天记录");
    }

    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("系统提示").setMessage("数据异常，请与技术人员联系").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChatHistoryActivity.this.finish();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
