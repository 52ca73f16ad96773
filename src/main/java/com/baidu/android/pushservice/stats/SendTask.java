/*
 * Sends collected statistics on a worker thread, and only when the sender's context reports a
 * reachable network.
 */
package com.baidu.android.pushservice.stats;

import com.baidu.frontia.base.network.NetworkUtil;
import com.baidu.frontia.base.util.log.Logger;

class SendTask implements Runnable {
    final boolean force;
    final StatSender sender;

    SendTask(StatSender statSender, boolean force) {
        this.sender = statSender;
        this.force = force;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkAvailable(this.sender.context)) {
            this.sender.send(this.force);
            // The sending flag is cleared only after a send; with no network the method only logs,
            // so the flag keeps its value.
            this.sender.sending = false;
            return;
        }
        Logger.d("Statistics-BaseSender", "Network is not reachable!");
    }
}
