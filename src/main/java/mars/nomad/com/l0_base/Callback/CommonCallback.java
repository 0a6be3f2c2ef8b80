/*
 * Callback shapes shared by the app's asynchronous and click code: a plain action, an action with
 * a value, and success/failure pairs that carry one value, two values or a list, with failure
 * given as a message.
 */
package mars.nomad.com.l0_base.Callback;

import java.util.List;

public class CommonCallback
{
    public interface SingleActionCallback
    {
        void onAction();
    }

    public interface SingleObjectActionCallback<T>
    {
        void onAction(T object);
    }

    public interface SingleObjectCallback<T>
    {
        void onSuccess(T object);

        void onFailed(String message);
    }

    public interface DoubleObjectCallback<T, U>
    {
        void onSuccess(T first, U second);

        void onFailed(String message);
    }

    public interface ListCallback<T>
    {
        void onSuccess(List<T> list);

        void onFailed(String message);
    }
}
