/*
 * Fixed switches reporting which local storage layer is in use: Room is on, LitePal off.
 */
package mars.nomad.com.a0_common.DataBase;

public class DataBaseFlag {

    private final static boolean useLitePal = false;
    private final static boolean useRoom = true;

    public static boolean isUseLitePal() {
        return useLitePal;
    }

    public static boolean isUseRoom() {
        return useRoom;
    }

}
