/*
 * Chooses a short tip line for a notification from hour-of-day and weekday pools, and caches it in
 * SharedPreferences so it only changes when the hour section changes or five minutes pass.
 * updateMsgIfNeed reads the cached message, hour and timestamp. It compares hour sections through
 * sameHourSection and hourSection, using the mTimeNode bounds, and calls getDefaultMessage when a
 * new pick is due. Separately, isNotificationWhiteTextColor inflates a throwaway notification and
 * reads its title text color once. It then keeps the resulting tone in a static field for later
 * calls.
 */
package me.garsavio.pedometer.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import me.garsavio.model.utils.BuildConfigUtil;

public class NotificationTips {
    /**
     * ANDed with false, so this is always false and extractColors never prints a stack trace.
     */
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;
    /**
     * Marker title text. recurseGroup finds the title TextView by matching this string exactly.
     */
    private static final String COLOR_SEARCH_RECURSE_TIP = "SOME_SAMPLE_TEXT";
    /**
     * Ascending upper bounds of the hour sections; hourSection returns the index of the first
     * bound above the hour. For hour 10, the bounds 1, 4, 6, 8 and 9 are not above it and 11 is,
     * so the section is 5, the same range as the 9~11 lists. The array must stay sorted for this
     * to hold.
     */
    private static int []mTimeNode = {1, 4, 6, 8, 9, 11, 13, 17, 19, 20, 22, 24};
    private static ArrayList<String> _allDayTips = new ArrayList<String>();
    //0:00 ~ 1:00
    private static ArrayList<String> _0_1Tips = new ArrayList<String>();
    //1:00 ~ 4:00
    private static ArrayList<String> _1_4Tips = new ArrayList<String>();
    //4:00 ~ 6:00
    private static ArrayList<String> _4_6Tips = new ArrayList<String>();
    //6:00 ~ 8:00
    private static ArrayList<String> _6_8Tips = new ArrayList<String>();
    //8:00 ~ 9:00 工作日
    private static ArrayList<String> _8_9WorkDayTips = new ArrayList<String>();
    //8:00 ~ 9:00 周六日
    private static ArrayList<String> _8_9WeekendTips = new ArrayList<String>();
    //8:00~9:00 公用
    private static ArrayList<String> _8_9Tips = new ArrayList<String>();
    //9:00 ~ 11:00 公用
    private static ArrayList<String> _9_11Tips = new ArrayList<String>();
    //9:00 ~ 11:00 周六日
    private static ArrayList<String> _9_11WeekendTips = new ArrayList<String>();
    //11:00 ~ 13:00
    private static ArrayList<String> _11_13Tips = new ArrayList<String>();
    //13:00~17:00
    private static ArrayList<String> _13_17Tips = new ArrayList<String>();
    //17:00~19:00
    private static ArrayList<String> _17_19Tips = new ArrayList<String>();
    //19:00~20:00
    private static ArrayList<String> _19_20Tips = new ArrayList<String>();
    //20:00~22:00
    private static ArrayList<String> _20_22Tips = new ArrayList<String>();
    /**
     * 22:00 ~ 24:00, used for hours 22 and 23.
     */
    private static ArrayList<String> _22_0Tips = new ArrayList<String>();
    //星期一
    private static ArrayList<String> _MonTips = new ArrayList<String>();
    //星期二
    private static ArrayList<String> _TueTips = new ArrayList<String>();
    //星期三
    private static ArrayList<String> _WedTips = new ArrayList<String>();
    //星期四
    private static ArrayList<String> _ThuTips = new ArrayList<String>();
    //星期五
    private static ArrayList<String> _FriTips = new ArrayList<String>();

    static {
        _allDayTips.add("今天已经走了：");
        _allDayTips.add("今日运动成果：");
        _allDayTips.add("减不了肥，赢了世界又如何？");
        _allDayTips.add("刷到这条的人今天走好运。");
        _allDayTips.add("你无视我，而我对你依旧执着。");
        _allDayTips.add("这条是特地写给处女座看的，");
        _allDayTips.add("你已经持续看手机多久了？");
        _allDayTips.add("皇上，这是您的计步数据：");
        _allDayTips.add("没人在意你走多远，除了我。");
        _allDayTips.add("每一步，都是进步。");
        _allDayTips.add("你在关心世界，我在关心你。");

        _0_1Tips.add("爱你的人都不希望你熬夜。");
        _0_1Tips.add("困，其实是身体在抗议。");
        _0_1Tips.add("关上灯放下手机，睡意就会来。");
        _0_1Tips.add("夜很静，你的心呢？");
        _0_1Tips.add("去梦里，找另一个自己。");

        _1_4Tips.add("夜深了，你为什么还不睡？");
        _1_4Tips.add("真的睡不着，就看会儿书吧。");
        _1_4Tips.add("真的找不到人说话，就戳我吧。");
        _1_4Tips.add("爱你的人，知道你还没睡吗？");
        _1_4Tips.add("熬夜未必伤心，但一定伤身。");
        _1_4Tips.add("不睡的人，眼圈被夜晚染黑。");

        _4_6Tips.add("你在等待黎明，等来以后呢？");
        _4_6Tips.add("你看到凌晨的城市，然后呢？");
        _4_6Tips.add("天就快亮了，你在烦恼什么？");
        _4_6Tips.add("这个点可不适合晨跑哦。");
        _4_6Tips.add("早起了？还是压根没有睡？");
        _4_6Tips.add("醒的早一点，能忘掉烦恼吗？");
        _4_6Tips.add("闭上眼，假装自己还没醒。");

        _6_8Tips.add("早安，晨之美。");
        _6_8Tips.add("早餐与时光不可辜负。");
        _6_8Tips.add("被窝都敌不过，你还能打败谁？");
        _6_8Tips.add("全球首富们都在吃早饭，你呢？");
        _6_8Tips.add("大笑三声，假装自己很开心。");
        _6_8Tips.add("戳这里查看你的睡眠情况。");

        _8_9WorkDayTips.add("谁发明了上班？站出来！");
        _8_9WorkDayTips.add("每顿饭都要好好吃哟~");
        _8_9WorkDayTips.add("勤奋的人都已在路上，你呢？");

        _8_9WeekendTips.add("周末就是拿来运动的，躁起来吧");
        _8_9WeekendTips.add("盼来了周末，却有点不知所措。");
        _8_9WeekendTips.add("喂！这是周末诶！");

        _8_9Tips.add("出发吧，无论去哪儿！");
        _8_9Tips.add("对走路来说，姿势比速度重要。");
        _8_9Tips.add("奔跑吧！剿灭那些该死的脂肪！");
        _8_9Tips.add("我以为你拉下来是为了看我呢。");
        _8_9Tips.add("起床吧！再睡就是白日梦了。");
        _8_9Tips.add("如果真懒得动，起码可以翻个身");

        _9_11Tips.add("上午好，你以为我会说什么？");
        _9_11Tips.add("我还以为你关心计步数据。");
        _9_11Tips.add("能动手就尽量往这里戳戳。");
        _9_11Tips.add("你戳或者不戳，我就在这里。");
        _9_11Tips.add("其实我都习惯被无视了。");

        _9_11WeekendTips.add("周末啦！约上好友一起健身锻炼。");
        _9_11WeekendTips.add("周末适合和好友一起出游。");
        _9_11WeekendTips.add("周末到了，快看看你本周的步绩。");
        _9_11WeekendTips.add("周末是锻炼的好时机哦！");
        _9_11WeekendTips.add("周末就是拿来运动的，小伙伴走起！");
        _9_11WeekendTips.add("喂！这是周末诶！快走起！");
        _9_11WeekendTips.add("周末不锻炼天天空伤悲！");
        _9_11WeekendTips.add("工作再忙周末要记得锻炼身体哦！");
        _9_11WeekendTips.add("周末适合出游锻炼哦！");
        _9_11WeekendTips.add("周末熬夜看剧不如晨跑健身。");
        _9_11WeekendTips.add("美好的周末从运动开始。");

        _11_13Tips.add("饿一顿两顿，并不会瘦的。");
        _11_13Tips.add("吃饱了撑着，是多么幸福。");
        _11_13Tips.add("摸一摸肚子，有罪恶感吗？");
        _11_13Tips.add("就有人充电充的比吃饭还勤。");

        _13_17Tips.add("别人家的下午，都怎么过呢？");
        _13_17Tips.add("您喝茶还是咖啡？我这都没有。");
        _13_17Tips.add("下午好伙计！");
        _13_17Tips.add("起来扭扭腰吧，不管你有没有");

        _17_19Tips.add("你现在有没有“最饿感”？");
        _17_19Tips.add("吃烤串，配红酒还是白酒？");
        _17_19Tips.add("用下巴写字可以放松颈椎。");
        _17_19Tips.add("我时常想，真的有人看到我吗？");
        _17_19Tips.add("晚饭八分饱，夕阳无限好。");

        _19_20Tips.add("饭后百步走，脂肪活不久。");
        _19_20Tips.add("每走一步，就消耗一粒米饭。");
        _19_20Tips.add("做什么都比干坐着好。");
        _19_20Tips.add("晚上好，今天走了多少步：");

        _20_22Tips.add("晚上好，今天的目标达到了吗？");
        _20_22Tips.add("晚上其实比早晨更适合跑步。");
        _20_22Tips.add("今天的步数超过昨天了吗？");
        _20_22Tips.add("心是自由的，脚走多远不重要。");
        _20_22Tips.add("每一步，都让你更接近理想。");
        _20_22Tips.add("和好友比比你的运动战绩吧。");
        _20_22Tips.add("戳一下看看你这周消耗的卡路里!");
        _20_22Tips.add("你今天的步数超过昨天了吗？");
        _20_22Tips.add("勤奋的人都在健身，你呢？");
        _20_22Tips.add("走多远不重要，关键是坚持。");

        _22_0Tips.add("现在是入睡的最佳时间。");
        _22_0Tips.add("每天睡7-9个小时最科学。");
        _22_0Tips.add("烟和酒都会降低你的睡眠质量。");
        _22_0Tips.add("放不下手机，就抱着睡吧。");

        // Each weekday list holds one line and is appended after the hour pool; Saturday and
        // Sunday add nothing.
        _MonTips.add("再过5天就是周末了呢！");
        _TueTips.add("啥？周末才刚过去一天？");
        _WedTips.add("再熬两天，本周你就通关了！");
        _ThuTips.add("再坚持三天，就又到周一了！");
        _FriTips.add("周末呼之欲出，才是最幸福。");
    }

    /**
     * Builds a fresh pool from the lists for the current hour range plus the current weekday, then
     * picks one entry uniformly. Hours 0 to 23 each hit exactly one branch, and every list used
     * there is non-empty, so nextInt never receives zero. Example: Saturday at 8:30 gives 3
     * weekend plus 6 shared entries, 9 in all, each with chance 1/9.
     */
    private static String getDefaultMessage() {
        List<String> tips = new ArrayList<String>();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // DAY_OF_WEEK runs from SUNDAY to SATURDAY, so the MONDAY..FRIDAY range below is exactly
        // the workdays.
        int day = now.get(Calendar.DAY_OF_WEEK);

        if(hour >= 0 && hour < 1) {
            tips.addAll(_0_1Tips);
        } else if(hour >= 1 && hour < 4) {
            tips.addAll(_1_4Tips);
        } else if(hour >= 4 && hour < 6) {
            tips.addAll(_4_6Tips);
        } else if(hour >= 6 && hour < 8) {
            tips.addAll(_6_8Tips);
        } else if(hour >= 8 && hour < 9) {
            // Workdays get the workday lines, Saturday and Sunday the weekend lines; the shared
            // 8~9 lines are added in both cases.
            if(day >= Calendar.MONDAY && day <= Calendar.FRIDAY) {
                tips.addAll(_8_9WorkDayTips);
            } else {
                tips.addAll(_8_9WeekendTips);
            }
            tips.addAll(_8_9Tips);
        } else if(hour >= 9 && hour < 11) {
            // Only weekends get the extra weekend lines; on workdays the pool is just the shared
            // 9~11 list.
            if(day < Calendar.MONDAY || day > Calendar.FRIDAY) {
                tips.addAll(_9_11WeekendTips);
            }
            tips.addAll(_9_11Tips);
        } else if(hour >= 11 && hour < 13) {
            tips.addAll(_11_13Tips);
        } else if(hour >= 13 && hour < 17) {
            tips.addAll(_13_17Tips);
        } else if(hour >= 17 && hour < 19) {
            tips.addAll(_17_19Tips);
        } else if(hour >= 19 && hour < 20) {
            tips.addAll(_19_20Tips);
        } else if(hour >= 20 && hour < 22) {
            tips.addAll(_20_22Tips);
        } else if(hour >= 22 && hour < 24) {
            tips.addAll(_22_0Tips);
        }

		// Adds the weekday line, e.g. Monday at 12:00 gives 4 hour tips plus 1 Monday tip, so 5
		// entries.
		switch(day) {
		case Calendar.MONDAY:
			tips.addAll(_MonTips);
			break;
		case Calendar.TUESDAY:
			tips.addAll(_TueTips);
			break;
		case Calendar.WEDNESDAY:
			tips.addAll(_WedTips);
			break;
		case Calendar.THURSDAY:
			tips.addAll(_ThuTips);
			break;
		case Calendar.FRIDAY:
			tips.addAll(_FriTips);
			break;
		}
        
        int total = tips.size();
        Random rand = new Random();
        int rand_ind = rand.nextInt(total);
        return tips.get(rand_ind);
    }

    /**
     * True when the stored hour and the current hour fall in the same section. For example, stored
     * 9 and now 10 both give section 5, but stored 8 gives 4 against 9's 5.
     */
    private static boolean sameHourSection(int nodeHour) {
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hourSection(nodeHour) == hourSection(curHour);
    }

    /**
     * Linear scan over mTimeNode. HOUR_OF_DAY values 0 to 23 map to sections 0 to 11, and a
     * default stored hour of 0 maps to section 0.
     */
    private static int hourSection(int nodeHour) {
        int i = 0;
        while(i < mTimeNode.length) {
            if(mTimeNode[i] > nodeHour) {
                return i;
            }
            i++;
        }
        return i;
    }

    /***********************************************************
     * Extracts the text color of the system's notification layout
     */
    enum BackgroundTone {
        /**
         * KNOWN is the starting value and is what triggers extraction. Once WHITE or BLACK is
         * stored, the check is not repeated while the class stays loaded.
         */
        KNOWN,
        WHITE,
        BLACK
    };

    /**
     * Default-state color of the matched title text; extractColors resets it to white first, so a
     * failed search leaves it white.
     */
    private static Integer mNotificationTextColor = Color.WHITE;
    private static BackgroundTone sNotificationBackground = BackgroundTone.KNOWN;

    public static boolean isNotificationWhiteTextColor(Context context) {
        boolean whiteTextColor = false;
        if(sNotificationBackground == BackgroundTone.KNOWN) {
            extractColors(context);

            // For an opaque color 0xFFRRGGBB, b1 works out to the 24-bit RGB value and b2 to
            // 0xFFFFFF minus it. WHITE is therefore chosen when RGB is at most 0x7FFFFF. Black
            // text gives b1 0 and b2 16777215, so the result is WHITE and true; white text gives
            // BLACK and false.
            int b1 = Math.abs(Color.BLACK) - Math.abs(mNotificationTextColor);
            int b2 = Math.abs(mNotificationTextColor) - Math.abs(Color.WHITE);

            if(b2 > b1) {
                sNotificationBackground = BackgroundTone.WHITE;
            } else {
                    sNotificationBackground = BackgroundTone.BLACK;
            }
        }

        if(sNotificationBackground == BackgroundTone.WHITE) {
            whiteTextColor = true;
        }
        return whiteTextColor;
    }

    /**
     * Builds a notification titled with the marker, applies its contentView into a temporary
     * LinearLayout, and searches the resulting views for the title. Any exception leaves the color
     * white, which later yields BLACK and a false result.
     */
    private static void extractColors(Context context) {
        mNotificationTextColor = Color.WHITE;
        try {
              Notification notification = new Notification.Builder(context)
                      .setContentTitle(COLOR_SEARCH_RECURSE_TIP)
                      .setContentText("FastSearch").getNotification();

              LinearLayout group = new LinearLayout(context);
              ViewGroup p = (ViewGroup) notification.contentView.apply(context, group);
              recurseGroup(p);
              group.removeAllViews();
          } catch(Exception e) {
              if(DEBUG) e.printStackTrace();
          }
    }

    /**
     * Depth-first search in child order that stops at the first TextView whose text equals the
     * marker. Returning true lets each enclosing call stop at once instead of scanning later
     * siblings.
     */
    private static boolean recurseGroup(ViewGroup gp) {
        final int count = gp.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (gp.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView)gp.getChildAt(i);
                final CharSequence text = tv.getText();
                if (COLOR_SEARCH_RECURSE_TIP.equals(text.toString())) {
                    // getDefaultColor gives the color for the view's default state, not for
                    // pressed or other states.
                    mNotificationTextColor = tv.getTextColors().getDefaultColor();
                    return true;
                }
            } else if (gp.getChildAt(i) instanceof ViewGroup) {
                if (recurseGroup((ViewGroup) gp.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reuses the cached message only if it is non-empty, its hour is in the current section, and
     * it was stored within 300000 ms. Otherwise it picks a new one and saves message, hour and
     * time. Example: stored at 9:58, a call at 10:01 is still in section 5 after 3 minutes, so the
     * message is reused; a call at 11:01 is in section 6, so a new one is picked.
     */
    public static String updateMsgIfNeed(Context context) {
        String curMsg = "";
        SharedPreferences sp = context.getSharedPreferences("PEDO_METER_PREF_NAME", Context.MODE_PRIVATE);
        curMsg = sp.getString("KEY_NOTIFICATION_CURRENT_MSG", "");

        // With nothing stored, the message defaults to empty, which by itself forces a new pick.
        int recordHour = sp.getInt("KEY_NOTIFICATION_CURRENT_HOUR", 0);
        long lastTimes = sp.getLong("KEY_NOTIFICATION_LAST_TIMES", 0);

        boolean calcNewMsg = true;
        if(!TextUtils.isEmpty(curMsg) && sameHourSection(recordHour)) {
            // abs makes a stored time up to five minutes in the future count as recent too.
            long delta = Math.abs(System.currentTimeMillis() - lastTimes);
            if(delta > 5 * 60 * 1000)
                calcNewMsg = true;
            else
                calcNewMsg = false;
        }

        if(calcNewMsg) {
            curMsg = getDefaultMessage();

            SharedPreferences.Editor edit = sp.edit();
            edit.putString("KEY_NOTIFICATION_CURRENT_MSG", curMsg);
            // Stores the hour at write time; the next call compares against its section, not the
            // exact hour.
            edit.putInt("KEY_NOTIFICATION_CURRENT_HOUR", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            edit.putLong("KEY_NOTIFICATION_LAST_TIMES", System.currentTimeMillis());
            // The three values are committed in one edit, so message, hour and timestamp are read
            // back as a matching set.
            edit.commit();

        }
        return curMsg;
    }
}
