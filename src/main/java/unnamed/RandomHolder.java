/*
 * One unseeded Random, made when the class loads and shared by every caller.
 */
package unnamed;

import java.util.Random;

/**
 * The one Random that DrawingView draws its per-path factors from.
 */
public class RandomHolder {
    public static final Random random = new Random();
}
