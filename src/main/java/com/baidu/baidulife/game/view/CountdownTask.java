/*
 * Timer task that steps a pre-round countdown on GameMainView, and only while view.running is
 * false. Counts 0 to 2 play the seconds sound and select background frames 0 to 2. Count 3 plays
 * the go sound and selects frame 3. Count 4, or any other value including a negative one, cancels
 * the countdown timer, resets the controls, marks the view ready, starts the round and sends
 * message 2 to uiHandler. The sequence starts from whatever countdownValue holds when the task is
 * scheduled.
 */
package com.baidu.baidulife.game.view;

import android.os.Message;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.util.SoundManager;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final GameMainView view;
    
    CountdownTask(GameMainView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Any exception thrown while stepping is caught and dropped, so it does not end the
        // Timer's thread.
        try {
            // While running is true, a tick does nothing and the counter stays where it is.
            if (!view.running) {
                switch (view.countdownValue) {
                    case 0:
                        SoundManager.playSound(R.raw.game_seconds);
                        view.backgroundGroup.selectIndex(0);
                        break;
                    case 1:
                        SoundManager.playSound(R.raw.game_seconds);
                        view.backgroundGroup.selectIndex(1);
                        break;
                    case 2:
                        SoundManager.playSound(R.raw.game_seconds);
                        view.backgroundGroup.selectIndex(2);
                        break;
                    case 3:
                        SoundManager.playSound(R.raw.game_go);
                        view.backgroundGroup.selectIndex(3);
                        break;
                    case 4:
                        view.countdownTimer.cancel();
                        GameMainView.resetControls(view);
                        view.ready = true;
                        GameMainView.startRound(view);
                        Message message = new Message();
                        message.what = 2;
                        view.uiHandler.sendMessage(message);
                        break;
                    default:
                        view.countdownTimer.cancel();
                        GameMainView.resetControls(view);
                        view.ready = true;
                        GameMainView.startRound(view);
                        message = new Message();
                        message.what = 2;
                        view.uiHandler.sendMessage(message);
                        break;
                }
                // A tick at 3 leaves the counter at 4, so the next tick takes the start-round
                // branch.
                view.countdownValue += 1;
            }
        } catch(Exception e) {
        }
    }

}
