package com.ca.dg.databinding;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.viewModel.TableViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemSicboTableBindingTest {

    @Test
    public void viewsFollowTheTableModelOnTheMainThread() throws Exception {
        AppVariable.initUserInfo(RuntimeEnvironment.getApplication());
        TableViewModel table = new TableViewModel();
        table.setTable(PublicBeanProto.Table.newBuilder().setTableId(10501).setTableName("DG15").setState(1).setCountDown(12)
                .setDealer(PublicBeanProto.Dealer.newBuilder().setName("Ann")).build());

        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_sicbo_table, null, false);
        ItemSicboTableBinding binding = DataBindingUtil.bind(root);
        assertSame(binding, DataBindingUtil.bind(root));
        binding.setTable(table);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", binding.timerTv.getText().toString());
        assertEquals(View.GONE, binding.roadCover.getVisibility());

        // A change from the network thread reaches the views only when the main thread runs.
        Thread net = new Thread(() -> {
            table.setCountDown(7);
            table.setState(8);
        });
        net.start();
        net.join();
        assertEquals("12", binding.timerTv.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", binding.timerTv.getText().toString());
        assertEquals(View.VISIBLE, binding.roadCover.getVisibility());
        assertEquals(root.getResources().getString(R.string.shuffle), binding.roadStateText.getText().toString());

        binding.unbind();
        table.setCountDown(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", binding.timerTv.getText().toString());
    }
}
