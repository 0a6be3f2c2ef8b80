/*
 * Streams a remote audio file, whose URL is a base URL plus the asset name, through one
 * MediaPlayer and reports progress to an IMediaPlayerCallback. init must run first: it stores the
 * callback, arms an 8-second failure runnable on the handler and starts asynchronous preparation,
 * and onPrepared cancels that runnable and reports the total length. start and stop resume and
 * pause playback, while startTimer and stopTimer run a once-per-second countdown of the remaining
 * time. currentTime, totalTime and isEnd are shared between the countdown task and start, so a
 * countdown that reaches zero makes the next start rewind to the beginning.
 */
package mars.nomad.com.a0_common.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;
import mars.nomad.com.m0_http.RetrofitSender2;

public class MediaPlayerHelper {
    private MediaPlayer mediaPlayer;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining whole seconds, overwritten by every countdown tick.
     */
    private int time;

    /**
     * Remaining milliseconds, a whole number of seconds after each tick; startTimer resumes the
     * countdown from this value, and setInit resets it to totalTime.
     */
    private int currentTime;
    private int totalTime;
    /**
     * Set by setInit when the countdown reaches zero; start checks it to seek back to 0 before
     * playing again.
     */
    boolean isEnd = false;

    private IMediaPlayerCallback mCallback;
    private String file_url;




    public void init(Context context, String assetName, IMediaPlayerCallback callback){
        try {

            mCallback = callback;
            file_url = RetrofitSender2.URL_IMG_BASE + "download/" + assetName;

            ErrorController.showMessage("[DEUBG] file_url : " + file_url);
            mediaPlayer = new MediaPlayer();

            // Posted before the listeners and prepareAsync, so a preparation that never finishes
            // still fails after 8000 ms; onPrepared and the catch block remove it. The handler
            // field declared below is already initialised here, because field initialisers run
            // when the object is constructed.
            handler.postDelayed(runnable, 8000);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    handler.removeCallbacks(runnable);
                    mCallback.onPrepared();
                    // 미디어의 총 실행 시간을 받아옴
                    totalTime = mediaPlayer.getDuration();
                    currentTime = totalTime;
                    // Example: a duration of 125400 ms gives time 125, minute 2 and sec 5, which
                    // are padded and joined with " : ".
                    int time = currentTime / 1000;
                    int minute = time / 60;
                    int sec = time % 60;
                    mCallback.onTotalTime(StringProcesser.datePadding(minute) + " : " + StringProcesser.datePadding(sec));
                }
            });


            // 파일 재생 종료 시 콜백으로 알림
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion only notifies the callback; the countdown task stops itself
                    // separately when the remaining time reaches zero.
                    mCallback.onTImerFinish();
                }
            });
            mediaPlayer.setLooping(false);
            // 다운로드 URL 을 MediaPlayer 에 설정
            mediaPlayer.setDataSource(context, Uri.parse(file_url));
            // 재생 준비
            mediaPlayer.prepareAsync();
        }catch (Exception e){
            // Removing the timeout keeps a setup failure from also producing a second onFailed
            // call 8 seconds later.
            handler.removeCallbacks(runnable);
            mCallback.onFailed(e.getMessage());
            ErrorController.showError(e);
        }
    }

    /**
     * A Handler built without a Looper argument posts to the looper of the thread that constructs
     * this helper.
     */
    private Handler handler = new Handler();
    // 8초 안에 준비되지 않으면 실패 처리
    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            // The timeout releases and nulls the player, so later start and stop calls find null
            // and do nothing.
            if(mCallback != null){
                mCallback.onFailed("File download failed.");
                if(mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    };


    public void start(){
        try{

            // The isPlaying check keeps repeated start calls from restarting playback or the
            // countdown.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if(isEnd){
                    mediaPlayer.seekTo(0); // 처음으로 돌리기
                    isEnd = false;
                }
                mediaPlayer.start();
                // The countdown begins from currentTime: the full length after prepare, or
                // whatever value the last tick left.
                startTimer();
            }

        }catch (Exception e){
            // If starting fails, the countdown is stopped so that ticks do not keep reading the
            // player.
            stopTimer();
            ErrorController.showError(e);
        }
    }


    public void stop(){
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // pause keeps the playback position, so the next start resumes from here unless
                // isEnd was set.
                mediaPlayer.pause();
                stopTimer();
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Called from the countdown task when the remaining time reaches zero: it cancels the timer,
     * restores the full length and marks the next start to rewind.
     */
    public void setInit(){
        try{
            stopTimer();
            currentTime = totalTime;
            isEnd = true;
        }catch (Exception e){
            ErrorController.showError(e);
        }

    }

    public void destroy(){
        try{
            // The timer is cancelled before release so that no further tick reads the released
            // player.
            stopTimer();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }


    public void startTimer(){
        try {

            // Without a callback there is nothing to report, so no countdown is scheduled.
            if(mCallback == null)return;

            time = currentTime / 1000;
            ErrorController.showMessage("[DEBUG] currentTime : " + currentTime);
            // A cancelled Timer cannot be scheduled again, so any previous one is cancelled and a
            // new one is created; this leaves only one ticking task.
            if (timer != null) {
                timer.cancel();
                timer = new Timer();
            } else {
                timer = new Timer();
            }

            // The task runs on the Timer's own background thread, so onTime is called from that
            // thread and not from the handler's thread.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    int nowTime = mediaPlayer.getCurrentPosition() / 1000;
                    // Example: totalTime 125400 and position 60500 give nowTime 60 and time 125 -
                    // 60 = 65, so minute is 1 and sec is 5.
                    time = totalTime / 1000 - nowTime;
                    currentTime = time * 1000;
                    int minute = time / 60;
                    int sec = time % 60;
                    ErrorController.showMessage("[DEBUG] time : " + nowTime);
                    // At zero or below, setInit cancels this timer and flags the rewind, and the
                    // final value is still sent to onTime.
                    if (time <= 0) {
                        setInit();
                        mCallback.onTime(StringProcesser.datePadding(minute) + " : " + StringProcesser.datePadding(sec));
                    } else {
                        mCallback.onTime(StringProcesser.datePadding(minute) + " : " + StringProcesser.datePadding(sec));
                    }
                }
            };

            // The first tick runs immediately, then one runs every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception e){
            mCallback.onTimerFailed(e.getMessage());
            ErrorController.showError(e);
        }
    }

    public void stopTimer(){
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Receives preparation, total length, per-second remaining time and completion and failure
     * events; the time strings are padded minutes and seconds joined by " : ".
     */
    public interface IMediaPlayerCallback{
        void onPrepared();
        void onPreparedAndStart();
        void onTotalTime(String totalTime);
        void onTime(String time);
        void onTimerFailed(String msg);
        void onTImerFinish();
        void onFailed(String msg);
    }
}
