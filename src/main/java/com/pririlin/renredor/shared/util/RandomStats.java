/*
 * Group-size scaling and random jitter share one static Random. multiplierFor gives the group
 * factor used by scaledMultiplier and durationFor, and jitter changes the inputs of
 * jitteredReduction and remainingAfterPercent, so their results vary from call to call.
 */
package com.pririlin.renredor.shared.util;

import java.util.Random;

public class RandomStats {
    
    public static final Random random = new Random();
    
    /**
     * Sizes 0 to 4 map to 1.0 through 2.0 in steps of 0.25, and any other size returns 1.5.
     */
    public static float multiplierFor(byte groupSize) {
        switch (groupSize) {
            case 0: {
                return 1.0f;
            }
            case 1: {
                return 1.25f;
            }
            case 2: {
                return 1.5f;
            }
            case 3: {
                return 1.75f;
            }
            case 4: {
                return 2.0f;
            }
        }
        return 1.5f;
    }
    
    public static float scaledMultiplier(byte unitType, byte groupSize) {
        switch (unitType) {
            case 5: {
                return 0.5f * multiplierFor(groupSize);
            }
            default: {
                return 0.83f * multiplierFor(groupSize);
            }
        }
    }
    
    /**
     * A sign and a fraction in [0, 1) are drawn separately, so the result stays within 10% of
     * original, and the cast then truncates toward zero.
     */
    private static int jitter(int original) {
        // Jitter the value by up to 10% (with a uniform distribution):
        int jittered = (int) (original + (((random.nextBoolean() ? 1 : -1) * (original * random.nextFloat()) / 10.0f)));
        return jittered;
    }
    
    public static int reduceByPercent(int original, int reductionPercent) {
        // Dividing by 100 first truncates, so 150 with 10 gives 150 - 1*10 = 140, not 135.
        return (original - (original / 100 * reductionPercent));
    }
    
    public static int durationFor(byte groupSize) {
        return (int) (1000 / multiplierFor(groupSize));
    }
    
    public static int jitteredReduction(int original, int capacity) {
        float reduction = 0.25f;
        int jittered = jitter(original);
        if (capacity < 0) {
            reduction = 0;
        } else if (capacity < 40) {
            reduction = 0.25f;
        } else if (capacity > 320) {
            reduction = 0.75f;
        } else {
            // Rises linearly from 0.25 at capacity 40 to 0.75 at 320; for example, capacity 180
            // gives 0.25 + 0.5*0.5 = 0.5.
            reduction = (0.25f + (((capacity - 40) / 280.0f) * 0.50f));
        }
        return jittered - (int) (jittered * reduction);
    }
    
    public static final int remainingAfterPercent(int original, int reduction) {
        int jittered = jitter(original);
        return (int) (reduction >= 100.0f ? 0 : jittered * (100.0f - reduction) / 100.0f);
    }
    
}
