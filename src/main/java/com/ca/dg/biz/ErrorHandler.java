/*
 * Turns a numeric result code from the server into a localized message on the given activity's
 * baseControl. Most codes only show text. A few also act: codes 2 and 300 end the process, 120
 * plays the low-balance sound, 230 closes the activity, and 501/503/504 hide the progress dialog
 * and shut down networking. Messages are always loaded through AppVariable's application context,
 * so AppVariable.initUserInfo must have run first.
 */
package com.ca.dg.biz;

import com.ca.dg.R;
import com.ca.dg.activity.BaseActivity;
import com.ca.dg.app.AppVariable;
import com.ca.dg.netty.NetManager;
import com.ca.dg.service.FrontMuzicService;
import com.ca.dg.util.LogUtil;

public class ErrorHandler {

	/**
	 * Logs every code before anything else, so even codes dropped because of a null context or
	 * control are still recorded.
	 */
	public static void handleErrorCode(int code, BaseActivity context) {
		LogUtil.i("ErrorCode", "codeId = " + code);
		// Without an activity or its baseControl there is nowhere to show a message, so the code
		// is ignored.
		if (null == context || null == context.baseControl) {
			return;
		}
		switch (code) {
			case 25:
				// 列表简约返回参数错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.listparamserror));
				break;
			case 1:
				// 参数错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.paramserror));
				break;
			case 2:
				// token或泽用户id为空
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.tokenerror));
				// The message is queued just before System.exit, so it may never be seen.
				exitApp();
				break;
			case 3:
				// 命令错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.commanderror));
				break;
			case 11:
				// 通用数据查询为空或报错
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.data_erro));
				break;
			case -1:
				// 不明错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.code__1));
				break;
			case 97:
				// 权限错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.not_permission));
				break;
			case 100:
				// 玩家受限
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.account_cant_bet));
				break;
			case 102:
				// 用户名不存在
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.account_no_texist));
				break;
			case 103:
				// 用户名已存在
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.account_exist));
				break;
			case 104:
				// 旧密码错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.password_format_erro));
				break;
			case 105:
				// 用户名或密码错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.pass_user_erro));
				break;
			case 106:
				// 密码格式错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.password_format_erro));
				break;
			case 107:
				// 账号被停用
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.account_stop));
				break;
			case 111:
				// token失效
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.account_logout));
				break;
			case 115:
				// 不是线上或已被踢下线登录的token
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.login_again));
				break;
			case 118:
				// 代理编号没找到
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.not_find_agent));
				break;
			case 120:
				// 余额不足
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.nobalance));
				// The sound plays only when the activity reports itself as in front, and also
				// needs the sound setting on inside MusicController.
				MusicController.playFrontSoundIf(FrontMuzicService.balanceSoundId, context, context.isOnFront);
				break;
			case 121:
				// 超过盈利限额
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.profit_limit));
				break;
			case 150:
				// 玩家受限，无试玩权限
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.nofreetry_account));
				break;
			case 200:
				// 桌台已封桌
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.close_table));
				break;
			case 201:
				// 游戏已开牌
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.gamestartedeal));
				break;
			case 202:
				// 游戏未开始下注
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.gamenobill));
				break;
			case 204:
				// 大厅关闭
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.lobby_close));
				break;
			case 210:
				// 无额度设置
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.nolimit));
				break;
			case 211:
				// 超出水钱池额度
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.over_pool));
				break;
			case 212:
				// 超出上下限额度
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.over_limit));
				break;
			case 213:
				// 投注扣款失败
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.bet_failed));
				break;
			case 214:
				// 超出系统风控限额配置
				if (AppVariable.userInTable == 10301 || AppVariable.userInTable == 30301 || AppVariable.userInTable == 30302) {
					context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.cant_r_b_e_o));
				} else {
					context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.cant_small_big));
				}
				break;
			case 230:
				// 人数已满
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.fill_table));
				// The activity closes right after the message because the table cannot be joined.
				context.finish();
				break;
			case 252:
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.not_mipai));
				break;
			case 261:
				// 不能领取红包
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.cant_getrp));
				break;
			case 262:
				// 没有红包
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.norp));
				break;
			case 263:
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.cant_getrp_again));
				break;
			case 267:
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.cant_getrp_bet));
				break;
			case 300:
				// 重复登录
				exitApp();
				break;
			case 301:
				// 已登出
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.logouted));
				break;
			case 400:
				// ip错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.ip_erro));
				break;
			case 405:
				// 聊天室说话太快
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.chat_fast));
				break;
			case 406:
				// 网络繁忙
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.network_delay));
				break;
			case 50:
				// 聊天室含有敏感词
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.chat_had_sensitive));
				break;
			case 51:
				// 聊天室禁言
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.chat_had_disable));
				break;
			// These three codes share one path: the token message, the progress dialog hidden, and
			// the network connection shut down, while the app keeps running.
			case 501:
			case 503:
			case 504:
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.tokenerror));
				context.hideProgressDialog();
				NetManager.shutdown();
				break;
			case 505:
				//系统更新
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.system_update));
				break;
			default:
				// 不明错误
				context.baseControl.showMessage(AppVariable.getContext().getResources().getString(R.string.un_know_erro) + code);
				break;
		}
	}

	/**
	 * 退出app
	 */
	private static void exitApp() {
		// Kills the process at once, without the cleanup that AppManager.exitApp performs.
		System.exit(0);
	}

}
