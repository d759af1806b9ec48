package com.ca.dg.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.view.custom.bet.BetBaseView;
import com.ca.dg.view.custom.danmu.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends DgServers {

    @Override
    protected boolean redPackets() {
        return true;
    }

    @Test
    public void aRedPacketOnJoiningAndABettorsLineWithAFaceGoToTheRoom() throws Exception {
        MainDGActivity lobby = openLobby(1);
        List<Double> balances = balances();
        BaccaratActivity table = enter(BaccaratActivity.class, lobby.findViewById(R.id.item1));
        List<String> heard = new CopyOnWriteArrayList<>();
        Observer room = (o, bean) -> {
            if (bean instanceof PublicBeanProto.PublicBean && ((PublicBeanProto.PublicBean) bean).getCmd() == 84) {
                heard.add(((PublicBeanProto.PublicBean) bean).getObject());
            }
        };
        EventCenter.getInstance().addObserver(room);
        waitFor("the room", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ca.dg.game.CHATCONNECTION_SUCCESS".equals(i.getAction())));

        // Joining the room brings a red packet: 1% of the balance, announced as a bullet comment.
        waitFor("the red packet", () -> balances.contains(10100.0));
        DanmakuView danmaku = table.findViewById(R.id.danmakuView);
        assertTrue(inked(frames(danmaku), 0, lane(danmaku)));

        table.findViewById(R.id.chat).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ((EditText) chat.findViewById(R.id.chat_msg_edit)).setText("hello table");
        chat.findViewById(R.id.send).performClick();
        assertEquals(table.getString(R.string.not_bet_cant_chat), ShadowToast.getTextOfLatestToast());

        chat.dismiss();
        waitFor("betting", () -> table.betFragment.control.isBetsOpen() && table(10101).getCountDown() >= 2);
        chooseChip(table, 10);
        tapArea(find(table, BetBaseView.class), "player");
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("the bet", () -> AppVariable.isBet);

        table.findViewById(R.id.chat).performClick();
        EditText edit = chat.findViewById(R.id.chat_msg_edit);
        edit.setText("hello table");
        // A face from the picker goes into the line as its name.
        chat.findViewById(R.id.face).performClick();
        RecyclerView faces = chat.findViewById(R.id.recycler);
        waitFor("the faces", () -> faces.getChildCount() > 0);
        faces.getChildAt(0).performClick();
        assertEquals("hello tablephiz_1", edit.getText().toString());
        shot(chat.getWindow().getDecorView(), "chat");
        chat.findViewById(R.id.send).performClick();
        waitFor("the room's echo", () -> heard.stream().anyMatch(m -> m.contains("hello tablephiz_1")));
        EventCenter.getInstance().deleteObserver(room);

        shot(table, "baccarat_chat");
    }

    /** The overlay after sixty frames of motion. */
    private static Bitmap frames(DanmakuView danmaku) {
        Bitmap frame = Bitmap.createBitmap(danmaku.getWidth(), danmaku.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            frame.eraseColor(0);
            danmaku.draw(new Canvas(frame));
        }
        return frame;
    }

    private static int lane(DanmakuView danmaku) {
        return (int) (30 * danmaku.getResources().getDisplayMetrics().density);
    }

    private static boolean inked(Bitmap frame, int top, int bottom) {
        for (int y = top; y < Math.min(bottom, frame.getHeight()); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if ((frame.getPixel(x, y) >>> 24) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
