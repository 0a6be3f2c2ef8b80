/*
 * Holds one lazily created MockTestRepository and connects it to the MockTest DAO of the
 * NsDataBase singleton; callers fetch the instance, then call initiateDao with the Application.
 */
package mars.nomad.com.a0_common.DataBase.Room.MockTest;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class MockTestRepository extends NsRepository<MockTest> {

    private static MockTestRepository instance;

    public static MockTestRepository getInstance() {
        try {
            // Created on the first call only; if construction throws, ErrorController gets the
            // error and null is returned.
            if(instance == null){
                instance = new MockTestRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private MockTestRepository() {

    }

    @Override
    public void initiateDao(Application application) {
        try {
            // A failure here is only reported to ErrorController, leaving nsDao as it was.
            nsDao = NsDataBase.getInstance(application).getMockTestDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

}
