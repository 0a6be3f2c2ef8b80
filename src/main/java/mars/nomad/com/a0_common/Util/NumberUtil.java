/*
 * Formats an int with a comma between each group of three digits, using US symbols; for example,
 * 1234567 becomes 1,234,567, and any error returns an empty string.
 */
package mars.nomad.com.a0_common.Util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class NumberUtil {


    /**
     * 1000단위 ',' 표기
     */
    public static String getNumber(int value) {
        String setNumberText = "";

        try{

            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formatter.applyPattern("#,###,###");
            setNumberText = formatter.format(value);

        }catch (Exception e){
            ErrorController.showError(e);
        }
        return setNumberText;
    }

}
