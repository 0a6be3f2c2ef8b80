/*
 * Builds the two-entry array that StringChecker.nullChecker checks before a login. It pairs the
 * typed email with its localized input prompt, and the password with its prompt.
 */
package mars.nomad.com.a0_Init.p3_Login.mvvm;

import android.content.Context;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p1_Loading.mvvm.InitViewModel;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.DataModel.NullCheckerObject;

public class LoginViewModel extends InitViewModel {

    //  ----------------------------------------------------------------------------------------- //
    //  ----------------------------------  Utility: Visualize  ---------------------------------- //
    //  ----------------------------------------------------------------------------------------- //
    /** StringChecker.nullChecker 메소드로, 요소들이 null 인지 체크하기 위한 배열 반환 메소드 */
    public NullCheckerObject[] createNullStringCheckerArray(Context context, String email, String password) {
        // The size is fixed at two, matching the two fields on the login screen.
        NullCheckerObject[] nullCheckerObjects = new NullCheckerObject[2];
        try {
            nullCheckerObjects[0] = new NullCheckerObject(email, context.getResources().getString(R.string.login_input_email));
            nullCheckerObjects[1] = new NullCheckerObject(password, context.getResources().getString(R.string.login_input_pwd));

        } catch(Exception e) {
            // If a resource lookup throws, the array is still returned with the unfilled entries
            // left null; a failure on the first lookup leaves both entries null.
            ErrorController.showError(e);
        }

        return nullCheckerObjects;
    }

}
