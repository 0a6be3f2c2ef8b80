/*
 * Holds no state or behavior. ActivityPermission only constructs it.
 */
package mars.nomad.com.a0_Init.p6_Permission.mvvm;

import androidx.lifecycle.ViewModel;

public class PermissionViewModel extends ViewModel
{
}
