/*
 * Lists the stored sentences, with one go-next button whose label and result code depend on
 * isSecond, isTest, finishFirst and whether contentsType is the lecture type. The constructor
 * keeps its arguments, then runs initView, setView, setEvent, setWindow and loadData in that
 * order, because the later steps use the views found in initView. Each button dismisses the dialog
 * and then reports an Integer code through the callback.
 */
package mars.nomad.com.a2_MoviePlayer.sentence.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.sentence.adapter.AdapterStoreSentenceCheck;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

public class DialogStoreSentenceCheck extends BaseNsDialog {
    private LoadingDialog loadingDialog;
    private FrameLayout frameLayoutCell;

    private TextView textViewTitle,textViewSubTitle,textViewSentenceList,textViewGoNext;
    private ImageView imageViewClose;
    private RecyclerView recyclerViewSentenceList;
    private LinearLayout linearLayoutNoList;
    private AdapterStoreSentenceCheck adapterStoreSentenceCheck;
    private CommonCallback.SingleObjectCallback<Integer> callback;
    private List<KLSubTitle> sentenceList;
    private boolean isTest;
    private boolean isSecond;
    private boolean finishFirst;
    private String contentsType;

    /**
     * The flags must be set before initView runs, since setView and setEvent branch on them
     * straight away. contentsType has to be non-null, because both compare it with equals.
     */
    public DialogStoreSentenceCheck(@NonNull Context context, String i_contentsType,List<KLSubTitle> i_sentenceList, boolean i_isTest, boolean i_finishFirst, boolean i_isSecond,CommonCallback.SingleObjectCallback<Integer> i_callback) {
        super(context);
        callback = i_callback;
        sentenceList = i_sentenceList;
        isTest = i_isTest;
        isSecond = i_isSecond;
        finishFirst = i_finishFirst;
        contentsType = i_contentsType;
        initView();
        setView();
        setEvent();
        setWindow();
        loadData();

    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.dialog_store_sentence_check);
            loadingDialog = new LoadingDialog(getContext());
            frameLayoutCell = findViewById(R.id.frameLayoutCell);
            recyclerViewSentenceList = findViewById(R.id.recyclerViewSentenceList);
            textViewTitle = findViewById(R.id.textViewTitle);
            textViewSubTitle = findViewById(R.id.textViewSubTitle);
            textViewSentenceList = findViewById(R.id.textViewSentenceList);
            textViewGoNext = findViewById(R.id.textViewGoNext);
            imageViewClose = findViewById(R.id.imageViewClose);
            linearLayoutNoList = findViewById(R.id.linearLayoutNoList);
            recyclerViewSentenceList.setLayoutManager(new LinearLayoutManager(getContext()));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            textViewGoNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first pass, an unfinished first test returns 1. Otherwise,
                    // non-lecture content returns 2 if any sentence is stored and 4 if the list is
                    // empty, and lecture content returns 3. On the second pass, a test with the
                    // first part finished returns 1 and anything else returns 3.
                    if(!isSecond) {
                        if (isTest && !finishFirst) {
                            // Every branch dismisses before calling back, so the caller's next
                            // screen opens with the dialog already closing.
                            dismiss();
                            callback.onSuccess(1);      //1차 테스트해석
                        } else if (!contentsType.equals(KLConstants.TYPE_LECTURE)) {
                            if (sentenceList.size()>0) {
                                dismiss();
                                callback.onSuccess(2);
                            } else {
                                dismiss();
                                callback.onSuccess(4);
                            }

                        } else {
                            dismiss();
                            callback.onSuccess(3);                      //강의모드 닫고 집중모드 시작
                        }
                    }else{
                        if(isTest && finishFirst){
                            dismiss();
                            callback.onSuccess(1);
                        }else{
                            dismiss();
                            callback.onSuccess(3);
                        }
                    }
                }
            });
            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Closing always reports 3, the same code as go-next in the lecture and
                    // second-pass default branches.
                    callback.onSuccess(3);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setView(){
        try {
            String title;
            String subtitle;
            textViewSentenceList.setText(getContext().getResources().getString(R.string.dialog_sentence_list_03));
            // These branches mirror setEvent so the button label matches the code it sends. For
            // example, first pass with isTest true and finishFirst false shows label 04 and sends
            // 1, and lecture content shows label 09 and sends 3.
            if(!isSecond) {
                textViewTitle.setText(getContext().getResources().getString(R.string.dialog_sentence_list_01));
                // The "!@" placeholder in the string resource is replaced by the sentence count;
                // with 5 stored sentences, "!@" becomes "5".
                title = getContext().getResources().getString(R.string.dialog_sentence_list_02).replace("!@",Integer.toString(sentenceList.size()));
                textViewSubTitle.setText(title);
                imageViewClose.setVisibility(View.VISIBLE);
                if (isTest && !finishFirst) {
                    textViewGoNext.setText(getContext().getResources().getString(R.string.dialog_sentence_list_04));
                } else if (!contentsType.equals(KLConstants.TYPE_LECTURE)) {
                    textViewGoNext.setText(getContext().getResources().getString(R.string.dialog_sentence_list_05));
                } else {
                    textViewGoNext.setText(getContext().getResources().getString(R.string.dialog_sentence_list_09));
                }
            }else{
                if(isTest && finishFirst){
                    textViewTitle.setText(getContext().getResources().getString(R.string.dialog_sentence_list_01));
                    title = getContext().getResources().getString(R.string.dialog_sentence_list_02).replace("!@",Integer.toString(sentenceList.size()));
                    textViewSubTitle.setText(title);
                    imageViewClose.setVisibility(View.VISIBLE);
                    textViewGoNext.setText(getContext().getResources().getString(R.string.dialog_sentence_list_04));
                } else{
                    // INVISIBLE hides the close button but keeps its space, so the header layout
                    // does not shift.
                    imageViewClose.setVisibility(View.INVISIBLE);
                    title = getContext().getResources().getString(R.string.dialog_sentence_list_06);
                    textViewTitle.setText(title);
                    // The two message strings are joined with a newline so they show as two lines
                    // in the one subtitle view.
                    subtitle = getContext().getResources().getString(R.string.dialog_sentence_list_07) + "\n" + getContext().getResources().getString(R.string.dialog_sentence_list_08);
                    textViewSubTitle.setText(subtitle);
                    textViewGoNext.setText(getContext().getResources().getString(R.string.dialog_sentence_list_09));
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void loadData() {
        try {
            adapterStoreSentenceCheck = new AdapterStoreSentenceCheck(getContext(),sentenceList);
            recyclerViewSentenceList.setAdapter(adapterStoreSentenceCheck);
            // The empty-state layout's visibility comes from whether the list is null or has no
            // items; the adapter is still attached in either case.
            linearLayoutNoList.setVisibility(BehaviorUtil.booleanToVisibility(sentenceList == null || sentenceList.size() <= 0));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
    /**
     * The empty body replaces Dialog's default back handling, so the back key does not dismiss.
     * The dialog closes only through the two buttons, which always report a code.
     */
    @Override
    public void onBackPressed() {}
}
