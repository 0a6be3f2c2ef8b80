package mars.nomad.com.l0_base.Abstract;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose callbacks do nothing by default; subclasses override only what they need.
 */
public abstract class AbstractTextWatcher implements TextWatcher
{
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    /**
     * Changing s here triggers the watchers again, so an override that edits the text needs a
     * guard against looping.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
