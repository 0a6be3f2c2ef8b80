/*
 * Binds one row per test question on a result screen. Each row gets a right or wrong background
 * and icon from the view model's isAnswer check, a question number, the question text and a hint
 * chosen by test type. The question's answer entries are filtered into a nested list shown by
 * AdapterTestResultAnswer. A click on the row cell, or on any of its nested answer rows, reports
 * the question's position through the constructor callback. initMedia sets up a media player and
 * loading dialog for a holder, wires its play toggle and timer text, and posts its view updates to
 * the UI thread by casting the context to Activity.
 */
package mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.Util.MediaPlayerHelper;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.mvvm.LanguageTestResultViewModel;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class AdapterTestResult extends NsBaseRecyclerViewAdapter<AdapterTestResult.AdapterTestResultViewHolder, ContentsTestTotalDataModel>
{
    /**
     * In this class it is used only for the isAnswer check that styles each row.
     */
    private LanguageTestResultViewModel mViewModel;
    /**
     * Replaced by a new helper on each initMedia call, so only the most recent one is kept.
     */
    private MediaPlayerHelper mediaPlayerHelper;
    private LoadingDialog loadingDialog;
    /**
     * Receives the adapter position of a clicked row, and media error messages through onFailed.
     */
    private CommonCallback.SingleObjectCallback<Integer> callback;

    public AdapterTestResult(Context context, List<ContentsTestTotalDataModel> data, CommonCallback.SingleObjectCallback<Integer> callback)
    {
        super(context, data);
        this.callback = callback;
        mViewModel = new LanguageTestResultViewModel();
    }

    @Override
    public AdapterTestResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_test_result, parent, false);
        return new AdapterTestResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterTestResultViewHolder holder, final int position)
    {
        final ContentsTestTotalDataModel dataModel = data.get(position);
        ContentsTestDataModel question = dataModel.getQuestion();

        try
        {
            // The row's style comes from the view model's verdict, which is separate from the
            // per-entry filtering below.
            if (mViewModel.isAnswer(dataModel)) {//정답처리
                holder.linearLayoutCell.setBackgroundResource(R.drawable.bx_r_ans_34_android);
                holder.imageViewAnswerResult.setImageResource(R.drawable.icon_right_34_android);

            } else {//오답처리
                holder.linearLayoutCell.setBackgroundResource(R.drawable.bx_w_ans_34_android);
                holder.imageViewAnswerResult.setImageResource(R.drawable.icon_wrong_34_android);
            }

            // The "arab" flavor puts the period before the number, so position 0 shows ".Q1"
            // rather than "Q1.".
            String flavor = FlavorUtil.getInstance().getFlavor();
            if (flavor.equalsIgnoreCase("arab")){
                holder.textViewQuestionNumber.setText( ".Q"+(position+1));
            }else{
                holder.textViewQuestionNumber.setText("Q"+(position+1)+".");
            }


            // The placeholder token becomes three spaces, so a fill-in blank shows as a visible
            // gap.
            holder.textViewQuestion.setText(question.getQuestion().replace("%{empty}%", "   "));

            // Test types other than these four leave the hint as it was last set on this holder.
            if (question.getTest_type().equalsIgnoreCase("ESSAY")) {
                holder.textViewQuestionHint.setText(mContext.getResources().getString(R.string.test_type_write_hint));
            } else if (question.getTest_type().equalsIgnoreCase("SHORT")) {
                holder.textViewQuestionHint.setText(mContext.getResources().getString(R.string.test_type_choose_hint));
            } else if (question.getTest_type().equalsIgnoreCase("LISTEN_ESSAY")) {
                holder.textViewQuestionHint.setText(mContext.getResources().getString(R.string.test_type_listen_write_hint));
            } else if (question.getTest_type().equalsIgnoreCase("LISTEN_SHORT")) {
                holder.textViewQuestionHint.setText(mContext.getResources().getString(R.string.test_type_listen_choose_hint));
            }

            // The answers list collects the entries to display. For essay types, isWrong stays
            // true until some entry's text matches what the user typed.
            List<ContentsTestAnswerDataModel> answers = new ArrayList<>();
            boolean isWrong = true;
            for(ContentsTestAnswerDataModel model : dataModel.getAnswerList())
            {
                // Correct entries are always listed. For a choice type, any correct entry clears
                // isWrong, but the flag is only read later for essay types.
                if(model.getIs_correct() == 1)
                {
                    answers.add(model);
                    if(question.getTest_type().equalsIgnoreCase("ESSAY") || question.getTest_type().equalsIgnoreCase("LISTEN_ESSAY"))
                    {
                        // The essay match ignores case, so the correct answer "apple" and the user
                        // answer "Apple" clear isWrong.
                        if(model.getAnswer().equalsIgnoreCase(model.getUser_answer()))
                            isWrong = false;
                    }
                    else
                        isWrong = false;
                }
                else
                {
                    if(question.getTest_type().equalsIgnoreCase("ESSAY") || question.getTest_type().equalsIgnoreCase("LISTEN_ESSAY"))
                    {
                        // A wrong essay entry is listed only if the user typed exactly its text,
                        // ignoring case.
                        if(model.getAnswer().equalsIgnoreCase(model.getUser_answer()))
                        {
                            answers.add(model);
                            isWrong = false;
                        }
                    }
                    else
                    {
                        // A choice entry the user picked is listed by comparing its sequence
                        // number as a string, so seq 3 matches the user answer "3".
                        if (("" + model.getAnswer_seq()).equalsIgnoreCase(model.getUser_answer())) {
                            answers.add(model);
                        }
                    }
                }
            }


            // For essay types with no matching answer, show the user's own answer as a wrong entry
            if((question.getTest_type().equalsIgnoreCase("ESSAY") || question.getTest_type().equalsIgnoreCase("LISTEN_ESSAY")) && isWrong)
            {
                // The user's answer is read from the first entry. An empty answer list makes
                // get(0) throw, the catch below handles it, and no nested adapter is set for the
                // row. For example, with the correct answer "apple" and the user answer "aple",
                // the list holds the "apple" entry plus this "aple" entry marked wrong.
                ContentsTestAnswerDataModel model = new ContentsTestAnswerDataModel();
                model.setType(dataModel.getQuestion().getTest_type());
                model.setAnswer(dataModel.getAnswerList().get(0).getUser_answer());
                model.setUser_answer(dataModel.getAnswerList().get(0).getUser_answer());
                model.setIs_correct(0);
                answers.add(model);
            }

            // A new nested adapter is built on every bind. Its click listener ignores the clicked
            // item and reports the question position captured here.
            AdapterTestResultAnswer adapter = new AdapterTestResultAnswer(mContext, answers, new RecyclerViewClickListener() {
                @Override
                public void onItemClick(Object item) {
                    callback.onSuccess(position);
                }
            });
            holder.recyclerViewTestResultAnswer.setAdapter(adapter);
        }
        catch(Exception e)
        {
            // An exception is shown instead of propagating, so the row may be left partly bound.
            ErrorController.showError(e);
        }
    }

    /**
     * The holder is an inner class so it can reach mContext and callback.
     */
    public class AdapterTestResultViewHolder extends RecyclerView.ViewHolder
    {
        private FrameLayout linearLayoutCell;
        private TextView textViewQuestionNumber;
        private TextView textViewQuestionHint;
        private TextView textViewQuestion;
        private RecyclerView recyclerViewTestResultAnswer;
        private ImageView imageViewAnswerResult;
        private TextView textViewTimerForListenQuiz;
        private LinearLayout linearLayoutListenQuizLayer;
        private RelativeLayout relativeLayoutPlayButtonForListenQuiz;

        public AdapterTestResultViewHolder(View view)
        {
            super(view);
            linearLayoutCell                   = view.findViewById(R.id.linearLayoutCell);
            textViewQuestionNumber             = view.findViewById(R.id.textViewQuestionNumber);
            textViewQuestionHint               = view.findViewById(R.id.textViewQuestionHint);
            textViewQuestion                   = view.findViewById(R.id.textViewQuestion);
            textViewTimerForListenQuiz         = view.findViewById(R.id.textViewTimerForListenQuiz);
            recyclerViewTestResultAnswer       = view.findViewById(R.id.recyclerViewTestResultAnswer);
            imageViewAnswerResult              = view.findViewById(R.id.imageViewAnswerResult);
            linearLayoutListenQuizLayer        = view.findViewById(R.id.linearLayoutListenQuizLayer);
            relativeLayoutPlayButtonForListenQuiz = view.findViewById(R.id.relativeLayoutPlayButtonForListenQuiz);

            // The layout manager is set once per holder, while the adapter is replaced on each
            // bind.
            recyclerViewTestResultAnswer.setLayoutManager(new LinearLayoutManager(mContext));

            linearLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // getAdapterPosition gives the holder's current position, which can differ
                    // from the position it was first bound at.
                    callback.onSuccess(getAdapterPosition());
                }
            }));
        }
    }


    /**
     * Expects a holder whose layout includes the listen-quiz timer and play button. Each callback
     * that touches views is posted through runOnUiThread, which requires mContext to be an
     * Activity.
     */
    private void initMedia(String url, AdapterTestResultViewHolder viewHolder)
    {
        try
        {
            final AdapterTestResultViewHolder holder = viewHolder;
            // The dialog shows until preparation succeeds or fails.
            loadingDialog = new LoadingDialog(mContext);
            mediaPlayerHelper = new MediaPlayerHelper();

            loadingDialog.show();
            mediaPlayerHelper.init(mContext, url, new MediaPlayerHelper.IMediaPlayerCallback() {
                @Override
                public void onPrepared() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onPreparedAndStart() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Playback starts here only when the helper signals
                            // prepared-and-start.
                            mediaPlayerHelper.start();
                        }
                    });
                }

                @Override
                public void onFailed(final String message) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // Failures dismiss the dialog first, so it does not stay on screen,
                            // and then pass the message to the callback.
                            callback.onFailed(message);
                        }
                    });
                }

                @Override
                public void onTime(final String time) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.textViewTimerForListenQuiz.setText(time);
                        }
                    });
                }

                @Override
                public void onTImerFinish() {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the timer ends, the play button's selected state flips back.
                            holder.relativeLayoutPlayButtonForListenQuiz.setSelected(!holder.relativeLayoutPlayButtonForListenQuiz.isSelected());
                        }
                    });
                }

                @Override
                public void onTimerFailed(String message) {
                    // Unlike the other callbacks, this one calls the callback directly without
                    // posting to the UI thread.
                    callback.onFailed(message);
                }

                @Override
                public void onTotalTime(final String time) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.textViewTimerForListenQuiz.setText(time);
                        }
                    });
                }
            });

            // The button's selected state doubles as the play state: after toggling, selected
            // starts playback and unselected stops it.
            holder.relativeLayoutPlayButtonForListenQuiz.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    holder.relativeLayoutPlayButtonForListenQuiz.setSelected(!holder.relativeLayoutPlayButtonForListenQuiz.isSelected());
                    if(holder.relativeLayoutPlayButtonForListenQuiz.isSelected())
                        mediaPlayerHelper.start();
                    else
                        mediaPlayerHelper.stop();
                }
            }));
        }
        catch(Exception e)
        {
            ErrorController.showError(e);
        }
    }

}
