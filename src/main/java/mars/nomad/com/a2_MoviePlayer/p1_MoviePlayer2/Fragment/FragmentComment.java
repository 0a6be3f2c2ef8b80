/*
 * Shows the text of one CommentDataModel. newInstance stores the comment in the arguments bundle
 * under "data", and onCreate reads it back. onCreateView then inflates the layout and calls
 * initView and setEvent in that order. Keeping the comment in the arguments, not only in a field,
 * lets it survive the system recreating the fragment.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mars.nomad.com.a0_common.DataModel.CommentDataModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * One comment of the player's comment pager (shown from its start time on).
 */
public class FragmentComment extends BaseFragment {

    private TextView textViewComment;
    private CommentDataModel data;

    /**
     * Create instances through this factory. Without arguments, onCreate's lookup throws and is
     * logged, and data stays null. initView then fails and logs too, so the layout's default text
     * stays shown.
     */
    public static FragmentComment newInstance(CommentDataModel comment) {
        FragmentComment fragment = new FragmentComment();
        try {
            Bundle args = new Bundle();
            args.putSerializable("data", comment);
            fragment.setArguments(args);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Read back from the same "data" key that newInstance wrote.
            data = (CommentDataModel) getArguments().getSerializable("data");
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);

        // initView reads data, so it relies on onCreate having run first.
        initView(view);
        setEvent();

        return view;
    }

    @Override
    protected void initView(View view) {
        try {
            textViewComment = view.findViewById(R.id.textViewComment);
            textViewComment.setText(data.getComment());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * No listeners are attached; the comment is display-only.
     */
    @Override
    protected void setEvent() {

    }
}
