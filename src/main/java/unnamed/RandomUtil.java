/*
 * Random helpers backed by one shared static Random.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {
    private static final Random random = new Random();

    public static float randomFloat(float min, float max) {
        // Bounds may come in either order: randomFloat(5, -20) behaves like randomFloat(-20, 5),
        // returning a value in [-20, 5).
        float trueMin = Math.min(min,max);
        float trueMax = Math.max(min,max);
        return trueMin + (trueMax - trueMin) *  random.nextFloat();
    }

    public static int randomDegrees(){
        // Returns a whole degree from 0 to 359.
        return random.nextInt(360);
    }
}
