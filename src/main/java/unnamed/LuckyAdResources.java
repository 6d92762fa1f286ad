/*
 * Maps the lucky-ad screen's layout, particle images and view ids to the app's R values.
 */
package unnamed;

import videodownloader.video.downloader.R;

/**
 * The lucky-ad screen's own resources.
 */
public final class LuckyAdResources {
    public static final class layout {
        public static final int layout_lucky_ad = R.layout.layout_lucky_ad;
    }

    /**
     * The pictures that float over the screen.
     */
    public static final class drawable {
        /**
         * The images the particle view draws over the screen.
         */
        public static final int[] particles = {R.drawable.lucky_particle_coin, R.drawable.lucky_particle_gift,
                R.drawable.lucky_particle_star};
    }

    public static final class id {
        public static final int effects_view = R.id.effects_view;
        public static final int lucky_ad_container = R.id.lucky_ad_container;
        public static final int lucky_ad_close = R.id.lucky_ad_close;
    }
}
