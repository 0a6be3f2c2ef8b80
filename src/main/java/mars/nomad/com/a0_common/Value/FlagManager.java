package mars.nomad.com.a0_common.Value;

/**
 * Process-wide static switches; both start as false in every process.
 */
public class FlagManager {

    /** 네비게이션을 오른쪽에서 여는지 (false : START 쪽) */
    public static boolean p13_navigation_Right_enabled = false;

    /** 네비게이션이 열릴 때 본문을 밀어내는 애니메이션을 쓰는지 (false : 본문 위에 겹침) */
    public static boolean p13_navigation_push_enabled = false;
}
