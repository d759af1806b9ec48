package com.ca.dg.activity;

import android.app.Dialog;
import android.view.View;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.service.BackgroudMuzicService;
import com.ca.dg.util.SPManager;
import com.ca.dg.view.custom.other.SetChipView;
import com.ca.dg.view.custom.other.SetLimitView;
import com.ca.dg.view.custom.other.SetOtherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends DgServers {

    @Test
    public void chipsLimitsMusicSoundAndVideoAreSetFromTheTable() throws Exception {
        BaccaratActivity table = enter(BaccaratActivity.class, openLobby(1).findViewById(R.id.item1));
        View loading = table.findViewById(R.id.loading_rl);
        waitFor("the video", () -> loading.getVisibility() == View.INVISIBLE);

        table.findViewById(R.id.set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View panels = dialog.getWindow().getDecorView();
        shot(panels, "settings_chips");
        View chips = find(panels, SetChipView.class);
        // Five chips: 500 out, 1000 in.
        chips.findViewById(R.id.chip_500).performClick();
        chips.findViewById(R.id.chip_1k).performClick();
        chips.findViewById(R.id.bt).performClick();
        waitFor("the new chip in the chip column", () -> {
            try {
                chooseChip(table, 1000);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });

        find(panels, SetLimitView.class).findViewById(R.id.bt).performClick();
        assertEquals(0, SPManager.getInstance(table).get("limit7", -1));

        ((android.widget.RadioButton) dialog.findViewById(R.id.other_set)).setChecked(true);
        View other = find(panels, SetOtherView.class);
        shot(panels, "settings_other");
        other.findViewById(R.id.music_bt).performClick();
        other.findViewById(R.id.sound_bt).performClick();
        other.findViewById(R.id.video_bt).performClick();
        other.findViewById(R.id.bt).performClick();
        assertFalse(AppVariable.isSoundOn);
        assertEquals(false, SPManager.getInstance(table).get("isMusicOn", true));
        assertEquals(BackgroudMuzicService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        waitFor("the video to stop", () -> loading.getVisibility() == View.VISIBLE);
    }
}
