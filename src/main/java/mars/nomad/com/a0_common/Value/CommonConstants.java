package mars.nomad.com.a0_common.Value;

/**
 * Plain static fields, so isApplicationRunning and networkStatus go back to false and "" whenever
 * the process restarts.
 */
public class CommonConstants {

    /** 가입/로그인 유형 (joinType) */
    public static final String NORMAL_LOGIN = "NORMAL";
    public static final String FACEBOOK_LOGIN = "FACEBOOK";
    public static final String KAKAOTALK_LOGIN = "KAKAOTALK";
    public static final String GOOGLE_LOGIN = "GOOGLE";
    public static final String NAVER_LOGIN = "NAVER";

    /** 앱이 시작 화면부터 실행 중인지 (푸시 처리 분기용) */
    public static boolean isApplicationRunning = false;

    /** 현재 네트워크 상태 ("Wifi", "Mobile", ...): NetworkChangeReceiver 가 갱신 */
    public static String networkStatus = "";
}
