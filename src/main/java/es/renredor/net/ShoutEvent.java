/*
 * Parses a single store product in the constructor. When run, it passes the product to the GUI
 * holder's addProduct, the same call the full store message makes for each product.
 */
package es.renredor.net;

import es.renredor.billing.OrderedItem;
import es.renredor.model.GuiHolder;

import java.nio.ByteBuffer;

/**
 * Adds or updates one store product (message 93).
 */
class ShoutEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final OrderedItem product;

    ShoutEvent(GuiHolder guiHolder, ByteBuffer bb) {
        this.guiHolder = guiHolder;
        this.product = new OrderedItem(bb);
    }

    @Override
    public void run() {
        guiHolder.addProduct(product);
    }
}
