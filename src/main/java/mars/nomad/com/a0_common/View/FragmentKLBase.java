package mars.nomad.com.a0_common.View;

import mars.nomad.com.c3_baseaf.BaseFragment;

/**
 * Subclasses must implement all three refresh entry points, even if only as no-ops.
 */
public abstract class FragmentKLBase extends BaseFragment {

    /**
     * @Description update all info
     * */
    public abstract void updateAll();

    /**
     * @Description update only profile info
     * */
    public abstract void updateProfile();

    public abstract void update();
}
