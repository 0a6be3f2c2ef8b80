/*
 * Validates IDs and passwords character by character, using one private predicate per class of
 * character, each defined by fixed code ranges. isIdPattern allows at most 20 characters from the
 * lowercase, digit and underscore classes. isPwdPattern requires 8 to 16 characters drawn only
 * from the letter, special and digit classes, with at least one of each. An exception inside
 * either check, such as one thrown for a null input, is logged and the initial result true is
 * returned.
 */
package mars.nomad.com.a0_common.Util;

import mars.nomad.com.l0_base.Logger.ErrorController;

// id / 비밀번호 패턴 체크
public class PatternCheck {

    // id: 영문 소문자, 숫자, '_' 만 허용, 최대 20자
    public static boolean isIdPattern(String id) {
        boolean result = true;

        try {
            // An empty id passes, because the loop never runs and result stays true.
            if(id.length() > 20) return false;

            for(int i=0; i<id.length(); i++) {
                char element = id.charAt(i);

                boolean isAllow = false;

                //확인해야 하는 패턴 
                //영문 소문자 
                //숫자, '_'
                if(isLowLetter(element) || isNumber(element) || isSpecialCharOf_(element)) {
                    isAllow = true;
                }

                //모든 문자 탐색중 1회라도 맞지 않으면
                if(!isAllow) {
                    // The first character outside all three classes ends the check with false.
                    return false;
                }

            }


        }catch (Exception e) {
            ErrorController.showError(e);
        }
        return result;
    }


    // 비밀번호: 8~16자, 영문/특수문자/숫자 각각 1개 이상
    public static boolean isPwdPattern(String pwd) {
        boolean result = true;

        try {
            // Length is checked before content, so a 20-character password fails here whatever it
            // contains.
            if(pwd.length() < 8 || pwd.length() > 16) return false;

            boolean isOneAlpha = false;
            boolean isOnePbj = false;
            boolean isOneNum = false;

            for(int i=0; i<pwd.length(); i++) {
                char element = pwd.charAt(i);

                // Each character counts toward one class, tested in the order letter, special,
                // digit; a character in none of them stops the scan with false.
                if(PatternCheck.isUpperLetter(element) || PatternCheck.isLowLetter(element)) {
                    //영문은 반드시 1개 지정
                    isOneAlpha = true;
                } else if(PatternCheck.isSpecialChar(element)) {
                    //!~*
                    isOnePbj = true;
                } else if(PatternCheck.isNumber(element)) {
                    //0~9
                    isOneNum = true;
                }else {
                    //허용되지 않은 문자
                    result = false;
                    break;
                }
            }

            //모두 포함 되어 있어야 함
            if(result) {
                // For example, a password made only of letters and digits fails here because no
                // special character was seen.
                if(!isOneAlpha || !isOnePbj || !isOneNum) result = false;
            }

        }catch (Exception e) {
            ErrorController.showError(e);
        }
        return result;
    }

    private static boolean isSpecialCharOf_(char ch) {
        if(ch == 0x5F)
            return true;
        return false;
    }

    private static boolean isUpperLetter(char ch) {
        if(ch >= 0x41 && ch <= 0x5A)
            return true;

        return false;
    }

    private static boolean isLowLetter(char ch) {
        if(ch >= 0x61 && ch <= 0x7A)
            return true;

        return false;
    }


    private static boolean isNumber(char ch) {
        if(ch >= 0x30 && ch <= 0x39)
            return true;
        return false;
    }


    /**
     * The four ranges do not overlap the letter or digit ranges, and the underscore value 0x5F
     * falls inside the third range, so a character accepted by isSpecialCharOf_ counts as a
     * special character in a password.
     */
    private static boolean isSpecialChar(char ch) {
        if(ch >= 0x21 && ch <= 0x2f) {
            return true;
        }

        if(ch >= 0x3a && ch <= 0x40) {
            return true;
        }

        if(ch >= 0x5b && ch <= 0x60) {
            return true;
        }

        if(ch >= 0x7b && ch <= 0x7e) {
            return true;
        }

        return false;
    }
}
