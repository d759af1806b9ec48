package com.ca.dg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.MusicController;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.model.LoginBean;
import com.ca.dg.netty.NetConfig;
import com.ca.dg.util.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import dgserver.DgHttpServer;

/** The site's host lookup, the background music download and the sound effects. */
@RunWith(RobolectricTestRunner.class)
public class DgMediaTest {

    private DgHttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new DgHttpServer(new File("target/native/libNodeMediaClient.so"));
        NetConfig.siteUrl = "http://127.0.0.1:" + server.start() + "/";
        app = RuntimeEnvironment.getApplication();
        AppVariable.initUserInfo(app);
    }

    @After
    public void tearDown() {
        server.stop();
        AppVariable.destory();
    }

    @Test
    public void siteAnswersHostsAndCdnServesMusic() throws Exception {
        LoginBean bean = JSON.parseObject(RequestFactory.saveIp("tok"), LoginBean.class);
        assertEquals("127.0.0.1", bean.getList().get(0));
        NetConfig.cdnUrl = bean.getObject();
        NetConfig.configVersion = 3;

        MusicController.startDownloadService(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (SPManager.getInstance(app).get("bgmVersion", 0).equals(0)) {
            assertTrue("download timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, SPManager.getInstance(app).get("bgmVersion", 0));
        assertEquals(2, AppVariable.bgmList.size());
        assertTrue(new File(AppVariable.bgmList.get(0)).getPath().endsWith("bgm/bgm1.wav"));

        Intent music = shadowOf(app).getNextStartedService();
        assertEquals(BackgroudMuzicService.class.getName(), music.getComponent().getClassName());
        assertTrue(music.getBooleanExtra("start", false));
    }

    @Test
    public void soundEffectsFollowTheSoundSwitch() {
        AppVariable.isSoundOn = false;
        MusicController.playFrontSound(FrontMuzicService.ROUND_START_SOUND, app);
        assertEquals(null, shadowOf(app).getNextStartedService());

        AppVariable.isSoundOn = true;
        MusicController.playFrontSound(FrontMuzicService.ROUND_START_SOUND, app);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(R.raw.star_bet, intent.getIntExtra("state", 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.star_bet),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        FrontMuzicService service = Robolectric.buildService(FrontMuzicService.class, intent).create().startCommand(0, 1).get();
        assertTrue(service.isPlayingState);
    }
}
