/*
 * A StateButton that runs a seconds countdown. startCountdown shows startText and disables the
 * button. Every 500 ms it rewrites the label as timingText plus the seconds left, and on finish it
 * re-enables the button with finishText. set supplies the three texts and setCountDown the length;
 * both should be called before startCountdown. The timer is built lazily and reused by later
 * starts until setCountDown discards it.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

/**
 * 倒计时button
 */
public class TimeButton extends StateButton {

    private String timingText = "";
    private String finishText = "";
    private String startText = "";
    private CountDownTimer timer;
    private static final int DEFAULT_COUNTDOWN = 60;
    private int countDown = DEFAULT_COUNTDOWN;

    public TimeButton(Context context) {
        this(context, null);
    }

    public void set(String timingText, String finishText, String startText) {
        this.timingText = timingText;
        this.startText = startText;
        this.finishText = finishText;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
        // Discarding the timer makes the next startCountdown build one with the new length. A
        // timer already running is not cancelled here.
        timer = null;
    }

    public void startCountdown() {
        setText(startText);
        setEnabled(false);
        if (timer == null) {
            timer = new CountDownTimer(countDown * 1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 1000 before integer division shows one more than the whole seconds
                    // left, e.g. 59400 ms gives (59400+1000)/1000 = 60s, and 400 ms still gives
                    // 1s.
                    setText(timingText + "(" + ((millisUntilFinished + 1000) / 1000) + "s)");
                }

                @Override
                public void onFinish() {
                    setEnabled(true);
                    setText(finishText);
                }
            };
        }
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            // Cancelling does not trigger onFinish, so the button stays disabled with its last
            // countdown text until startCountdown runs again.
            timer.cancel();
        }
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
