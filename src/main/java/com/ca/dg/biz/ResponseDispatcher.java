/*
 * Routes each incoming protocol message by command number into shared state held by AppVariable.
 * Responses with a nonzero code are dropped, except that a failed command 1 may broadcast a
 * member-init failure. Successful responses go to handlers that replace the member record, rebuild
 * or update the per-table view models in AppVariable's table map, set the balance, or record table
 * ids. Lobby init (command 2) creates the map entries that the table, state, pool, road and dealer
 * handlers look up, and those handlers skip any table id not yet in the map. Member init and lobby
 * init report completion through broadcast intents.
 */
package com.ca.dg.biz;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ca.dg.app.AppVariable;
import com.ca.dg.model.MemberInit;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.viewModel.TableViewModel;

import java.util.List;

public abstract class ResponseDispatcher {

    public static void dispatch(PublicBeanProto.PublicBean publicBean) {
        // A null message is ignored. Command numbers with no case below fall through the switch
        // and are ignored too.
        if (publicBean == null) {
            return ;
        }
        int codeId = publicBean.getCodeId();
        if (codeId != 0) {
            LogUtil.i("ResponseApi", "codeid = " + codeId + "    commandId = " + publicBean.getCmd());
            // The flag is cleared before broadcasting, so only the first failing command 1 seen
            // while it is set sends MEMBERINIT_FAILD.
            if (publicBean.getCmd() == 1 && AppVariable.getExitInitFlg()) {
                AppVariable.setExitInitFlg(false);
                Intent intent = new Intent();
                intent.setAction("com.ca.dg.game.MEMBERINIT_FAILD");
                AppVariable.getContext().sendBroadcast(intent);
            }
            return;
        }
        LogUtil.i("MyMemory", publicBean.toString()+"::2");
        switch (publicBean.getCmd()) {
            case 1:
                handleMemberInit(publicBean);
                break;
            // Commands 6, 7 and 1007 all share handleBalanceUpdate.
            case 6:
                handleBalanceUpdate(publicBean);
                break;
            case 7:
                handleBalanceUpdate(publicBean);
                break;
            case 1015:
                // For command 1015, only type 8 is acted on.
                if (publicBean.getType() == 8) {
                    handleGoodWay(publicBean);
                }
                break;
            case 2:
                handleLobbyInit(publicBean);
                break;
            case 105:
                handleTableInit(publicBean);
                break;
            case 1002:
                handleTableState(publicBean);
                break;
            case 1005:
                handleDealerUpdate(publicBean);
                break;
            case 1004:
                handleRoadUpdate(publicBean);
                break;
            case 1007:
                handleBalanceUpdate(publicBean);
                break;
            case 208:
                handlePoolUpdate(publicBean);
                break;
        }
    }

    /**
     * Replaces the stored MemberInit with the JSON in the object field, then stores the first list
     * entry as the member password. A parse error or an empty list lands in the catch, which logs
     * the raw object and sends no broadcast.
     */
    private static void handleMemberInit(PublicBeanProto.PublicBean publicBean) {
        try {
            LogUtil.i("member", publicBean.toString());
            AppVariable.setMemberInit(JSON.parseObject(publicBean.getObject(), MemberInit.class));
            AppVariable.getMemberInit().getMember().setPassword(publicBean.getListList().get(0));
            LogUtil.i("ResponseApi", "member:" + AppVariable.getMemberInit().toString());
            if (AppVariable.getMemberInit() != null) {
                Intent intent = new Intent();
                intent.setAction("com.ca.dg.game.MEMBERINIT_SUCCEED");
                AppVariable.getContext().sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.ca.dg.game.MEMBERINIT_FAILD");
                AppVariable.getContext().sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("tag memberInit", e.getMessage()+":"+publicBean.getObject());
        }
    }

    /**
     * Each table in the response gets a fresh TableViewModel stored under its id, replacing any
     * earlier entry with that id. The timer starts and LOBBYINIT_SUCCEED is broadcast only after
     * every table is stored. An exception partway through leaves the earlier tables stored but
     * sends nothing.
     */
    private static void handleLobbyInit(PublicBeanProto.PublicBean publicBean) {
        LogUtil.i("ResponseApi", "大厅初始化：" + publicBean);
        List<PublicBeanProto.Table> tables = publicBean.getTableList();
        try {
            for (int i = 0; i < tables.size(); i++) {
                TableViewModel tableViewModel = new TableViewModel();
                tableViewModel.setTable(tables.get(i));
                AppVariable.getTableMap().put(tables.get(i).getTableId(), tableViewModel);
            }
            AppVariable.startTimer();
            Intent intent = new Intent();
            intent.setAction("com.ca.dg.game.LOBBYINIT_SUCCEED");
            AppVariable.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only tables already created by lobby init, keyed by each Table entry's own id.
     */
    private static void handleTableInit(PublicBeanProto.PublicBean publicBean) {
        for (PublicBeanProto.Table table:publicBean.getTableList()) {
            TableViewModel tableViewModel = AppVariable.getTableMap().get(table.getTableId());
            if (tableViewModel != null) {
                tableViewModel.setTableInit(table);
            }
        }

    }

    /**
     * Takes the first dList entry as the new balance. It needs member init loaded and at least one
     * dList entry.
     */
    private static void handleBalanceUpdate(PublicBeanProto.PublicBean publicBean) {
        if (publicBean.getCodeId() != 0) {
            return;
        }
        List<Double> balances = publicBean.getDListList();
        AppVariable.getMemberInit().getMember().setBalance(balances.get(0));
    }

    /**
     * 解析余额信息
     */
    public static double parseBalance(PublicBeanProto.PublicBean publicBean) {
        // Reads the second dList entry, unlike handleBalanceUpdate, which reads the first, and
        // returns -1 when codeId is nonzero. The string round trip gives back the same value, for
        // example 12.5 to "12.5" to 12.5.
        if (publicBean.getCodeId() == 0) {
            return Double.parseDouble(publicBean.getDListList().get(1) + "");
        }
        return -1;
    }

    public final static String parseBalanceText(PublicBeanProto.PublicBean publicBean) {
        // Has no codeId check. The text is Double's own form, so 100.0 gives "100.0", and a dList
        // with fewer than two entries throws.
        return publicBean.getDListList().get(1) + "";
    }

    private final static void handlePoolUpdate(PublicBeanProto.PublicBean publicBean) {
        // Pool, road and dealer updates use the message's top-level tableId, while table init and
        // state use each Table entry's id.
        TableViewModel table = AppVariable.getTableMap().get(publicBean.getTableId());
        if (table != null) {
            table.setPoolViewModel(publicBean.getObject());
        }
    }

    private final static void handleTableState(PublicBeanProto.PublicBean publicBean) {
        for (PublicBeanProto.Table table : publicBean.getTableList()) {
            TableViewModel tableViewModel = AppVariable.getTableMap().get(table.getTableId());
            if (tableViewModel != null) {
                tableViewModel.setTableState(table);
            }
        }
    }

    private final static void handleRoadUpdate(PublicBeanProto.PublicBean publicBean) {
        TableViewModel table = AppVariable.getTableMap().get(publicBean.getTableId());
        if (table != null) {
            table.setRoad(publicBean.getListList());
        }
    }

    public final static void handleDealerUpdate(PublicBeanProto.PublicBean publicBean) {
        // The anchor is used when present with non-empty text, otherwise the dealer. Both branches
        // read table(0), so a message with no table entries throws.
        if (publicBean.getTable(0).getAnchor() != null && publicBean.getTable(0).getAnchor().toString().length() > 0) {
            TableViewModel table = AppVariable.getTableMap().get(publicBean.getTableId());
            if (table != null) {
                table.setDealer(publicBean.getTable(0).getAnchor());
            }
        }else{
            TableViewModel table = AppVariable.getTableMap().get(publicBean.getTableId());
            if (table != null) {
                table.setDealer(publicBean.getTable(0).getDealer());
            }
        }

    }

    public final static void handleGoodWay(PublicBeanProto.PublicBean publicBean) {
        // Table id 0 and ids from 10108 up are dropped. For example, 10107 is recorded and 10108
        // is not.
        if (publicBean.getTableId() == 0 || publicBean.getTableId() >= 10108) {
            return;
        }
        AppVariable.addGoodWay(publicBean.getTableId());
    }
}
