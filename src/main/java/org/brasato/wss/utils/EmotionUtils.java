/*
 * Holds two static lookup tables that map bracketed emoticon text tokens, such as "[微笑]", to
 * drawable resource IDs. Both are filled once, when the class is first initialized. The two maps
 * receive the same 49 tokens with the same drawables in the same order. LinkedHashMap keeps
 * insertion order, so iterating either map yields the emoticons in the sequence written below. The
 * maps are public, static and non-final, and callers read them directly.
 */
package org.brasato.wss.utils;

import java.util.LinkedHashMap;

import org.brasato.wss.R;

/**
 * The class has no methods and no instance state, so all of its behavior lies in the contents and
 * order of the two maps.
 */
public class EmotionUtils {

    // 有序
    public static LinkedHashMap<String,Integer> EMPTY_GIF_MAP = new LinkedHashMap<>();
    /**
     * This field has no initializer and is assigned inside the static block. By then EMPTY_GIF_MAP
     * already exists, because its own initializer appears earlier in the source and runs first.
     */
    public static LinkedHashMap<String,Integer> EMOTION_STATIC_MAP;
    static {
        // Each key includes its square brackets, so a lookup must use the full bracketed token and
        // not the bare word. A repeated key would overwrite the earlier drawable but keep its
        // first position, so the count of 49 depends on every token being distinct.
        EMPTY_GIF_MAP.put("[白眼]",R.drawable.emotion_baiyan);
        EMPTY_GIF_MAP.put("[抱歉]",R.drawable.emotion_baoqian);
        EMPTY_GIF_MAP.put("[崩溃]",R.drawable.emotion_bengkui);
        EMPTY_GIF_MAP.put("[啵一个]",R.drawable.emotion_boyige);
        EMPTY_GIF_MAP.put("[不理你了]",R.drawable.emotion_bulinile);
        EMPTY_GIF_MAP.put("[不要]",R.drawable.emotion_buyao);
        EMPTY_GIF_MAP.put("[呲牙]",R.drawable.emotion_ciya);
        EMPTY_GIF_MAP.put("[打呼]",R.drawable.emotion_dahu);
        EMPTY_GIF_MAP.put("[担心]",R.drawable.emotion_danxin);
        EMPTY_GIF_MAP.put("[得意]",R.drawable.emotion_deyi);
        EMPTY_GIF_MAP.put("[发抖]",R.drawable.emotion_fadou);
        EMPTY_GIF_MAP.put("[犯错]",R.drawable.emotion_fancuo);
        EMPTY_GIF_MAP.put("[愤怒]",R.drawable.emotion_fennu);
        EMPTY_GIF_MAP.put("[感冒]",R.drawable.emotion_ganmao);
        EMPTY_GIF_MAP.put("[鬼脸]",R.drawable.emotion_guilian);
        EMPTY_GIF_MAP.put("[汗]",R.drawable.emotion_han);
        EMPTY_GIF_MAP.put("[吼吼]",R.drawable.emotion_houhou);
        EMPTY_GIF_MAP.put("[焦虑]",R.drawable.emotion_jiaolv);
        EMPTY_GIF_MAP.put("[惊呆]",R.drawable.emotion_jingdai);
        EMPTY_GIF_MAP.put("[囧]",R.drawable.emotion_jiong);
        EMPTY_GIF_MAP.put("[可爱]",R.drawable.emotion_keai);
        EMPTY_GIF_MAP.put("[可怕]",R.drawable.emotion_kepa);
        EMPTY_GIF_MAP.put("[冷汗]",R.drawable.emotion_lenghan);
        EMPTY_GIF_MAP.put("[冷漠]",R.drawable.emotion_lengmo);
        EMPTY_GIF_MAP.put("[脸红]",R.drawable.emotion_lianhong);
        EMPTY_GIF_MAP.put("[流鼻涕]",R.drawable.emotion_liubiti);
        EMPTY_GIF_MAP.put("[流口水]",R.drawable.emotion_liukoushui);
        EMPTY_GIF_MAP.put("[流泪]",R.drawable.emotion_liulei);
        EMPTY_GIF_MAP.put("[冒金星]",R.drawable.emotion_maojinxing);
        EMPTY_GIF_MAP.put("[么么哒]",R.drawable.emotion_memeda);
        EMPTY_GIF_MAP.put("[难受]",R.drawable.emotion_nanshou);
        EMPTY_GIF_MAP.put("[气死了]",R.drawable.emotion_qisile);
        EMPTY_GIF_MAP.put("[色]",R.drawable.emotion_se);
        EMPTY_GIF_MAP.put("[傻笑]",R.drawable.emotion_shaxiao);
        EMPTY_GIF_MAP.put("[生气]",R.drawable.emotion_shengqi);
        EMPTY_GIF_MAP.put("[使眼色]",R.drawable.emotion_shiyanse);
        EMPTY_GIF_MAP.put("[是吗]",R.drawable.emotion_shima);
        EMPTY_GIF_MAP.put("[睡]",R.drawable.emotion_shui);
        EMPTY_GIF_MAP.put("[思考]",R.drawable.emotion_sikao);
        EMPTY_GIF_MAP.put("[天使]",R.drawable.emotion_tianshi);
        EMPTY_GIF_MAP.put("[调皮]",R.drawable.emotion_tiaopi);
        EMPTY_GIF_MAP.put("[偷笑]",R.drawable.emotion_touxiao);
        EMPTY_GIF_MAP.put("[吐舌头]",R.drawable.emotion_tushetou);
        EMPTY_GIF_MAP.put("[微笑]",R.drawable.emotion_weixiao);
        EMPTY_GIF_MAP.put("[委屈]",R.drawable.emotion_weiqu);
        EMPTY_GIF_MAP.put("[无语]",R.drawable.emotion_wuyu);
        EMPTY_GIF_MAP.put("[嫌弃]",R.drawable.emotion_xianqi);
        EMPTY_GIF_MAP.put("[笑哭]",R.drawable.emotion_xiaoku);
        EMPTY_GIF_MAP.put("[笑死了]",R.drawable.emotion_xiaosile);

        // This map is created here rather than at its declaration. The entries below mirror
        // EMPTY_GIF_MAP one for one, so adding or removing an emoticon means editing both lists to
        // keep them alike.
        EMOTION_STATIC_MAP = new LinkedHashMap<>();

        EMOTION_STATIC_MAP.put("[白眼]",R.drawable.emotion_baiyan);
        EMOTION_STATIC_MAP.put("[抱歉]",R.drawable.emotion_baoqian);
        EMOTION_STATIC_MAP.put("[崩溃]",R.drawable.emotion_bengkui);
        EMOTION_STATIC_MAP.put("[啵一个]",R.drawable.emotion_boyige);
        EMOTION_STATIC_MAP.put("[不理你了]",R.drawable.emotion_bulinile);
        EMOTION_STATIC_MAP.put("[不要]",R.drawable.emotion_buyao);
        EMOTION_STATIC_MAP.put("[呲牙]",R.drawable.emotion_ciya);
        EMOTION_STATIC_MAP.put("[打呼]",R.drawable.emotion_dahu);
        EMOTION_STATIC_MAP.put("[担心]",R.drawable.emotion_danxin);
        EMOTION_STATIC_MAP.put("[得意]",R.drawable.emotion_deyi);
        EMOTION_STATIC_MAP.put("[发抖]",R.drawable.emotion_fadou);
        EMOTION_STATIC_MAP.put("[犯错]",R.drawable.emotion_fancuo);
        EMOTION_STATIC_MAP.put("[愤怒]",R.drawable.emotion_fennu);
        EMOTION_STATIC_MAP.put("[感冒]",R.drawable.emotion_ganmao);
        EMOTION_STATIC_MAP.put("[鬼脸]",R.drawable.emotion_guilian);
        EMOTION_STATIC_MAP.put("[汗]",R.drawable.emotion_han);
        EMOTION_STATIC_MAP.put("[吼吼]",R.drawable.emotion_houhou);
        EMOTION_STATIC_MAP.put("[焦虑]",R.drawable.emotion_jiaolv);
        EMOTION_STATIC_MAP.put("[惊呆]",R.drawable.emotion_jingdai);
        EMOTION_STATIC_MAP.put("[囧]",R.drawable.emotion_jiong);
        EMOTION_STATIC_MAP.put("[可爱]",R.drawable.emotion_keai);
        EMOTION_STATIC_MAP.put("[可怕]",R.drawable.emotion_kepa);
        EMOTION_STATIC_MAP.put("[冷汗]",R.drawable.emotion_lenghan);
        EMOTION_STATIC_MAP.put("[冷漠]",R.drawable.emotion_lengmo);
        EMOTION_STATIC_MAP.put("[脸红]",R.drawable.emotion_lianhong);
        EMOTION_STATIC_MAP.put("[流鼻涕]",R.drawable.emotion_liubiti);
        EMOTION_STATIC_MAP.put("[流口水]",R.drawable.emotion_liukoushui);
        EMOTION_STATIC_MAP.put("[流泪]",R.drawable.emotion_liulei);
        EMOTION_STATIC_MAP.put("[冒金星]",R.drawable.emotion_maojinxing);
        EMOTION_STATIC_MAP.put("[么么哒]",R.drawable.emotion_memeda);
        EMOTION_STATIC_MAP.put("[难受]",R.drawable.emotion_nanshou);
        EMOTION_STATIC_MAP.put("[气死了]",R.drawable.emotion_qisile);
        EMOTION_STATIC_MAP.put("[色]",R.drawable.emotion_se);
        EMOTION_STATIC_MAP.put("[傻笑]",R.drawable.emotion_shaxiao);
        EMOTION_STATIC_MAP.put("[生气]",R.drawable.emotion_shengqi);
        EMOTION_STATIC_MAP.put("[使眼色]",R.drawable.emotion_shiyanse);
        EMOTION_STATIC_MAP.put("[是吗]",R.drawable.emotion_shima);
        EMOTION_STATIC_MAP.put("[睡]",R.drawable.emotion_shui);
        EMOTION_STATIC_MAP.put("[思考]",R.drawable.emotion_sikao);
        EMOTION_STATIC_MAP.put("[天使]",R.drawable.emotion_tianshi);
        EMOTION_STATIC_MAP.put("[调皮]",R.drawable.emotion_tiaopi);
        EMOTION_STATIC_MAP.put("[偷笑]",R.drawable.emotion_touxiao);
        EMOTION_STATIC_MAP.put("[吐舌头]",R.drawable.emotion_tushetou);
        EMOTION_STATIC_MAP.put("[微笑]",R.drawable.emotion_weixiao);
        EMOTION_STATIC_MAP.put("[委屈]",R.drawable.emotion_weiqu);
        EMOTION_STATIC_MAP.put("[无语]",R.drawable.emotion_wuyu);
        EMOTION_STATIC_MAP.put("[嫌弃]",R.drawable.emotion_xianqi);
        EMOTION_STATIC_MAP.put("[笑哭]",R.drawable.emotion_xiaoku);
        // This token is the last entry in both tables, so any iteration over either map ends with
        // it.
        EMOTION_STATIC_MAP.put("[笑死了]",R.drawable.emotion_xiaosile);
    }
}
