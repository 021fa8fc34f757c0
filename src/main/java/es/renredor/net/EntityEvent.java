/*
 * Reads the whole channel list from the buffer in the constructor. When run, it clears the GUI
 * holder's channels and adds each parsed one in received order.
 */
package es.renredor.net;

import com.pririlin.renredor.shared.util.StringCodec;

import es.renredor.model.GuiHolder;
import es.renredor.model.LanguageOption;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Replaces the chat channel list (message 12): a count, then name, code and description of each
 * channel.
 */
class EntityEvent implements Runnable {
    private final GuiHolder guiHolder;
    private final ArrayList<LanguageOption> channels = new ArrayList<LanguageOption>();

    EntityEvent(GuiHolder guiHolder, ByteBuffer bb) {
        this.guiHolder = guiHolder;
        for (int i = bb.getInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the three strings are read in the order
            // the constructor takes them. A count of zero or less reads nothing.
            channels.add(new LanguageOption(StringCodec.readString(bb), StringCodec.readString(bb), StringCodec.readString(bb)));
        }
    }

    @Override
    public void run() {
        guiHolder.channels.clear();
        for (LanguageOption channel : channels) {
            guiHolder.channels.addChannel(channel);
        }
    }
}
