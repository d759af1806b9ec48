/*
 * Shared base for table game screens: it reads the current table and bet limit at creation,
 * connects the chat socket for scrolling bullet comments, and turns server pushes into UI actions.
 * Server beans arrive in update(), which stores values in fields (betMoney, money, pokerResult)
 * and posts numbered messages. dispatchMessage then runs the matching bet panel, sound and toast
 * steps and calls hook methods that subclasses override. Subclasses must assign the views and
 * fragments and implement initGame(), which runs once on the first window focus. Teardown is
 * split: finish() unregisters receivers and drops the handler, and onDestroy() releases views and
 * dialogs.
 */
package com.ca.dg.activity;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ca.chat.ChatMessage;
import com.ca.chat.ChatRedPacketHelper;
import com.ca.chat.socket.ChatSocketManager;
import com.ca.dg.constant.GameId;
import com.ca.dg.R;
import com.ca.dg.app.AppManager;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.biz.ResponseDispatcher;
import com.ca.dg.fragment.BetBaseFragment;
import com.ca.dg.fragment.GoodRoadFragment;
import com.ca.dg.fragment.VideoFragment;
import com.ca.dg.model.BetInfo;
import com.ca.dg.model.BetInfoFactory;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.service.HeartbeatMinuteService;
import com.ca.dg.util.LogUtil;
import com.ca.dg.util.WeakHandler;
import com.ca.dg.view.custom.danmu.Danmu;
import com.ca.dg.view.custom.danmu.DanmuItem;
import com.ca.dg.view.custom.danmu.DanmakuView;
import com.ca.dg.view.custom.danmu.PhizUtil;
import com.ca.dg.view.custom.other.LineSwitchView;
import com.ca.dg.view.custom.other.PoolView;
import com.ca.dg.view.custom.other.WinLossView;
import com.ca.dg.view.dialog.ChatDialog;
import com.ca.dg.view.dialog.SetDialog;
import com.ca.dg.viewModel.TableViewModel;

import java.util.List;
import java.util.Observable;

/**
 * 游戏界面基类
 */

public abstract class GameBaseActivity extends BaseActivity {

	/**
	 * 用于switch逻辑打印日志的tag
	 */
	protected String logTag = "GameBaseActivity";
	/** 下注面板 */
	protected BetBaseFragment betFragment;
	/** 设置dialog */
	private SetDialog settingDialog;

	protected RelativeLayout rootLayout;

	/**
	 * Used by initDrawer to find the good-road fragment, so a subclass must assign it before
	 * initLayout runs.
	 */
	protected FragmentManager fragmentManager;
	
	/** 是否首次获得焦点 */
	protected boolean firstFocus = true;
	protected DrawerLayout drawerLayout;
	/** 记录下注信息 */
	protected BetInfo betInfo;
	/** 视频区域 */
	protected VideoFragment videoFragment;
	/** 下注金额显示view */
	protected TextView betTextView;
	protected TextView winAmountView;
	/** 好路区域 */
	protected GoodRoadFragment goodRoadFragment;
	/** 好路数量显示view */
	protected TextView goodRoadCountView;

	/** 桌id */
	protected int tableId;
	
	/** 记录限红 */
	protected int limit = 0;

	/** 记录未下注局数 */
	protected int notBetCount;
	/**
	 * 切换线路的view
	 */
	protected LineSwitchView lineSwitchView;
	/**
	 * 存放poker结果的字符串
	 */
	protected String pokerResult;
	/** 视频链接 */
	protected String videoUrl;
	/**
	 * Shown by the chat button only when it is non-null; onDestroy dismisses and releases it.
	 */
	protected ChatDialog chatDialog;
	
	/**
	 * Target for chat (cmd 84) and red packet (cmd 85) lines, which are dropped while this is
	 * null. Its shown state follows AppVariable.isBarrageOn on every focus gain.
	 */
	protected DanmakuView danmakuView;

	protected List<Danmu> danmuList;

	/** 桌信息是否已初始化 */
	private boolean tableInitialized = false;

	/** 聊天室连接广播接受者 */
	private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		// Dispatches on the action string to the four private chat hooks, of which only
		// onChatConnected does any work.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "com.ca.dg.game.CHATCONNECTION_SUCCESS": // 弹幕连接成功
				onChatConnected();
				break;

			case "com.ca.dg.game.CHATCONNECTION_FAILED": // 弹幕连接失败
				onChatConnectFailed();
				break;
			case "com.ca.dg.game.CHATSTARTCONNECTION_SUCCESS": // 弹幕开始连接成功
				onChatStartConnected();
				break;

			case "com.ca.dg.game.CHATSTARTCONNECTION_FAILED": // 弹幕开始连接失败
				onChatStartConnectFailed();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup finishes the screen and hides the loading dialog shown below,
		// so a half-built table screen is not left open.
		try{
			LogUtil.i("我的信息", "oncreate baccarat:");
			super.onCreate(savedInstanceState);

			// The loading dialog stays up until table init (cmd 105) posts message 2.
			showProgressDialog(getResources().getString(R.string.loading));

			// tableId is read once here, and every later push is matched against it to decide
			// whether it belongs to this screen.
			tableId = AppVariable.userInTable;
			// Cleared on entry; handleBetResult sets it again after a bet reply with a positive
			// amount.
			AppVariable.isBet = false;

			// Each group of table ids reads a different entry of AppVariable.limits (index 1, 3, 7,
			// 5 or 4). Any id not listed keeps limit at 0, and that value is sent with every bet
			// request.
			switch (tableId) {
			case 10101:
			case 10102:
			case 10103:
			case 10105:
			case 10106:
			case 10107:
			case 30101:
			case 30102:
			case 30103:
			case 30105:
			case 40101:
			case 40102:
				if (AppVariable.limits != null) {
					limit = AppVariable.limits.get(GameId.BACCARAT);
				} else {
					limit = 0;
				}
				break;
			case 10301:
			case 30301:
			case 30302:
				if (AppVariable.limits != null) {
					limit = AppVariable.limits.get(GameId.DRAGON);
				} else {
					limit = 0;
				}
				break;
			case 10701:
			case 40701:
				if (AppVariable.limits != null) {
					limit = AppVariable.limits.get(GameId.BULL);
				} else {
					limit = 0;
				}
				break;
			case 10501:
				if (AppVariable.limits != null) {
					limit = AppVariable.limits.get(GameId.SICBO);
				}
				break;
			case 10401:
				if (AppVariable.limits != null) {
					limit = AppVariable.limits.get(GameId.ROULETTE);
				}
				break;
			}
			
			// 注册聊天室连接广播接收者
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.ca.dg.game.CHATCONNECTION_SUCCESS");
			filter.addAction("com.ca.dg.game.CHATCONNECTION_FAILED");
			// Registered here and unregistered in releaseResources; onDestroy does not touch the
			// receivers.
			registerReceiver(chatReceiver, filter);

			// 连接弹幕(聊天室)服务器
			ChatSocketManager.connectDefault();			
			//记录未下注局数为0
			notBetCount = 0;
			//注册视频改变广播接收者
			registerVideoReceiver();
			// The bet and line-switch code later dereferences getMemberInit() directly, so without
			// member data the whole app is exited.
			if (AppVariable.getMemberInit() == null) {
				AppManager.getInstance().exitApp();
			}
		}catch(Exception  e){
			e.printStackTrace();
			LogUtil.i("videoFragment", "try catch finish");
			finish();
			hideProgressDialog();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// initGame runs only on the first focus gain; later focus changes only re-apply the bullet
		// comment visibility below.
		if (firstFocus) {
			if (hasFocus) {
				initGame();
				firstFocus = false;
			}
		}
		if(hasFocus && danmakuView != null){
			//根据当前是否开启弹幕来设置
			if(AppVariable.isBarrageOn){
				danmakuView.show();
			}else{
				danmakuView.hide();
			}
		}
	}

	/**
	 * 点击事件由派生类调用
	 */
	public void baseOnClick(View v) {
		// 视图按钮事件处理...
		if (v.getId() == R.id.set) {
			// The dialog is created lazily once and reused, and it always opens on the chip
			// settings item.
			if (null == settingDialog) {
				settingDialog = new SetDialog(this);
			}
			settingDialog.checkItem(R.id.chip_set);
			settingDialog.show();
		} else if (v.getId() == R.id.game_back) {
			// The flag stops repeated back taps from calling finish() again from here; other paths
			// such as the five-round limit call finish() without checking it.
			if (!isFinishCalled) {
				finish();
				isFinishCalled = true;
			}
		} else if (v.getId() == R.id.chat) {
			if (chatDialog != null) {
				chatDialog.show();
			}
		} else if(v.getId() == R.id.video_state_tv) {
			// The line picker only toggles while the video is stopped; while it plays, the user
			// gets the changing-line message instead. The bet panel gets setOtherIsHide(false) on
			// each toggle.
			if (videoFragment != null) {
				if (videoFragment.isStoped) {
					if (lineSwitchView.getVisibility() == View.VISIBLE) {
						lineSwitchView.setVisibility(View.GONE);
					} else if (lineSwitchView.getVisibility() == View.GONE) {
						lineSwitchView.setVisibility(View.VISIBLE);
					}
					betFragment.setOtherIsHide(false);
					
				} else {
					baseControl.showMessage(getResources().getString(R.string.changing_line));
				}
			}
		} else if(v.getId() == R.id.video_line) {
			// Same handling as the video state text, so both views open the same line picker.
			if (videoFragment != null) {
				if (videoFragment.isStoped) {
					if (lineSwitchView.getVisibility() == View.VISIBLE) {
						lineSwitchView.setVisibility(View.GONE);
					} else if (lineSwitchView.getVisibility() == View.GONE) {
						lineSwitchView.setVisibility(View.VISIBLE);
					}
					betFragment.setOtherIsHide(false);
				} else {
					baseControl.showMessage(getResources().getString(R.string.changing_line));
				}
			}
		}
	}

	protected abstract void initGame();

	@Override
	protected boolean dispatchMessage(Message msg) {
		// The base class gets the first chance, and only messages it does not consume reach the
		// game switch below. On that path this method returns false.
		if (super.dispatchMessage(msg)) {
			return true;
		} else {
			switch (msg.what) {
			// Message 3 restores bets placed before entering (sent by table init) and then shows
			// their total in the bet text view, if one exists.
			case 3:// 恢复下注信息
				restoreBetInfo(msg.getData().getString("initBetInfo"));
				if(betTextView != null){
					betTextView.setText(betFragment.getBetedMoney() + "");					
				}
				break;
			case 1:// 下注失败
				betFragment.commitFail();
				break;
			case 2:// 隐藏加载框
				hideProgressDialog();
				break;
			case 19:// 洗牌
				resetRound();
				break;
			case 6:// 开始下注
				betFragment.setCanBet(true); //新局开始，允许下注
				closeShowPoker();
				MusicController.playFrontSoundIf(FrontMuzicService.startBetSoundId, this, isOnFront);
				break;
			case 9:// 倒计时开始，统计未下注局数
				// Each countdown counts one round without a bet, and betCommit resets the count.
				// At the 4th countdown the toast runs, the panel resets and the four-round warning
				// shows; at the 5th the five-round message shows and the screen finishes.
				notBetCount++;
				if (notBetCount >= 5) {
					baseControl.showMessage(getResources().getString(R.string.five_not_bet));
					finish();
				} else {
					showStartBetToast(getResources().getString(R.string.start_bet));
					resetBetRound();
				}
				if (notBetCount == 4) {
					baseControl.showMessage(getResources().getString(R.string.four_not_bet));
				}
				break;
			case 4:// 准备开牌
				// Message 4 comes from table init in the dealing state: it plays the stop sound,
				// locks the panel and calls the openPoker hook.
				MusicController.playFrontSoundIf(FrontMuzicService.stopBetSoundId, this, isOnFront);
				betFragment.setCanBet(false);
				openPoker();
				break;
			case 8:// 开始发牌
				LogUtil.i("bitch", "START_DEAL  clearUnCommit");
				// Message 8 is a live push of the dealing state, so chips not yet committed are
				// dropped here, unlike message 4 on init.
				clearUncommittedBet();
				showStartBetToast(getResources().getString(R.string.stop__bet));
				MusicController.playFrontSoundIf(FrontMuzicService.stopBetSoundId, this, isOnFront);
				break;
			case 5:// 开牌
				betFragment.setCanBet(false);
				// pokerResult was stored by update() from init state 5 just before this message
				// was posted.
				showPoker(pokerResult);
				break;
			// Both message 7 (init in the shuffle state) and message 19 (shuffle push) go through
			// resetRound.
			case 7:// 初始化时洗牌
				resetRound();
				break;
			case 20: {
				PublicBeanProto.PublicBean publicBean = 
						(PublicBeanProto.PublicBean)msg.getData().getSerializable("SETMIQUAN");
				LogUtil.i("我的信息", "setmiquan handler:" + publicBean);
				// The bean was copied into the message Bundle by update(), and its list is handed
				// to the showMiQuan hook.
				showMiQuan(publicBean.getListList());
			}
				break;
			case 10:// 咪牌
				onMiPaiState();
				break;
			case 14:
				onInitMiPai((PublicBeanProto.Table)msg.getData().getSerializable("initMiPai"));
				break;
			case 15:
				onShowResultTable((PublicBeanProto.Table)msg.getData().getSerializable("showResult"));
				break;
			case 12:
				onPokerPush(msg.getData().getString("pokerPush"));
				break;
			case 18:
				// arg1 carries the card type for the talkHeadCard hook.
				talkHeadCard(msg.arg1);
				break;
			case 11:
				// money and betMoney are fields that update() writes just before posting 11 or 13,
				// so these cases read the latest stored value rather than a message payload.
				showWinAmount(money);
				break;
			case 13:
				handleBetResult(betMoney);
				break;
			case 21:// 刷新好路
				try {
					// The good-road count excludes this table when it is in the list. A list of 5
					// ids that includes tableId shows 4, one without it shows 5, and an empty list
					// hides the count.
					if(goodRoadFragment != null){
						if(AppVariable.getGoodWay().size() > 0){
							goodRoadCountView.setVisibility(View.VISIBLE);
							if(AppVariable.getGoodWay().contains(tableId) ){
								goodRoadCountView.setText((AppVariable.getGoodWay().size() - 1) + "");						
							}else{
								goodRoadCountView.setText((AppVariable.getGoodWay().size()) + "");						
							}
						}else{
							goodRoadCountView.setVisibility(View.INVISIBLE);
						}
						goodRoadFragment.updateItem(AppVariable.getGoodWay());
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			return false;
		}
	}
	
	/**
	 * One Bundle that update() fills and copies into every message it posts, so a later push
	 * cannot change what an earlier message reads.
	 */
	Bundle messageData = new Bundle();

	double betMoney;
	float money;
	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		// "CLOSE" was handled by the base class; only beans go on.
		if (!(data instanceof PublicBeanProto.PublicBean)) {
			return;
		}
		// A local copy is taken because releaseResources sets the field to null. A non-null copy
		// serves the rest of this call; a null one means the screen is finishing, so the push is
		// ignored.
		WeakHandler handler = this.handler;
		if (handler == null) {
			return;
		}
		PublicBeanProto.PublicBean publicBean = (PublicBeanProto.PublicBean) data;
		// A non-zero code is acted on only for bet replies (cmd 6), which become message 1 and
		// fail the commit; other error beans are dropped.
		if (publicBean.getCodeId() != 0) {
			// 错误码非0时
			if (publicBean.getCmd() == 6) {
				handler.sendEmptyMessage(1);
				LogUtil.i("bitch", "下注失败  bean = " + publicBean.toString());
			}
		} else {
			int cmd = publicBean.getCmd();
			if (handler != null) {// 保证调用过onDestroy释放后不再执行相关数据
				switch (cmd) {
				case 6:// 下注结果
					// Only bet replies for this table count. If parseBalance throws, betMoney
					// keeps its previous value and message 13 is still posted.
					if (publicBean.getTableId() == tableId) {
						try {
							betMoney = ResponseDispatcher.parseBalance(publicBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(13);
					}
					break;
				case 1003:// 开牌 （推送）
					if (tableId == publicBean.getTableId()) {
						// This local shadows the pokerResult field; the pushed poker string
						// travels only in the message Bundle under pokerPush.
						String pokerResult = publicBean.getObject().toString();
						Message msg = new Message();
						msg.what = 12;
						messageData.putString("pokerPush", pokerResult);
						msg.setData(new Bundle(messageData));
						handler.sendMessage(msg);
					}
					break;
				case 7: {// 红包领取成功
					LogUtil.i("RedPacket", "cmd = 7 成功 bean = " + publicBean.toString());
					Message msg = new Message();
					msg.what = 16;
					messageData.putSerializable("redPacketSucBack", publicBean);
					// The whole bean goes into the Bundle under redPacketSucBack as message 16,
					// with no table check.
					msg.setData(new Bundle(messageData));
					handler.sendMessage(msg);
				}
					break;
				case 1007:
					if (publicBean.getTableId() == tableId) {// 接收到的是本桌指令
						String moneyStr = ResponseDispatcher.parseBalanceText(publicBean);
						LogUtil.i(logTag, "money：" + moneyStr);
						// The balance text must parse as a float: "25.5" gives 25.5, and
						// showWinAmount later toasts +25.5. Text that does not parse throws out of
						// update().
						money = Float.parseFloat(moneyStr);
						handler.sendEmptyMessage(11);
					}
					break;
				case 85: {
					LogUtil.i("chatRedPacket", publicBean.toString());
					// Red packet notices are drawn only when the bullet view exists and comments
					// are on; otherwise the push is just logged.
					String text = ChatRedPacketHelper.describeRedPacket(publicBean);
					if(danmakuView != null && AppVariable.isBarrageOn){
						SpannableString fullContent = PhizUtil.createSpannable(this, text);	
						DanmuItem item = new DanmuItem(this, fullContent, 
								danmakuView.getWidth(), 0, R.color.chat_redpk, 0, 0.6f + ((text.length() % 20) / 20)); 
						danmakuView.addItem(item);
					}
	
				}    
					break;
				case 84: {
					ChatMessage message = ChatRedPacketHelper.parseChatMessage(publicBean);
					LogUtil.i("我的信息", "聊天消息接收1：" + message.toString());
					// message.canShow() gates display as well, alongside the view and the barrage
					// switch.
					if(danmakuView != null && AppVariable.isBarrageOn && message.canShow()){
						String userName = WinLossView.replaceBlank(message.getUserName());
						// Names longer than three characters keep only their last three, so
						// abcdefg becomes ***efg:. Shorter names are kept whole before the colon
						// is appended.
						if (userName.length() > 3) {
							userName = "***" + userName.substring(userName.length() - 3, userName.length());
						}
						userName += ":";
						SpannableString fullContent = PhizUtil.createSpannable(this, userName + message.getContent());
						DanmuItem item = new DanmuItem(this, fullContent, 
										danmakuView.getWidth(), 0, 0, 0, 0.6f + ((message.getContent().length() % 20) / 20)); 
						danmakuView.addItem(item);
					}
	
				}    
					break;
				case 105:{// 桌信息初始化

					// Table init assumes at least one table in the bean; get(0) throws on an empty
					// list.
					PublicBeanProto.Table table = publicBean.getTableList().get(0);
					
					// The loading dialog is hidden for any init bean, even one for another table.
					handler.sendEmptyMessage(2);
					// Any non-empty object string is treated as saved bet JSON for message 3.
					if (publicBean.getObject() != null && !"".equals(publicBean.getObject())) {
						Message msg = new Message();
						msg.what = 3;
						messageData.putString("initBetInfo", publicBean.getObject());
						msg.setData(new Bundle(messageData));
						handler.sendMessage(msg);
					}
					if (publicBean.getListList() != null) {
						Message msg = new Message();
						msg.what = 20;
						messageData.putSerializable("SETMIQUAN", publicBean);
						msg.setData(new Bundle(messageData));
						handler.sendMessage(msg);
					}
	
					// Init states map to messages as follows: 2 to 4, 8 to 7, 1 to 6, 4 to 14 and
					// 5 to 5. Any other state goes to onDefaultTableState.
					if (table.getTableId() == tableId) {// 接收到的是本桌指令
						setTableData();
						int tableState = table.getState();
						
						switch (tableState) {
						case 2:
							LogUtil.i(logTag, "init STARTDEAL");
							handler.sendEmptyMessage(4);
							break;
						case 8:
							LogUtil.i(logTag, "init SHUFFLE");
							handler.sendEmptyMessage(7);
							break;
						case 1:
							LogUtil.i(logTag, "init COUNTDOWN");
							handler.sendEmptyMessage(6);
							break;
						case 4:
							LogUtil.i(logTag, "init MIPAI");
							Message msg = new Message();
							msg.what = 14;
							messageData.putSerializable("initMiPai", table);
							msg.setData(new Bundle(messageData));
							handler.sendMessage(msg);
							break;
						case 5:// 开牌
							LogUtil.i(logTag, "init SHOWRESULT");
							// Stored in the field rather than the Bundle because message 5 carries
							// no payload.
							pokerResult = table.getPoker().toString();
							handler.sendEmptyMessage(5);
							break;
						default:
							LogUtil.i("initBetBet", "default");
							onDefaultTableState(tableState);
							break;
						}
					}
					
					// Set even when the init bean is for another table; until it is true, table
					// state pushes (cmd 1002) are ignored.
					tableInitialized = true;
				}
					break;
				case 1002:// 桌状态变化（推送）
					if (tableInitialized) {
						PublicBeanProto.Table table = publicBean.getTableList().get(0);
						if (table.getState() == 5) {
						}
						if (table.getTableId() == tableId) {// 接收到的是本桌指令
							Message msg;
							LogUtil.i(logTag, "桌号：" + table.getTableId());
							// The state is read from the shared table map entry for tableId, not
							// from the pushed table, so that map must already hold this table.
							// Live states map as 2 to 8, 4 to 10, 1 to 9, 5 to 15 and 8 to 19;
							// others go to onTableState.
							int tableState = AppVariable.getTableMap().get(tableId).getState();
							switch (tableState) {
							case 2:
								LogUtil.i(logTag, "STARTDEAL state = "+tableState);
								handler.sendEmptyMessage(8);
								break;
							case 4:
								LogUtil.i(logTag, "MIPAI state = "+tableState);
								handler.sendEmptyMessage(10);
								break;
							case 1:
								LogUtil.i(logTag, "COUNTDOWN state = "+tableState + "  poker = "+table.getPoker().toString());
								handler.sendEmptyMessage(9);
								break;
							case 5:// 开牌
								LogUtil.i(logTag, "SHOWRESULT state = "+tableState);
								msg = new Message();
								msg.what = 15;
								messageData.putSerializable("showResult", table);
								msg.setData(new Bundle(messageData));
								handler.sendMessage(msg);
								break;
							case 0:// 关闭
								// State 0 finishes the screen at once and returns, skipping the
								// rest of update().
								finish();
								return;
							case 8:// 洗牌
								handler.sendEmptyMessage(19);
								break;
							default:
								onTableState(tableState);
								break;
							}
						}
					}
					break;
					
				case 1015:// 好路推送回传
					// Only good-road pushes of type 8 refresh the list; message 21 then reads the
					// data from AppVariable.getGoodWay().
					if(publicBean.getType() == 8){
						handler.sendEmptyMessage(21);
					}
					break;
				default:
					// Commands not matched here go to the onUnhandledCmd hook.
					onUnhandledCmd(cmd, publicBean);
					break;
				}
			}
		}

	}

	/**
	 * 下注提交
	 */
	public void betCommit(View v) {
		BetInfo betInfo = null;
		// betInfo stays null unless the panel allows committing, and then nothing is sent even for
		// status 1.
		if (betFragment.canCommit) {
			betInfo = betFragment.getBetInfo();
		}

		// Member status 1 may bet and status 2 gets the paused message; any other status does
		// nothing.
		if (AppVariable.getMemberInit().getMember().getStatus() == 1) {
			if (betInfo != null) {
				// Any attempt with bet info counts as activity and resets the no-bet count, even
				// if the balance check below rejects it.
				notBetCount = 0;
				LogUtil.i(logTag, "betinfo:" + betInfo.toString() + "  allBetNum = "+ betInfo.getAllBetNum());
				// The bet is rejected when the total is zero or less, or above the balance. With a
				// balance of 100, a total of 150 fails and a total of 100 passes.
				if (betInfo.getAllBetNum() <= 0 || AppVariable.getMemberInit().getMember().getBalance() < betInfo.getAllBetNum()) {
					// 余额不足提示
					betFragment.commitFail();
					baseControl.showMessage(getResources().getString(R.string.nobalance));
					MusicController.playFrontSoundIf(FrontMuzicService.balanceSoundId, this, isOnFront);

				} else {
					TableViewModel tableViewModel = AppVariable.getTableMap().get(tableId);
					// The request carries the table id and game number from the shared table map
					// plus the limit chosen in onCreate. The reply arrives later as cmd 6 in
					// update().
					NetManager.send(RequestFactory.buildBetRequest(tableViewModel.getTableId().intValue(),
							tableViewModel.getGameNo(), limit, betInfo));
					MusicController.sendFrontOperationIf(FrontMuzicService.chipCommitSoundId, this, isOnFront);
					LogUtil.d("bitch", "下注提交 = "+ betInfo.toString());
				}
			}
		} else if (AppVariable.getMemberInit().getMember().getStatus() == 2) {
			// 用户暂停
			betFragment.commitFail();
			baseControl.showMessage(getResources().getString(R.string.user_pause));
		}

	}

	/**
	 * 取消下注
	 */
	public void betCancel(View v) {
		if (betFragment.canCancel) {
			betFragment.cancel();
			MusicController.sendFrontOperationIf(FrontMuzicService.chipFlyingSoundId, this, isOnFront);
		}
	}

	/**
	 * 撤回下注
	 */
	public void betUndo(View v) {
		// The sound plays only when undo is allowed, but undo() is called in either case.
		if (betFragment.canUndo) {
			MusicController.sendFrontOperationIf(FrontMuzicService.chipFlyingSoundId, this, isOnFront);
		}
		betFragment.undo();
	}

	/**
	 * 重复上一次下注额
	 */
	public void betRepeat(View v) {
		// As with undo, the sound depends on canRepeat while betRepeat() is always called.
		if (betFragment.canRepeat) {
			MusicController.sendFrontOperationIf(FrontMuzicService.chipFlyingSoundId, this, isOnFront);
		}
		betFragment.betRepeat();
	}

	/**
	 * 显示开牌
	 */
	public void openPoker() {

	}

	/**
	 * 开牌 ，获取扑克结果并显示
	 * 
	 * @param poker
	 *            开牌结果
	 */
	public void showPoker(String poker) {
	}

	/**
	 * 结束显示
	 */
	public void showResult() {
	}

	/**
	 * 开牌完毕，关闭开牌窗口
	 */
	public void closeShowPoker() {

	}

	/**
	 * Hook for message 18; empty here.
	 */
	public void talkHeadCard(int cardType) {

	}

	
	/**
	 * 聊天服务器连接失败
	 */
	private void onChatConnectFailed() {
		
	}

	/**
	 * 聊天服务器连接成功
	 */
	private void onChatConnected() {
		//当聊天连接成功时，发送本桌请求
		ChatSocketManager.sendMessage(ChatRedPacketHelper.buildTableRequest(tableId));
		//开启计时服务
		startService(new Intent(this, HeartbeatMinuteService.class));
	}
	
	/**
	 * 聊天服务器启动连接失败
	 */
	private void onChatStartConnectFailed() {
		
	}

	/**
	 * 聊天服务器启动连接成功
	 */
	private void onChatStartConnected() {
				
	}

	/**
	 * 设置台局号
	 */
	public void setTableData() {
	}

	/**
	 * 清除未提交的注
	 */
	protected void clearUncommittedBet() {
		//发牌时，允许的下注设为false
		betFragment.setCanBet(false);
		// The panel is locked first, then chips not yet committed are removed.
		betFragment.clearUnCommit();
	}

	/**
	 * 再次下注
	 */
	protected void resetBetRound() {
		// A new countdown clears the panel and reopens betting.
		betFragment.clearAll();
		betFragment.setCanBet(true); //新局开始,允许下注
	}

	/**
	 * 显示赢取的金额
	 */
	protected void showWinAmount(float amount) {
		// Only positive amounts are toasted; zero or a loss shows nothing.
		if (amount > 0) {
			showWinToast("+"+amount);
		}
	}

	/**
	 * 处理下注结果
	 */
	protected void handleBetResult(double betMoney) {
		// The toast appends the amount truncated to an int, so 12.9 shows 12. It is shown before
		// the success check, so a zero or negative reply is toasted as well.
		showStartBetToast(getResources().getString(R.string.bet_suc) + (int)betMoney);
		// A positive parsed amount counts as success and marks AppVariable.isBet; zero or less
		// fails the commit.
		if (betMoney > 0) {
			AppVariable.isBet = true;
			// 下注成功,初始化下注界面数据
			betFragment.commitSuc();
			MusicController.sendFrontOperationIf(FrontMuzicService.betSuccessSoundId, this, isOnFront);
			LogUtil.i("bitch", "下注成功 = betMoney = "+betMoney);
		} else {
			betFragment.commitFail();
			LogUtil.i("bitch", "下注失败  betMoney = "+betMoney);
		}
		
		
	}

	/**
	 * 处理显示牌面
	 */
	protected void onShowResultTable(PublicBeanProto.Table table) {
		
	}
	
	/**
	 * 显示牌面
	 * @param pokerResult
	 */
	protected void onPokerPush(String pokerResult) {
		
	}

	/**
	 * 重新加载出来 进行恢复
	 */
	protected void restoreBetInfo(String betInfo) {
		// The table is set on the panel before restoring, and the JSON is parsed into the class
		// BetInfoFactory picks for logTag, so a subclass's logTag selects the bet type. A null
		// parse leaves the panel as it is.
		betFragment.setTable(tableId);
		BetInfo oldBetInfo = JSON.parseObject( betInfo , BetInfoFactory.getBetInfoClass(logTag));
		if(oldBetInfo != null){
			betFragment.initBetNum(oldBetInfo);			
		}
	}
	
	/**
	 * 处理不能处理的指令
	 */
	protected void onUnhandledCmd(int cmd, PublicBeanProto.PublicBean bean) {
		
	}
	
	/**
	 * 处理咪圈数据
	 */
	protected void showMiQuan(List miQuanList) {
		
	}

	/**
	 * 初始化时处理咪牌
	 * @param table
	 */
	protected void onInitMiPai(PublicBeanProto.Table table) {
		
	}

	/**
	 * 进入咪牌状态
	 */
	protected void onMiPaiState() {
		
	}

	/**
	 * 处理其他桌状态
	 */
	protected void onTableState(int tableState) {
		
	}
	
	/**
	 * 初始化时的其他桌状态
	 */
	protected void onDefaultTableState(int tableState) {
		
	}

	/**
	 * 重置所有数据
	 */
	protected void resetRound() {
		// Closes any poker display, clears every chip and keeps betting locked until the next
		// countdown (message 6 or 9).
		closeShowPoker();
		betFragment.clearAll();
		//牌面不允许下注
		betFragment.setCanBet(false);
	}

	/**
	 * Set only on the back-button path in baseOnClick.
	 */
	private boolean isFinishCalled;

	/**
	 * 赢金提示
	 * 
	 * @param result
	 */
	public void showWinToast(String result) {
		// Both the toast and the gold sound depend on isOnFront.
		baseControl.showWinMessage(result,isOnFront);
		MusicController.sendFrontOperationIf(FrontMuzicService.goldSoundId, this, isOnFront);
	}

	/**
	 * 下注提示
	 * 
	 * @param time
	 */
	public void showStartBetToast(String time) {
		baseControl.showBetMessage(time, isOnFront);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 有抽屉的游戏界面：好路列表、好路数量和线路选择
	 */
	protected void initLayout() {
		// The chain initLayout, initDrawer, initCommonViews, setupLineSwitch lets a subclass
		// without a drawer override one step and still get the line picker. fragmentManager and
		// lineSwitchView must already be assigned.
		initDrawer();
	}

	/**
	 * 抽屉中的好路列表和好路数量，再加上线路选择
	 */
	protected void initDrawer() {
		goodRoadFragment = (GoodRoadFragment) fragmentManager.findFragmentById(R.id.good_road_fragment);
		goodRoadCountView = findViewById(R.id.good_road_count);
		initCommonViews();
	}

	/**
	 * 各游戏界面共有的线路选择
	 */
	protected void initCommonViews() {
		setupLineSwitch();
	}

	/**
	 * 线路选择
	 */
	protected void setupLineSwitch() {
		// The saved line index preselects a radio button.
		lineSwitchView.setClicked(AppVariable.getMemberInit().getVideoLine());
		lineSwitchView.setLineListerner(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Buttons line1 to line4 map to line index 0 to 3; any other id leaves -1 and
				// nothing changes.
				int id = -1;
				if (checkedId == R.id.line1) {
					id = 0;
				} else if (checkedId == R.id.line2) {
					id = 1;
				} else if (checkedId == R.id.line3) {
					id = 2;
				} else if (checkedId == R.id.line4) {
					id = 3;
				}
				if (id >= 0) {
					AppVariable.getMemberInit().setVideoLine(id);
					// The new index is saved on the member data, and this url replaces videoUrl,
					// so later video change broadcasts also switch to it.
					videoUrl = AppVariable.getTableMap().get(tableId).getVideoUrl(id);
					LogUtil.i("videoFragment", "onCheckedChanged");
					videoFragment.changeLine(videoUrl);
					lineSwitchView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 调用视频开启视频
	 */
	public void startVideo() {
		// Playback is skipped while the video setting is off; otherwise whatever videoUrl was last
		// assigned is played.
		if (AppVariable.isVideoOn) {
			LogUtil.i("我的信息", "videourl:" + videoUrl);
			videoFragment.startVideo(videoUrl);
		}
	}

	/**
	 * 调用视频关闭视频
	 */
	public void stopVideo() {
		if (videoFragment != null) {
			videoFragment.stopVideo();
			LogUtil.i("stopstop", "stopVideo()  videoFragment.stopVideo()");
		}
	}

	/** 视频url变化广播接收者 */
	private BroadcastReceiver videoChangeReceiver = new BroadcastReceiver() {
		// On a line-change broadcast the current videoUrl is switched in, so videoFragment must be
		// set when it arrives.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "com.ca.dg.game.ACTION_VIDEO_CHANGE": // 视频线路变化
				videoFragment.switchVideo(videoUrl);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 注册视频url变化广播接收者
	 */
	private void registerVideoReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ca.dg.game.ACTION_VIDEO_CHANGE");
		registerReceiver(videoChangeReceiver, filter);
	}
	
	/**
	 * Besides the receivers, this disconnects chat and stops the heartbeat service that
	 * onChatConnected started. It also nulls the handler, so later update() calls return early.
	 */
	private void releaseResources() {
		LogUtil.i("videoFragment", "clearData");
		
		// finish() can run more than once (the back button, the five-round limit, a closed table,
		// a failed create). The receivers are nulled after unregistering so a second pass skips
		// unregisterReceiver, which throws for a receiver that is not registered; a create that
		// failed before registering them is caught the same way.
		ChatSocketManager.disconnect();

		LogUtil.i("我的信息", "广播接收:" + chatReceiver);
		if (chatReceiver != null) {
			try {
				unregisterReceiver(chatReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			chatReceiver = null;
		}
		if (videoChangeReceiver != null) {
			try {
				unregisterReceiver(videoChangeReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			videoChangeReceiver = null;
		}
		stopService(new Intent(this, HeartbeatMinuteService.class));
		//断开handler
		handler = null;
	}

	@Override
	public void finish() {
		// Resources are released before super.finish(), so the handler is already null while the
		// activity winds down.
		this.releaseResources();
		super.finish();
	}

	/**
	 * 恢复界面时开始播放视频
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i("gameBase", "onResume");
		// Language is re-applied before the video starts, and again on configuration changes, so
		// resources follow AppVariable.language.
		AppVariable.setLanguage(AppVariable.language, getResources());
		startVideo();
	}

	@Override
	protected void onStop() {
		LogUtil.i("stopstop", "onStop()  stopVideo");
		// Video stops on every onStop and restarts in onResume.
		stopVideo();
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppVariable.setLanguage(AppVariable.language, getResources());
	}
	
	@Override
	protected void onDestroy() {
		// The handler is nulled before super.onDestroy, so a push arriving during teardown is
		// dropped by update().
		handler = null;
		super.onDestroy();
		// 设置dialog
		if (settingDialog != null) {
			settingDialog.dismiss();
			settingDialog = null;
		}

		fragmentManager = null;
		// 下注相关
		betFragment = null;
		rootLayout = null;
		drawerLayout = null;
		betInfo = null;
		videoFragment = null;
		betTextView = null;
		winAmountView = null;
		goodRoadFragment = null;
		goodRoadCountView = null;
		lineSwitchView = null;
		pokerResult = null;
		videoUrl = null;
		
		//弹幕相关
		if(chatDialog != null){
			chatDialog.dismiss();
			chatDialog.release();
			chatDialog = null;
		}
		if(danmakuView != null){
			danmakuView.destroyDrawingCache();
			danmakuView.destroy();
			danmakuView = null;
		}
		if(danmuList != null){
			danmuList.clear();
			danmuList = null;
		}
		if(winLossView != null){
			winLossView.destroy();
			winLossView = null;
		}
		
	}

	/**
	 * Protected so subclasses can set them; onDestroy destroys and clears winLossView only.
	 */
	protected WinLossView winLossView;
	protected PoolView poolView;

}
