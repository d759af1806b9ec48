/*
 * Plays game sound effects and voice prompts requested through start-service intents. Short
 * effects go through a shared SoundPool, keyed by the sample ids that initSounds stores in four
 * static fields; longer prompts are raw resource ids played one at a time through a MediaPlayer,
 * either singly or as a list chained through completion listeners. onCreate must run first, since
 * it sets the static appContext and soundPool that initSounds and playOperationSound use.
 * isPlayingState marks that a prompt or prompt list is playing, and single prompts requested
 * meanwhile are dropped. The remaining public static fields and arrays are tables of raw resource
 * ids for callers to pass in.
 */
package com.ca.dg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;

import com.ca.dg.R;
import com.ca.dg.util.LogUtil;

import java.util.ArrayList;

public class FrontMuzicService extends Service {

    /**
     * Static so the static initSounds can load samples; onCreate sets it before calling
     * initSounds.
     */
    private static Context appContext;

    private MediaPlayer mediaPlayer = null;

    /**
     * True from the moment a prompt starts until its completion, or until a list runs out;
     * playStateSound drops any request while it is true.
     */
    boolean isPlayingState;

    /** 筹码入袋 */
    public static int chipCommitSoundId;
    /** 筹码 飞出 */
    public static int chipFlyingSoundId;
    /** 投注 成功 */
    public static int betSuccessSoundId;
    /** 积分增加 */
    public static int goldSoundId;
    /** 百家乐 和 */
    public static int bjlTieSoundId = R.raw.bjl_t;
    /** 龙虎斗 和 */
    public static int dragonTigerTieSoundId = R.raw.dt_t;
    /** 龙虎斗 龙 */
    public static int dragonSoundId = R.raw.dt_d;

    /**
     * Raw resource ids, not SoundPool ids: they go to MediaPlayer.create through the "state" or
     * "states" extras, and initSounds resets them to these same values.
     */
    public static int bullBankerSoundId = R.raw.bull_b;
    public static int bullPlayer1SoundId = R.raw.bull_p1;
    public static int bullPlayer2SoundId = R.raw.bull_p2;
    public static int bullPlayer3SoundId = R.raw.bull_p3;

    public static int bullBankerFirstSoundId = R.raw.bull_b_first;
    public static int bullPlayer1FirstSoundId = R.raw.bull_p1_first;
    public static int bullPlayer2FirstSoundId = R.raw.bull_p2_first;
    public static int bullPlayer3FirstSoundId = R.raw.bull_p3_first;

    /**
     * Twelve entries in resource order, so index n holds bull_n for n from 0 to 11.
     */
    public static int[] bullNumberSoundIds = {
            R.raw.bull_0, R.raw.bull_1, R.raw.bull_2, R.raw.bull_3,
            R.raw.bull_4, R.raw.bull_5, R.raw.bull_6, R.raw.bull_7,
            R.raw.bull_8, R.raw.bull_9, R.raw.bull_10, R.raw.bull_11
    };

    public static final int rouletteBigSoundId = R.raw.lp_big;
    public static final int rouletteSmallSoundId = R.raw.lp_small;
    public static final int rouletteOddSoundId = R.raw.lp_odd;
    public static final int rouletteEvenSoundId = R.raw.lp_even;
    public static final int rouletteRedSoundId = R.raw.lp_red;
    public static final int rouletteBlackSoundId = R.raw.lp_black;

    /**
     * 37 entries, so index n holds lp_n for every n from 0 to 36.
     */
    public static final int[] rouletteNumberSoundIds = {
            R.raw.lp_0, R.raw.lp_1, R.raw.lp_2, R.raw.lp_3,
            R.raw.lp_4, R.raw.lp_5, R.raw.lp_6, R.raw.lp_7,
            R.raw.lp_8, R.raw.lp_9, R.raw.lp_10, R.raw.lp_11,
            R.raw.lp_12, R.raw.lp_13, R.raw.lp_14, R.raw.lp_15,
            R.raw.lp_16, R.raw.lp_17, R.raw.lp_18, R.raw.lp_19,
            R.raw.lp_20, R.raw.lp_21, R.raw.lp_22, R.raw.lp_23,
            R.raw.lp_24, R.raw.lp_25, R.raw.lp_26, R.raw.lp_27,
            R.raw.lp_28, R.raw.lp_29, R.raw.lp_30, R.raw.lp_31,
            R.raw.lp_32, R.raw.lp_33, R.raw.lp_34, R.raw.lp_35,
            R.raw.lp_36
    };

    /**
     * Order differs from the fields above: index 0 is lp_small, 1 lp_even, 2 lp_red, 3 lp_black, 4
     * lp_odd, 5 lp_big; callers indexing this array depend on that order.
     */
    public static final int[] rouletteOutsideSoundIds = {
            R.raw.lp_small, R.raw.lp_even, R.raw.lp_red, R.raw.lp_black, R.raw.lp_odd,
            R.raw.lp_big
    };

    /**
     * Six entries, so sicbo_n sits at index n - 1.
     */
    public static final int[] sicboDieSoundIds = { R.raw.sicbo_1, R.raw.sicbo_2, R.raw.sicbo_3, R.raw.sicbo_4, R.raw.sicbo_5, R.raw.sicbo_6 };

    /**
     * Fourteen entries from sicbo_4p to sicbo_17p, so sicbo_Np sits at index N - 4; e.g. index 6
     * holds sicbo_10p.
     */
    public static final int[] sicboSumSoundIds = {
            R.raw.sicbo_4p, R.raw.sicbo_5p, R.raw.sicbo_6p, R.raw.sicbo_7p, R.raw.sicbo_8p, R.raw.sicbo_9p,
            R.raw.sicbo_10p, R.raw.sicbo_11p, R.raw.sicbo_12p, R.raw.sicbo_13p, R.raw.sicbo_14p, R.raw.sicbo_15p,
            R.raw.sicbo_16p, R.raw.sicbo_17p
    };

    public static final int sicboBaoSoundId = R.raw.sicbo_bao;

    public static final int rouletteWelcomeSoundId = R.raw.lp_welcome_dg;

    /**
     * Static and shared across callers; created in onCreate and released and nulled in onDestroy.
     */
    private static SoundPool soundPool = null;

    public static int startBetSoundId = R.raw.star_bet;
    public static int stopBetSoundId = R.raw.stop_bet;
    public static int last10SoundId = R.raw.last_10;
    public static int betLimitSoundId = R.raw.bet_limit;
    public static int notBetSoundId = R.raw.not_bet;
    public static int balanceSoundId = R.raw.balance;

    public static final int sicboWelcomeSoundId = R.raw.sicbo_welcome_dg;


    /** Names the game screens use for the sounds above. */
    public static int roundStartSound = R.raw.star_bet;
    /**
     * These aliases copy int values at class load, while diceSoundIds and sumSoundIds refer to the
     * very same array objects as sicboDieSoundIds and sicboSumSoundIds.
     */
    public static final int ROUND_START_SOUND = R.raw.star_bet;
    public static final int SICBO_ENTER_SOUND = sicboWelcomeSoundId;
    public static final int ROULETTE_ENTER_SOUND = rouletteWelcomeSoundId;
    public static final int DRAGON_WIN_SOUND = R.raw.dt_d;
    public static final int TIGER_WIN_SOUND = R.raw.dt_tiger;
    public static final int TIE_SOUND = R.raw.dt_t;
    public static final int[] diceSoundIds = sicboDieSoundIds;
    public static final int[] sumSoundIds = sicboSumSoundIds;
    public static final int tripleSoundId = sicboBaoSoundId;
    public static final int bigSoundId = rouletteBigSoundId;
    public static final int smallSoundId = rouletteSmallSoundId;
    public static final int oddSoundId = rouletteOddSoundId;
    public static final int evenSoundId = rouletteEvenSoundId;
    /** 牛牛 花色 */
    public static int spadeSound = R.raw.bull_spade;
    public static int heartSound = R.raw.bull_heart;
    public static int diamondSound = R.raw.bull_diamond;
    public static int clubSound = R.raw.bull_club;

    /**
     * Twelve entries in three groups of four (bjl_b, bjl_p, bjl_t), each group ordered plain, _b,
     * _p, _b_p.
     */
    public static int[] baccaratResultSoundIds = new int[] {
            R.raw.bjl_b, R.raw.bjl_b_b, R.raw.bjl_b_p, R.raw.bjl_b_b_p,
            R.raw.bjl_p, R.raw.bjl_p_b, R.raw.bjl_p_p, R.raw.bjl_p_b_p,
            R.raw.bjl_t, R.raw.bjl_t_b, R.raw.bjl_t_p, R.raw.bjl_t_b_p};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        mediaPlayer = new MediaPlayer();
        // Up to 15 samples can sound at once on the music stream; initSounds relies on this pool
        // and appContext being set here.
        soundPool = new SoundPool(15, AudioManager.STREAM_MUSIC, 5);
        initSounds();
    }

    @Override
    public void onDestroy() {
        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if(soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Each extra is optional; one intent can carry a list, a single prompt and an operation
        // sound together.
        if(intent != null) {
            try {
                Bundle bundle = intent.getBundleExtra("states");
                if(bundle != null) {
                    ArrayList<Integer> states = bundle.getIntegerArrayList("states");
                    // The list starts first, so a "state" in the same intent is dropped by
                    // playStateSound, which already sees isPlayingState true.
                    playStateSounds(states);
                }
                // 0 or a missing extra means no single prompt; "operation" below follows the same
                // rule.
                int state = intent.getIntExtra("state", 0);
                if (state > 0) {
                    playStateSound(state);
                }

                int operation = intent.getIntExtra("operation", 0);
                if(operation > 0) {
                    playOperationSound(operation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) { }

    /** 播放状态提示音 */
    public synchronized void playStateSounds(ArrayList<Integer> list) {
        try {
            playStateSoundsFrom(list, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays list[index] and, on completion, calls itself with index + 1; e.g. [a, b] plays a, then
     * b, then index 2 equals the size, so the last player is released and isPlayingState goes
     * false.
     */
    private synchronized void playStateSoundsFrom(final ArrayList<Integer> list, final int index) {
        // Releasing the previous player first keeps one MediaPlayer alive; starting a new list
        // also cuts off whatever was playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // An empty list lands in the else branch at once and only clears isPlayingState.
        if(index < list.size()) {
            try {
                mediaPlayer = MediaPlayer.create(appContext, list.get(index));
                LogUtil.i("FrontMusic", "playStateSounds");
            } catch (Exception e) {
                e.printStackTrace();
                isPlayingState = false;
                LogUtil.i("FrontMusicErro", "mMediaPlayer create fail");
                return;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    try {
                        playStateSoundsFrom(list, index + 1);
                    } catch (Exception e) {
                        isPlayingState = false;
                        e.printStackTrace();
                        LogUtil.i("FrontMusicErro", "mMediaPlayer playing fail");
                    }
                }
            });
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.start();
            isPlayingState = true;
        } else {
            isPlayingState = false;
        }
    }

    private synchronized void playStateSound(int state) {
        // Single prompts never interrupt a running prompt or list; they are dropped, not queued.
        if (isPlayingState) {
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(appContext, state);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("FrontMusicErro", "mMediaPlayer create fail");
            isPlayingState = false;
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Clearing the flag here lets the next single prompt through.
                isPlayingState = false;
            }
        });
        mediaPlayer.setVolume(1f, 1f);
        mediaPlayer.start();
        isPlayingState = true;
        LogUtil.i("FrontMusic", "playStateSounds");
    }

    /** 播放操作音效 */
    public synchronized void playOperationSound(int operation) {
        // Expects a SoundPool sample id such as betSuccessSoundId, not a raw resource id; plays it
        // once (loop 0) at full volume, priority 0 and normal rate.
        soundPool.play(operation, 1, 1, 0, 0, 1);
        LogUtil.i("FrontMusic", "playOperationSound" + operation);
    }

    /**
     * Loads the four SoundPool effects and keeps their sample ids, then resets the public,
     * non-final raw-resource fields and arrays to their default resource ids, undoing any
     * reassignment by callers.
     */
    public static void initSounds() {
        LogUtil.i("sounds4", "soundPool = " + soundPool + "   bet_success = " + R.raw.bet_success + " context = " + FrontMuzicService.appContext);
        betSuccessSoundId = soundPool.load(FrontMuzicService.appContext, R.raw.bet_success, 1);
        chipFlyingSoundId = soundPool.load(FrontMuzicService.appContext, R.raw.chip_flying, 1);
        chipCommitSoundId = soundPool.load(FrontMuzicService.appContext, R.raw.chip_commit, 1);
        goldSoundId = soundPool.load(FrontMuzicService.appContext, R.raw.glod, 1);
        soundPool.setVolume(betSuccessSoundId, 1f, 1f);
        soundPool.setVolume(chipFlyingSoundId, 1f, 1f);
        soundPool.setVolume(chipCommitSoundId, 1f, 1f);
        soundPool.setVolume(goldSoundId, 1f, 1f);

        bjlTieSoundId = R.raw.bjl_t;
        dragonTigerTieSoundId = R.raw.dt_t;
        dragonSoundId = R.raw.dt_d;

        bullBankerSoundId = R.raw.bull_b;
        bullPlayer1SoundId = R.raw.bull_p1;
        bullPlayer2SoundId = R.raw.bull_p2;
        bullPlayer3SoundId = R.raw.bull_p3;

        bullBankerFirstSoundId = R.raw.bull_b_first;
        bullPlayer1FirstSoundId = R.raw.bull_p1_first;
        bullPlayer2FirstSoundId = R.raw.bull_p2_first;
        bullPlayer3FirstSoundId = R.raw.bull_p3_first;

        bullNumberSoundIds = new int[] {
                R.raw.bull_0, R.raw.bull_1, R.raw.bull_2, R.raw.bull_3,
                R.raw.bull_4, R.raw.bull_5, R.raw.bull_6, R.raw.bull_7,
                R.raw.bull_8, R.raw.bull_9, R.raw.bull_10, R.raw.bull_11
        };

        startBetSoundId = R.raw.star_bet;
        stopBetSoundId = R.raw.stop_bet;
        last10SoundId = R.raw.last_10;
        betLimitSoundId = R.raw.bet_limit;
        balanceSoundId = R.raw.balance;
        notBetSoundId = R.raw.not_bet;

        baccaratResultSoundIds = new int[] {
                R.raw.bjl_b, R.raw.bjl_b_b, R.raw.bjl_b_p, R.raw.bjl_b_b_p,
                R.raw.bjl_p, R.raw.bjl_p_b, R.raw.bjl_p_p, R.raw.bjl_p_b_p,
                R.raw.bjl_t, R.raw.bjl_t_b, R.raw.bjl_t_p, R.raw.bjl_t_b_p};
    }
}
