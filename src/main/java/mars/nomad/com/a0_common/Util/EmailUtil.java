/*
 * Builds the account identifier shown for the current user from the stored profile in MyInfoDb.
 * Normal accounts and profiles with no join type give the login id, and known social join types
 * give a fixed provider label.
 */
package mars.nomad.com.a0_common.Util;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class EmailUtil {

    public static String getEmail() {
        String email = "";
        try {
            // The join type is checked before it is compared; a null or empty value skips the
            // provider branches and uses the login id.
            if(StringChecker.isStringNotNull(MyInfoDb.getInstance().getMe().getJoinType())) {
                // 간편로그인일 경우
                String join_type = MyInfoDb.getInstance().getMe().getJoinType();

                // Comparisons ignore case. A join type that matches none of the five constants
                // leaves email as the empty string.
                if(join_type.equalsIgnoreCase(CommonConstants.NORMAL_LOGIN)) {
                    email = MyInfoDb.getInstance().getMe().getLoginId();
                } else if(join_type.equalsIgnoreCase(CommonConstants.KAKAOTALK_LOGIN)){
                    email = "Kakao subscribers";
                } else if(join_type.equalsIgnoreCase(CommonConstants.GOOGLE_LOGIN)){
                    email = "Google subscribers";
                } else if(join_type.equalsIgnoreCase(CommonConstants.FACEBOOK_LOGIN)){
                    email = "Facebook subscribers";
                } else if(join_type.equalsIgnoreCase(CommonConstants.NAVER_LOGIN)){
                    email = "Naver subscribers";
                }
            } else {
                email = MyInfoDb.getInstance().getMe().getLoginId();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return email;
    }
}
