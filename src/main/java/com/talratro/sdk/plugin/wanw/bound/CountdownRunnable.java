/*
 * Ticks the resend countdown once per second on the dialog's handler and relabels every non-null
 * send button with the seconds left. At zero it restores the plain label and clears the counting
 * flag, which ends the chain.
 */
package com.talratro.sdk.plugin.wanw.bound;

final class CountdownRunnable implements Runnable {
    final PhoneBoundDialog owner;

    CountdownRunnable(PhoneBoundDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        if (owner.countdown > 0) {
            // The repost comes before the decrement. Starting from 3, the buttons show 2, 1 and 0,
            // and the run after 0 takes the reset branch.
            owner.handler.postDelayed(owner.countdownTask, 1000);
            owner.countdown--;
            for (int i = 0; i < owner.sendButtons.length; i++) {
                if (owner.sendButtons[i] != null) {
                    owner.sendButtons[i].setText(owner.getText("quick_regist_dialog_verify_code_send_agin") + (int) owner.countdown);
                }
            }
        } else {
            owner.countdown = 0;
            owner.counting = false;
            for (int i = 0; i < owner.sendButtons.length; i++) {
                if (owner.sendButtons[i] != null) {
                    owner.sendButtons[i].setText(owner.getText("quick_regist_dialog_verify_code_send"));
                }
            }
        }
    }
}
