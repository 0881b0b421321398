/*
 * Runs one request through MapiService.perform unless its state is already finished, then posts
 * FINISH or FAILED, carrying the state, to the service's handler.
 */
package com.baidu.tuanlib.service.request.net;

final class RequestTask implements Runnable {
    final MapiService owner;
    private final RequestState state;

    RequestTask(MapiService owner, RequestState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        if (state.finished) {
            return;
        }
        int what = owner.perform(state).isSuccess() ? MapiHandler.FINISH : MapiHandler.FAILED;
        owner.handler.sendMessage(owner.handler.obtainMessage(what, state));
    }
}
