package obvevex.ChristmasPhotoVideoMaker;

import jsn.vidslidemaker.R;

/**
 * The themes of a video, each with its own music as a raw resource.
 */
public enum MusicTrack {
    Shine(R.raw.music_shine),
    Snow(R.raw.music_snow),
    Bells(R.raw.music_bells),
    Star(R.raw.music_star);

    private final int rawResId;

    MusicTrack(int rawResId) {
        this.rawResId = rawResId;
    }

    /**
     * The raw resource opened for this theme's music.
     */
    public int getRawResId() {
        return rawResId;
    }
}
