/*
 * Checks for microphone access by trying to record rather than by querying the permission.
 * isHasPermission builds an AudioRecord from the static source, rate, channel and encoding fields,
 * starts it, and reads its recording state. If recording did not start, it releases the recorder,
 * shows a dialog that can open the system app settings, and returns false. Otherwise it stops and
 * releases the recorder and returns true.
 */
package org.brasato.wss.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class CheckPermissionUtils {

    public static int audioSource = MediaRecorder.AudioSource.MIC; //从麦克风采集
    public static int sampleRateInHz = 44100;//采样率
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Each isHasPermission call overwrites this with the minimum buffer size the platform reports
     * for the settings above.
     */
    public static int bufferSizeInBytes = 0;


    /**
     * @return true 有权限，false 无权限
     */
    public static boolean isHasPermission(final Context context) {
        bufferSizeInBytes = 0;
        boolean isHasPermission = true;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        bufferSizeInBytes = bufferSize;
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        // A failed start is only logged, so the state check below decides the result.
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // A recorder that is not in the recording state means access was refused, and it is
        // released before the dialog so it does not hold the microphone.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            isHasPermission = false;
            audioRecord.release();
            new AlertDialog.Builder(context)
                    .setTitle("提示").setMessage("经检测语音权限未开启，设置方法：三方手机管理(应用宝、360)->安全->权限管理程序->应用程序->勾选语音权限。或去设置中心找到应用设置权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Dismisses the dialog first, then opens the system screen for
                            // managing applications.
                            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    })
                    .show();
        } else {
            // Stops before releasing so the probe leaves no open recording session.
            audioRecord.stop();
            audioRecord.release();
        }
        return isHasPermission;
    }

}
