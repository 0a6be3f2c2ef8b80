package mars.nomad.com.a0_common.DataBase.LitePal;

import android.content.Context;

import org.litepal.CryptoSJ.LPErrorController;

// LitePal setup (used only when DataBaseFlag.isUseLitePal()): keeps the application context for the LitePal database.
public class NsLitePal {

    private static Context sContext;

    public static void initialize(Context context) {
        try {
            // A null context throws here before the assignment. sContext then keeps its previous
            // value, and the error is only logged.
            sContext = context.getApplicationContext();
            LPErrorController.showMessage("LitePal initialized for " + sContext.getPackageName());
        } catch (Exception e) {
            LPErrorController.showError(e);
        }
    }
}
