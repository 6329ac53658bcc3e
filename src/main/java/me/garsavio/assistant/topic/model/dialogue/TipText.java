/*
 * Holds the assistant's fixed Chinese tip lines: self-introduction, login prompt, archive check,
 * sports target and network-error messages. Each group is a String array returned by its own
 * static getter.
 */
package me.garsavio.assistant.topic.model.dialogue;

/**
 * 机器人的静态提示文案
 */
public class TipText {

    /**
     * The getters return these arrays themselves, not copies, so writing into one changes what
     * every later caller sees.
     */
    private static String[] SELF_INTRODUCTION = new String[]{"你好！我们终于见面了~", "我是你的健康助手小皮！", "我会记录你每日的运动、睡眠和饮食等数据，并提供专业的健康指导" +
            "及提醒，帮助你更好地管理自己的健康。", "简单来说，就是尽量保证你不生病。"};
    private static String[] LOGIN_TIP = new String[]{"你似乎还没有登录。", "不用怕，登录一下又不会怀孕~"};
    private static String[] ARCHIVES_TIP = new String[]{"非常好，现在让小皮蜀黍检查一下你的身体。", "不要想多，我只是根据你的数据来为你提供专属健康建议。"};
    private static String[] SPORTS_TIP = new String[]{"先给自己设定一个运动目标吧，万一一不小心成功了呢！"};
    private static String[] NET_ERROR_TIP = new String[]{"好像断网了，不如试试把手机抛向空中吓唬吓唬它，说不定就又连上了。", "呐，不是我吓唬你，我觉得你已经断网了！", "好像断网了，是不是你体型太大挡住WIFI信号了？", "网络连接失败，快给我吃WIFI，我要吃WIFI！", "喔哟，断网了，你说怎么办吧！"};

    public static String[] getSelfIntroduction() {
        return SELF_INTRODUCTION;
    }

    public static String[] getLoginTip() {
        return LOGIN_TIP;
    }

    public static String[] getArchivesTip() {
        return ARCHIVES_TIP;
    }

    public static String[] getSportsTip() {
        return SPORTS_TIP;
    }

    public static String[] getNetErrorTip() {
        return NET_ERROR_TIP;
    }

}
