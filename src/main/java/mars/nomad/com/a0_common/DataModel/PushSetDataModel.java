package mars.nomad.com.a0_common.DataModel;

/**
 * These constants are public static but not final, so any code can reassign them at runtime.
 */
public class PushSetDataModel {
    public static int PUSHSET_APP		= 4;            // APP 사용 설정
    public static int PUSHSET_EPISODE	= 1;
    public static int PUSHSET_EVENT     = 2;

    /**
     * TARGET_APP and POSITION_PTMS_PUSH hold the same string, as do TARGET_EVENT and
     * POSITION_EVENT.
     */
    public static String TARGET_APP = "PTMS_PUSH";        // 앱 사용 설정 변경
    public static String TARGET_EPISODE = "EPISODE";    // 신규 콘텐츠 알림변경
    public static String TARGET_EVENT 	= "EVENT";       // 이벤트 알림 설정 변경

    public static String POSITION_PTMS_PUSH  = "PTMS_PUSH";
    public static String POSITION_NEW_EPISODE   = "NEW_EPISODE";
    public static String POSITION_EVENT  = "EVENT";

    public static String DELETE_DEVICE  = "DELETE_DEVICE"; // 디바이스 제거 처리용


}
