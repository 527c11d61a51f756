/*
 * Holds a four-entry int array of attribute values and four index constants, 0 to 3, that pick
 * entries from that array by position.
 */
package obvevex.ChristmasPhotoVideoMaker;

public final class CircleImageViewStyleable {
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;

    /**
     * The array has four entries, so the index constants above cover all of it and 3 is the last
     * valid index.
     */
    public static final int[] CircleImageView = new int[]{2130968758, 2130968759, 2130968760, 2130968761};
}
