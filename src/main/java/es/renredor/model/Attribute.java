/*
 * Turns an attribute's byte label into display data: getNameResource picks the Android string
 * resource for its name, and getUnitSuffix picks the text shown after the number. getValueString
 * and getValue expose the stored int. Both lookups switch on the same label codes, so a label
 * added to one switch usually needs a matching case in the other. Unknown labels fall back to the
 * generic attribute name and an empty suffix.
 */
package es.renredor.model;

import es.renredor.R;

import java.io.Serializable;

public class Attribute implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Label code that both switches compare against. It is fixed at construction and serialized
     * together with value.
     */
    private final byte label;
    private final int value;

    public Attribute(byte label, int value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Always returns a valid string resource id. Labels without their own case, such as 13 or 36,
     * resolve to R.string.attribute rather than 0.
     */
    public int getNameResource() {
        int strRes;
        switch (this.label) {
            case (byte) 10:
                strRes = R.string.strength;
                break;
            case (byte) 11:
                strRes = R.string.intelligence;
                break;
            case (byte) 12:
                strRes = R.string.dexterity;
                break;
            case (byte) 20:
                strRes = R.string.fire_resistance;
                break;
            case (byte) 21:
                strRes = R.string.poison_resistance;
                break;
            case (byte) 22:
                strRes = R.string.water_resistance;
                break;
            case (byte) 23:
                strRes = R.string.air_resistance;
                break;
            case (byte) 30:
                strRes = R.string.luck;
                break;
            case (byte) 31:
                strRes = R.string.health;
                break;
            case (byte) 32:
                strRes = R.string.mana;
                break;
            case (byte) 33:
                strRes = R.string.health_regeneration;
                break;
            case (byte) 34:
                strRes = R.string.mana_regeneration;
                break;
            case (byte) 35:
                strRes = R.string.damage;
                break;
            case (byte) 37:
                strRes = R.string.speed;
                break;
            case (byte) 40:
                strRes = R.string.health_refill;
                break;
            case (byte) 41:
                strRes = R.string.mana_refill;
                break;
            case (byte) 42:
                strRes = R.string.stop_poisonings;
                break;
            default:
                strRes = R.string.attribute;
                break;
        }
        return strRes;
    }

    public final String getValueString() {
        return String.valueOf(value);
    }

    public final int getValue() {
        return value;
    }

    /**
     * Meant to be appended to getValueString. With value 15, label 20 renders as "15 %", label 33
     * as "15 / min" and label 42 as "15 s". Every label not listed, including unknown ones, gets
     * no suffix.
     */
    public final String getUnitSuffix() {
        String unit;
        switch (this.label) {
            case (byte) 20:
            case (byte) 21:
            case (byte) 22:
            case (byte) 23:
            case (byte) 37:
                unit = " %";
                break;
            case (byte) 33:
            case (byte) 34:
                unit = " / min";
                break;
            case (byte) 42:
                unit = " s";
                break;
            default:
                unit = "";
                break;
        }
        return unit;
    }
}
