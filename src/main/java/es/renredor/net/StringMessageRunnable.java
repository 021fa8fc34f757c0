package es.renredor.net;

import es.renredor.RenredorApplication;

/**
 * Consumes a purchase the server has credited (message 91), so the product can be bought again.
 */
class StringMessageRunnable implements Runnable {
    private final String purchaseToken;

    StringMessageRunnable(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void run() {
        RenredorApplication.getBillingHelper().consumePurchase(purchaseToken);
    }
}
