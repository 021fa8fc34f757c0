/*
 * Static, process-wide holder of the logged-in player's profile and client toggles. decode fills
 * the profile from a server buffer. setName also reports the name to the Tapjoy and Flurry SDKs,
 * and the simple setters hold UI flags. Every caller reads the same values until the next decode
 * or setter call.
 */
package es.renredor.model;

import android.util.Log;

import com.pririlin.renredor.shared.util.StringCodec;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;

import es.renredor.RenredorApplication;

import java.nio.ByteBuffer;

public class UserSession {
    private static long id = -1;
    private static boolean guest;
    private static boolean mapHack;
    private static String name = "guest#";
    private static Long accountId = -1L;
    private static int level = 0;
    private static byte gender = (byte) 0;
    private static byte membership = (byte) 0;
    private static String birthDate = "19820101";
    private static boolean clickToMove;
    private static boolean verified;

    public static void setName(String newName) {
        // Trims whitespace before storing, so newName must be non-null. The Flurry id joins the
        // name and the current accountId, for example "ann/42".
        name = newName.trim();
        TapjoyConnect.getTapjoyConnectInstance().setUserID(name);
        FlurryAgent.setUserId(name + "/" + accountId);
    }

    /**
     * Reads in fixed order: id, name, account id, membership, gender, then birth date as an int
     * (19820101 becomes the string "19820101"), level, and a verified byte where only 1 means
     * true.
     */
    public static final void decode(ByteBuffer bb) {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "User.decode()");
        }
        id = bb.getLong();
        final String newName = StringCodec.readString(bb);
        accountId = bb.getLong();
        // set after the account id, which setName puts into the analytics user id
        setName(newName);
        membership = bb.get();
        gender = bb.get();
        birthDate = String.valueOf(bb.getInt());
        level = bb.getInt();
        verified = bb.get() == (byte) 1;
        // Gender 0 leaves the analytics gender unset. Gender 1 is passed as 1, and any other
        // nonzero value as 0.
        if (gender != (byte) 0) {
            FlurryAgent.setGender(gender == (byte) 1 ? (byte) 1 : (byte) 0);
        }
    }

    public static final void setVerified(boolean verified) {
        UserSession.verified = verified;
    }

    /**
     * A guest counts as authenticated even when not verified.
     */
    public static boolean isAuthenticated() {
        return verified || guest;
    }

    public static void setClickToMove(boolean clickToMove) {
        UserSession.clickToMove = clickToMove;
    }

    /**
     * Only membership byte 2 counts as gold.
     */
    public static boolean isGold() {
        return membership == (byte) 2;
    }

    public static void setMapHack(boolean value) {
        mapHack = value;
    }

    public static boolean isGuest() {
        return guest;
    }

    public static String getName() {
        return name;
    }


    public static void setGuest(boolean b) {
        guest = b;
    }

    public static long getAccountId() {
        return accountId;
    }

    public static byte getGender() {
        return gender;
    }

    public static boolean isClickToMove() {
        return clickToMove;
    }

    public static int getLevel() {
        return level;
    }

    public static boolean isMapHack() {
        return mapHack;
    }
}
