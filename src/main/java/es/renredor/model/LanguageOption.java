/*
 * Language picker entry whose flag drawable is chosen from the end of the code: DE or EN get that
 * flag, and anything else gets 0, meaning no drawable. The code must be non-null.
 */
package es.renredor.model;

import es.renredor.R;

public class LanguageOption {
    public final String name;
    public final String code;
    public final String description;
    public final int flagResource;

    public LanguageOption(String name, String code, String description) {
        this.name = name;
        this.code = code;
        this.description = description;
        if (code.endsWith("DE")) {
            this.flagResource = R.drawable.de;
        } else if (code.endsWith("EN")) {
            this.flagResource = R.drawable.en;
        } else {
            this.flagResource = 0;
        }
    }
}
