/*
 * Runnable that, when run, hands its payload to one of two AliPay handlers, chosen by kind.
 */
package com.tellanix.common.pay;

public final class AliPayTask implements Runnable {
    public final int kind;
    public final String payload;

    public AliPayTask(String payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 checks the order; every other value, not only 1, reports a payment error.
        switch (kind) {
            case 0:
                AliPay.checkOrderJs(payload);
                return;
            default:
                AliPay.reportPayErrorJs(payload);
                return;
        }

    }
}
