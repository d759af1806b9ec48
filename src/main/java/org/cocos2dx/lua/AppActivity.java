package org.cocos2dx.lua;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.miretro.heijing.platform.PlatformDao;
import com.pridatra.games.PermissionUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    private static AppActivity instance = null;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        PermissionUtils.getInstance().init(this);
        PlatformDao.getInstance().init(this);
        // Before onStart: DeepLink.onStart clears the intent's data.
        PlatformDao.getInstance().getWakeup(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        PlatformDao.getInstance().getWakeup(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformDao.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformDao.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformDao.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformDao.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformDao.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void getRecordPermission() {
        PermissionUtils.usePermission(Manifest.permission.RECORD_AUDIO, PermissionUtils.RECORD_AUDIO);
    }
}
