/*
 * Builds protobuf PublicBean requests for the chat server and turns incoming beans into a
 * ChatMessage or display text. Both request builders set a command number and table id; the first
 * also adds the current member's id, then username and nickname in that list order, and
 * parseChatMessage reads a reply's list at the same two positions. describeRedPacket maps the
 * bean's type to a string built from resources or fixed text, masking the name taken from list
 * position 1. Every member reads the logged-in member through AppVariable, so that must be set up
 * first.
 */
package com.ca.chat;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;
import com.ca.dg.view.custom.other.WinLossView;

import java.util.List;

public class ChatRedPacketHelper {
    public static PublicBeanProto.PublicBean buildTableRequest(int tableId) {
        PublicBeanProto.PublicBean.Builder builder = PublicBeanProto.PublicBean.newBuilder();
        // Command 82 carries the member id plus username then nickname in the list; the order
        // matters because parsers read list positions 0 and 1.
        builder.setCmd(82);
        builder.setTableId(tableId);
        builder.setMid(AppVariable.getMemberInit().getMember().getId());
        builder.addList(AppVariable.getMemberInit().getMember().getUsername());
        builder.addList(AppVariable.getMemberInit().getMember().getNickname());
        return builder.build();
    }

    public static PublicBeanProto.PublicBean buildTableObjectRequest(int tableId, String obj) {
        PublicBeanProto.PublicBean.Builder builder = PublicBeanProto.PublicBean.newBuilder();
        // Command 84 carries only the table id and the object text, without member details.
        builder.setCmd(84);
        builder.setTableId(tableId);
        builder.setObject(obj);
        return builder.build();
    }

    public static final ChatMessage parseChatMessage(PublicBeanProto.PublicBean bean) {
        // Any non-zero code id means no message is produced.
        if (bean.getCodeId() != 0) {
            return null;
        }
        try {
            String object = bean.getObject();
            List<String> list = bean.getListList();
            // The list must hold at least two entries; a shorter one throws, which the catch below
            // turns into null.
            String username = list.get(0).toString();
            String nickname = list.get(1).toString();
            // The last flag is false only when the sender's username equals the logged-in
            // member's, so the member's own messages are marked apart from others'.
            if (username.equals(AppVariable.getMemberInit().getMember().getUsername())) {
                return new ChatMessage(username, nickname, object, false);
            }
            return new ChatMessage(username, nickname, object, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String describeRedPacket(PublicBeanProto.PublicBean bean) {
        String result = "";
        int type = bean.getType();
        LogUtil.i("chatRedPacket", "type = " + type);
        // List position 1 is read for every type, including types that never use it, so a bean
        // without that entry throws here.
        String nickname = WinLossView.replaceBlank(bean.getList(1));
        if (nickname.length() > 3) {
            // Longer names keep only their last three characters behind a mask: "abcdef" becomes
            // "***def"; names of three or fewer characters stay as they are.
            nickname = "***" + nickname.substring(nickname.length() - 3, nickname.length());
        }
        // Types 1 and 4 ignore the amount; any type outside 1 to 5 leaves the result empty.
        switch (type) {
            case 1:
                result = "";
                break;
            case 2:
                // The amount is formatted to two decimals in the default locale, so 12.5 shows as
                // "12.50".
                result = AppVariable.getContext().getResources().getString(R.string.congratulations) + nickname + AppVariable.getContext().getResources().getString(R.string.get_packet) + String.format("%.2f", Double.valueOf(bean.getDList(0)));
                break;
            case 3:
                double sendAmount = bean.getDList(0);
                result = AppVariable.getContext().getResources().getString(R.string.thank_boss) + nickname + AppVariable.getContext().getResources().getString(R.string.tip_anchor) + String.format("%.2f", Double.valueOf(sendAmount));
                break;
            case 4:
                result = AppVariable.getContext().getResources().getString(R.string.system_red_packet);
                break;
            case 5:
                double amount = bean.getDList(0);
                // Text is produced only for a positive amount whose currency name matches the
                // bean's object; otherwise the result stays empty.
                if (amount > 0.0d && AppVariable.getMemberInit().getMember().getCurrencyName().equals(bean.getObject())) {
                    String name = bean.getList(1);
                    String maskedName = name;
                    if (name.length() > 3) {
                        // Hide the last three characters of the name
                        StringBuilder builder = new StringBuilder(name);
                        // Unlike the general masking above, this keeps the front: "abcdef" becomes
                        // "abc***".
                        builder.replace(name.length() - 3, name.length(), "***");
                        maskedName = builder.toString();
                    }
                    String prizeName = "";
                    // List position 3 must hold an integer; non-numeric text throws
                    // NumberFormatException, and values outside 0 to 12 leave the prize name
                    // empty.
                    switch (Integer.parseInt(bean.getList(3))) {
                        case 0:
                            prizeName = "没中";
                            break;
                        case 1:
                            prizeName = "一秀";
                            break;
                        case 2:
                            prizeName = "二举";
                            break;
                        case 3:
                            prizeName = "四进";
                            break;
                        case 4:
                            prizeName = "三红";
                            break;
                        case 5:
                            prizeName = "对堂";
                            break;
                        case 6:
                            prizeName = "四红";
                            break;
                        case 7:
                            prizeName = "五子";
                            break;
                        case 8:
                            prizeName = "五红";
                            break;
                        case 9:
                            prizeName = "六黑";
                            break;
                        case 10:
                            prizeName = "六锦";
                            break;
                        case 11:
                            prizeName = "六红";
                            break;
                        case 12:
                            prizeName = "金花";
                            break;
                    }
                    // Here the amount is joined unformatted, so 12.5 appears as "12.5", unlike the
                    // two-decimal text of types 2 and 3.
                    result = "恭喜" + maskedName + "博得了" + prizeName + "," + bean.getDList(0);
                    break;
                }
                break;
        }
        LogUtil.i("chatRedPacket", "result = " + result);
        return result;
    }
}
