/*
 * Static helpers for the display language. setLanguage forces the default locale and the resource
 * configuration to match the build flavor. getLevelLanguage maps a level label such as "Level 2"
 * to a localized string resource. Both log exceptions through ErrorController instead of throwing,
 * and getLevelLanguage then returns its input as given.
 */
package mars.nomad.com.a0_common.Util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import mars.nomad.com.a0_common.R;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class LanguageUtil {

    /**
     * 앱 언어(flavor)의 Locale 을 다시 적용한다 (결제/웹뷰 등이 Locale 을 바꿔 놓은 뒤에도 호출).
     * arab : 아랍어 (RTL), korean : 한국어, japanese : 일본어. flavor 가 없으면 그대로 둔다.
     */
    public static void setLanguage(Context context) {
        try {
            String flavor = FlavorUtil.getInstance().getFlavor();
            Locale locale;
            if ("arab".equalsIgnoreCase(flavor)) {
                locale = new Locale("ar");
            } else if ("korean".equalsIgnoreCase(flavor)) {
                locale = Locale.KOREAN;
            } else if ("japanese".equalsIgnoreCase(flavor)) {
                locale = Locale.JAPANESE;
            } else {
                // Any other flavor, including null, leaves both the default locale and the
                // configuration untouched.
                return;
            }

            // The JVM default is set as well as the configuration, so Locale.getDefault-based
            // formatting matches the loaded resources.
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // Layout direction follows the locale, so Arabic switches to RTL; RtlViewPager reads
            // this direction from the configuration when it is created.
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * 콘텐츠의 레벨 값("Level 1" 등)을 화면 언어의 레벨 이름으로 바꾼다 (숫자가 없거나 범위 밖이면 그대로).
     */
    public static String getLevelLanguage(Context context, String level) {
        String result = level;
        try {
            int[] levelNames = {R.string.LECTURE_LEVEL_0, R.string.LECTURE_LEVEL_1, R.string.LECTURE_LEVEL_2,
                    R.string.LECTURE_LEVEL_3, R.string.LECTURE_LEVEL_4, R.string.LECTURE_LEVEL_5};
            // Every non-digit is removed, so all digits are joined: "Level 3" gives "3" and
            // LECTURE_LEVEL_3, while "Level 1-2" gives "12", which is out of range and falls
            // through to the trimmed input.
            String number = level.replaceAll("\\D", "");
            // Only 0 to 5 index the array. A number too large for an int makes parseInt throw, and
            // the catch then returns the untrimmed input.
            if (number.length() > 0 && Integer.parseInt(number) < levelNames.length) {
                result = context.getResources().getString(levelNames[Integer.parseInt(number)]);
            } else {
                result = level.trim();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return result;
    }
}
