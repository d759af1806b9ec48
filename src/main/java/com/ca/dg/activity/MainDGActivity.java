/*
 * Runs the lobby screen: it checks that member data is loaded, builds the layout, and adds one
 * lobby fragment chosen by the "gameId" intent extra. The first onResume fills in the name or
 * bet-limit text and the balance, starts the heart service, and either starts background music or
 * downloads it. Network beans reach update, are copied into Messages tagged with one of three what
 * codes, and are posted to the inherited handler. dispatchMessage later applies them to the views
 * and to the member data in AppVariable. onDestroy stops both music services and the heart
 * service.
 */
package com.ca.dg.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.app.AppManager;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.event.EventCenter;
import com.ca.dg.fragment.BullLobbyFragment;
import com.ca.dg.fragment.DTLobbyFragment;
import com.ca.dg.fragment.MainFlagLobbyFragment;
import com.ca.dg.fragment.MainRetLobbyFragment;
import com.ca.dg.fragment.MainSicBoLobbyFragment;
import com.ca.dg.model.GameLimit;
import com.ca.dg.model.LimitBean;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.netty.NetManager;
import com.ca.dg.netty.NettyClient;
import com.ca.dg.service.BackgroudMuzicService;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.service.HeartService;
import com.ca.dg.util.FileUtil;
import com.ca.dg.util.ImageLoadUtil;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.SPManager;
import com.ca.dg.util.WeakHandler;
import com.ca.dg.view.dialog.LogoutDialog;
import com.ca.dg.view.support.ViewSupport;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class MainDGActivity extends BaseActivity {
    /**
     * 用户用户名显示
     */
    private TextView usernameView;
    /**
     * 余额显示
     */
    private TextView balanceView;
    /**
     * 加钱按钮
     */
    private ImageView balanceAddButton;
    /**
     * Shows the title image of the lobby that initViews picked.
     */
    private ImageView gameTypeView;

    /**
     * Used only as a prefix in log messages.
     */
    private String screenName="HOME";
    /**
     * Fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * Stays true until the first onResume has loaded user info and set up music. Later resumes
     * only refresh the balance text.
     */
    private boolean firstResume=true;
    /**
     * 余额刷新动画
     */
    private ValueAnimator balanceAnimator;

    /**
     * One Bundle that update fills and copies into every handler message it sends. Each what code
     * reads only its own key: "balance", "cmdBalance" or "changeInfo".
     */
    Bundle messageData=new Bundle();
    /**
     * These are the what codes that update puts on messages and dispatchMessage switches on. They
     * must stay distinct from each other.
     */
    private final int changeInfoWhat=32;
    private final int balanceWhat=35;
    private final int cmdBalanceWhat=36;
    public boolean isDuanKai;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // refreshUserInfo, onResume and dispatchMessage all read this member data. When it is
            // missing, the whole app is asked to exit.
            if (AppVariable.getMemberInit()==null){
                AppManager.getInstance().exitApp();
            }
            ViewSupport.init(getApplication());
            setContentView(R.layout.activity_dgmain);
            // refreshUserInfo hides this dialog at its end, and that runs on the first onResume.
            showProgressDialog(getResources().getString(R.string.loading));
            initViews();
            Point point = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(point);
            Log.i("MainDGActivity", screenName+"onCreate width = " + point.x + "   height = " + point.y);
            // The load listener, when one is set, is told about entry only after the layout and
            // views exist.
            if (DGLoadUtil.mListener!=null){
                DGLoadUtil.mListener.onEnter();
            }
        } catch (Exception e) {
            // Any exception while setting up ends the activity.
            finish() ;
            e.printStackTrace();
        }


    }

    /**
     * 初始化界面
     */
    private void initViews() {
        LogUtil.i("bean2","initView");
        fragmentManager = getFragmentManager();
        ImageView imageView = findViewById(R.id.main_bg);
        ImageLoadUtil.loadResImage(R.drawable.main_bg,this,imageView);
        usernameView = findViewById(R.id.main_username_tv);
        balanceView = findViewById(R.id.main_balance_tv);
        balanceAddButton = findViewById(R.id.main_balance_add_ib);
        gameTypeView = findViewById(R.id.lobby_gametype);

        try {
            // The extra defaults to BACCARAT. DRAGON, BULL, SICBO and ROULETTE each get their own
            // lobby fragment and title image, and any other id falls to the baccarat lobby. For
            // example, gameId == GameId.SICBO adds MainSicBoLobbyFragment and shows sicbo_title.
            int gameId = getIntent().getIntExtra("gameId", GameId.BACCARAT);
            Log.i("我的信息","gameId"+gameId);
            if (gameId==GameId.DRAGON){
                DTLobbyFragment dtLobbyFragment=new DTLobbyFragment();
                fragmentManager.beginTransaction().add(R.id.frag_container, dtLobbyFragment).commit();
                ImageLoadUtil.loadImage(R.drawable.dragon_title,this,gameTypeView);
            } else if (gameId==GameId.BULL){

                BullLobbyFragment bullLobbyFragment = new BullLobbyFragment();
                fragmentManager.beginTransaction().add(R.id.frag_container, bullLobbyFragment).commit();
                ImageLoadUtil.loadImage(R.drawable.bull_title,this,gameTypeView);
            }else if (gameId == GameId.SICBO){
                MainSicBoLobbyFragment sicBoLobbyFragment = new MainSicBoLobbyFragment();
                fragmentManager.beginTransaction().add(R.id.frag_container, sicBoLobbyFragment).commit();
                ImageLoadUtil.loadImage(R.drawable.sicbo_title,this,gameTypeView);
            }else if (gameId == GameId.ROULETTE){
                MainRetLobbyFragment rouletteLobbyFragment = new MainRetLobbyFragment();
                fragmentManager.beginTransaction().add(R.id.frag_container, rouletteLobbyFragment).commit();
                ImageLoadUtil.loadImage(R.drawable.roulette_title,this,gameTypeView);
            }else {
                MainFlagLobbyFragment mainFragment = new MainFlagLobbyFragment();
                fragmentManager.beginTransaction().add(R.id.frag_container, mainFragment).commit();
                ImageLoadUtil.loadImage(R.drawable.baccarat_title,this,gameTypeView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building the chosen lobby throws, the baccarat lobby and its title are added
            // instead.
            MainFlagLobbyFragment mainFragment = new MainFlagLobbyFragment();
            fragmentManager.beginTransaction().add(R.id.frag_container, mainFragment).commit();
            ImageLoadUtil.loadImage(R.drawable.baccarat_title,this,gameTypeView);
        }

        // When the client is not connected, a LogoutDialog is shown on AppVariable.currentContext.
        if (!NettyClient.getInstance().isConnected()) {
            LogoutDialog dialog = new LogoutDialog(AppVariable.currentContext);
            dialog.show();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from another screen asks the server for the lobby list again.
        NetManager.send(RequestFactory.buildLobbyListRequest());
        LogUtil.i("MyLife", screenName+"onRestart");
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {

        //用户昵称处理
        String username = AppVariable.getMemberInit().getMember().getNickname();
        // A null or empty nickname, or one starting with "****", is replaced by the account
        // username. For example, "****7" shows the username instead.
        if (username == null || username.length() == 0) {
            username = AppVariable.getMemberInit().getMember().getUsername();
        }
        if (username != null && username.startsWith("****")) {
            username = AppVariable.getMemberInit().getMember().getUsername();
        }
        usernameView.setText(username);
        Map<Integer, Integer> maps = AppVariable.getMemberInit().getLimitsMap();
        // Limits are shown only when the map has a BACCARAT entry greater than 0. Each BACCARAT
        // GameLimit then overwrites the name text with its first limit as "min-max", so min 10 and
        // max 5000 show "10-5000". Without such an entry, the nolimit message is shown.
        if (maps!=null&&maps.size() > 0 && maps.keySet().contains(GameId.BACCARAT) && maps.get(GameId.BACCARAT) > 0) {
            List gameLimits = AppVariable.getMemberInit().getGameLimits();
            LogUtil.i("Limit", "gameLimits = " + gameLimits.toString());
            for (int i = 0; i < gameLimits.size(); i++) {
                GameLimit gameLimit = (GameLimit) gameLimits.get(i);
                switch (gameLimit.getGameId()) {
                    case GameId.BACCARAT:
                        //游戏1的限红显示在用户名位置
                        LogUtil.i("Limit", "gameLimits = " + i + ";;" + gameLimit.getGameId());
                        // Reads index 0, so the limit list needs at least one entry.
                        LimitBean limitBean = gameLimit.getLimit().get(0);
                        usernameView.setText(limitBean.getMin() + "-" + limitBean.getMax());
                        break;
                    default:
                        break;
                }
            }
        } else {
            baseControl.showMessage(getResources().getString(R.string.nolimit));
        }
        // Two decimals, so a balance of 1234.5 shows "1234.50".
        balanceView.setText(String.format("%.2f", AppVariable.getMemberInit().getMember().getBalance()));
        hideProgressDialog();
        onUserInfoLoaded();
        // This runs only from the first onResume, so the heart service is started once per
        // activity instance.
        startHeartService();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("MyLife", "hasFocus = " + hasFocus);

    }


    /**
     * Close exits the app. The balance button sends a ping and spins the add icon, and the cmd 9
     * branch of dispatchMessage ends that spin.
     */
    public void mainBottomClick(View view) {
        if (view.getId() == R.id.main_close_ib) {
            LogUtil.e("exit", "exit");
            AppManager.getInstance().exitApp();
            finish();
        } else if (view.getId() == R.id.main_balance) {
            NetManager.send(RequestFactory.buildPingRequest());
            // Created once and reused. It rotates from 360 to 0 degrees every 1000 ms and repeats
            // until end() is called.
            if (balanceAnimator == null) {
                balanceAnimator = ObjectAnimator.ofFloat(balanceAddButton, "rotation", 360, 0);
                balanceAnimator.setRepeatMode(ValueAnimator.RESTART);
                balanceAnimator.setRepeatCount(ValueAnimator.INFINITE);
                balanceAnimator.setInterpolator(new LinearInterpolator());
                balanceAnimator.setDuration(1000);
            }
            balanceAnimator.start();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventCenter.register(this, this);
        Log.i("MainDGActivity", screenName+"isFirst" + firstResume);
        if (firstResume) {
            refreshUserInfo();
            // The saved "bgmVersion" defaults to 0. If NetConfig.configVersion is larger, for
            // example saved 2 against config 3, the old bgm.zip and bgm folder are deleted and
            // downloaded again. Otherwise music plays only when the files pass the check and music
            // is on, and failed files are downloaded again.
            int saveVersion = (int) SPManager.getInstance(AppVariable.getContext()).get("bgmVersion", 0);
            if (NetConfig.configVersion > saveVersion) {
                FileUtil.deleteFile(getFilesDir() + "/bgm.zip");
                FileUtil.deleteDir(new File(getFilesDir() + "/bgm"));
                MusicController.startDownloadService(this);
            } else {
                if (FileUtil.checkFile(this)) {
                    if (AppVariable.isMusicOn) {
                        MusicController.startBackgroundMusic(this);
                    }
                } else {
                    MusicController.startDownloadService(this);
                }
            }
            firstResume = false;
        }
        // The balance text is refreshed on every resume, not only the first.
        String balance = String.format("%.2f", AppVariable.getMemberInit().getMember().getBalance());
        balanceView.setText("" + balance);
    }

    private void startHeartService() {
        Intent intent = new Intent(this, HeartService.class);
        startService(intent);
    }

    private void stopHeartService() {
        Intent intent = new Intent(this, HeartService.class);
        stopService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("MainDGActivity", screenName+"onDestroy");
        // Stops the music services and the heart service that refreshUserInfo started.
        MusicController.stopService(this, BackgroudMuzicService.class);
        MusicController.stopService(this, FrontMuzicService.class);
        stopHeartService();
        fragmentManager = null;
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to a previous screen.
        AppManager.getInstance().exitApp();
        finish();
    }

    private void onUserInfoLoaded() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language so that reloaded resources keep it.
        AppVariable.setLanguage(AppVariable.language, getResources());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppVariable.setLanguage(AppVariable.language, getResources());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean dispatchMessage(Message msg) {
        // The base class handles the message first. Its result is ignored, and this method returns
        // false for every message.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case changeInfoWhat:
                PublicBeanProto.PublicBean publicBean = (PublicBeanProto.PublicBean)msg.getData().getSerializable("changeInfo");
                // Type 1 is a nickname change: the new name replaces the name or limit text and is
                // stored on the member. Type 2 stores a new head image. Other types are ignored.
                if(publicBean.getType() == 1){
                    baseControl.showMessage(getResources().getString(R.string.nick_change_suc));
                    String nickName = publicBean.getObject().toString();
                    usernameView.setText(nickName);
                    AppVariable.getMemberInit().getMember().setNickname(nickName);
                }
                if(publicBean.getType() == 2){
                    baseControl.showMessage(getResources().getString(R.string.set_head_suc));
                    AppVariable.getMemberInit().getMember().setImage(publicBean.getObject());
                }
                break;
            case balanceWhat:
                try {
                    // This string was already formatted to two decimals by update.
                    String balance = msg.getData().getString("balance");
                    balanceView.setText(balance);

                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case cmdBalanceWhat://9协议操作的金额刷新
                PublicBeanProto.PublicBean publicBean2 = (PublicBeanProto.PublicBean) msg.getData().getSerializable("cmdBalance");
                Log.i("我的信息","msg.getData():"+msg.getData());
                // The bean's first double replaces the member balance when the two differ. For
                // example, 250.0 against 200.0 sets 250.0 and shows "250.00". Ending the animator
                // stops the spin started by mainBottomClick.
                if (publicBean2.getDList(0) != AppVariable.getMemberInit().getMember().getBalance()) {
                    AppVariable.getMemberInit().getMember().setBalance(publicBean2.getDList(0));
                }
                String balance = String.format("%.2f", AppVariable.getMemberInit().getMember().getBalance());

                balanceView.setText("" + balance);
                if (balanceAnimator!=null){
                    balanceAnimator.end();
                }
                break;
        }
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // "CLOSE" was handled by the base class; only beans go on.
        if (!(arg instanceof PublicBeanProto.PublicBean)) {
            return;
        }
        // A local copy keeps the null check and the sends on the same handler reference.
        WeakHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        PublicBeanProto.PublicBean bean = (PublicBeanProto.PublicBean) arg;
        int cmd = bean.getCmd();
        // Only beans with codeId 0 are handled. Cmds 6, 7 and 1007 send the current member
        // balance, 9 sends the bean as "cmdBalance", 16 sends it as "changeInfo", and other cmds
        // are dropped.
        if (bean.getCodeId() == 0) {
            switch (cmd) {
                case 6:
                case 7:
                case 1007:
                    String balance = String.format("%.2f", AppVariable.getMemberInit().getMember().getBalance());
                    Message message1 = new Message();
                    message1.what = balanceWhat;
                    messageData.putString("balance", balance);
                    // Each message gets its own copy of the shared bundle, so later puts into
                    // messageData do not change a message that is already queued.
                    message1.setData(new Bundle(messageData));
                    handler.sendMessage(message1);
                    break;
                case 9://钱有操作时候的刷新
                    Message message9 = new Message();
                    message9.what = cmdBalanceWhat;
                    messageData.putSerializable("cmdBalance", bean);
                    message9.setData(new Bundle(messageData));
                    handler.sendMessage(message9);
                    break;
                case 16: //昵称更改
                    Message message16 = new Message();
                    message16.what = changeInfoWhat;
                    messageData.putSerializable("changeInfo", bean);
                    message16.setData(new Bundle(messageData));
                    handler.sendMessage(message16);
                    break;
            }
        }
    }


}
